/*
 * Builds a form panel with an identifier text field, a money field with its label, and two check
 * boxes, laid out on a four-row GridBagLayout. Each child is created lazily by its getter and
 * cached in an ivj field. The other methods reach the children only through those getters, and the
 * no-argument constructor's initialize is where they first get placed. habilita, desabilita and
 * limpa pass the same call on to the children, and hasFocus reports whether any input child holds
 * focus. Failures during creation go to the error manager set with setBeanErrorManager.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

public class CSIGeral extends javax.swing.JPanel implements InterfaceControleBeansEntrada {
	private CSILabel ivjlbSangria = null;
	private CSIMoney ivjmnSangria = null;
	/**
	 * Starts at 1; only setSitCadastro changes it, and getSitCadastro and getSitCampoNoCadastro
	 * both return it.
	 */
	private int sitCadastro = 1;
	private CSICheckBox ivjckbAbreGaveta = null;
	private CSICheckBox ivjckbParcelavel = null;
	private CSILabel ivjlbIdentificador = null;
	private CSIText ivjtxtIdentificador = null;
	/**
	 * Receives exceptions from handleException; it is null until setBeanErrorManager is called,
	 * which can only happen after construction, so errors raised while the constructor runs are
	 * not reported anywhere.
	 */
	private BeanErrorManagerListener errorManager;

/**
 * CSIGeral constructor.
 */
public CSIGeral() {
	super();
	// Only this constructor lays out the children; the other constructors call just the JPanel
	// constructor, so those panels start empty and a getter then creates its child without adding
	// it.
	initialize();
}
/**
 * CSIGeral constructor.
 * @param layout java.awt.LayoutManager
 */
public CSIGeral(java.awt.LayoutManager layout) {
	// Does not call initialize, so no children are added to this panel.
	super(layout);
}
/**
 * CSIGeral constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIGeral(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSIGeral constructor.
 * @param isDoubleBuffered boolean
 */
public CSIGeral(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Each getter creates its component on first use, so this works even on a panel whose children
 * were never built; labels are included here, unlike in limpa and hasFocus.
 */
public void desabilita() {
	getlbIdentificador().desabilita();
	getlbSangria().desabilita();
	gettxtIdentificador().desabilita();
	getmnSangria().desabilita();
	getckbAbreGaveta().desabilita();
	getckbParcelavel().desabilita();
}
/**
 * Always true, whatever the state of the children.
 */
public boolean getAtivaEnter() {
	return true;
}
/**
 * Return the ckbAbreGaveta property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public CSICheckBox getckbAbreGaveta() {
	// The first call builds and names the check box, and later calls return the same instance that
	// initialize added to the layout.
	if (ivjckbAbreGaveta == null) {
		try {
			ivjckbAbreGaveta = new CSICheckBox();
			ivjckbAbreGaveta.setName("ckbAbreGaveta");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjckbAbreGaveta;
}
/**
 * Return the ckbParcelavel property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public CSICheckBox getckbParcelavel() {
	if (ivjckbParcelavel == null) {
		try {
			ivjckbParcelavel = new CSICheckBox();
			ivjckbParcelavel.setName("ckbParcelavel");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjckbParcelavel;
}
/**
 * Return the lbIdentificador property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbIdentificador() {
	if (ivjlbIdentificador == null) {
		try {
			ivjlbIdentificador = new CSILabel();
			ivjlbIdentificador.setName("lbIdentificador");
			// The label and txtIdentificador are both given sitCadastro 1, the same value as this
			// panel's default; the other children keep their own defaults.
			ivjlbIdentificador.setsitCadastro(1);
			// The text is set to the component's own name, and nothing in this class replaces it.
			ivjlbIdentificador.setText("lbIdentificador");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbIdentificador;
}
/**
 * Return the lbSangria property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbSangria() {
	if (ivjlbSangria == null) {
		try {
			ivjlbSangria = new CSILabel();
			ivjlbSangria.setName("lbSangria");
			ivjlbSangria.setText("lbSangria");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbSangria;
}
/**
 * Return the mnSangria property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnSangria() {
	if (ivjmnSangria == null) {
		try {
			ivjmnSangria = new CSIMoney();
			ivjmnSangria.setName("mnSangria");
			// Same digit limit and minimum as mnValorTroco in CSITroco.
			ivjmnSangria.setDigitsBeforeDP(7);
			ivjmnSangria.setMinValue(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnSangria;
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
	// Delegates to getSitCadastro, so both accessors always return the same value.
	return getSitCadastro();
}
/**
 * Return the txtIdentificador property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtIdentificador() {
	if (ivjtxtIdentificador == null) {
		try {
			ivjtxtIdentificador = new CSIText();
			ivjtxtIdentificador.setName("txtIdentificador");
			ivjtxtIdentificador.setsitCadastro(1);
			ivjtxtIdentificador.setTamanho(20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtIdentificador;
}
/**
 * Enables the same six children that desabilita disables.
 */
public void habilita() {
	getlbIdentificador().habilita();
	getlbSangria().habilita();
	gettxtIdentificador().habilita();
	getmnSangria().habilita();
	getckbAbreGaveta().habilita();
	getckbParcelavel().habilita();
}
/**
 * Passes the exception to the error manager, if one is set.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception){
	// With no manager set, the exception is dropped without being logged.
	if ( errorManager != null )
		errorManager.notificaErro(exception);
}
/**
 * Overrides Component.hasFocus to report focus on any of the four input children; the labels and
 * the panel's own focus are not checked, and each getter call may create its child if it does not
 * exist yet.
 */
public boolean hasFocus() {
	if ((
		gettxtIdentificador().hasFocus()||
		getckbAbreGaveta().hasFocus()||
		getckbParcelavel().hasFocus()||
		getmnSangria().hasFocus())
		) return true;
	else return false;
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Any Throwable stops the remaining add calls, so the children after the failing one are never
	// placed.
	try {
		setName("CSIGeral");
		setLayout(new java.awt.GridBagLayout());
		// Initial size of 218 by 131 pixels, which main copies to its frame.
		setSize(218, 131);
		// Grid layout: row 0 holds the identifier label and field, row 1 the money label and
		// field, and rows 2 and 3 one check box each in column 0; only gridx and gridy decide
		// position, not the order of the add calls.
		java.awt.GridBagConstraints constraintslbSangria = new java.awt.GridBagConstraints();
		constraintslbSangria.gridx = 0; constraintslbSangria.gridy = 1;
		constraintslbSangria.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbSangria.insets = new java.awt.Insets(6, 12, 0, 6);
		add(getlbSangria(), constraintslbSangria);
		java.awt.GridBagConstraints constraintsmnSangria = new java.awt.GridBagConstraints();
		constraintsmnSangria.gridx = 1; constraintsmnSangria.gridy = 1;
		constraintsmnSangria.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnSangria.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getmnSangria(), constraintsmnSangria);
		java.awt.GridBagConstraints constraintsckbAbreGaveta = new java.awt.GridBagConstraints();
		constraintsckbAbreGaveta.gridx = 0; constraintsckbAbreGaveta.gridy = 2;
		constraintsckbAbreGaveta.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsckbAbreGaveta.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsckbAbreGaveta.insets = new java.awt.Insets(12, 12, 12, 0);
		add(getckbAbreGaveta(), constraintsckbAbreGaveta);
		java.awt.GridBagConstraints constraintsckbParcelavel = new java.awt.GridBagConstraints();
		constraintsckbParcelavel.gridx = 0; constraintsckbParcelavel.gridy = 3;
		constraintsckbParcelavel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsckbParcelavel.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// This is the only vertical weight, so row 3 takes all extra height, and with NORTHWEST
		// anchoring the rows above stay at the top.
		constraintsckbParcelavel.weighty = 1.0;
		constraintsckbParcelavel.insets = new java.awt.Insets(0, 12, 12, 0);
		add(getckbParcelavel(), constraintsckbParcelavel);
		java.awt.GridBagConstraints constraintstxtIdentificador = new java.awt.GridBagConstraints();
		constraintstxtIdentificador.gridx = 1; constraintstxtIdentificador.gridy = 0;
		constraintstxtIdentificador.anchor = java.awt.GridBagConstraints.WEST;
		// This is the only horizontal weight, so column 1 absorbs the extra width when the panel
		// grows.
		constraintstxtIdentificador.weightx = 1.0;
		constraintstxtIdentificador.insets = new java.awt.Insets(12, 0, 0, 12);
		add(gettxtIdentificador(), constraintstxtIdentificador);
		java.awt.GridBagConstraints constraintslbIdentificador = new java.awt.GridBagConstraints();
		constraintslbIdentificador.gridx = 0; constraintslbIdentificador.gridy = 0;
		constraintslbIdentificador.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbIdentificador.insets = new java.awt.Insets(12, 12, 0, 6);
		add(getlbIdentificador(), constraintslbIdentificador);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Clears the four input children; the labels keep their text.
 */
public void limpa() {
	gettxtIdentificador().limpa();
	getmnSangria().limpa();
	getckbAbreGaveta().limpa();
	getckbParcelavel().limpa();
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Runs the panel alone in a frame sized to the panel; closing the window ends the JVM through
	// System.exit(0).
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
 * Sets a BeanErrorManagerListener for the component.
 * @param manager BeanErrorManagerListener
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	// Replaces any earlier manager; passing null turns reporting off.
	errorManager = manager;
}
/**
 * Sets the sitCadastro property (int) value.
 * @param newSitCadastro The new value for the property.
 * @see InterfaceControleBeansEntrada#setSitCadastro
 */
public void setSitCadastro(int newSitCadastro) {
	// Only stored; none of the children receive this value.
	sitCadastro = newSitCadastro;
}
public void setValorDefault(Object o) {
}
}
