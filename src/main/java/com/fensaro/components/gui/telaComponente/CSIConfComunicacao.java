package com.fensaro.components.gui.telaComponente;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.JFrame;

/**
 * Panel with the host address text field and the port number field laid out on one row.
 */
public class CSIConfComunicacao extends CSIPanel  implements InterfaceControleBeansEntrada{
	private CSILabel ivjlbIPMaquina = null;
	private CSILabel ivjlbPorta = null;
	private CSIText ivjtxtIPMaquina = null;
	private int sitCadastro = 1;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmPorta = null;
	private BeanErrorManagerListener errorManager;
	
/**
 * Only this constructor runs initialize; the other constructors leave the panel without children
 * until the getters are called.
 */
public CSIConfComunicacao() {
	super();
	initialize();
} public CSIConfComunicacao(java.awt.LayoutManager layout) {
	super(layout);
} public CSIConfComunicacao(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
} public CSIConfComunicacao(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Function to desabilitar todos os Campos da Interface.
 */
public void desabilita() {
	getlbIPMaquina().desabilita();
	getlbPorta().desabilita();
	gettxtIPMaquina().desabilita();
	getnmPorta().desabilita();
}
	public boolean getAtivaEnter() {
	  /*  se o bean nao deve ter a chamada da execucao do JTextfield, entao
	      deverah retornar false. Caso contrario retornar true */
	  return true;
 	}
/**
 * Empty and never called from this class.
 */
private static void getBuilderData() {
}
/**
 * Return the ivjlbIPMaquina property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbIPMaquina() {
	if (ivjlbIPMaquina == null) {
		try {
			ivjlbIPMaquina = new CSILabel();
			ivjlbIPMaquina.setName("lbIPMaquina");
			ivjlbIPMaquina.setText("IP/DNS M\u00E1quina_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbIPMaquina;
}
/**
 * Return the lbPorta property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPorta() {
	if (ivjlbPorta == null) {
		try {
			ivjlbPorta = new CSILabel();
			ivjlbPorta.setName("lbPorta");
			ivjlbPorta.setText("Porta_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPorta;
}
/**
 * Return the nmPorta property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public CSINumeric getnmPorta() {
	if (ivjnmPorta == null) {
		try {
			ivjnmPorta = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmPorta.setName("nmPorta");
			// Field size 10 for the port input; the meaning of setTamanho comes from CSINumeric.
			ivjnmPorta.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmPorta;
}
/**
 * Função de inteface : trata a sitCadastro a esta tela
 * Solicitante   : Bean trata valoes default
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public int getSitCadastro() {
	return sitCadastro;
} 
/**
 * Função de inteface : não é usado aqui, apenas retorna a sitcadastro colocada no bean
 * Solicitante   : Bean trata valoes default
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public int getSitCampoNoCadastro() {
	return getSitCadastro();
}
/**
 * Return the txtIPMaquina property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtIPMaquina() {
	if (ivjtxtIPMaquina == null) {
		try {
			ivjtxtIPMaquina = new CSIText();
			ivjtxtIPMaquina.setName("txtIPMaquina");
			// Field size 25 for the host address, which may be an IP or a DNS name, as the caption
			// says.
			ivjtxtIPMaquina.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtIPMaquina;
}
/**
 * Função pública para habilitar o componente
 * Solicitante: Usuário
 *	Parâmetros : Nenhum
 *	Return	 : Nenhum
 */
public void habilita() {
	getlbIPMaquina().habilita();
	getlbPorta().habilita();
	gettxtIPMaquina().habilita();
	getnmPorta().habilita();
}
/**
 * Errors raised while building children are dropped when no error manager has been set.
 */
private void handleException(java.lang.Throwable exception) {

	if (errorManager != null){
			 errorManager.notificaErro(exception);
	}
}
/**
 * True if either input owns focus; the labels are not checked.
 */
public boolean hasFocus(){
	if(getnmPorta().hasFocus()||gettxtIPMaquina().hasFocus())
		return true;
	 return false;
}
/**
 * Single-row layout: host caption at x=0, host field at x=1, port caption at x=2 and port field at
 * x=3. The add order does not matter because gridx fixes each position.
 */
private void initialize() {
	try {
		// Shares its component name with CSIConfAV, so name lookups cannot tell the two panels
		// apart.
		setName("CSIConfGeral");
		setLayout(new java.awt.GridBagLayout());
		// 486 by 24 fits the one row of components.
		setSize(486, 24);
		setMaximumSize(new java.awt.Dimension(192, 120));
		java.awt.GridBagConstraints constraintslbIPMaquina = new java.awt.GridBagConstraints();
		constraintslbIPMaquina.gridx = 0; constraintslbIPMaquina.gridy = 0;
		constraintslbIPMaquina.fill = java.awt.GridBagConstraints.NONE;
		constraintslbIPMaquina.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbIPMaquina.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbIPMaquina(), constraintslbIPMaquina);
		java.awt.GridBagConstraints constraintslbPorta = new java.awt.GridBagConstraints();
		constraintslbPorta.gridx = 2; constraintslbPorta.gridy = 0;
		constraintslbPorta.fill = java.awt.GridBagConstraints.NONE;
		constraintslbPorta.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbPorta.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbPorta(), constraintslbPorta);
		java.awt.GridBagConstraints constraintstxtIPMaquina = new java.awt.GridBagConstraints();
		constraintstxtIPMaquina.gridx = 1; constraintstxtIPMaquina.gridy = 0;
		constraintstxtIPMaquina.fill = java.awt.GridBagConstraints.NONE;
		constraintstxtIPMaquina.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtIPMaquina.insets = new java.awt.Insets(0, 0, 0, 12);
		add(gettxtIPMaquina(), constraintstxtIPMaquina);
		java.awt.GridBagConstraints constraintsnmPorta = new java.awt.GridBagConstraints();
		constraintsnmPorta.gridx = 3; constraintsnmPorta.gridy = 0;
		constraintsnmPorta.fill = java.awt.GridBagConstraints.NONE;
		constraintsnmPorta.anchor = java.awt.GridBagConstraints.WEST;
		// The port field has no insets because it is the last cell in the row.
		add(getnmPorta(), constraintsnmPorta);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Função publica de entrada: limpa o campo de IP do bean
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void limpa() {
	gettxtIPMaquina().limpa();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		CSIConfComunicacao confCom;
		confCom = new CSIConfComunicacao();
		frame.setContentPane(confCom);
		frame.setSize(confCom.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Função para setar o BeanErrorManager. O BeanErrorManager é utilizado para identificar e notificar erros
 * em beans
 * Solicitante: CSIBean que criou o bean
 *	Parâmetros : BeanErrorManagerListener - o BeanErrorManagerListener
 *	Return	 : Nenhum
 */
public void setBeanErrorManager(BeanErrorManagerListener manager)
{
	errorManager = manager;
}
/**
 * Seta o Label do campo : IPMaquina
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelIPMaquina(String valor) {
	getlbIPMaquina().setText(valor);
}
/**
 * Seta o Label do campo : Porta
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelPorta(String valor) {

	getlbPorta().setText(valor);
}
/**
 * Função de Inteface: seta a sitCadastro desta tela
 * Postcondition : nenhuma
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}
/**
 * Função de inteface: executa qualquer tratamento e campos de funções extermas necessarios a todos os beans especificamente para esta tela
 * esta tela n tem a necessidade deste
 * Solicitante   : Import Controller
 * Preconditions : Deve ser chamado assim qie o bean for criado
 * Postcondition : nenhuma
 */
public void setValorDefault(java.lang.Object obj) {
	}
}
