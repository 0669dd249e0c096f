package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Button that can be registered on a record screen. It can click on Enter, and an '&' in its text
 * marks the mnemonic.
 */
public class CSIButton 
		extends javax.swing.JButton 
		implements InterfaceControleBeansEntrada, KeyListener,IntTabOrder {
		
	private int tabOrder = 0;
	//2 - o componente nao faz parte do cadastro
	private int sitCadastro = 2;
	private char hotKey;

	private static final boolean  	ENTER_ATIVADO		= false;
	private BeanErrorManagerListener		errorManager;
	private boolean inicializouListenerTela = false;
/**
 CSIButton constructor comment.
 */
public CSIButton() {
	super();
	initialize();
}
/**
 CSIButton constructor comment.
 @param text java.lang.String
 */
public CSIButton(String text) {
	super(text);
	// setText is called again explicitly so the '&' is stripped from the text passed to super.
	setText(text);
	initialize();
}
/**
 CSIButton constructor comment.
 @param text java.lang.String
 @param icon javax.swing.Icon
 */
public CSIButton(String text, Icon icon) {
	super(text, icon);
	setText(text);
	initialize();
}
/**
 CSIButton constructor comment.
 @param icon javax.swing.Icon
 */
public CSIButton(Icon icon) {
	super(icon);
	initialize();
}
/**
 Desabilita o botao.
 */
public void desabilita() {
	setEnabled(false);
}
/**
 Informa se este componente deve prender a tecla enter ou nao.
 @return boolean
 */
public boolean getAtivaEnter() {
	// Always false, so the screen does not treat this button as holding Enter.
	return ENTER_ATIVADO;
}
/**
 	Informar ser este componente é um campo no cadastro
 @return int
 */
public int getsitCadastro() {
	return sitCadastro;
}
/**
	Retorna a situacao do componente em relacao ao cadastro.
 Este campo determina se o componente faz parte ou nao do cadastro e se ele
 faz parte da chave ou nao.
 @return int - definicao da situacao do campo.
 */
public int getSitCampoNoCadastro(){
	return getsitCadastro();
}
/**
 Returns the tabOrder.
 @return int
 */
public int getTabOrder() {
	return tabOrder;
}
/**
 Habilita o botao.
 */
public void habilita() {
	setEnabled(true);
}
/**
 Repassa o erro ao gerenciador de erros, se houver.
 @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	if (errorManager != null)
		errorManager.notificaErro(exception);
}
/**
	Verifica se este campo esta com foco corrente.
 @return boolean 
 		true - caso esteja com o foco
 		false - caso nao esteja com o foco.
 */
public boolean hasFocus() {
	// A disabled button never reports focus. keyPressed relies on this check.
	if (super.hasFocus() && super.isEnabled())
		return true;

	return false;
}
/**
 Initialize the class.
 */
private void initialize() {
	try {
		setName("CSIButton");
		setText("CSIButton");
		setSize(75, 23);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Re-applies whatever mnemonic setText captured in hotKey.
	setMnemonic( hotKey );
	setMargin(new Insets(0,0,0,0));

}
/**
	Trata o evento que recebe da tecla Enter.
 @param e java.awt.event.KeyEvent
 */
public void keyPressed(KeyEvent e) {
	// Enter clicks the button only while it is focused and enabled, as hasFocus requires.
	if ((e.getKeyCode() == KeyEvent.VK_ENTER) && hasFocus())
		this.doClick();
}
/**
 Nao utilizado.
 @param e java.awt.event.KeyEvent
 */
public void keyReleased(KeyEvent e) {
}
/**
 Nao utilizado.
 @param e java.awt.event.KeyEvent
 */
public void keyTyped(KeyEvent e) {
}
/**
 Nesta implementacao nao tem implementacao.
 */
public void limpa() {}
/**
 Starts the application.
 @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIButton aCSIButton;
		aCSIButton = new CSIButton();
		frame.getContentPane().add("Center", aCSIButton);
		frame.setSize(aCSIButton.getSize());
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.gui.dataInput.CSIButton");
		exception.printStackTrace(System.out);
	}
}
/**
 * Define o gerenciador de erros do componente.
 * @param manager BeanErrorManagerListener
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
	Seleciona a situacao do campo com relacao ao cadastro. 
	Este campo determina se o componente faz parte ou nao do cadastro e se ele
 faz parte da chave ou nao da tabela associada ao cadastro.
 	Opcoes:
 		0 - o campo faz parte da chave
 		1 - o campo faz parte so dos dados do cadastro
 		2 - o campo nao faz parte do cadastro.
 @param value int
 */
public void setsitCadastro(int value) {
	//avalia a situacao do campo em relacao ao bean
	if ((value == 0) || (value == 1) || (value == 2))
		sitCadastro = value;
	else
		//atribui a situacao default
		sitCadastro = 2;

}
/**
 Sets the tabOrder.
 @param newTabOrder - define a posicao que o componente ocupara na ordem de tab
 */
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
/**
 * An '&' followed by another character sets that character as the mnemonic and is left out of the
 * text. For example, "&Salvar" becomes "Salvar" with mnemonic 'S'. A trailing '&' is kept as text.
 * Null or blank input sets an empty text.
 */
public void setText(String value) {

	String textoFinal = "";
	char cNoVetor;

	if ((value == null) || (value.trim().equals("")))
		super.setText(textoFinal);
	else {
		for (int i=0; i<value.length();i++) {
			cNoVetor = value.charAt(i);
			if ((cNoVetor == '&') && (i<value.length()-1)) {
				setMnemonic(value.charAt(i+1));
				hotKey = value.charAt(i+1);
			}
			else
				textoFinal = textoFinal + value.substring(i, i + 1);

			// The text is pushed on every pass of the loop, so after the last pass the shown text
			// is the complete filtered result.
			super.setText(textoFinal);
		}
	}

}
/**
	Este componente nao implementa esta interface.
 */
public void setValorDefault(Object obj) {
}
}
