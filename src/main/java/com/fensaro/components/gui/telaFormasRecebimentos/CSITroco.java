/*
 * Builds a panel with a browser-integrator field in its first row and, in its second, a value
 * money field and a percentage money field inside an inner GridBagLayout panel. Children are
 * created lazily and cached by their getters. initialize places them and then calls
 * initConnections, which registers one shared IvjEventHandler on both money fields. A text change
 * in either field goes through connEtoC1 or connEtoC2 to a handler that clears the other field
 * when its value is non-zero. Exceptions from creation and from the handlers go to the error
 * manager when one is set.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.GridBagConstraints;

public class CSITroco extends javax.swing.JPanel implements InterfaceControleBeansEntrada {

	/**
	 * Starts at 1; only the two sitCadastro getters and the setter use it.
	 */
	private int sitCadastro = 1;
	private CSIBrowserIntegrator ivjbiFormaRecebimento = null;
	private javax.swing.JPanel ivjJPanel11 = null;
	private CSILabel ivjlbCodForma = null;
	private CSILabel ivjlbPercentual = null;
	private CSILabel ivjlbValor = null;
	/**
	 * A field initializer runs before the constructor body, so this handler already exists when
	 * initialize reaches initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * One listener serves both money fields; it tells them apart by comparing the event source
	 * with the cached instances the getters return.
	 */
	class IvjEventHandler implements java.awt.event.TextListener {
		public void textValueChanged(java.awt.event.TextEvent e) {
			// The two checks are separate ifs, but a source can match at most one field, so
			// exactly one handler runs for an event from either field.
			if (e.getSource() == CSITroco.this.getmnPercentualTroco()) 
				connEtoC2(e);
			if (e.getSource() == CSITroco.this.getmnValorTroco()) 
				connEtoC1(e);
		};
	};
	/**
	 * Empty filler panel placed at the right end of JPanel11.
	 */
	private javax.swing.JPanel ivjJPanel1 = null;
	private CSIMoney ivjmnValorTroco = null;
	private CSIMoney ivjmnPercentualTroco = null;
	private BeanErrorManagerListener errorManager;

/**
 * CSITroco constructor comment.
 */
public CSITroco() {
	super();
	// Only this constructor builds the layout and wires the text listeners; the other constructors
	// leave the panel empty with no listeners registered.
	initialize();
}
/**
 * CSITroco constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CSITroco(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * CSITroco constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSITroco(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSITroco constructor comment.
 * @param isDoubleBuffered boolean
 */
public CSITroco(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connEtoC1:  (mnValorTroco.textValueChanged --> CSITroco.mnValorTroco_TextValueChanged)
 * @param arg1 java.awt.event.TextEvent
 */
private void connEtoC1(java.awt.event.TextEvent arg1) {
	// The try sends any exception from the handler to handleException, so it does not propagate
	// back to the component that fired the event.
	try {
		this.mnValorTroco_TextValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (mnPercentualTroco.textValueChanged --> CSITroco.mnPercentualTroco_TextValueChanged)
 * @param arg1 java.awt.event.TextEvent
 */
private void connEtoC2(java.awt.event.TextEvent arg1) {
	try {
		this.mnPercentualTroco_TextValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disables all six children, labels included; getters create any child not built yet.
 */
public void desabilita() {
	getlbCodForma().desabilita();
	getlbValor().desabilita();
	getlbPercentual().desabilita();
	getmnPercentualTroco().desabilita();
	getmnValorTroco().desabilita();
	getbiFormaRecebimento().desabilita();
}
/**
 * Always true.
 */
public boolean getAtivaEnter() {
	return true;
}
/**
 * Return the biFormaRecebimento property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
public CSIBrowserIntegrator getbiFormaRecebimento() {
	if (ivjbiFormaRecebimento == null) {
		try {
			ivjbiFormaRecebimento = new CSIBrowserIntegrator();
			ivjbiFormaRecebimento.setName("biFormaRecebimento");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiFormaRecebimento;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			// This panel has no layout manager and no children, so it only fills the space
			// JPanel11's constraints give it.
			ivjJPanel1.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel11 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel11() {
	if (ivjJPanel11 == null) {
		try {
			ivjJPanel11 = new javax.swing.JPanel();
			ivjJPanel11.setName("JPanel11");
			// Inner row: the value field at column 0, the Percentual label at 1, the percent field
			// at 2 and the filler panel at 3.
			ivjJPanel11.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsmnValorTroco = new java.awt.GridBagConstraints();
			constraintsmnValorTroco.gridx = 0; constraintsmnValorTroco.gridy = 0;
			constraintsmnValorTroco.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsmnValorTroco.anchor = java.awt.GridBagConstraints.WEST;
			// The nested getJPanel11() call returns the instance assigned just above, because
			// ivjJPanel11 is already non-null, so no second panel is created.
			getJPanel11().add(getmnValorTroco(), constraintsmnValorTroco);
			java.awt.GridBagConstraints constraintsmnPercentualTroco = new java.awt.GridBagConstraints();
			constraintsmnPercentualTroco.gridx = 2; constraintsmnPercentualTroco.gridy = 0;
			constraintsmnPercentualTroco.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsmnPercentualTroco.anchor = java.awt.GridBagConstraints.WEST;
			constraintsmnPercentualTroco.insets = new java.awt.Insets(0, 6, 0, 0);
			getJPanel11().add(getmnPercentualTroco(), constraintsmnPercentualTroco);
			java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
			constraintslbPercentual.gridx = 1; constraintslbPercentual.gridy = 0;
			constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPercentual.insets = new java.awt.Insets(0, 12, 0, 0);
			getJPanel11().add(getlbPercentual(), constraintslbPercentual);
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 3; constraintsJPanel1.gridy = 0;
			// Both weights of 1 with fill BOTH make the filler take all spare space, which leaves
			// the three fields packed against the left, since they have no weight.
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel11().add(getJPanel1(), constraintsJPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel11;
}
/**
 * Return the lbCodForma property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbCodForma() {
	if (ivjlbCodForma == null) {
		try {
			ivjlbCodForma = new CSILabel();
			ivjlbCodForma.setName("lbCodForma");
			ivjlbCodForma.setText("lbCodForma");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodForma;
}
/**
 * Return the lbPercentual property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbPercentual() {
	if (ivjlbPercentual == null) {
		try {
			ivjlbPercentual = new CSILabel();
			ivjlbPercentual.setName("lbPercentual");
			ivjlbPercentual.setText("Percentual:");
			// 0 is the value of SwingConstants.CENTER.
			ivjlbPercentual.setHorizontalAlignment(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPercentual;
}
/**
 * Return the lbValor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbValor() {
	if (ivjlbValor == null) {
		try {
			ivjlbValor = new CSILabel();
			ivjlbValor.setName("lbValor");
			ivjlbValor.setText("Valor:");
			ivjlbValor.setHorizontalAlignment(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValor;
}
/**
 * Return the mnPercentualTroco property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnPercentualTroco() {
	if (ivjmnPercentualTroco == null) {
		try {
			ivjmnPercentualTroco = new CSIMoney();
			ivjmnPercentualTroco.setName("mnPercentualTroco");
			ivjmnPercentualTroco.setNegativeSuffix(")%");
			// Three digits before the decimal point, against seven for mnValorTroco; the affixes
			// set here give positive values a % suffix and wrap negative ones in ( and )%.
			ivjmnPercentualTroco.setDigitsBeforeDP(3);
			ivjmnPercentualTroco.setPositivePrefix("");
			ivjmnPercentualTroco.setMinValue(0);
			ivjmnPercentualTroco.setNegativePrefix("(");
			ivjmnPercentualTroco.setPositiveSuffix("%");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnPercentualTroco;
}
/**
 * Return the mnValorTroco property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnValorTroco() {
	if (ivjmnValorTroco == null) {
		try {
			ivjmnValorTroco = new CSIMoney();
			ivjmnValorTroco.setName("mnValorTroco");
			// Seven digits before the decimal point and a minimum of 0, the same limits as
			// mnSangria in CSIGeral.
			ivjmnValorTroco.setDigitsBeforeDP(7);
			ivjmnValorTroco.setMinValue(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorTroco;
}
/**
 * Returns the sitCadastro property (int) value.
 * @return int
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Método getSitCampoNoCadastro
 * @return int
 */
public int getSitCampoNoCadastro() {
	// Delegates to getSitCadastro, so both accessors always agree.
	return getSitCadastro();
}
public void habilita() {
	getlbCodForma().habilita();
	getlbValor().habilita();
	getlbPercentual().habilita();
	getmnPercentualTroco().habilita();
	getmnValorTroco().habilita();
	getbiFormaRecebimento().habilita();
}
/**
 * Passes the exception to the error manager, if one is set.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception){
	// Without a manager, the exception is dropped.
	if ( errorManager != null )
		errorManager.notificaErro(exception);
}
/**
 * True when either money field or the integrator has focus; the labels and inner panels are not
 * checked.
 */
public boolean hasFocus() {
	if ((
		getmnPercentualTroco().hasFocus()||
		getmnValorTroco().hasFocus()||
		getbiFormaRecebimento().hasFocus()
		)) return true;
	else return false;
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Both registrations use the same handler instance, and initConnections runs only from
	// initialize, so panels built by the other constructors do not react to text changes.
	getmnPercentualTroco().addTextListener(ivjEventHandler);
	getmnValorTroco().addTextListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("csiTroco");
		setLayout(new java.awt.GridBagLayout());
		setSize(480, 47);
		// Outer grid: row 0 holds lbCodForma and the integrator, and row 1 holds lbValor and
		// JPanel11. Column 1 takes the spare width through the integrator's weightx, and row 1
		// takes the spare height through JPanel11's weighty.
		GridBagConstraints constraintslbCodForma = new java.awt.GridBagConstraints();
		constraintslbCodForma.gridx = 0; constraintslbCodForma.gridy = 0;
		constraintslbCodForma.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbCodForma.insets = new java.awt.Insets(0, 1, 0, 12);
		add(getlbCodForma(), constraintslbCodForma);
		java.awt.GridBagConstraints constraintsbiFormaRecebimento = new java.awt.GridBagConstraints();
		constraintsbiFormaRecebimento.gridx = 1; constraintsbiFormaRecebimento.gridy = 0;
		constraintsbiFormaRecebimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsbiFormaRecebimento.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsbiFormaRecebimento.weightx = 1.0;
		add(getbiFormaRecebimento(), constraintsbiFormaRecebimento);
		java.awt.GridBagConstraints constraintsJPanel11 = new java.awt.GridBagConstraints();
		constraintsJPanel11.gridx = 1; constraintsJPanel11.gridy = 1;
		constraintsJPanel11.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJPanel11.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJPanel11.weighty = 1.0;
		constraintsJPanel11.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getJPanel11(), constraintsJPanel11);
		java.awt.GridBagConstraints constraintslbValor = new java.awt.GridBagConstraints();
		constraintslbValor.gridx = 0; constraintslbValor.gridy = 1;
		constraintslbValor.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbValor.insets = new java.awt.Insets(6, 1, 0, 12);
		add(getlbValor(), constraintslbValor);
		// Called last and inside the try, so a failure in any add call above skips registering the
		// listeners.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Clears the two money fields and the integrator; the labels keep their text.
 */
public void limpa() {
	getmnPercentualTroco().limpa();
	getmnValorTroco().limpa();
	getbiFormaRecebimento().limpa();
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Opens a frame sized to its content pane and ends the JVM when the window is closed.
	try {
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIGeral aCSIGeral;
		aCSIGeral = new CSIGeral();
		frame.setContentPane(aCSIGeral);
		frame.setSize(aCSIGeral.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.sun.java.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Clears the value field when the percentage changes, so only one of them is filled.
 */
public void mnPercentualTroco_TextValueChanged(java.awt.event.TextEvent e) {
	// Clears only a non-zero value: with value 50, typing 10 in the percent field clears the value
	// field, while with value 0 no call is made.
	if (getmnValorTroco().getValue() != 0)
		getmnValorTroco().limpa();
	return;
}
/**
 * Clears the percentage field when the value changes, so only one of them is filled.
 */
public void mnValorTroco_TextValueChanged(java.awt.event.TextEvent e) {
	// The same rule applied the other way: a non-zero percentage is cleared when the value field's
	// text changes.
	if (getmnPercentualTroco().getValue() != 0)
		getmnPercentualTroco().limpa();
	return;
}
/**
 * Clears the value field when a key is pressed in the percentage field.
 */
public void nmPercentualTroco_KeyPressed(java.util.EventObject newEvent) {
	// Applies the same clearing rule as mnPercentualTroco_TextValueChanged; the EventObject
	// argument is not read.
	if (getmnValorTroco().getValue() != 0)
		getmnValorTroco().limpa();
	return;
}
/**
 * Sets a BeanErrorManagerListener for the component.
 * @param manager BeanErrorManagerListener
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	// Replaces any earlier manager; passing null stops reporting.
	errorManager = manager;
}
/**
 * Sets the sitCadastro property (int) value.
 * @param newSitCadastro The new value for the property.
 * @see InterfaceControleBeansEntrada#setSitCadastro
 */
public void setSitCadastro(int newSitCadastro) {
	// Only stored; the children do not receive this value.
	sitCadastro = newSitCadastro;
}
public void setValorDefault(Object o) {
}
}
