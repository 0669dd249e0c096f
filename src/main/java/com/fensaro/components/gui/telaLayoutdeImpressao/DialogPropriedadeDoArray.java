/*
 * Presents a fixed-size dialog for editing one element's properties: a code of at most 35
 * characters, four numeric coordinates (start row, start column, end row, end column) and an entry
 * chosen from a dictionary-field combo. Callers fill the fields through the set methods, show the
 * dialog, and after it closes read the values back through the get methods and check isCanceled.
 * Each component is built on the first call to its own getter and cached in its field. initialize
 * assembles them into a GridBagLayout content pane before wiring the two buttons to one shared
 * listener. Pressing Ok or Cancel records the choice in the canceled flag and then disposes the
 * dialog.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Font;

public class DialogPropriedadeDoArray extends com.fensaro.services.gui.basicComponents.CSIDialog {
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbCodigo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbColunaIFinal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbColunaInicial = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbLinhaFinal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbLinhaInicial = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnColunaFinal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnLinhaFinal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnLinhaInicial = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjcsiTxtCodigo = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnCancelar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnOk = null;
	private javax.swing.JPanel ivjJPanel4 = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnColunaInicial = null;
	private Font fonte = null;
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "Itálico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
	private com.fensaro.services.gui.dataInput.CSICombo ivjcsiCmbCampoDicionario = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbCampoDicionario = null;
	/**
	 * Result flag read by the caller after the dialog closes: Ok sets it to false and Cancel to
	 * true. Closing through the window frame disposes the dialog without changing it, so a fresh
	 * dialog closed that way reports false.
	 */
	private boolean canceled = false;
	/**
	 * One listener instance shared by both buttons; initConnections registers it, and
	 * actionPerformed tells the buttons apart by comparing the event source with the cached button
	 * references.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements java.awt.event.ActionListener {
		/**
		 * Each button triggers two steps in a fixed order: first the flag is set, then the dialog
		 * is disposed. For a modal dialog the caller's setVisible(true) returns once the dialog is
		 * disposed, so setting the flag first means its value is in place when the caller reads
		 * it. The identity comparisons work only because the getters return the same cached
		 * instances that were registered.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogPropriedadeDoArray.this.getcsiBtnCancelar())
				connEtoC2(e);
			if (e.getSource() == DialogPropriedadeDoArray.this.getcsiBtnCancelar())
				connEtoM2(e);
			if (e.getSource() == DialogPropriedadeDoArray.this.getcsiBtnOk())
				connEtoC1(e);
			if (e.getSource() == DialogPropriedadeDoArray.this.getcsiBtnOk())
				connEtoM1(e);
		}
	}

	/**
	 * Every constructor hands its arguments to the CSIDialog superclass and then calls initialize,
	 * so the components exist and the buttons are wired whichever constructor is used.
	 */
	public DialogPropriedadeDoArray() {
		super();
		initialize();
	}
	public DialogPropriedadeDoArray(java.awt.Frame owner) {
		super(owner);
		initialize();
	}
	public DialogPropriedadeDoArray(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}
	public DialogPropriedadeDoArray(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}
	public DialogPropriedadeDoArray(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Ok path, first step: clears the canceled flag; any Throwable goes to handleException, which
	 * discards it.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.setCanceled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Cancel path, first step: sets the canceled flag before connEtoM2 disposes the dialog.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.setCanceled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Second step for both buttons: connEtoM1 and connEtoM2 each dispose the dialog, which ends a
	 * modal setVisible(true) in the caller.
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Returns the code, not the description, of the selected combo entry, as loaded by
	 * setCampoDicionario; any Exception from the combo yields the empty string instead.
	 */
	public String getCampoDicionario() {
		try {
			return this.getcsiCmbCampoDicionario().getCodigoSelecionado();
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Returns the canceled.
	 * @return boolean
	 */
	public boolean getCanceled() {
		return canceled;
	}
	/**
	 * Returns the field's text as it stands; setCodigo caps what it writes at 35 characters, the
	 * same size given to the field through setTamanho(35).
	 */
	public String getCodigo() {
		return this.getcsiTxtCodigo().getText();
	}
	/**
	 * Reads the value through the INumeric interface, which the CSIMoney field is cast to. The
	 * field is set up for two integer and four decimal digits, so a value written by
	 * setColunaFinal comes back within that range, e.g. 12.3456.
	 */
	public double getColunaFinal() {
		return ((INumeric)this.getcsiMnColunaFinal()).getValue();
	}
	/**
	 * Same INumeric read as getColunaFinal, from the start-column field.
	 */
	public double getColunaInicial() {
		return ((INumeric)this.getcsiMnColunaInicial()).getValue();
	}
	
	/**
	 * Lazy getter, like the other component getters: the component is created, configured and
	 * cached on the first call, and later calls return that same instance. If a configuration step
	 * throws, handleException drops the error and the field is returned as far as it got.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnCancelar() {
		if (ivjcsiBtnCancelar == null) {
			try {
				ivjcsiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjcsiBtnCancelar.setName("csiBtnCancelar");
				ivjcsiBtnCancelar.setText("Cancelar_");
				ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(27, 25));
				ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(70, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnCancelar;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnOk() {
		if (ivjcsiBtnOk == null) {
			try {
				ivjcsiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjcsiBtnOk.setName("csiBtnOk");
				ivjcsiBtnOk.setText("Ok_");
				ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(70, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnOk;
	}
	private com.fensaro.services.gui.dataInput.CSICombo getcsiCmbCampoDicionario() {
		if (ivjcsiCmbCampoDicionario == null) {
			try {
				ivjcsiCmbCampoDicionario = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcsiCmbCampoDicionario.setName("csiCmbCampoDicionario");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbCampoDicionario;
	}

	/**
	 * Builds the main grid: column 0 holds the labels and column 1 the inputs. Rows 0 to 4 hold
	 * code, start row, start column, end row and end column, and row 5 holds the dictionary field.
	 * The field is assigned before the nested getCSIDialogContentPane() calls below, so those
	 * calls return this same panel instead of recursing.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiLbCodigo = new java.awt.GridBagConstraints();

				constraintscsiLbCodigo.gridx = 0;
				constraintscsiLbCodigo.gridy = 0;
				constraintscsiLbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				// Row 0 uses a top inset of 18 and later rows use 5, so the first row sits further
				// from the top edge. The left inset of 12 on labels and the right inset of 12 on
				// inputs frame the grid.
				constraintscsiLbCodigo.insets = new java.awt.Insets(18, 12, 0, 5);
				getCSIDialogContentPane().add(getcsiLbCodigo(), constraintscsiLbCodigo);


				java.awt.GridBagConstraints constraintscsiTxtCodigo = new java.awt.GridBagConstraints();
				constraintscsiTxtCodigo.gridx = 1;
				constraintscsiTxtCodigo.gridy = 0;
				constraintscsiTxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
				// weightx 1.0 on the input column hands all extra width to column 1, so the labels
				// in column 0 keep their preferred width.
				constraintscsiTxtCodigo.weightx = 1.0;
				constraintscsiTxtCodigo.insets = new java.awt.Insets(18, 5, 0, 12);
				getCSIDialogContentPane().add(getcsiTxtCodigo(), constraintscsiTxtCodigo);

				java.awt.GridBagConstraints constraintscsiLbLinhaInicial = new java.awt.GridBagConstraints();

				constraintscsiLbLinhaInicial.gridx = 0;
				constraintscsiLbLinhaInicial.gridy = 1;
				constraintscsiLbLinhaInicial.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbLinhaInicial.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(getcsiLbLinhaInicial(), constraintscsiLbLinhaInicial);


				java.awt.GridBagConstraints constraintscsiMnLinhaInicial = new java.awt.GridBagConstraints();

				constraintscsiMnLinhaInicial.gridx = 1;
				constraintscsiMnLinhaInicial.gridy = 1;
				constraintscsiMnLinhaInicial.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiMnLinhaInicial.weightx = 1.0;
				constraintscsiMnLinhaInicial.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getcsiMnLinhaInicial(), constraintscsiMnLinhaInicial);

				java.awt.GridBagConstraints constraintscsiLbColunaInicial = new java.awt.GridBagConstraints();

				constraintscsiLbColunaInicial.gridx = 0;
				constraintscsiLbColunaInicial.gridy = 2;
				constraintscsiLbColunaInicial.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbColunaInicial.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(getcsiLbColunaInicial(), constraintscsiLbColunaInicial);

				java.awt.GridBagConstraints constraintscsiMnColunaInicial = new java.awt.GridBagConstraints();

				constraintscsiMnColunaInicial.gridx = 1;
				constraintscsiMnColunaInicial.gridy = 2;
				constraintscsiMnColunaInicial.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiMnColunaInicial.weightx = 1.0;
				constraintscsiMnColunaInicial.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getcsiMnColunaInicial(), constraintscsiMnColunaInicial);

				java.awt.GridBagConstraints constraintscsiLbLinhaFinal = new java.awt.GridBagConstraints();

				constraintscsiLbLinhaFinal.gridx = 0;
				constraintscsiLbLinhaFinal.gridy = 3;
				constraintscsiLbLinhaFinal.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbLinhaFinal.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(getcsiLbLinhaFinal(), constraintscsiLbLinhaFinal);

				java.awt.GridBagConstraints constraintscsiMnLinhaFinal = new java.awt.GridBagConstraints();

				constraintscsiMnLinhaFinal.gridx = 1;
				constraintscsiMnLinhaFinal.gridy = 3;
				constraintscsiMnLinhaFinal.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiMnLinhaFinal.weightx = 1.0;
				constraintscsiMnLinhaFinal.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getcsiMnLinhaFinal(), constraintscsiMnLinhaFinal);

				java.awt.GridBagConstraints constraintscsiLbColunaIFinal = new java.awt.GridBagConstraints();

				constraintscsiLbColunaIFinal.gridx = 0;
				constraintscsiLbColunaIFinal.gridy = 4;
				constraintscsiLbColunaIFinal.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbColunaIFinal.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(getcsiLbColunaIFinal(), constraintscsiLbColunaIFinal);

				java.awt.GridBagConstraints constraintscsiMnColunaFinal = new java.awt.GridBagConstraints();

				constraintscsiMnColunaFinal.gridx = 1;
				constraintscsiMnColunaFinal.gridy = 4;
				constraintscsiMnColunaFinal.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiMnColunaFinal.weightx = 1.0;
				constraintscsiMnColunaFinal.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getcsiMnColunaFinal(), constraintscsiMnColunaFinal);

				java.awt.GridBagConstraints constraintscsiLbCampoDicionario = new java.awt.GridBagConstraints();

				constraintscsiLbCampoDicionario.gridx = 0;
				constraintscsiLbCampoDicionario.gridy = 5;
				// NORTHWEST with weighty 1.0 lets row 5 take the spare height while keeping this
				// label at the top of that row, level with the combo.
				constraintscsiLbCampoDicionario.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbCampoDicionario.weighty = 1.0;

				constraintscsiLbCampoDicionario.insets = new java.awt.Insets(5, 12, 0, 0);
				getCSIDialogContentPane().add(getcsiLbCampoDicionario(), constraintscsiLbCampoDicionario);



				java.awt.GridBagConstraints constraintscsiCmbCampoDicionario = new java.awt.GridBagConstraints();

				constraintscsiCmbCampoDicionario.gridx = 1;
				constraintscsiCmbCampoDicionario.gridy = 5;
				// HORIZONTAL fill stretches the combo across the whole column width, unlike the
				// inputs above, which stay at their preferred width and are anchored WEST.
				constraintscsiCmbCampoDicionario.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbCampoDicionario.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiCmbCampoDicionario.weightx = 1.0;
				constraintscsiCmbCampoDicionario.weighty = 1.0;
				constraintscsiCmbCampoDicionario.insets = new java.awt.Insets(5, 4, 0, 12);
				getCSIDialogContentPane().add(getcsiCmbCampoDicionario(), constraintscsiCmbCampoDicionario);

				// The button strip is placed in row 5 as well, spanning both columns. It is
				// anchored SOUTH with weighty 1.0, so it settles at the bottom of that row, below
				// the combo, which is anchored at the top.
				java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
				constraintsJPanel4.gridx = 0;
				constraintsJPanel4.gridy = 5;
				constraintsJPanel4.gridwidth = 2;
				constraintsJPanel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJPanel4.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsJPanel4.weightx = 1.0;
				constraintsJPanel4.weighty = 1.0;
				constraintsJPanel4.insets = new java.awt.Insets(12, 0, 12, 12);
				this.getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbCampoDicionario() {
		if (ivjcsiLbCampoDicionario == null) {
			try {
				ivjcsiLbCampoDicionario = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbCampoDicionario.setName("csiLbCampoDicionario");
				ivjcsiLbCampoDicionario.setText("Campo Dicionário_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbCampoDicionario;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbCodigo() {
		if (ivjcsiLbCodigo == null) {
			try {
				ivjcsiLbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbCodigo.setName("csiLbCodigo");
				ivjcsiLbCodigo.setText("Código_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbCodigo;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbColunaIFinal() {
		if (ivjcsiLbColunaIFinal == null) {
			try {
				ivjcsiLbColunaIFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
				ivjcsiLbColunaIFinal.setText("Coluna Final_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbColunaIFinal;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbColunaInicial() {
		if (ivjcsiLbColunaInicial == null) {
			try {
				ivjcsiLbColunaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
				ivjcsiLbColunaInicial.setText("Coluna Inicial_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbColunaInicial;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbLinhaFinal() {
		if (ivjcsiLbLinhaFinal == null) {
			try {
				ivjcsiLbLinhaFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
				ivjcsiLbLinhaFinal.setText("Linha Final_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbLinhaFinal;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbLinhaInicial() {
		if (ivjcsiLbLinhaInicial == null) {
			try {
				ivjcsiLbLinhaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
				ivjcsiLbLinhaInicial.setText("Linha Inicial_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbLinhaInicial;
	}
	/**
	 * Two digits before and four after the decimal point, with an empty positive prefix, so the
	 * field shows plain values such as 12.3456. The set methods replace inputs above 100 with
	 * 99.9999, the largest such value.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaFinal() {
		if (ivjcsiMnColunaFinal == null) {
			try {
				ivjcsiMnColunaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
				ivjcsiMnColunaFinal.setDigitsBeforeDP(2);
				((com.ibm.mask.inumeric.INumeric)ivjcsiMnColunaFinal).setPositivePrefix("");
				ivjcsiMnColunaFinal.setDigitsAfterDP(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnColunaFinal;
	}
	/**
	 * Configured exactly like getcsiMnColunaFinal: two integer digits, four decimals, empty
	 * positive prefix.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaInicial() {
		if (ivjcsiMnColunaInicial == null) {
			try {
				ivjcsiMnColunaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
				ivjcsiMnColunaInicial.setDigitsBeforeDP(2);
				((com.ibm.mask.inumeric.INumeric)ivjcsiMnColunaInicial).setPositivePrefix("");
				ivjcsiMnColunaInicial.setDigitsAfterDP(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnColunaInicial;
	}
	/**
	 * Configured exactly like getcsiMnColunaFinal: two integer digits, four decimals, empty
	 * positive prefix.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaFinal() {
		if (ivjcsiMnLinhaFinal == null) {
			try {
				ivjcsiMnLinhaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
				ivjcsiMnLinhaFinal.setDigitsBeforeDP(2);
				((com.ibm.mask.inumeric.INumeric)ivjcsiMnLinhaFinal).setPositivePrefix("");
				ivjcsiMnLinhaFinal.setDigitsAfterDP(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnLinhaFinal;
	}
	/**
	 * Configured exactly like getcsiMnColunaFinal: two integer digits, four decimals, empty
	 * positive prefix.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaInicial() {
		if (ivjcsiMnLinhaInicial == null) {
			try {
				ivjcsiMnLinhaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
				ivjcsiMnLinhaInicial.setDigitsBeforeDP(2);
				((com.ibm.mask.inumeric.INumeric)ivjcsiMnLinhaInicial).setPositivePrefix("");
				ivjcsiMnLinhaInicial.setDigitsAfterDP(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnLinhaInicial;
	}
	private com.fensaro.services.gui.dataInput.CSIText getcsiTxtCodigo() {
		if (ivjcsiTxtCodigo == null) {
			try {
				ivjcsiTxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
				ivjcsiTxtCodigo.setName("csiTxtCodigo");
				// The size of 35 matches the truncation in setCodigo, so a value passed through
				// setCodigo never exceeds it.
				ivjcsiTxtCodigo.setTamanho(35);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiTxtCodigo;
	}
	/**
	 * Returns the fonte.
	 * @return Font
	 */
	public Font getFonte() {
		return fonte;
	}
	/**
	 * Builds the button strip. The field is assigned before the nested getJPanel4() calls, so they
	 * return this same panel. Ok sits at gridx 1 with weightx 1.0 and EAST anchor: its cell takes
	 * all spare width and pushes the button right, so Ok and Cancel end up side by side at the
	 * right edge. Cancel, at gridx 2 with default constraints, keeps its preferred size.
	 */
	private javax.swing.JPanel getJPanel4() {
		if (ivjJPanel4 == null) {
			try {
				ivjJPanel4 = new javax.swing.JPanel();
				ivjJPanel4.setName("JPanel4");
				ivjJPanel4.setPreferredSize(new java.awt.Dimension(19, 19));
				ivjJPanel4.setLayout(new java.awt.GridBagLayout());
				ivjJPanel4.setMinimumSize(new java.awt.Dimension(19, 19));

				java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();

				constraintscsiBtnOk.gridx = 1;
				constraintscsiBtnOk.gridy = 1;
				constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiBtnOk.weightx = 1.0;
				constraintscsiBtnOk.insets = new java.awt.Insets(4, 27, 4, 1);
				getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);


				java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();


				constraintscsiBtnCancelar.gridx = 2;
				constraintscsiBtnCancelar.gridy = 1;
				getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel4;
	}
	/**
	 * Same INumeric read as getColunaFinal, from the end-row field.
	 */
	public double getLinhaFinal() {
		return ((INumeric)this.getcsiMnLinhaFinal()).getValue();
	}
	/**
	 * Same INumeric read as getColunaFinal, from the start-row field.
	 */
	public double getLinhaInicial() {
		return ((INumeric)this.getcsiMnLinhaInicial()).getValue();
	}

	/**
	 * The body is empty, so every Throwable routed here is dropped without output, and the caller
	 * carries on with whatever state the failing step left.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Registers the shared listener on both buttons; the getters return the cached instances
	 * already placed in the button strip while the content pane was built.
	 */
	private void initConnections() throws java.lang.Exception {
		getcsiBtnCancelar().addActionListener(ivjEventHandler);
		getcsiBtnOk().addActionListener(ivjEventHandler);
	}
	/**
	 * Order matters: setContentPane builds every component through the getters before
	 * initConnections attaches the listener. The fixed 227 by 233 size and setResizable(false)
	 * keep the grid layout as designed. With DISPOSE_ON_CLOSE, the frame's close button disposes
	 * the dialog without going through the button listener, leaving canceled unchanged. Any
	 * failure here is handed to handleException and dropped.
	 */
	private void initialize() {
		try {
			setName("DialogPropriedadeDoLabel");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(227, 233);
			setResizable(false);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Returns the canceled.
	 * @return boolean
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Standalone launcher: shows an empty modal dialog and ends the JVM when the window is closed
	 * through its frame; errors are printed rather than rethrown.
	 */
	public static void main(java.lang.String[] args) {
		try {
			DialogPropriedadeDoArray aDialogPropriedadeDoLabel;
			aDialogPropriedadeDoLabel = new DialogPropriedadeDoArray();
			aDialogPropriedadeDoLabel.setModal(true);
			aDialogPropriedadeDoLabel.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aDialogPropriedadeDoLabel.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Passes the description and code arrays to the combo's atualizaLista; getCampoDicionario
	 * later returns the selected entry's code. An Exception while loading is ignored, but
	 * setIndiceInicial runs outside the try with itemSelecionado, so any exception it raises
	 * reaches the caller.
	 */
	public void setCampoDicionario(String[] descricao, String[] codigo, int itemSelecionado) {
		try {
			this.getcsiCmbCampoDicionario().atualizaLista(descricao, codigo);
		} catch (Exception e) {
		}
		this.getcsiCmbCampoDicionario().setIndiceInicial(itemSelecionado);
	}
	/**
	 * Sets the canceled.
	 * @param isCanceled The canceled to set
	 */
	public void setCanceled(boolean isCanceled) {
		canceled = isCanceled;
	}
	/**
	 * codigo must not be null, since length() is called on it. A 40-character string keeps its
	 * first 35 characters (indices 0 to 34), and shorter strings pass unchanged, matching the
	 * field size set in getcsiTxtCodigo.
	 */
	public void setCodigo(String codigo) {
		String temp = codigo;
		if (codigo.length() > 35){
			temp = codigo.substring(0,35);
		}
		this.getcsiTxtCodigo().setValor(temp);
	}
	/**
	 * d is converted through its decimal string (12.5 gives "12.5") into a CSIBigDecimal with 4 as
	 * the second argument, matching the field's four decimal digits. Only values strictly above
	 * 100 are replaced by 99.9999: for example 150.25 becomes 99.9999, while 100 itself passes on
	 * unchanged.
	 */
	public void setColunaFinal(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d+"", 4);
		if (d > 100){
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnColunaFinal().setValor(temp);
	}
	/**
	 * Same conversion and above-100 replacement as setColunaFinal, written to the start-column
	 * field.
	 */
	public void setColunaInicial(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d + "", 4);

		if (d > 100){
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnColunaInicial().setValor(temp);
	}
	/**
	 * Sets the fonte.
	 * @param f The fonte to set
	 */
	public void setFonte(Font f) {
		fonte = f;
	}
	/**
	 * Same conversion and above-100 replacement as setColunaFinal, written to the end-row field.
	 */
	public void setLinhaFinal(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d +"" , 4);
		if (d > 100){
			temp  = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnLinhaFinal().setValor(temp);
	}
	/**
	 * Same conversion and above-100 replacement as setColunaFinal, written to the start-row field.
	 */
	public void setLinhaInicial(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d +"", 4);
		if (d > 100){
			temp  = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnLinhaInicial().setValor(temp);
	}
}
