package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 *	Descrição: Painel para entrada de texto que envolve um CSITextField
 *	e limita o texto ao tamanho do campo.
 */
public class CSIText extends JPanel implements 	InterfaceControleBeansEntrada,
		IntTabOrder,
		FocusListener, 
		KeyListener{
	
	
	/* Ordem de TAB */	
	private int tabOrder=0;

	/* Tamanho do campo de entrada */
	private int tamanhoCampo=0;
	/** Objeto referente ao CSITextField. */
	private CSITextField ivjmaskIText = null;


	/** Atributo referente a altura[19] do componente. */
	private final static int ALTURA = 19;
	/** Atributo referente a largura[50] do componente. */
	private final static int LARGURA = 50;
	/** Atributo referente ao tipo[numerico]. */
	private int sitCadastro=1;	// default numerico
	/** Atributo referente ao valor inicial que o componente possui. */
	private String valorInicial;

	/** Atributo referente ao estado de ação da tecla ENTER. */
	private boolean enterAtivado = false;
	private int alinhamento;
	private String valorDefault=null;
	/** Multicaster dos CSITextListener registrados neste componente. */
	protected transient CSITextListener fieldCSITextListenerEventMulticaster = null;
protected transient Vector aCSITextListener = null;
	protected transient KeyListener aKeyListener = null;
	protected transient Vector aChangeListener = null;
	protected transient FocusListener aFocusListener = null;
	private BeanErrorManagerListener errorManager;
	private boolean tamMaximo=false;
	private String textoAnt="";
	private KeyEvent eventoTecla;

/**
 * CSIText constructor.
 */
public CSIText() {
	super();
	initialize();
}
/**
 * CSIText constructor.
 * @param layout java.awt.LayoutManager
 */
public CSIText(LayoutManager layout) {
	super(layout);
	initialize();
}
/**
 * CSIText constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIText(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}
/**
 * CSIText constructor.
 * @param isDoubleBuffered boolean
 */
public CSIText(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}
/**
 * Adiciona o ChangeListener pasado por parâmetro à lista de ouvintes.
 * @param newListener javax.swing.event.ChangeListener
 */
public void addChangeListener(ChangeListener newListener) 
{
	if(this.aChangeListener == null){
		this.aChangeListener = new Vector();
		}
	
	this.aChangeListener.addElement(newListener);
}
/**
 * Adiciona o CSITextListener pasado por parâmetro como um 
 * ouvinte para algum método do controlador.
 */
	public void addCSITextListener(CSITextListener newListener) {
		fieldCSITextListenerEventMulticaster = CSITextListenerEventMulticaster.add(fieldCSITextListenerEventMulticaster, newListener);
	}

private void connEtoC1(java.awt.event.FocusEvent arg1) {
	try {
		this.fireFocusGained(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.FocusEvent arg1) {
	try {
		this.maskIText_FocusLost(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.KeyEvent arg1) {
	// Each connEtoC wrapper catches every Throwable and hands it to handleException, so a listener
	// failure never escapes into the AWT event thread; with no error manager set it is silently
	// dropped.
	try {
		this.maskIText_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.KeyEvent arg1) {
	try {
		this.fireMaskITextKey_keyReleased(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(java.awt.event.KeyEvent arg1) {
	try {
		this.maskIText_KeyReleased(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
@Override
public void desabilita() {
	getmaskIText().setEnabled(false);
}
/**
 * Perceber que um evento de foco foi realizado pelo objeto.
 * @param newEvent java.util.EventObject
 */
protected void fireFocusGained(EventObject newEvent) {
	if (fieldCSITextListenerEventMulticaster == null) {
		return;
	};
	fieldCSITextListenerEventMulticaster.focusGained(newEvent);
}
/**
 * Perceber que um evento de perda de foco foi realizado pelo objeto.
 * @param newEvent java.util.EventObject
 */
protected void fireFocusLost(EventObject newEvent) {
	if (fieldCSITextListenerEventMulticaster == null) {
		return;
	};
	fieldCSITextListenerEventMulticaster.focusLost(newEvent);
}
protected void fireMaskITextKey_keyPressed(EventObject newEvent) {
	if (fieldCSITextListenerEventMulticaster == null) {
		return;
	};
	fieldCSITextListenerEventMulticaster.maskITextKey_keyPressed(newEvent);
}
/**
 * @param newEvent java.util.EventObject
 */
protected void fireMaskITextKey_keyReleased(EventObject newEvent) {
	if (fieldCSITextListenerEventMulticaster == null) {
		return;
	};
	fieldCSITextListenerEventMulticaster.maskITextKey_keyReleased(newEvent);
}
/*
 * Implementação do focusListener. Redirecionamento para a rotina de tratamento do evento.
 */
	public void focusGained(FocusEvent e) {
	if (e.getSource() == this.getmaskIText()) 
		connEtoC1(e);

}

/*
 * Implementação do focusListener. Redirecionamento para a rotina de tratamento do evento.
 */
public void focusLost(FocusEvent e) {
	if (e.getSource() == this.getmaskIText()) 
		connEtoC2(e);

}
public int getalinhamento(){
	return 0;
}


@Override
public boolean getAtivaEnter() {
	return getenterAtivado();
}
private static void getBuilderData() {
}
/**
 * Retorna o valor dos dados inseridos pelo usuário.
 * Os dados estão envolvidos em um objeto análogo.
 */
public DadoString getDado() {
	DadoString dado = new DadoString();
	// A null valor is left in the DadoString when the text still equals the value last given to
	// setValor, so callers see "unchanged" rather than an empty string.
	if(valorInicial == null || !valorInicial.equals(this.getText())){
		dado.setValor(this.getText());
	}
	
	return dado;
}

/**
 * Retorna o valor dos dados inseridos pelo usuário.
 * <br>A operação do usuário é passada como parâmetro
 * para que dependendo da mesma os dados 
 * sejam envolvidos em um objeto análogo.
 */
public DadoString getDado(int tipoOperacao) {
	DadoString dado = new DadoString();
	// Operation 3 is the only one that reports just changed text; every other operation always
	// returns the current text, even if unchanged.
	if(tipoOperacao == 3){
		if(valorInicial == null || !valorInicial.equals(this.getText()))
		{
			dado.setValor(this.getText());
		}
	}
	else
	{
		dado.setValor(this.getText());
	}
	return dado;
}
/*
* Retorna o estado atual da tecla ENTER. Ou seja, se ela pode ser ou não utilizada
*/
public boolean getenterAtivado() {
	return enterAtivado;
	}
	
	/**
	 * Retorna o evento da tecla desse componente <br>
	 * 
	 * @return KeyEvent
	 */
	public KeyEvent getEventoTecla() {
		return eventoTecla;
	}
private CSITextField getmaskIText() {
	if (ivjmaskIText == null) {
		try {
			// Creation is lazy because constructors, getPreferredSize and the listeners all reach
			// the inner field through this getter; getText reads ivjmaskIText directly and relies
			// on initialize having already run.
			ivjmaskIText = new com.fensaro.services.gui.dataInput.CSITextField();
			ivjmaskIText.setName("maskIText");
			ivjmaskIText.setColumns(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmaskIText;
}
/**
 * Return the MaximumSize property value.
 * @return java.awt.Dimension
 */
public Dimension getMaximumSize() {
	// Minimum and maximum both follow the preferred size, so layouts cannot stretch or shrink the
	// panel away from the character-based width.
	return getPreferredSize();
}
/**
 * Return the MinimumSize property value.
 * @return java.awt.Dimension
 */
public Dimension getMinimumSize() {
	return getPreferredSize();
}
/**
 * Retorna o tamanho para apresentação do componente.
 * @return tamanho do componente.
 */
public Dimension getPreferredSize() {
	FontMetrics fm = this.getmaskIText().getFontMetrics(this.getmaskIText().getFont());
	// Width is tamanhoCampo widths of "O" plus 6 pixels; for example a size of 5 with a 7-pixel
	// "O" gives 41 x 19. With tamanhoCampo still 0 the width is only 6.
	Dimension dimensao = new Dimension(this.getTamanho()*fm.stringWidth("O")+6,ALTURA);
	return dimensao;
}
/**
 * Retorna o tipo de dados manipulado pelo controle. 
 */
public int getsitCadastro() {
	return sitCadastro;
}
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
/*
 * Informa qual é a ordem do TAB do elemento.
 */
@Override
public int getTabOrder(){
	return tabOrder;	
}

/*
 * Informa qual é o tamanho do campo de entrada de dados
 */
public int getTamanho() {
	return tamanhoCampo;
}

/**
 * Retorna o texto existente no componente.
 */
public String getText() {
	String texto = this.ivjmaskIText.getText();
	return texto;
}
/**
 * Ativa o componente.
 */
@Override
public void habilita() {
	getmaskIText().setEnabled(true);
}
/**
 * Repassa a exceção ao BeanErrorManager, se houver um.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	if(errorManager != null)
		errorManager.notificaErro(exception);
}

/**
 * Informa se o campo possui o foco.
 */
@Override
public boolean hasFocus() {
	// Focus counts only when the inner field holds it and is enabled; the panel's own focus is
	// never consulted.
	if (getmaskIText().hasFocus() && getmaskIText().isEnabled()){
		return true;
	} else return false;
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// The panel listens to its own inner field; the handlers filter on the event source, so
	// registering the panel on other components has no effect.
	this.getmaskIText().addFocusListener(this);
	this.getmaskIText().addKeyListener(this);
}

/**
 * Inicializa o componente. Organiza o seu layout, tamanho, e início de conexões com outros componentes e/ou controles.
 */
private void initialize() {
	try {
		this.setName("CSIText");
		this.setLayout(new BorderLayout());
        this.setBackground(new Color(206,206,206));
		this.setSize(100,ALTURA);	
		// The field must be added before initConnections, which reaches it through getmaskIText;
		// any Throwable here is only reported if an error manager exists, and none can exist yet
		// during construction.
		this.add(getmaskIText(),BorderLayout.CENTER);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/*
 * Monitora o teclado. Aciona os métodos auxiliares através de uma interface de controle de alterações
 * mediante o keyListener.
 */
	public void keyPressed(KeyEvent e) {
	if (e.getSource() == this.getmaskIText()) 
		connEtoC3(e);

}

/*
 * Monitora o teclado. Aciona os métodos auxiliares através de uma interface de controle de alterações
 * mediante o keyListener.
 */
	public void keyReleased(KeyEvent e) {
	// Truncation (connEtoC5) runs before listeners are told (connEtoC4), so
	// maskITextKey_keyReleased listeners see text already cut to the field size.
	if (e.getSource() == this.getmaskIText()) 
		connEtoC5(e);
	if (e.getSource() == this.getmaskIText()) 
		connEtoC4(e);

}
	@Override
public void keyTyped(KeyEvent e) {
}

/**
 * Limpa o conteúdo do campo.
 */
@Override
public void limpa() {
	try
	{
		// When a default exists, clearing restores it instead of leaving the field empty.
		if(valorDefault != null){
			this.getmaskIText().setText(valorDefault);
		}
		else{
			this.getmaskIText().setText("");
		}
	}
	catch(Exception e){
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		CSIText aCSIText;
		aCSIText = new CSIText();
		aCSIText.setTamanho(5);
		frame.getContentPane().add("Center", aCSIText);
		frame.setSize(aCSIText.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/*
 * Metodo auxiliar ao monitoramento dos eventos de FocusListener, infomando que o foco foi
 * perdido.
 */
public void maskIText_FocusLost(java.awt.event.FocusEvent focusEvent) {
	// Events are re-created with the panel as source so CSIText listeners never see the inner text
	// field.
	FocusEvent e = new FocusEvent(this,focusEvent.getID());
	this.fireFocusLost(e);
}
/*
 * Evento ativado pela pressão de alguma tecla.
 */
public void maskIText_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	// The key character is not copied into the new event; only id, time, modifiers and key code
	// are passed on.
	KeyEvent e = new KeyEvent(this, keyEvent.getID(), keyEvent.getWhen(), keyEvent.getModifiers(), keyEvent.getKeyCode());
	this.fireMaskITextKey_keyPressed(e);
}
/*
 * Evento chamado quando uma tecla é solta. Trunca o texto ao tamanho máximo do campo.
 */
public void maskIText_KeyReleased(java.awt.event.KeyEvent keyEvent) 
{
	int tamanhoTexto,
	tamanhoMaximo;
	tamanhoTexto = this.getmaskIText().getText().length();
	tamanhoMaximo= this.getTamanho();
	// Se o tamanho do maskText for maior que o tamanho maximo
	if(tamanhoTexto > tamanhoMaximo)
	{
		int diferenca = tamanhoTexto - tamanhoMaximo;
		getmaskIText().setText(this.getmaskIText().getText().substring(0,this.getmaskIText().getText().length() - diferenca));// pega a diferenca entre os tamanhos e tira as X ultimos caracteres
	}
	System.out.println(getmaskIText().getText());
}

/*
 * indica que uma tecla foi digitada e ativada.
 */
public void maskIText_KeyTyped(java.awt.event.KeyEvent keyEvent) {
	System.out.println(new StringBuffer("KEYTYPED->tamanho=").append(getmaskIText().getText().length()));
}

/**
 * Remove o ChangeListener da lista de ouvintes.
 * @param newListener javax.swing.event.ChangeListener
 */
public void removeChangeListener(ChangeListener newListener) {

	if(this.aChangeListener != null){
		this.aChangeListener.removeElement(newListener);
	}
}
/**
 * Remove o CSITextListener de um ponto monitorado (tratamento).
 */
	public void removeCSITextListener(CSITextListener newListener) {
		fieldCSITextListenerEventMulticaster = CSITextListenerEventMulticaster.remove(fieldCSITextListenerEventMulticaster, newListener);
	}
/**
 * Define o foco para este componente. Método padrão em controles Swing.
 */
public void requestFocus() {
	getmaskIText().requestFocus();
}
public void setalinhamento(int valor){

}
/**
 * Define o BeanErrorManager que recebe as exceções do componente.
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
private void setDimensao(int tamanho)
{
	// The width adds the character count to a fixed pixel base, e.g. size 10 gives 60 x 19.
	this.setSize(LARGURA+this.tamanhoCampo,ALTURA);
}

/*
* Altera o estado atual da tecla ENTER. Ou seja, informa se ela pode ou não ser utilizada
*/
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
/*
 * Registra o evento gerado por alguma tecla pressionada
 */
private void setEventoTecla(KeyEvent valor) {
	eventoTecla = valor;
}
/**
 * Informa o tipo do dado a ser tratado pelo controle.
 */
public void setsitCadastro(int value) {
	// Only 0 and 1 are accepted; any other value resets the type to 1.
	if ((value == 1) || (value == 0)) this.sitCadastro = value;
	else this.sitCadastro = 1; // default numerico
}
/*
 * Estabelece a ordem do componente.
 */
@Override
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}

/*
 * Estabelece o tamanho de dígitos do campo.
 * Não é o tamanho em pixels
 */
public void setTamanho(int tamanho) {
	// Zero or negative sizes fall back to 5 characters but leave the field's column count
	// unchanged.
	if(tamanho <= 0)
		this.tamanhoCampo = 5;
	else
	{
		this.tamanhoCampo = tamanho;
		this.getmaskIText().setColumns(tamanho);
	}
}

/*
 * Estabelece o valor a ser contido no campo.
 * O valor é truncado ao tamanho do campo.
 */
public void setValor(String valor) {
	String valorFinal;

	if(valor == null){
		this.limpa();

	}else{
		try{
			valorFinal = "";
			// Values longer than the field are cut to getTamanho characters, e.g. "123456" with
			// tamanho 4 is stored as "1234"; with the size still 0 every value becomes empty.
			if(valor.length() > this.getTamanho()){
				valorFinal = valor.substring(0,this.getTamanho());
			}
			else
				valorFinal = valor;
			this.getmaskIText().setText(valorFinal);
			// The stored initial value is what getDado compares against to decide whether the text
			// changed, so it must be the truncated text, not the argument.
			this.valorInicial = this.getText();
			textoAnt=this.getText();
		}catch(Exception e){
			System.out.println(new StringBuffer("Erro no setTtext: ").append(e));
			e.printStackTrace();
			this.limpa();
		}
	}
}

/**
 * Estabelece a atribuição do valorDefault, pedindo para que o objeto a ser atribuido seja um String,
 * caso contrário ele não irá atribuir valor.
 * <br> @param obj Objeto do tipo String contendo o valor default
 */
@Override
public void setValorDefault(Object obj) {
	// Non-String arguments, including null, leave the current default unchanged, so a default once
	// set cannot be cleared through this method.
	if(obj instanceof String)
		valorDefault = (String)obj;
}
}
