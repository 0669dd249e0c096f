package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 *	Descrição: Campo de texto para entrada de dados.
 *	Ao receber o foco seleciona todo o texto; enquanto a tecla ALT
 *	estiver pressionada não repassa os eventos de teclado.
 */
public class CSITextField extends JTextField implements InterfaceControleBeansEntrada,
														   IntTabOrder{

	// Atributos referentes a ordem de TAB e ao status do controle
	private int tabOrder=0;
	/**
	 * Accepted values are 0 and 1; setsitCadastro maps anything else to 1.
	 */
	private int sitCadastro=1;	// default numerico
	private String valorInicial;
	private boolean enterAtivado = false;
	private String valorDefault=null;
	/*Referencia ao BeanErrorManager */
	private BeanErrorManagerListener errorManager;
	
	// Referencia se foi ou nao pressionada a tecla ALT. Utilizado na rotina processKeyEvent
	private boolean eAlt = false;

/**
 * CSITextField constructor.
 */
public CSITextField() {
	super();
	initialize();
}
/**
 * CSITextField constructor.
 * @param columns int
 */
public CSITextField(int columns) {
	super(columns);
}
/**
 * CSITextField constructor.
 * @param text java.lang.String
 */
public CSITextField(String text) {
	super(text);
}
/**
 * CSITextField constructor.
 * @param text java.lang.String
 * @param columns int
 */
public CSITextField(String text, int columns) {
	super(text, columns);
}
/**
 * CSITextField constructor.
 * @param doc javax.swing.text.Document
 * @param text java.lang.String
 * @param columns int
 */
public CSITextField(Document doc, String text, int columns) {
	super(doc, text, columns);
}
/**
 * Desativa o componente. Ele não responderá a eventos.
 */
@Override
public void desabilita() {
	this.setEnabled(false);
}
/**
 * Retorna o estado atual da tecla ENTER.
 */
@Override
public boolean getAtivaEnter() {
	return getenterAtivado();
}
/**
 * Retorna o valor dos dados inseridos pelo usuário.
 * Os dados estão envolvidos em um objeto análogo.
 */
public DadoString getDado() {
	DadoString dado = new DadoString();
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
	if(tipoOperacao == 3){
		if(valorInicial == null || !valorInicial.equals(this.getText()))
			dado.setValor(this.getText());
	}
	else
		dado.setValor(this.getText());
	return dado;
}

/**
 * Retorna o estado atual da tecla ENTER. Informa se ela pode ou não ser utilizada
 */
public boolean getenterAtivado() {
	return enterAtivado;
}
/**
 * Retorna o tipo de dados manipulado pelo controle.
 */
public int getsitCadastro() {
	return sitCadastro;
}
/**
 * Informa qual é o status do controle. Este status indica o que o permitido fazer
 * com os dados inseridos no campo.
 */
@Override
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
/*
 * Retorna o valor da ordem de TAB
 */
@Override
public int getTabOrder(){
	return tabOrder;	
}

/**
 * Ativa o componente.
 */
@Override
public void habilita() {
	this.setEnabled(true);
}


/**
 * Informa algum erro ocorrido no sistema através de mensagens e/ou exceções.
 */
private void handleException(Throwable exception) {
	
	if(errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * Visor de foco no campo.
 */
@Override
public boolean hasFocus() {
	if (super.hasFocus() && super.isEnabled()){
		return true;
	} else return false;
}
/**
 * Inicializa o componente. Organiza o seu layout e tamanho.
 */
private void initialize() {
	try {
		this.setName("CSITextField");
		// Size is fixed at 130 x 19 only by the no-argument constructor; the other constructors
		// skip initialize and keep JTextField sizing.
		this.setPreferredSize(new java.awt.Dimension(130, 19));
		this.setSize(130, 19);
		this.setMinimumSize(new Dimension(130, 19));
		this.setMaximumSize(new Dimension(130, 19));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Limpa o componente. 
 * <br>Esvazia o campo. 
 * <br>Caso possua valor default atribuído, atribui este ao campo.
 */
@Override
public void limpa() {
	if(valorDefault != null)
		setText(valorDefault);
	else
		setText("");
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = 
			new JFrame();
		com.fensaro.services.gui.dataInput.CSITextField aCSITextField;
		aCSITextField = 
			new com.fensaro.services.gui.dataInput.CSITextField();
		frame.getContentPane().add("Center", aCSITextField);
		frame.setSize(aCSITextField.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of com.fensaro.gui.dataInput.CSITextField");
		exception.printStackTrace(System.out);
	}
}
/**
 * Método relacionado ao evento FOCUS LISTENER.
 * Ao ganhar o foco seleciona todo o texto, ou limpa o campo se só houver espaços.
 * @param e evento relacionado ao FocusListener
 */
protected void processFocusEvent(FocusEvent e)
{
	String nomeFonte = this.getFont().getFontName();
	int tamanhoFonte    = this.getFont().getSize();
	if (e.getID() == FocusEvent.FOCUS_GAINED) 
	{
		// On focus gain non-blank text is fully selected so typing replaces it; text made only of
		// spaces is cleared first.
		if(this.getText().trim().length() > 0)
		{
			this.setSelectionStart(0);
			this.setSelectionEnd(this.getText().length());
		}
		else 
			this.setText("");
	}
    // The superclass handler runs after selection so registered focus listeners see the final
    // selection.
    super.processFocusEvent(e);
} 
/**
 * Método relacionado ao evento KEY LISTENER
 * @param e evento relacionado ao KeyListener
 */
protected void processKeyEvent(KeyEvent e) {
    // Once a key is pressed with ALT held, all key events are swallowed, including the press
    // itself, until a key release arrives.
    if(e.getID() == KeyEvent.KEY_PRESSED && e.isAltDown())// se pressionou a tecla ALT seta o boolean para true
    	eAlt = true;
    if(!eAlt)// enquanto a tecla ALT nao for solta o componente nao tratara eventos KeyListeners
    	super.processKeyEvent(e);
    // The flag is reset after the release event has already been skipped, so that release never
    // reaches the field either.
    if(e.getID() == KeyEvent.KEY_RELEASED && eAlt)// quando a tecla ALT eh solta ela ja eh passada ao componente
    	eAlt = false;
  }

/**
 * Define o BeanErrorManager que recebe as exceções do componente.
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * Altera o estado atual da tecla ENTER. Informa se ela pode ou não ser utilizada
 */
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
/**
 * Altera o tipo de dado a ser tratado pelo componente.
 */
public void setsitCadastro(int value) {
	if ((value == 1) || (value == 0)) this.sitCadastro = value;
	else this.sitCadastro = 1; // default numerico
}

/**
 * Altera o valor da ordem de TAB. 
 */
@Override
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}

/**
 * Altera o valor do campo para o conteúdo passado como parâmetro.
 */
public void setValor(String valor) {
	if(valor == null)
		this.limpa();
	else{
		this.setText(valor);
		// The stored initial value is read back from the field, so getDado compares against the
		// actual text of the field after setText.
		this.valorInicial = this.getText();
	}
}
/**
 * Estabelece a atribuição do valorDefault, pedindo para que o objeto a ser atribuido seja um String,
 * caso contrário ele não irá atribuir valor.
 * <br> @param obj Objeto do tipo String contendo o valor default
 */
@Override
public void setValorDefault(Object obj) {
	if(obj instanceof String)
		valorDefault = (String)obj;
}
}
