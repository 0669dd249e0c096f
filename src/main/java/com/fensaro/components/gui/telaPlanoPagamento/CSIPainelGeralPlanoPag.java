/*
 * Builds a Swing form panel with amount fields and combos labelled "Desconto:" and "Encargo:", a
 * "Peso:" field, and a nested sub-panel holding minimum and maximum value fields, all placed with
 * GridBagLayout. Each child is created by its getter on first call and cached in a field, so
 * initialize, getCSIPanel1 and the bulk methods all work on the same instances. habilita,
 * desabilita and limpa walk that same set of children to enable, disable or reset them, and
 * hasFocus checks only the input fields. Throwables raised while building are passed to a
 * BeanErrorManagerListener when one has been set, and otherwise dropped. A sitCadastro flag kept
 * to 0 or 1 is exposed through two getters.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 *
 * Esse JPanel reune os campos da aba Geral do cadastro de um Plano de Pagamento.
* 
*/

public class CSIPainelGeralPlanoPag extends JPanel implements InterfaceControleBeansEntrada {
	/**
	 * The ivj fields stay null until their getter is first called, which creates, configures and
	 * caches the component; code should read them through the getters and not through the fields.
	 */
	private CSILabel ivjlbDesconto = null;
	private CSILabel ivjlbEncargo = null;
	private CSILabel ivjlbPeso = null;
	private CSILabel ivjlbValorMaximo = null;
	private CSILabel ivjlbValorMinimo = null;
	private CSICombo ivjcsiCmbDesconto = null;
	private CSICombo ivjcsiCmbEncargo = null;
	private CSIMoney ivjcsiMnDesconto = null;
	private CSIMoney ivjcsiMnEncargo = null;
	/**
	 * Unlike the other amount fields this is a CSIGenericBean, so limpa resets it with setValor
	 * and setText instead of limpa.
	 */
	private CSIGenericBean ivjcsiMnPeso = null;
	private CSIMoney ivjcsiMnValMax = null;
	private CSIMoney ivjcsiMnValMin = null;
	
	/** Situacao do campo no cadastro; aceita apenas 0 ou 1 (padrao 1). */
	private int sitCadastro = 1;
	
	/**
	 * Sub-panel holding the minimum and maximum value rows; getCSIPanel1 fills it, and initialize
	 * places it in row 3 of this panel.
	 */
	private CSIPanel ivjCSIPanel1 = null;
	
	/**
	 * Stays null until setBeanErrorManager is called; handleException checks for null before using
	 * it.
	 */
	private BeanErrorManagerListener errorManager;
/**
 * This is the only constructor that calls initialize, so it is the one that adds the labels and
 * fields to the panel; main uses it.
 */
public CSIPainelGeralPlanoPag() {
	super();
	initialize();
}

/**
 * Passes the layout to JPanel and does not call initialize, so no children are added here; the
 * getters still create them on demand.
 */
public CSIPainelGeralPlanoPag(LayoutManager layout) {
	super(layout);
}
public CSIPainelGeralPlanoPag(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CSIPainelGeralPlanoPag(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Disables all seven input fields and all five labels; any child not yet created is created by its
 * getter first.
 */
public void desabilita() {
	(this.getcsiCmbDesconto()).desabilita();
	(this.getcsiCmbEncargo()).desabilita();
	(this.getcsiMnDesconto()).desabilita();
	(this.getcsiMnEncargo()).desabilita();
	(this.getcsiMnPeso()).desabilita();
	(this.getcsiMnValMax()).desabilita();
	(this.getcsiMnValMin()).desabilita();
	(this.getlbDesconto()).desabilita();
	(this.getlbEncargo()).desabilita();
	(this.getlbPeso()).desabilita();
	(this.getlbValorMaximo()).desabilita();
	(this.getlbValorMinimo()).desabilita();
}
/**
 * Returns true in every case, whatever the panel's state.
 */
public boolean getAtivaEnter() {
	
	return true;
}
/**
 * Return the csiCmbDesconto property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public CSICombo getcsiCmbDesconto() {
	
	// Lazy creation: the combo is built and configured only on the first call, and every later
	// call returns the same instance.
	if (ivjcsiCmbDesconto == null) {
		// If the constructor throws, the field stays null, this getter returns null, and the next
		// call tries again; a failure after the assignment leaves a partly configured combo
		// cached.
		try {
			ivjcsiCmbDesconto = new CSICombo();
			ivjcsiCmbDesconto.setName("csiCmbDesconto");
			ivjcsiCmbDesconto.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCmbDesconto;
}
/**
 * Return the csiCmbEncargo property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public CSICombo getcsiCmbEncargo() {
	
	if (ivjcsiCmbEncargo == null) {
		try {
			ivjcsiCmbEncargo = new CSICombo();
			ivjcsiCmbEncargo.setName("csiCmbEncargo");
			ivjcsiCmbEncargo.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCmbEncargo;
}
/**
 * Return the csiMnDesconto property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getcsiMnDesconto() {
	
	if (ivjcsiMnDesconto == null) {
		try {
			ivjcsiMnDesconto = new CSIMoney();
			ivjcsiMnDesconto.setName("csiMnDesconto");
			// Seven digits before the decimal point; no minimum is set here, so negative amounts
			// can be entered and are shown with the "(" prefix, unlike ValMin and ValMax, which
			// set a minimum of 0.0.
			ivjcsiMnDesconto.setDigitsBeforeDP(7);
			ivjcsiMnDesconto.setPositivePrefix("");
			ivjcsiMnDesconto.setNegativePrefix("(");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnDesconto;
}
/**
 * Return the csiMnEncargo property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getcsiMnEncargo() {
	
	if (ivjcsiMnEncargo == null) {
		try {
			ivjcsiMnEncargo = new CSIMoney();
			ivjcsiMnEncargo.setName("csiMnEncargo");
			// Same settings as the discount amount field, so the two rows in column 1 format
			// values alike.
			ivjcsiMnEncargo.setDigitsBeforeDP(7);
			ivjcsiMnEncargo.setPositivePrefix("");
			ivjcsiMnEncargo.setNegativePrefix("(");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnEncargo;
}
/**
 * Return the csiMnPeso property value.
 * @return com.fensaro.services.gui.dataInput.CSIGenericBean
 */
public CSIGenericBean getcsiMnPeso() {
	
	if (ivjcsiMnPeso == null) {
		try {
			// Only named here; no digit limits, prefixes or bounds are set on this bean.
			ivjcsiMnPeso = new CSIGenericBean();
			ivjcsiMnPeso.setName("csiMnPeso");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnPeso;
}

/**
 * Return the csiMnValMax property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getcsiMnValMax() {
	
	if (ivjcsiMnValMax == null) {
		try {
			ivjcsiMnValMax = new CSIMoney();
			ivjcsiMnValMax.setName("csiMnValMax");
			ivjcsiMnValMax.setDigitsBeforeDP(7);
			// Sets a lower bound of 0.0 and an upper bound on this field, where the minimum-value
			// field gets only the lower bound.
			ivjcsiMnValMax.setMinValue(0.0);
			ivjcsiMnValMax.setMaxValue(9999999999999.0D);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnValMax;
}

/**
 * Return the csiMnValMin property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getcsiMnValMin() {
	
	if (ivjcsiMnValMin == null) {
		try {
			ivjcsiMnValMin = new CSIMoney();
			ivjcsiMnValMin.setName("csiMnValMin");
			ivjcsiMnValMin.setDigitsBeforeDP(7);
			// Only a lower bound of 0.0 is set; no upper bound is given for this field.
			ivjcsiMnValMin.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnValMin;
}
/**
 * Return the CSIPanel1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getCSIPanel1() {
	// Built once; later calls return the cached sub-panel.
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			// Preferred and minimum size 476x120, maximum 640x480, so the outer GridBagLayout
			// gives this panel at least 476x120.
			ivjCSIPanel1.setPreferredSize(new java.awt.Dimension(476, 120));
			ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanel1.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjCSIPanel1.setMinimumSize(new java.awt.Dimension(476, 120));

			// The nested getCSIPanel1() calls below return the instance assigned above, because
			// the field is no longer null, so they do not recurse.
			java.awt.GridBagConstraints constraintscsiMnValMin = new java.awt.GridBagConstraints();
			// Column 1, row 0; weightx 1.0 lets the field column take the extra width while the
			// label column keeps its preferred width.
			constraintscsiMnValMin.gridx = 1; constraintscsiMnValMin.gridy = 0;
			constraintscsiMnValMin.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnValMin.weightx = 1.0;
			
			((this).getCSIPanel1()).add((this).getcsiMnValMin(), constraintscsiMnValMin);

			java.awt.GridBagConstraints constraintscsiMnValMax = new java.awt.GridBagConstraints();
			constraintscsiMnValMax.gridx = 1; constraintscsiMnValMax.gridy = 1;
			constraintscsiMnValMax.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnValMax.weightx = 1.0;
			// A top inset of 12 puts space between row 1 and the row above.
			constraintscsiMnValMax.insets = new java.awt.Insets(12, 0, 0, 0);
			
			((this).getCSIPanel1()).add((this).getcsiMnValMax(), constraintscsiMnValMax);

			java.awt.GridBagConstraints constraintslbValorMinimo = new java.awt.GridBagConstraints();
			constraintslbValorMinimo.gridx = 0; constraintslbValorMinimo.gridy = 0;
			constraintslbValorMinimo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// A right inset of 12 keeps a gap between the label in column 0 and the field in
			// column 1.
			constraintslbValorMinimo.insets = new java.awt.Insets(0, 0, 0, 12);
			
			((this).getCSIPanel1()).add((this).getlbValorMinimo(), constraintslbValorMinimo);

			java.awt.GridBagConstraints constraintslbValorMaximo = new java.awt.GridBagConstraints();
			constraintslbValorMaximo.gridx = 0; constraintslbValorMaximo.gridy = 1;
			constraintslbValorMaximo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbValorMaximo.insets = new java.awt.Insets(12, 0, 0, 12);
			
			((this).getCSIPanel1()).add((this).getlbValorMaximo(), constraintslbValorMaximo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}
/**
 * Return the lbDesconto property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbDesconto() {
	
	// Label creation follows the same create-once pattern as the field getters.
	if (ivjlbDesconto == null) {
		try {
			ivjlbDesconto = new CSILabel();
			ivjlbDesconto.setName("lbDesconto");
			ivjlbDesconto.setText("Desconto:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDesconto;
}
/**
 * Return the lbEncargo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbEncargo() {
	
	if (ivjlbEncargo == null) {
		try {
			ivjlbEncargo = new CSILabel();
			ivjlbEncargo.setName("lbEncargo");
			ivjlbEncargo.setText("Encargo:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbEncargo;
}
/**
 * Return the lbPeso property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbPeso() {
	
	if (ivjlbPeso == null) {
		try {
			ivjlbPeso = new CSILabel();
			ivjlbPeso.setName("lbPeso");
			ivjlbPeso.setText("Peso:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPeso;
}
/**
 * Return the lbValorMaximo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbValorMaximo() {
	
	if (ivjlbValorMaximo == null) {
		try {
			ivjlbValorMaximo = new CSILabel();
			ivjlbValorMaximo.setName("lbValorMaximo");
			ivjlbValorMaximo.setText("Valor máximo utilizado:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorMaximo;
}
/**
 * Return the lbValorMinimo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbValorMinimo() {
	
	if (ivjlbValorMinimo == null) {
		try {
			ivjlbValorMinimo = new CSILabel();
			ivjlbValorMinimo.setName("lbValorMinimo");
			ivjlbValorMinimo.setText("Valor mínimo utilizado:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorMinimo;
}
/**
 * The value is always 0 or 1, because setsitCadastro changes anything else to 1.
 */
public int getsitCadastro() {
	return sitCadastro;
}
/**
 * Delegates to getsitCadastro, so both getters always return the same value.
 */
public int getSitCampoNoCadastro() {
	return this.getsitCadastro();
}
/**
 * Enables the same twelve children that desabilita disables, creating any that do not yet exist.
 */
public void habilita() {
	(this.getcsiCmbDesconto()).habilita();
	(this.getcsiCmbEncargo()).habilita();
	(this.getcsiMnDesconto()).habilita();
	(this.getcsiMnEncargo()).habilita();
	(this.getcsiMnPeso()).habilita();
	(this.getcsiMnValMax()).habilita();
	(this.getcsiMnValMin()).habilita();
	(this.getlbDesconto()).habilita();
	(this.getlbEncargo()).habilita();
	(this.getlbPeso()).habilita();
	(this.getlbValorMaximo()).habilita();
	(this.getlbValorMinimo()).habilita();
}

/**
 * Forwards the exception to the error manager, if one is set.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	
	// With no manager set, the Throwable is dropped and nothing is logged.
	if (errorManager != null) {
		errorManager.notificaErro(exception);
	}
}
/**
 * True when any of the input fields has the focus.
 */
public boolean hasFocus() {
	
	// Only the seven input beans are checked, not the labels; for example, if only csiMnPeso has
	// the focus, every test but that one is true, so the method returns true.
	if (!(this.getcsiCmbDesconto()).hasFocus() && !(this.getcsiCmbEncargo()).hasFocus() && !(this.getcsiMnDesconto()).hasFocus() && !(this.getcsiMnEncargo()).hasFocus() && !(this.getcsiMnPeso()).hasFocus() && !(this.getcsiMnValMax()).hasFocus() && !(this.getcsiMnValMin()).hasFocus() ) {
		return false;
	} else {
		return true;
	}
}
/**
 * Builds the panel layout.
 */
private void initialize() {
	try {
		this.setName("CSIPainelGeralPlanoPag");
		// Three-column grid: labels in column 0, amount fields in column 1, combos in column 2,
		// with the min/max sub-panel in row 3.
		this.setLayout(new java.awt.GridBagLayout());
		// main sizes its frame from this 541x158 size.
		this.setSize(541, 158);

			// Labels fill column 0, rows 0 to 2, each anchored to the top-left of its cell.
			java.awt.GridBagConstraints constraintslbDesconto = new java.awt.GridBagConstraints();
			constraintslbDesconto.gridx = 0; constraintslbDesconto.gridy = 0;
			constraintslbDesconto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The right inset of 12 leaves space between each label and the field beside it.
			constraintslbDesconto.insets = new java.awt.Insets(0, 0, 0, 12);
			
			this.add(this.getlbDesconto(), constraintslbDesconto);

			java.awt.GridBagConstraints constraintslbEncargo = new java.awt.GridBagConstraints();
			constraintslbEncargo.gridx = 0; constraintslbEncargo.gridy = 1;
			constraintslbEncargo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Rows below the first get a top inset of 12 so the rows are spaced evenly.
			constraintslbEncargo.insets = new java.awt.Insets(12, 0, 0, 12);
			
			this.add(this.getlbEncargo(), constraintslbEncargo);

			java.awt.GridBagConstraints constraintslbPeso = new java.awt.GridBagConstraints();
			constraintslbPeso.gridx = 0; constraintslbPeso.gridy = 2;
			constraintslbPeso.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPeso.insets = new java.awt.Insets(12, 0, 0, 12);
			
			this.add(this.getlbPeso(), constraintslbPeso);

			// The amount fields go in column 1, beside their labels in the same row.
			java.awt.GridBagConstraints constraintscsiMnDesconto = new java.awt.GridBagConstraints();
			constraintscsiMnDesconto.gridx = 1; constraintscsiMnDesconto.gridy = 0;
			constraintscsiMnDesconto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The right inset of 12 keeps the amount field apart from the combo in column 2.
			constraintscsiMnDesconto.insets = new java.awt.Insets(0, 0, 0, 12);
			
			this.add(this.getcsiMnDesconto(), constraintscsiMnDesconto);

			java.awt.GridBagConstraints constraintscsiMnEncargo = new java.awt.GridBagConstraints();
			constraintscsiMnEncargo.gridx = 1; constraintscsiMnEncargo.gridy = 1;
			constraintscsiMnEncargo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnEncargo.insets = new java.awt.Insets(12, 0, 0, 12);
			
			this.add(this.getcsiMnEncargo(), constraintscsiMnEncargo);

			// The combos go in column 2; weightx 1.0 gives that column the extra width on rows 0
			// and 1.
			java.awt.GridBagConstraints constraintscsiCmbDesconto = new java.awt.GridBagConstraints();
			constraintscsiCmbDesconto.gridx = 2; constraintscsiCmbDesconto.gridy = 0;
			constraintscsiCmbDesconto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiCmbDesconto.weightx = 1.0;
			
			this.add(this.getcsiCmbDesconto(), constraintscsiCmbDesconto);

			java.awt.GridBagConstraints constraintscsiCmbEncargo = new java.awt.GridBagConstraints();
			constraintscsiCmbEncargo.gridx = 2; constraintscsiCmbEncargo.gridy = 1;
			constraintscsiCmbEncargo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiCmbEncargo.weightx = 1.0;
			constraintscsiCmbEncargo.insets = new java.awt.Insets(12, 0, 0, 0);
			
			this.add(this.getcsiCmbEncargo(), constraintscsiCmbEncargo);

			java.awt.GridBagConstraints constraintscsiMnPeso = new java.awt.GridBagConstraints();
			constraintscsiMnPeso.gridx = 1; constraintscsiMnPeso.gridy = 2;
			// The weight field fills its column-1 cell horizontally and has weightx 1.0, so it
			// widens with the panel, while the amount fields above keep their preferred width.
			constraintscsiMnPeso.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiMnPeso.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnPeso.weightx = 1.0;
			constraintscsiMnPeso.insets = new java.awt.Insets(12, 0, 0, 0);
			
			this.add(this.getcsiMnPeso(), constraintscsiMnPeso);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			// Row 3 spans all three columns, so the sub-panel lines up under the whole grid.
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 3;
			constraintsCSIPanel1.gridwidth = 3;
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIPanel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSIPanel1.weightx = 1.0;
			// weighty 1.0 gives all extra vertical space to row 3, which keeps rows 0 to 2 packed
			// at the top.
			constraintsCSIPanel1.weighty = 1.0;
			constraintsCSIPanel1.insets = new java.awt.Insets(12, 0, 0, 0);
			
			this.add(this.getCSIPanel1(), constraintsCSIPanel1);
	} catch (java.lang.Throwable ivjExc) {
		// initialize runs from the constructor, before setBeanErrorManager can be called, so
		// errorManager is null at this point and any Throwable caught here is dropped.
		handleException(ivjExc);
	}
}
/**
 * Resets the input fields but not the labels; the enabled state is left as it is.
 */
public void limpa() {
	
	// Debug markers at level 1 bracket the reset so its start and end show in the CSIDebug output.
	CSIDebug.println("#### CSIPainelGeralPlanoPag.limpa() ##INICIO##", 1);
	
	(this.getcsiCmbDesconto()).limpa();
	(this.getcsiCmbEncargo()).limpa();
	(this.getcsiMnDesconto()).limpa();
	(this.getcsiMnEncargo()).limpa();
	(this.getcsiMnPeso()).setValor("0");
	(this.getcsiMnPeso()).setText("0");
	(this.getcsiMnValMax()).limpa();
	(this.getcsiMnValMin()).limpa();
	
	CSIDebug.println("#### CSIPainelGeralPlanoPag.limpa() ##FIM##", 1);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Runs the panel on its own in a JFrame, using the no-argument constructor so the full
		// layout is built.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIPainelGeralPlanoPag aCSIPainelGeralPlanoPag;
		aCSIPainelGeralPlanoPag = new CSIPainelGeralPlanoPag();
		frame.setContentPane(aCSIPainelGeralPlanoPag);
		// Uses the 541x158 size set in initialize, since getSize on a component that has not been
		// shown returns that value.
		frame.setSize(aCSIPainelGeralPlanoPag.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	
	// Later failures in any lazy getter are reported to this manager; replacing it or passing null
	// changes where they go.
	errorManager = manager;
}
public void setsitCadastro(int value) {
	
	// Keeps the flag to 0 or 1: 0 stays 0, 1 stays 1, and any other value, for example 5 or -1,
	// becomes 1.
	if ((int) value == 1 || (int) value == 0) {
		sitCadastro = ((int) value);
	} else {
		sitCadastro = 1;
	}
}
public void setValorDefault(Object o) {
	
	// The argument is ignored and the fields are left unchanged.
	return;
}
}
