/*
 * Builds a Swing form for entering interest settings: a monthly and an annual rate, interest type,
 * modality and calculation-base combos, a grace-period field, a cycle count and a due-date
 * checkbox, each with its label. Every widget is created lazily by its getter on first use, and
 * the same instance is returned afterwards, so the layout code, habilita, desabilita, limpa and
 * hasFocus all work on shared components. Only the no-argument constructor runs initialize, which
 * calls the getters and places the results in a grid bag layout. Any Throwable raised while
 * building a widget or the layout goes to handleException, which reports it only if an error
 * manager has been set by then.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Implements the input-bean control contract so a host screen can enable, disable, clear and query
 * focus on the whole interest group through one object instead of each field.
 */
public class CSIPainelJuros extends JPanel implements InterfaceControleBeansEntrada {

	private static final long serialVersionUID = -3421654459857875421L;

	private CSICombo ivjcsiCmbBaseCalculo = null;

	private CSILabel ivjlbBaseCalc = null;

	private CSILabel ivjlbCarencia = null;

	private CSILabel ivjlbTaxaJuros = null;

	private CSILabel ivjlbTaxaJurosAno = null;
	
	private CSILabel ivjlbDias = null;

	private CSILabel ivjlbMes = null;

	private CSILabel ivjlbAno = null;

	private CSIPercent ivjCSIMnTaxaJuros = null;

	private CSIPercent ivjCSIMnTaxaJurosAno = null;
	
	private CSIGenericBean ivjCSINumCarencia = null;

	private CSICheckBox ivjCSICbDataVenc = null;

	private CSICombo ivjcsiCmbTipoJuros = null;

	private CSILabel ivjlbTipoJuros = null;

	private CSICombo ivjcsiCmbModalidadeJuros = null;

	private CSILabel ivjlbModalidadeJuros = null;
	
	private CSILabel ivjlbNumCiclos = null;
	
	private CSINumeric ivjCSINumCiclos = null;
	
	private Integer valorDefault = null;

	/**
	 * Holds the registration state; setsitCadastro keeps it at 0 or 1, and it starts at 1.
	 */
	private int sitCadastro = 1;

	/**
	 * Stays null until setBeanErrorManager is called, and handleException ignores errors while it
	 * is null. Because initialize runs inside the constructor, errors raised while the panel is
	 * first built cannot reach a manager.
	 */
	private BeanErrorManagerListener errorManager;

	/**
	 * Building the layout here means every child component exists and is added before the caller
	 * gets the panel.
	 */
	public CSIPainelJuros() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one does not call initialize, so no children are
	 * added to the panel; the getters still create the widgets on demand. The same holds for the
	 * next two constructors.
	 */
	public CSIPainelJuros(LayoutManager layout) {
		super(layout);
	}

	public CSIPainelJuros(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIPainelJuros(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/**
	 * Calling each getter instead of reading the fields ensures a widget that was never created is
	 * built before it is disabled.
	 */
	public void desabilita() {
		this.getCSICbDataVenc().desabilita();
		this.getcsiCmbBaseCalculo().desabilita();
		this.getcsiCmbTipoJuros().desabilita();
		this.getcsiCmbModalidadeJuros().desabilita();
		this.getCSIMnTaxaJuros().desabilita();
		this.getCSIMnTaxaJurosAno().desabilita();
		this.getCSINumCarencia().desabilita();		
		this.getlbTipoJuros().desabilita();
		this.getlbModalidadeJuros().desabilita();
		this.getlbBaseCalc().desabilita();
		this.getlbCarencia().desabilita();
		this.getlbDias().desabilita();
		this.getlbMes().desabilita();
		this.getlbAno().desabilita();
		this.getlbTaxaJuros().desabilita();
		this.getlbTaxaJurosAno().desabilita();
		// Resets the interest-type combo to its first entry, but only when it has an associated
		// code list, so the index is not set on a combo with no codes loaded. habilita does not
		// undo this reset.
		if (this.getcsiCmbTipoJuros().getCodigosAssociados() != null)
			this.getcsiCmbTipoJuros().setSelectedIndex(0);
		this.getLbNumCiclos().desabilita();
		this.getNumCiclos().desabilita();
	}

	/**
	 * Always returns true; the panel does not change this answer with its state.
	 */
	public boolean getAtivaEnter() {
		return true;
	}

	/**
	 * Shows the pattern that every getter below follows: the first call creates and configures the
	 * widget, and later calls return the stored one. If the constructor itself throws, the field
	 * stays null, the error is passed to handleException and null is returned, so the next call
	 * tries again. If a later setter throws, the partly configured widget is kept.
	 */
	public CSICheckBox getCSICbDataVenc() {
		if (ivjCSICbDataVenc == null) {
			try {
				ivjCSICbDataVenc = new CSICheckBox();
				ivjCSICbDataVenc.setName("CSICbDataVenc");
				ivjCSICbDataVenc.setText("Escolhe data de vencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICbDataVenc;
	}

	public CSICombo getcsiCmbBaseCalculo() {
		if (ivjcsiCmbBaseCalculo == null) {
			try {
				ivjcsiCmbBaseCalculo = new CSICombo();
				ivjcsiCmbBaseCalculo.setName("csiCmbBaseCalculo");
				ivjcsiCmbBaseCalculo.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbBaseCalculo;
	}

	public CSICombo getcsiCmbTipoJuros() {
		if (ivjcsiCmbTipoJuros == null) {
			try {
				ivjcsiCmbTipoJuros = new CSICombo();
				ivjcsiCmbTipoJuros.setName("csiCmbTipoJuros");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbTipoJuros;
	}

	public CSICombo getcsiCmbModalidadeJuros() {
		if (ivjcsiCmbModalidadeJuros == null) {
			try {
				ivjcsiCmbModalidadeJuros = new CSICombo();
				ivjcsiCmbModalidadeJuros.setName("csiCmbModalidadeJuros");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbModalidadeJuros;
	}
	
	public CSIPercent getCSIMnTaxaJuros() {
		if (ivjCSIMnTaxaJuros == null) {
			try {
				ivjCSIMnTaxaJuros = new CSIPercent();
				ivjCSIMnTaxaJuros.setName("CSIMnTaxaJuros");
				// Sets a lower bound of zero on the monthly rate field. The annual field below
				// uses the same bound.
				ivjCSIMnTaxaJuros.setMinValue(0.0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMnTaxaJuros;
	}

	public CSIPercent getCSIMnTaxaJurosAno() {
		if (ivjCSIMnTaxaJurosAno == null) {
			try {
				ivjCSIMnTaxaJurosAno = new CSIPercent();
				ivjCSIMnTaxaJurosAno.setName("CSIMnTaxaJurosAno");
				ivjCSIMnTaxaJurosAno.setMinValue(0.0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMnTaxaJurosAno;
	}

	public CSIGenericBean getCSINumCarencia() {
		if (ivjCSINumCarencia == null) {
			try {
				ivjCSINumCarencia = new CSIGenericBean();
				ivjCSINumCarencia.setName("CSINumCarencia");
				// Gives the grace-period field a four-position mask.
				ivjCSINumCarencia.setMask("####");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumCarencia;
	}

	public CSILabel getlbBaseCalc() {
		if (ivjlbBaseCalc == null) {
			try {
				ivjlbBaseCalc = new CSILabel();
				ivjlbBaseCalc.setName("lbBaseCalc");
				ivjlbBaseCalc.setText("Base de c\u00e1lculo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbBaseCalc;
	}

	public CSILabel getlbCarencia() {
		if (ivjlbCarencia == null) {
			try {
				ivjlbCarencia = new CSILabel();
				ivjlbCarencia.setName("lbCarencia");
				ivjlbCarencia.setText("Car\u00eancia:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCarencia;
	}
	
	public CSILabel getlbDias() {
		if (ivjlbDias == null) {
			try {
				ivjlbDias = new CSILabel();
				ivjlbDias.setName("lbDias");
				ivjlbDias.setText("Dias");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDias;
	}

	public CSILabel getlbMes() {
		if (ivjlbMes == null) {
			try {
				ivjlbMes = new CSILabel();
				ivjlbMes.setName("lbMes");
				ivjlbMes.setText("Ao m\u00eas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMes;
	}

	public CSILabel getlbAno() {
		if (ivjlbAno == null) {
			try {
				ivjlbAno = new CSILabel();
				ivjlbAno.setName("lbAno");
				ivjlbAno.setText("Ao ano");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbAno;
	}

	public CSILabel getlbTaxaJuros() {
		if (ivjlbTaxaJuros == null) {
			try {
				ivjlbTaxaJuros = new CSILabel();
				ivjlbTaxaJuros.setName("lbTaxaJuros");
				ivjlbTaxaJuros.setText("Taxa de juros:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTaxaJuros;
	}

	public CSILabel getlbTaxaJurosAno() {
		if (ivjlbTaxaJurosAno == null) {
			try {
				ivjlbTaxaJurosAno = new CSILabel();
				ivjlbTaxaJurosAno.setName("lbTaxaJuros");
				ivjlbTaxaJurosAno.setText("Taxa de Juros:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTaxaJurosAno;
	}

	public CSILabel getlbTipoJuros() {
		if (ivjlbTipoJuros == null) {
			try {
				ivjlbTipoJuros = new CSILabel();
				ivjlbTipoJuros.setName("lbTipoJuros");
				ivjlbTipoJuros.setText("Tipo de Juros:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoJuros;
	}

	public CSILabel getlbModalidadeJuros() {
		if (ivjlbModalidadeJuros == null) {
			try {
				ivjlbModalidadeJuros = new CSILabel();
				ivjlbModalidadeJuros.setName("lbModalidadeJuros");
				ivjlbModalidadeJuros.setText("Modalidade de Juros:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbModalidadeJuros;
	}
	
	public CSILabel getLbNumCiclos ()
	{
		if (ivjlbNumCiclos == null) {
			try {
				ivjlbNumCiclos = new CSILabel();
				ivjlbNumCiclos.setName("label numero de ciclos");
				ivjlbNumCiclos.setText("Número de Ciclos:");
				ivjlbNumCiclos.setBounds(6,36, 122, 14);
				ivjlbNumCiclos.setBounds(0,30, 122, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumCiclos;
	}
	 
	public CSINumeric getNumCiclos ()
	{
		if (ivjCSINumCiclos == null) {
			try {
				ivjCSINumCiclos = new CSINumeric();
				ivjCSINumCiclos.setName("text numero ciclo");
				ivjCSINumCiclos.setTamanho(2);
				ivjCSINumCiclos.setBounds(137, 34, 20, 19);
				ivjCSINumCiclos.setBounds(137, 30, 20, 19);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumCiclos;
	}

	/**
	 * Returns the value kept by setsitCadastro, which is 0 or 1.
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}

	/**
	 * Delegates to getsitCadastro, so both methods return the same state.
	 */
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}

	/**
	 * Enables the same set of fields and labels that desabilita disables. It does not change the
	 * selected entry in any combo.
	 */
	public void habilita() {
		this.getCSICbDataVenc().habilita();
		this.getcsiCmbBaseCalculo().habilita();
		this.getcsiCmbTipoJuros().habilita();
		this.getcsiCmbModalidadeJuros().habilita();
		this.getCSIMnTaxaJuros().habilita();
		this.getCSIMnTaxaJurosAno().habilita();
		this.getCSINumCarencia().habilita();
		this.getlbTipoJuros().habilita();
		this.getlbModalidadeJuros().habilita();
		this.getlbBaseCalc().habilita();
		this.getlbCarencia().habilita();
		this.getlbDias().habilita();
		this.getlbMes().habilita();
		this.getlbAno().habilita();
		this.getlbTaxaJuros().habilita();
		this.getlbTaxaJurosAno().habilita();	
		this.getLbNumCiclos().habilita();
		this.getNumCiclos().habilita();
	}

	/**
	 * Swallows the Throwable when no manager is set, so a failure while building a widget leaves
	 * the panel running with that widget missing or half configured.
	 */
	private void handleException(java.lang.Throwable exception) {
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}

	/**
	 * Only the checkbox, the base-calculation combo, the monthly rate and the grace-period field
	 * are checked. Focus on the other combos, the annual rate or the cycle field makes this return
	 * false.
	 */
	public boolean hasFocus() {
		return getCSICbDataVenc().hasFocus() || getcsiCmbBaseCalculo().hasFocus()
				|| getCSIMnTaxaJuros().hasFocus() || getCSINumCarencia().hasFocus();
	}

	/**
	 * Lays out a label column and a field area. Labels go in column 0, rows 0 (monthly rate), 1
	 * (annual rate), 3 (type), 4 (modality), 5 (calculation base), 6 (grace period) and 7
	 * (cycles), with row 2 left empty. Fields start in column 1.
	 */
	private void initialize() {
		try {
			this.setName("CSIPainelJuros");
			java.awt.GridBagLayout thisLayout = new java.awt.GridBagLayout();
			// Four columns, each with a 7-pixel minimum width and an equal small weight, so extra
			// width is shared out before the weightx of each component is applied.
			thisLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1};
			thisLayout.columnWidths = new int[] { 7, 7, 7, 7};	
			// Six row entries are declared. Rows placed past them get sizes that the layout
			// computes from their components.
			thisLayout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
			thisLayout.rowHeights = new int[] { 7, 7, 7, 7, 7, 7};			
			this.setLayout(thisLayout);
			// Sets an initial size of 307 by 152 pixels. Any layout manager that holds this panel
			// can replace it.
			this.setSize(307, 152);
			this.setMaximumSize(new java.awt.Dimension(640, 480));

			java.awt.GridBagConstraints constraintslbTaxaJuros = new java.awt.GridBagConstraints();
			constraintslbTaxaJuros.gridx = 0;
			constraintslbTaxaJuros.gridy = 0;
			constraintslbTaxaJuros.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Adds 5 pixels to the height of the first label only; the other labels get a 12-pixel
			// top inset instead.
			constraintslbTaxaJuros.ipady = 5;
			// The 12-pixel right inset is the gap between each label and its field in column 1.
			constraintslbTaxaJuros.insets = new java.awt.Insets(0, 0, 0, 12);
			this.add(getlbTaxaJuros(), constraintslbTaxaJuros);

			java.awt.GridBagConstraints constraintslbTaxaJurosAno = new java.awt.GridBagConstraints();
			constraintslbTaxaJurosAno.gridx = 0;
			constraintslbTaxaJurosAno.gridy = 1;
			constraintslbTaxaJurosAno.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbTaxaJurosAno.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getlbTaxaJurosAno(), constraintslbTaxaJurosAno);

			java.awt.GridBagConstraints constraintslbBaseCalc = new java.awt.GridBagConstraints();
			constraintslbBaseCalc.gridx = 0;
			constraintslbBaseCalc.gridy = 5;
			constraintslbBaseCalc.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbBaseCalc.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getlbBaseCalc(), constraintslbBaseCalc);

			java.awt.GridBagConstraints constraintslbCarencia = new java.awt.GridBagConstraints();
			constraintslbCarencia.gridx = 0;
			constraintslbCarencia.gridy = 6;
			constraintslbCarencia.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbCarencia.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getlbCarencia(), constraintslbCarencia);

			java.awt.GridBagConstraints constraintsCSIMnTaxaJuros = new java.awt.GridBagConstraints();
			constraintsCSIMnTaxaJuros.gridx = 1;
			constraintsCSIMnTaxaJuros.gridy = 0;
			// Spanning columns 1 and 2 leaves column 3 free for the "Ao mês" unit label at the end
			// of the same row; the annual rate field does the same for "Ao ano".
			constraintsCSIMnTaxaJuros.gridwidth = 2;
			constraintsCSIMnTaxaJuros.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIMnTaxaJuros.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSIMnTaxaJuros.insets = new java.awt.Insets(0, 0, 0, 12);
			this.add(getCSIMnTaxaJuros(), constraintsCSIMnTaxaJuros);

			java.awt.GridBagConstraints constraintsCSIMnTaxaJurosAno = new java.awt.GridBagConstraints();
			constraintsCSIMnTaxaJurosAno.gridx = 1;
			constraintsCSIMnTaxaJurosAno.gridy = 1;
			constraintsCSIMnTaxaJurosAno.gridwidth = 2;
			constraintsCSIMnTaxaJurosAno.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIMnTaxaJurosAno.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSIMnTaxaJurosAno.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getCSIMnTaxaJurosAno(), constraintsCSIMnTaxaJurosAno);

			java.awt.GridBagConstraints constraintsCSINumCarencia = new java.awt.GridBagConstraints();
			constraintsCSINumCarencia.gridx = 1;
			constraintsCSINumCarencia.gridy = 6;
			constraintsCSINumCarencia.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSINumCarencia.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSINumCarencia.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getCSINumCarencia(), constraintsCSINumCarencia);

			java.awt.GridBagConstraints constraintscsiCmbBaseCalculo = new java.awt.GridBagConstraints();
			constraintscsiCmbBaseCalculo.gridx = 1;
			constraintscsiCmbBaseCalculo.gridy = 5;
			// The combos span columns 1 to 3, so they run the full width under the rate fields and
			// their unit labels.
			constraintscsiCmbBaseCalculo.gridwidth = 3;
			constraintscsiCmbBaseCalculo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiCmbBaseCalculo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// A weightx of 1.0 lets this combo take the extra horizontal space; fill stretches it
			// across that space.
			constraintscsiCmbBaseCalculo.weightx = 1.0D;
			constraintscsiCmbBaseCalculo.insets = new java.awt.Insets(12, 0, 4, 12);
			this.add(getcsiCmbBaseCalculo(), constraintscsiCmbBaseCalculo);

			java.awt.GridBagConstraints constraintslbMes = new java.awt.GridBagConstraints();
			constraintslbMes.gridx = 3;
			constraintslbMes.gridy = 0;
			constraintslbMes.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// A weight on the unit label column also draws extra width into column 3, next to the
			// rate fields.
			constraintslbMes.weightx = 1.0D;
			this.add(getlbMes(), constraintslbMes);

			java.awt.GridBagConstraints constraintslbAno = new java.awt.GridBagConstraints();
			constraintslbAno.gridx = 3;
			constraintslbAno.gridy = 1;
			constraintslbAno.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbAno.weightx = 1.0D;
			constraintslbAno.insets = new java.awt.Insets(12, 0, 0, 0);
			this.add(getlbAno(), constraintslbAno);

			java.awt.GridBagConstraints constraintscsiCmbTipoJuros = new java.awt.GridBagConstraints();
			constraintscsiCmbTipoJuros.gridx = 1;
			constraintscsiCmbTipoJuros.gridy = 3;
			constraintscsiCmbTipoJuros.gridwidth = 3;
			constraintscsiCmbTipoJuros.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiCmbTipoJuros.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintscsiCmbTipoJuros.weightx = 1.0D;
			constraintscsiCmbTipoJuros.insets = new java.awt.Insets(12, 0, 4, 12);
			this.add(getcsiCmbTipoJuros(), constraintscsiCmbTipoJuros);

			java.awt.GridBagConstraints constraintslbTipoJuros = new java.awt.GridBagConstraints();
			constraintslbTipoJuros.gridx = 0;
			constraintslbTipoJuros.gridy = 3;
			constraintslbTipoJuros.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbTipoJuros.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getlbTipoJuros(), constraintslbTipoJuros);

			java.awt.GridBagConstraints constraintscsiCmbModalidadeJuros = new java.awt.GridBagConstraints();
			constraintscsiCmbModalidadeJuros.gridx = 1;
			constraintscsiCmbModalidadeJuros.gridy = 4;
			constraintscsiCmbModalidadeJuros.gridwidth = 3;
			constraintscsiCmbModalidadeJuros.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiCmbModalidadeJuros.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintscsiCmbModalidadeJuros.weightx = 1.0D;
			constraintscsiCmbModalidadeJuros.insets = new java.awt.Insets(12, 0, 4, 12);
			this.add(getcsiCmbModalidadeJuros(), constraintscsiCmbModalidadeJuros);

			java.awt.GridBagConstraints constraintslbModalidadeJuros = new java.awt.GridBagConstraints();
			constraintslbModalidadeJuros.gridx = 0;
			constraintslbModalidadeJuros.gridy = 4;
			constraintslbModalidadeJuros.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbModalidadeJuros.insets = new java.awt.Insets(12, 0, 0, 12);
			this.add(getlbModalidadeJuros(), constraintslbModalidadeJuros);
			
			java.awt.GridBagConstraints constraintslbNumCiclo = new java.awt.GridBagConstraints();
			constraintslbNumCiclo.gridx = 0;
			constraintslbNumCiclo.gridy = 7;
			constraintslbNumCiclo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbNumCiclo.insets = new java.awt.Insets(12, 0, 0, 12);	
			this.add(getLbNumCiclos(), constraintslbNumCiclo);
			
			java.awt.GridBagConstraints constraintsNumCiclo = new java.awt.GridBagConstraints();
			constraintsNumCiclo.gridx = 1;
			constraintsNumCiclo.gridy = 7;
			constraintsNumCiclo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsNumCiclo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The 80-pixel right inset keeps the two-digit cycle field narrow even though it fills
			// horizontally.
			constraintsNumCiclo.insets = new java.awt.Insets(12, 0, 0, 80);
			this.add(getNumCiclos(), constraintsNumCiclo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Clears only the input widgets and leaves the labels unchanged. The cycle field is reset
	 * through limpaNumberDefalt with 1, unlike the plain limpa used for every other field.
	 */
	public void limpa() {
		this.getCSICbDataVenc().limpa();
		this.getcsiCmbBaseCalculo().limpa();
		this.getcsiCmbTipoJuros().limpa();
		this.getcsiCmbModalidadeJuros().limpa();
		this.getCSIMnTaxaJuros().limpa();
		this.getCSIMnTaxaJurosAno().limpa();
		this.getCSINumCarencia().limpa();
		this.getNumCiclos().limpaNumberDefalt(1);
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	/**
	 * Any value other than 0 or 1 is stored as 1. For example, 0 is stored as 0, 1 as 1, and both
	 * 5 and -1 become 1.
	 */
	public void setsitCadastro(int value) {
		if (value == 0 || value == 1)
			sitCadastro = value;
		else
			sitCadastro = 1;
	}

	/**
	 * The body is empty, so the argument is ignored and the valorDefault field keeps its initial
	 * null.
	 */
	public void setValorDefault (Object valor){
	}

}
