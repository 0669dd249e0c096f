package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import javax.swing.ImageIcon;

/**
 * Input panel with three parts, left to right: a numeric field at grid column 0, a 32x32 button at
 * column 1, and a label at column 2 showing a received value. Pressing the button copies the
 * label's value into the field.
 */
public class BeanOutrosNumerico extends javax.swing.JPanel implements InterfaceControleBeansEntrada {
	private CSIButton ivjbtnButao = null;
	private CSILabel ivjlblValorRecebido = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSINumeric ivjtxtValorNumerico = null;
	private int sitCadastro = 1;
	
	/** Caminho para os arquivos de imagens, icones e imagens. */
	private static String CAMINHO_BASE_DEF = "file://./";
	
	/** Nome do arquivo de icone para o botao incluir no .ZIP.*/
	private static final String NOME_ICO_INCLUIR = "remover2.GIF";
	
	/** ToolTip para o botao incluir. */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	/**
	 * Only acts on events from the button; any other source is ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == BeanOutrosNumerico.this.getbtnButao())
				connEtoC1();
		}
	}
/**
 * BeanOutrosNumerico constructor comment.
 */
public BeanOutrosNumerico() {
	super();
	initialize();
}
/**
 * Atribui ao campo numerico o valor exibido no label de valor recebido.
 */
public void atribuiValor() {
	
	// Only ExcecaoDadoInvalido is caught here. A NumberFormatException from a non-integer label
	// text, such as "1,5" or "", is not caught here; connEtoC1 catches it and discards it.
	try {
		CSIDebug.println(getlblValorRecebido().getText());
		
		// The label text must be a plain base-10 integer that fits in an int. The label starts as
		// "0", so an untouched bean sets the field to 0.
		gettxtValorNumerico().setValor(Integer.parseInt(getlblValorRecebido().getText()));
		
	} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {e.printStackTrace();}
	
}
/**
 * Trata o acionamento do botao.
 */
public void btnButao_ActionEvents() {
	
	atribuiValor();
	
	return;
}
/**
 * connEtoC1:  (BeanOutrosNumerico.btnButao.action.actionPerformed( java.awt.event.ActionEvent) --> BeanOutrosNumerico.btnButao_ActionEvents()V)
 */
private void connEtoC1() {
	// Any Throwable raised by the button action, including runtime parse errors, is passed to
	// handleException, which does nothing. A failed copy therefore leaves the field unchanged with
	// no message.
	try {
		btnButao_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param valor
 */
public static void defineToolTipBotaoInclui(String valor){
	// Null or blank values are ignored, so an earlier tooltip is kept. This is static, so it
	// applies to every instance.
	if (valor!=null && valor.trim().length()>0)
		TOOLTIP_BOTAO_INCLUI = valor;
}
/**
 * Desabilita os componentes do bean.
 */
public void desabilita() {
	
	gettxtValorNumerico().desabilita();
	getlblValorRecebido().desabilita();
	getbtnButao().desabilita();
	getlblValorRecebido().desabilita();
}
/**
 * Este bean nao aciona o Enter.
 */
public boolean getAtivaEnter() {
	// Always false, so this bean never reports that it triggers Enter.
	return false;
}
/**
 * Return the btnButao property value.
 * @return CSIButton
 */
private CSIButton getbtnButao() {
	// The button is created lazily, on first access. If construction throws, the exception is
	// swallowed and null can be returned.
	if (ivjbtnButao == null) {
		try {
			ivjbtnButao = new CSIButton();
			ivjbtnButao.setName("btnButao");
			ivjbtnButao.setText("");
			ivjbtnButao.setMaximumSize(new java.awt.Dimension(32, 32));
			// The button starts without an icon; setImagensBotoes sets it later.
			ivjbtnButao.setIcon(null);
			ivjbtnButao.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjbtnButao.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnButao;
}
/**
 * Creates a dummy method to enable internationalisation of the application
 * properties file
 */
private static void getBuilderData() {
}
/**
 * getImageIcon :
 * @return ImageIcon
 */
protected ImageIcon getImageIcon(String nomeUrl){	
	ImageIcon ic = null;
	ic = new ImageIcon( new CSIImage( nomeUrl ).getImage() );	
	return ic;
}
/**
 * Return the lblValorRecebido property value.
 * @return CSILabel
 */
public CSILabel getlblValorRecebido() {
	// Lazily created. The initial text "0" is what atribuiValor parses if nothing has replaced it.
	if (ivjlblValorRecebido == null) {
		try {
			ivjlblValorRecebido = new CSILabel();
			ivjlblValorRecebido.setName("lblValorRecebido");
			ivjlblValorRecebido.setText("0");
			ivjlblValorRecebido.setForeground(new java.awt.Color(102, 102, 153));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValorRecebido;
}
/**
 * Informa a Situacao do Cadastro deste campo.
 * 
 * @return int
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Informa a Situacao do Cadastro deste campo.
 * 
 * @return int
 */
public int getSitCampoNoCadastro() {
	// Same value as getSitCadastro; both names are kept for the interface.
	return getSitCadastro();
}
/**
 * Return the txtValorNumerico property value.
 * @return CSINumeric
 */
public CSINumeric gettxtValorNumerico() {
	if (ivjtxtValorNumerico == null) {
		try {
			ivjtxtValorNumerico = new CSINumeric();
			ivjtxtValorNumerico.setName("txtValorNumerico");
			// Field size of 10, with 0 as the default value.
			ivjtxtValorNumerico.setTamanho(10);
			ivjtxtValorNumerico.setValorDefault(new Integer(0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtValorNumerico;
}
/**
 * Habilita os componentes do bean.
 */
public void habilita() {
	
	gettxtValorNumerico().habilita();
	getlblValorRecebido().habilita();
	getbtnButao().habilita();
}
/**
 * As excecoes da interface sao ignoradas.
 */
private void handleException(Throwable exception) {
}
/**
 * initConnections
 * @throws Exception
 */
private void initConnections() throws Exception {
    // Must run after the button exists. initialize adds the button first, so this registers on the
    // same instance.
    getbtnButao().addActionListener(ivjEventHandler);
}
/**
 * Inicializa o layout e os componentes do bean.
 */
private void initialize() { 
	// Any failure while building the layout is swallowed, which can leave a partly built panel.
	// The fixed size is 160x32.
	try {
		setName("BeanOutrosNumerico");
		setPreferredSize(new java.awt.Dimension(160, 32));
		setLayout(new java.awt.GridBagLayout());
		setSize(160, 32);
		setMinimumSize(new java.awt.Dimension(160, 32));
		setMaximumSize(new java.awt.Dimension(160, 32));
		java.awt.GridBagConstraints constraintsbtnButao = new java.awt.GridBagConstraints();
		constraintsbtnButao.gridx = 1; constraintsbtnButao.gridy = 0;
		constraintsbtnButao.anchor = java.awt.GridBagConstraints.WEST;
		constraintsbtnButao.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getbtnButao(), constraintsbtnButao);

		java.awt.GridBagConstraints constraintslblValorRecebido = new java.awt.GridBagConstraints();
		constraintslblValorRecebido.gridx = 2; constraintslblValorRecebido.gridy = 0;
		constraintslblValorRecebido.anchor = java.awt.GridBagConstraints.WEST;
		// Only the label takes extra horizontal space, so the field and the button stay at their
		// preferred widths.
		constraintslblValorRecebido.weightx = 1.0;
		add(getlblValorRecebido(), constraintslblValorRecebido);
		java.awt.GridBagConstraints constraintstxtValorNumerico = new java.awt.GridBagConstraints();
		constraintstxtValorNumerico.gridx = 0; constraintstxtValorNumerico.gridy = 0;
		constraintstxtValorNumerico.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtValorNumerico.insets = new java.awt.Insets(0, 0, 0, 12);
		add(gettxtValorNumerico(), constraintstxtValorNumerico);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
} 
/**
 * Limpa os componentes do bean.
 */
public void limpa() {

	gettxtValorNumerico().limpa();
	getlblValorRecebido().limpa();
	getbtnButao().limpa();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanOutrosNumerico aBeanOutrosNumerico;
		aBeanOutrosNumerico = new BeanOutrosNumerico();
		frame.setContentPane(aBeanOutrosNumerico);
		frame.setSize(aBeanOutrosNumerico.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The frame is shown before its size is read, so getInsets returns the real border sizes.
		// These are then added to keep the 160x32 content area.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right,
					  frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Tratador de erros nao utilizado por este bean.
 */
public void setBeanErrorManager(BeanErrorManagerListener e) {
}
/**
 * Informa o caminho para os arquivos de imagens, icones e imagens.
 * @param caminho
 */
public static void setCaminhoBase(String caminho){
	CAMINHO_BASE_DEF = caminho;
}
/**
 * Seta imagens nos botões
 */
public void setImagensBotoes(
	/** caminho do diretório das imagens incluir */
	String caminhoBaseImagens)
{
	// The path is trimmed before the file name is appended. A null path becomes the text "null"
	// followed by the file name.
	if (caminhoBaseImagens != null) caminhoBaseImagens = caminhoBaseImagens.trim();

	getbtnButao().setIcon(getImageIcon(caminhoBaseImagens +NOME_ICO_INCLUIR));
}
/**
 * Informa a nova situacao do cadastro deste componente.
 * 
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	
	sitCadastro = newSitCadastro;
	
}
/**
 * Nao utilizado por este bean.
 */
public void setValorDefault(Object obj) {
	
}
}
