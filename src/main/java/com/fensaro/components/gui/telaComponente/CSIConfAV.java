package com.fensaro.components.gui.telaComponente;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.LayoutManager;

import javax.swing.JFrame;

/**
 * Panel holding the cheque options, the limit amounts and the default seller. Each child is built
 * lazily by its getter and cached in its field, so every getter returns the same instance on later
 * calls.
 */
public class CSIConfAV extends CSIPanel implements InterfaceControleBeansEntrada {
	/**
	 * Starts at 1 and changes only through setSitCadastro. The panel itself never reads it to
	 * change behaviour; it is only reported back through getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	private CSICheckBox ivjlbAcatamentoCheque = null;
	private CSICheckBox ivjlbImpressaoCheque = null;
	private CSICheckBox ivjlbLeituraCheque = null;
	private CSILabel ivjlbLimiteLiberacaoPendente = null;
	private CSILabel ivjlbLimiteVendaExpressa = null;
	private CSILabel ivjlbVendedor = null;
	private CSIMoney ivjmnLimiteLiberacaoPendente = null;
	private CSIMoney ivjmnLimiteVendaExpressa = null;
	private CSIMoney ivjmnMinAcatCheque = null;
	private CSILabel ivjlbMinAcatCheque = null;
	/**
	 * Stays null until setBeanErrorManager is called. Until then, handleException discards any
	 * error raised while building children.
	 */
	private BeanErrorManagerListener errorManager;
	private CSIBrowserIntegrator ivjbiVendedor = null;
/**
 * Only this constructor calls initialize, so only it creates and lays out the child components.
 */
public CSIConfAV() {
	super();
	initialize();
}
/**
 * Does not call initialize, so no children are added here. The getters still create them on first
 * use by habilita, desabilita, limpa or hasFocus.
 */
public CSIConfAV(LayoutManager layout) {
	super(layout);
}
public CSIConfAV(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CSIConfAV(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Disables the labels as well as the inputs, so the whole panel looks inactive. Calling it before
 * initialize still works because each getter creates its component on demand.
 */
public void desabilita() {
	getlbAcatamentoCheque().desabilita();
	getlbImpressaoCheque().desabilita();
	getlbLeituraCheque().desabilita();
	getlbLimiteLiberacaoPendente().desabilita();
	getlbLimiteVendaExpressa().desabilita();
	getlbMinAcatCheque().desabilita();
	getlbVendedor().desabilita();
	getmnLimiteLiberacaoPendente().desabilita();
	getmnLimiteVendaExpressa().desabilita();
	getmnMinAcatCheque().desabilita();
	getbiVendedor().desabilita();
	}
	/**
	 * Always true, so Enter handling on the text fields stays active for this panel.
	 */
	public boolean getAtivaEnter() {
	  /*  se o bean nao deve ter a chamada da execucao do JTextfield, entao
	      deverah retornar false. Caso contrario retornar true */
	  return true;
 	}
/**
 * If construction throws, the error goes to handleException and the field stays null. Callers such
 * as habilita would then fail on the null return.
 */
public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiVendedor() {
	if (ivjbiVendedor == null) {
		try {
			ivjbiVendedor = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiVendedor.setName("biVendedor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiVendedor;
}
private static void getBuilderData() {
}
/**
 * Return the lbAcatamentoCheque property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public CSICheckBox getlbAcatamentoCheque() {
	if (ivjlbAcatamentoCheque == null) {
		try {
			ivjlbAcatamentoCheque = new CSICheckBox();
			ivjlbAcatamentoCheque.setName("lbAcatamentoCheque");
			// The trailing "_:" appears in every caption in this panel; setLabel* methods replace
			// the whole text, including it.
			ivjlbAcatamentoCheque.setText("Acatamento de Cheque_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbAcatamentoCheque;
}
/**
 * Return the ivjlbImpressaoCheque property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public CSICheckBox getlbImpressaoCheque() {
	if (ivjlbImpressaoCheque == null) {
		try {
			ivjlbImpressaoCheque = new CSICheckBox();
			ivjlbImpressaoCheque.setName("lbImpressaoCheque");
			ivjlbImpressaoCheque.setText("Impress\u00E3o de Cheque_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbImpressaoCheque;
}
/**
 * Return the lbLeituraCheque property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public CSICheckBox getlbLeituraCheque() {
	if (ivjlbLeituraCheque == null) {
		try {
			ivjlbLeituraCheque = new CSICheckBox();
			ivjlbLeituraCheque.setName("lbLeituraCheque");
			ivjlbLeituraCheque.setText("Leitura de Cheque_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLeituraCheque;
}
/**
 * Return the lbLimiteLiberacaoPendente property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbLimiteLiberacaoPendente() {
	if (ivjlbLimiteLiberacaoPendente == null) {
		try {
			ivjlbLimiteLiberacaoPendente = new CSILabel();
			ivjlbLimiteLiberacaoPendente.setName("lbLimiteLiberacaoPendente");
			// The caption uses Unicode escapes for accented letters so the source stays ASCII.
			ivjlbLimiteLiberacaoPendente.setText("Limite Libera\u00E7\u00E3o Pendente_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLimiteLiberacaoPendente;
}
/**
 * Return the lbLimiteVendaExpressa property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbLimiteVendaExpressa() {
	if (ivjlbLimiteVendaExpressa == null) {
		try {
			ivjlbLimiteVendaExpressa = new CSILabel();
			ivjlbLimiteVendaExpressa.setName("lbLimiteVendaExpressa");
			ivjlbLimiteVendaExpressa.setText("Limite Venda Expressa_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLimiteVendaExpressa;
}
/**
 * Return the lbMinAcatCheque property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbMinAcatCheque() {
	if (ivjlbMinAcatCheque == null) {
		try {
			ivjlbMinAcatCheque = new CSILabel();
			ivjlbMinAcatCheque.setName("lbMinAcatCheque");
			ivjlbMinAcatCheque.setText("M\u00EDnimo Acatamento Cheque_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbMinAcatCheque;
}
/**
 * Return the lbVendedor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbVendedor() {
	if (ivjlbVendedor == null) {
		try {
			ivjlbVendedor = new CSILabel();
			ivjlbVendedor.setName("lbVendedor");
			ivjlbVendedor.setText("Vendedor Default_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbVendedor;
}
/**
 * Return the ivjmnLimiteLiberacaoPendente property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnLimiteLiberacaoPendente() {
	if (ivjmnLimiteLiberacaoPendente == null) {
		try {
			ivjmnLimiteLiberacaoPendente = new CSIMoney();
			ivjmnLimiteLiberacaoPendente.setName("mnLimiteLiberacaoPendente");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnLimiteLiberacaoPendente;
}
/**
 * Return the ivjmnLimiteVendaExpressa property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnLimiteVendaExpressa() {
	if (ivjmnLimiteVendaExpressa == null) {
		try {
			ivjmnLimiteVendaExpressa = new CSIMoney();
			ivjmnLimiteVendaExpressa.setName("mnLimiteVendaExpressa");
			// Only this money field is given an explicit starting value of 0.0. The other two keep
			// whatever CSIMoney starts with.
			ivjmnLimiteVendaExpressa.setValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnLimiteVendaExpressa;
}
/**
 * Return the ivjmnMinAcatCheque property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnMinAcatCheque() {
	if (ivjmnMinAcatCheque == null) {
		try {
			ivjmnMinAcatCheque = new CSIMoney();
			ivjmnMinAcatCheque.setName("mnMinAcatCheque");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnMinAcatCheque;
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
	// Returns the panel-wide value for any field, because this panel has no per-field situation.
	return getSitCadastro();
}
/**
 * Função pública para habilitar o componente
 * Solicitante: Usuário
 *	Parâmetros : Nenhum
 *	Return	 : Nenhum
 */
public void habilita() {
	getlbAcatamentoCheque().habilita();
	getlbImpressaoCheque().habilita();
	getlbLeituraCheque().habilita();
	getlbLimiteLiberacaoPendente().habilita();
	getlbLimiteVendaExpressa().habilita();
	getlbMinAcatCheque().habilita();
	getlbVendedor().habilita();
	getmnLimiteLiberacaoPendente().habilita();
	getmnLimiteVendaExpressa().habilita();
	getmnMinAcatCheque().habilita();
	getbiVendedor().habilita();
	}
/**
 * Shared sink for all lazy getters and initialize. It does nothing when no error manager has been
 * set.
 */
private void handleException(java.lang.Throwable exception) {

	if (errorManager != null){
			 errorManager.notificaErro(exception);
	}
}
/**
 * Only the four editable inputs are checked. The check boxes and labels do not count toward panel
 * focus.
 */
public boolean hasFocus(){
	if(getmnLimiteLiberacaoPendente().hasFocus()||getmnLimiteVendaExpressa().hasFocus()||
		  getmnMinAcatCheque().hasFocus()||getbiVendedor().hasFocus())
		return true;
	 return false;
}
private void initialize() {
	try {
		// The component name given here does not match the class name; anything that looks the
		// panel up by name must use this string.
		setName("CSIConfGeral");
		setLayout(new java.awt.GridBagLayout());
		// The preferred drawing size, 557 by 188, is set separately from the maximum size on the
		// next line.
		setSize(557, 188);
		setMaximumSize(new java.awt.Dimension(192, 120));

		// The grid has two columns: column 0 holds captions and column 1 holds inputs. Rows 0 to 2
		// hold the three cheque check boxes, which span both columns with gridwidth 2. Rows 3 to 6
		// hold the caption and value pairs.
		java.awt.GridBagConstraints constraintslbAcatamentoCheque = new java.awt.GridBagConstraints();
		constraintslbAcatamentoCheque.gridx = 0; constraintslbAcatamentoCheque.gridy = 2;
		constraintslbAcatamentoCheque.gridwidth = 2;
		constraintslbAcatamentoCheque.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintslbAcatamentoCheque.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbAcatamentoCheque.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbAcatamentoCheque(), constraintslbAcatamentoCheque);

		java.awt.GridBagConstraints constraintslbVendedor = new java.awt.GridBagConstraints();
		constraintslbVendedor.gridx = 0; constraintslbVendedor.gridy = 6;
		constraintslbVendedor.fill = java.awt.GridBagConstraints.NONE;
		constraintslbVendedor.anchor = java.awt.GridBagConstraints.WEST;
		// A top inset of 12 on rows 3 and 6, against 6 elsewhere, sets those groups apart
		// visually.
		constraintslbVendedor.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getlbVendedor(), constraintslbVendedor);

		java.awt.GridBagConstraints constraintsbiVendedor = new java.awt.GridBagConstraints();
		constraintsbiVendedor.gridx = 1; constraintsbiVendedor.gridy = 6;
		constraintsbiVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsbiVendedor.anchor = java.awt.GridBagConstraints.WEST;
		// weightx 1.0 on the column-1 inputs gives that column all the extra horizontal space, so
		// captions keep their natural width.
		constraintsbiVendedor.weightx = 1.0;
		constraintsbiVendedor.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getbiVendedor(), constraintsbiVendedor);

		java.awt.GridBagConstraints constraintslbLeituraCheque = new java.awt.GridBagConstraints();
		constraintslbLeituraCheque.gridx = 0; constraintslbLeituraCheque.gridy = 1;
		constraintslbLeituraCheque.gridwidth = 2;
		constraintslbLeituraCheque.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintslbLeituraCheque.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbLeituraCheque.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbLeituraCheque(), constraintslbLeituraCheque);

		java.awt.GridBagConstraints constraintslbImpressaoCheque = new java.awt.GridBagConstraints();
		constraintslbImpressaoCheque.gridx = 0; constraintslbImpressaoCheque.gridy = 0;
		constraintslbImpressaoCheque.gridwidth = 2;
		constraintslbImpressaoCheque.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintslbImpressaoCheque.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbImpressaoCheque.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbImpressaoCheque(), constraintslbImpressaoCheque);

		java.awt.GridBagConstraints constraintslbLimiteLiberacaoPendente = new java.awt.GridBagConstraints();
		constraintslbLimiteLiberacaoPendente.gridx = 0; constraintslbLimiteLiberacaoPendente.gridy = 4;
		constraintslbLimiteLiberacaoPendente.fill = java.awt.GridBagConstraints.NONE;
		constraintslbLimiteLiberacaoPendente.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbLimiteLiberacaoPendente.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbLimiteLiberacaoPendente(), constraintslbLimiteLiberacaoPendente);

		java.awt.GridBagConstraints constraintslbMinAcatCheque = new java.awt.GridBagConstraints();
		constraintslbMinAcatCheque.gridx = 0; constraintslbMinAcatCheque.gridy = 5;
		constraintslbMinAcatCheque.fill = java.awt.GridBagConstraints.NONE;
		constraintslbMinAcatCheque.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbMinAcatCheque.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbMinAcatCheque(), constraintslbMinAcatCheque);

		java.awt.GridBagConstraints constraintslbLimiteVendaExpressa = new java.awt.GridBagConstraints();
		constraintslbLimiteVendaExpressa.gridx = 0; constraintslbLimiteVendaExpressa.gridy = 3;
		constraintslbLimiteVendaExpressa.fill = java.awt.GridBagConstraints.NONE;
		constraintslbLimiteVendaExpressa.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbLimiteVendaExpressa.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getlbLimiteVendaExpressa(), constraintslbLimiteVendaExpressa);

		java.awt.GridBagConstraints constraintsmnLimiteVendaExpressa = new java.awt.GridBagConstraints();
		constraintsmnLimiteVendaExpressa.gridx = 1; constraintsmnLimiteVendaExpressa.gridy = 3;
		constraintsmnLimiteVendaExpressa.fill = java.awt.GridBagConstraints.NONE;
		constraintsmnLimiteVendaExpressa.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnLimiteVendaExpressa.weightx = 1.0;
		constraintsmnLimiteVendaExpressa.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getmnLimiteVendaExpressa(), constraintsmnLimiteVendaExpressa);

		java.awt.GridBagConstraints constraintsmnLimiteLiberacaoPendente = new java.awt.GridBagConstraints();
		constraintsmnLimiteLiberacaoPendente.gridx = 1; constraintsmnLimiteLiberacaoPendente.gridy = 4;
		constraintsmnLimiteLiberacaoPendente.fill = java.awt.GridBagConstraints.NONE;
		constraintsmnLimiteLiberacaoPendente.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnLimiteLiberacaoPendente.weightx = 1.0;
		constraintsmnLimiteLiberacaoPendente.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getmnLimiteLiberacaoPendente(), constraintsmnLimiteLiberacaoPendente);

		java.awt.GridBagConstraints constraintsmnMinAcatCheque = new java.awt.GridBagConstraints();
		constraintsmnMinAcatCheque.gridx = 1; constraintsmnMinAcatCheque.gridy = 5;
		constraintsmnMinAcatCheque.fill = java.awt.GridBagConstraints.NONE;
		constraintsmnMinAcatCheque.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnMinAcatCheque.weightx = 1.0;
		constraintsmnMinAcatCheque.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getmnMinAcatCheque(), constraintsmnMinAcatCheque);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Função publica de entrada: limpa todos os campos do bean
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void limpa() {
	getmnLimiteLiberacaoPendente().limpa();
	getmnLimiteVendaExpressa().limpa();
	getmnMinAcatCheque().limpa();
	getlbAcatamentoCheque().limpa();
	getlbImpressaoCheque().limpa();
	getlbLeituraCheque().limpa();
	getlbVendedor().limpa();
	getbiVendedor().limpa();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		CSIConfGeral aCSIConfGeral;
		aCSIConfGeral = new CSIConfGeral();
		frame.setContentPane(aCSIConfGeral);
		frame.setSize(aCSIConfGeral.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		// The message names the base panel class rather than this class.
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
 * Seta o Label do campo : AcatamentoCheque
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelAcatamentoCheque(String valor) {
	getlbAcatamentoCheque().setText(valor);
}
/**
 * Seta o Label do campo : ImpressaoCheque
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelImpressaoCheque(String valor) {
	getlbImpressaoCheque().setText(valor);
}
/**
 * Seta o Label do campo : LeituraCheque
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelLeituraCheque(String valor) {
	getlbLeituraCheque().setText(valor);
}
/**
 * Seta o Label do campo : LimiteLiberacaoPendente
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelLimiteLiberacaoPendente(String valor) {
	getlbLimiteLiberacaoPendente().setText(valor);
}
/**
 * Seta o Label do campo : LimiteVendaExpressa
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelLimiteVendaExpressa(String valor) {
	getlbLimiteVendaExpressa().setText(valor);
}
/**
 * Seta o Label do campo : MinAcatCheque
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelMinAcatCheque(String valor) {
	getlbMinAcatCheque().setText(valor);
}
/**
 * Seta o Label do campo : Vendedor
 * Solicitante   : Usuario
 * Preconditions : nenhuma
 * Postcondition : nenhuma
 */
public void setLabelVendedor(String valor) {
	getlbVendedor().setText(valor);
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
public void setValorDefault(Object obj) {
	}
}
