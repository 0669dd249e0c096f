/*
 * Shows a modal dialog where the user picks a font family, a style and a size from three combo
 * boxes and sees sample text redrawn in that font. Each component is built lazily by its own
 * getter the first time it is asked for. initialize builds the content pane through those getters
 * and then wires one shared IvjEventHandler to the combos and buttons. Any combo change runs
 * setFontFromGUI, which rebuilds selectedFont from the three current selections and applies it to
 * the preview area. Ok and Cancelar dispose the dialog, Cancelar also raising isCanceled, and
 * callers read getSelectedFont and isCanceled once show(Font) returns.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSICombo;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;

public class CSIFontChooser extends CSIDialog {
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnCancelar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnOk = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcsiCmbFonte = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbEstilo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbFonte = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbTamanho = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JTextArea ivjJTextArea1 = null;
	/**
	 * Result of the last setFontFromGUI run; stays null until a combo fires an item event, so a
	 * dialog closed with no selection change returns null from getSelectedFont.
	 */
	private Font selectedFont = null;
	private CSICombo ivjcsiCmbEstilo = null;
	private CSICombo ivjcsiCmbTamanho = null;
	/**
	 * Display texts of the style combo; setFontFromGUI and show(Font) compare against these same
	 * strings to convert to and from Font style bits, so editing a text here changes all three
	 * places together.
	 */
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "Itálico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e Itálico";

	/**
	 * Single listener shared by every combo and button; it tells sources apart by identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Set only by setCanceled and never reset, so it reports whether Cancelar was pressed at any
	 * time during this instance's life.
	 */
	private boolean isCanceled = false;

	/**
	 * Routes events by comparing the source with the cached components; each getter returns the
	 * same instance after first creation, so == matches the objects the listener was added to.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// For Cancelar the dialog is disposed first and the flag set afterwards; both happen
			// within this one event dispatch, so a caller blocked in a modal show sees isCanceled
			// true once it resumes.
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiBtnCancelar())
				connEtoM2(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiBtnCancelar())
				connEtoC4(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiBtnOk())
				connEtoM1(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiBtnOk())
				connEtoC5(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiBtnCancelar())
				connEtoC6(e);
		}
		/**
		 * A JComboBox selection change delivers both a deselect and a select event, so
		 * setFontFromGUI can run twice per change; both runs read the same current selections and
		 * build the same font.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiCmbTamanho())
				connEtoC2(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiCmbEstilo())
				connEtoC3(e);
			if (e.getSource() == com.fensaro.services.gui.screenManagercomponents.CSIFontChooser.this.getcsiCmbFonte())
				connEtoC1(e);
		}
	};
	/**
	 * Builds and wires the whole dialog through initialize.
	 */
	public CSIFontChooser() {
		super();
		initialize();
	}
	public CSIFontChooser(Frame owner) {
		super(owner);
	}
	public CSIFontChooser(Frame owner, String title) {
		super(owner, title);
	}
	public CSIFontChooser(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	public CSIFontChooser(Frame owner, boolean modal) {
		super(owner, modal);
	}
	/**
	 * Funnels any Throwable from setFontFromGUI into handleException, which discards it, so a
	 * failed rebuild leaves selectedFont and the preview as they were.
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		try {
			this.setFontFromGUI();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		try {
			this.setFontFromGUI();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(java.awt.event.ItemEvent arg1) {
		try {
			this.setFontFromGUI();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.setCanceled();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Disposing ends the wait of a modal show call.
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
	 * Marks the dialog canceled before disposing it, so the flag is already set when disposal ends
	 * the modal wait.
	 */
	public void csiBtnCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		this.setCanceled();
		this.dispose();
		return;
	}
	/**
	 * Only disposes; selectedFont keeps whatever the last combo change built.
	 */
	public void csiBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		this.dispose();
		return;
	}
	/**
	 * Return the csiBtnCancelar property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnCancelar() {
		// Built once on first request; a Throwable during setup is discarded, leaving the field as
		// it stood when the failure happened.
		if (ivjcsiBtnCancelar == null) {
			try {
					ivjcsiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
					ivjcsiBtnCancelar.setName("csiBtnCancelar");
					ivjcsiBtnCancelar.setText("Cancelar");
					// The same 80 by 19 minimum, preferred and maximum size keeps both buttons
					// equal in the button panel.
					ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(80, 19));
					ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(80, 19));
					ivjcsiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
					ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(80, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnCancelar;
	}
	/**
	 * Return the csiBtnOk property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnOk() {
		if (ivjcsiBtnOk == null) {
			try {
					ivjcsiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
					ivjcsiBtnOk.setName("csiBtnOk");
					ivjcsiBtnOk.setText("Ok");
					ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(80, 19));
					ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(80, 19));
					ivjcsiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
					ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(80, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnOk;
	}
	/**
	 * Return the csiCmbEstilo property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getcsiCmbEstilo() {
		if (ivjcsiCmbEstilo == null) {
			try {
					ivjcsiCmbEstilo = new CSICombo();
					ivjcsiCmbEstilo.setName("csiCmbEstilo");
					ivjcsiCmbEstilo.setPreferredSize(new java.awt.Dimension(150, 19));
					ivjcsiCmbEstilo.setMaximumSize(new java.awt.Dimension(150, 19));
					ivjcsiCmbEstilo.setMinimumSize(new java.awt.Dimension(150, 19));
					// The order of the four style texts is only display order; setFontFromGUI
					// matches by text, not by index.
					ivjcsiCmbEstilo.addItem(FONT_PLAIN);
					ivjcsiCmbEstilo.addItem(FONT_ITALIC);
					ivjcsiCmbEstilo.addItem(FONT_BOLD);
					ivjcsiCmbEstilo.addItem(FONT_ITALIC_BOLD);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbEstilo;
	}
	/**
	 * Return the csiCmbFonte property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private com.fensaro.services.gui.dataInput.CSICombo getcsiCmbFonte() {
		if (ivjcsiCmbFonte == null) {
			try {
					ivjcsiCmbFonte = new com.fensaro.services.gui.dataInput.CSICombo();
					ivjcsiCmbFonte.setName("csiCmbFonte");
					ivjcsiCmbFonte.setPreferredSize(new java.awt.Dimension(150, 19));
					ivjcsiCmbFonte.setMinimumSize(new java.awt.Dimension(150, 19));
					ivjcsiCmbFonte.setMaximumSize(new java.awt.Dimension(150, 19));
					// Family names come from the local graphics environment, the same kind of name
					// Font.getFamily returns, so show(Font) can select the initial family by name.
					String[] nomeFonte = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
					for (int i = 0; i < nomeFonte.length; i++) {

						ivjcsiCmbFonte.addItem(nomeFonte[i]);
					}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbFonte;
	}
	/**
	 * Return the csiCmbTamanho property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private com.fensaro.services.gui.dataInput.CSICombo getcsiCmbTamanho() {
		if (ivjcsiCmbTamanho == null) {
			try {
					ivjcsiCmbTamanho = new com.fensaro.services.gui.dataInput.CSICombo();
					ivjcsiCmbTamanho.setName("csiCmbTamanho");
					// Not editable, so setSelectedItem with a size missing from the list, such as
					// 11, leaves the selection unchanged.
					ivjcsiCmbTamanho.setEditable(false);
					// Items are Integer objects; setFontFromGUI casts and unboxes them and
					// show(Font) selects by Integer equality, so sizes must stay Integers.
					ivjcsiCmbTamanho.addItem(new Integer(8));
					ivjcsiCmbTamanho.addItem(new Integer(10));
					ivjcsiCmbTamanho.addItem(new Integer(12));
					ivjcsiCmbTamanho.addItem(new Integer(14));
					ivjcsiCmbTamanho.addItem(new Integer(16));
					ivjcsiCmbTamanho.addItem(new Integer(20));
					ivjcsiCmbTamanho.addItem(new Integer(24));
					ivjcsiCmbTamanho.addItem(new Integer(30));
					ivjcsiCmbTamanho.addItem(new Integer(36));
					ivjcsiCmbTamanho.addItem(new Integer(40));
					ivjcsiCmbTamanho.addItem(new Integer(44));
					ivjcsiCmbTamanho.addItem(new Integer(50));
					ivjcsiCmbTamanho.addItem(new Integer(80));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbTamanho;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				java.awt.GridBagConstraints constraintsJTextArea1 = new GridBagConstraints();

				// The field is assigned before the nested getCSIDialogContentPane calls below, so
				// those calls return this panel instead of building it again.
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				// Labels sit in column 1, rows 1 to 3, beside their combos in column 2; the
				// preview spans both columns in row 4 and the button panel in row 5.
				java.awt.GridBagConstraints constraintscsiLbFonte = new java.awt.GridBagConstraints();
				constraintscsiLbFonte.gridx = 1; constraintscsiLbFonte.gridy = 1;
				constraintscsiLbFonte.insets = new java.awt.Insets(19, 12, 3, 25);
				getCSIDialogContentPane().add(getcsiLbFonte(), constraintscsiLbFonte);

				java.awt.GridBagConstraints constraintscsiLbTamanho = new java.awt.GridBagConstraints();
				constraintscsiLbTamanho.gridx = 1; constraintscsiLbTamanho.gridy = 2;
				constraintscsiLbTamanho.insets = new java.awt.Insets(4, 12, 3, 3);
				getCSIDialogContentPane().add(getcsiLbTamanho(), constraintscsiLbTamanho);

				java.awt.GridBagConstraints constraintscsiLbEstilo = new java.awt.GridBagConstraints();
				constraintscsiLbEstilo.gridx = 1; constraintscsiLbEstilo.gridy = 3;
				constraintscsiLbEstilo.insets = new java.awt.Insets(4, 12, 3, 25);
				getCSIDialogContentPane().add(getcsiLbEstilo(), constraintscsiLbEstilo);

				java.awt.GridBagConstraints constraintscsiCmbNomeFonte = new java.awt.GridBagConstraints();
				constraintscsiCmbNomeFonte.gridx = 2; constraintscsiCmbNomeFonte.gridy = 1;
				constraintscsiCmbNomeFonte.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbNomeFonte.weightx = 1.0;
				constraintscsiCmbNomeFonte.ipadx = 70;
				// The large right inset keeps the combo from stretching across the row despite
				// weightx 1.0; the size combo uses a right inset of 261 and no ipadx, so it stays
				// narrower.
				constraintscsiCmbNomeFonte.insets = new java.awt.Insets(18, 4, 2, 191);
				getCSIDialogContentPane().add(getcsiCmbFonte(), constraintscsiCmbNomeFonte);

				java.awt.GridBagConstraints constraintscsiCmbTamanho = new java.awt.GridBagConstraints();
				constraintscsiCmbTamanho.gridx = 2; constraintscsiCmbTamanho.gridy = 2;
				constraintscsiCmbTamanho.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbTamanho.weightx = 1.0;
				constraintscsiCmbTamanho.insets = new java.awt.Insets(3, 4, 2, 261);
				getCSIDialogContentPane().add(getcsiCmbTamanho(), constraintscsiCmbTamanho);

				java.awt.GridBagConstraints constraintscsiCmbEstilo = new java.awt.GridBagConstraints();
				constraintscsiCmbEstilo.gridx = 2; constraintscsiCmbEstilo.gridy = 3;
				constraintscsiCmbEstilo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbEstilo.weightx = 1.0;
				constraintscsiCmbEstilo.ipadx = 70;
				constraintscsiCmbEstilo.insets = new java.awt.Insets(3, 4, 2, 191);
				getCSIDialogContentPane().add(getcsiCmbEstilo(), constraintscsiCmbEstilo);

				constraintsJTextArea1.gridx = 1; constraintsJTextArea1.gridy = 4;
				constraintsJTextArea1.gridwidth = 2;
				constraintsJTextArea1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTextArea1.weightx = 1.0;
				constraintsJTextArea1.weighty = 1.0;
				// ipady 80 adds height to the preview beyond its preferred size.
				constraintsJTextArea1.ipady = 80;
				constraintsJTextArea1.insets = new java.awt.Insets(3, 12, 2, 12);
				getCSIDialogContentPane().add(getJTextArea1(), constraintsJTextArea1);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 5;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				// ipadx 383 and ipady 18 are added to the panel's 19 by 19 minimum size, which
				// sets how much room the button row claims.
				constraintsJPanel1.ipadx = 383;
				constraintsJPanel1.ipady = 18;
				constraintsJPanel1.insets = new java.awt.Insets(2, 12, 12, 12);
				getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Return the csiLbEstilo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbEstilo() {
		if (ivjcsiLbEstilo == null) {
			try {
					ivjcsiLbEstilo = new com.fensaro.services.gui.basicComponents.CSILabel();
					ivjcsiLbEstilo.setName("csiLbEstilo");
					ivjcsiLbEstilo.setText("Estilo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbEstilo;
	}
	/**
	 * Return the csiLbFonte property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbFonte() {
		if (ivjcsiLbFonte == null) {
			try {
					ivjcsiLbFonte = new com.fensaro.services.gui.basicComponents.CSILabel();
					ivjcsiLbFonte.setName("csiLbFonte");
					ivjcsiLbFonte.setText("Fonte:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbFonte;
	}
	/**
	 * Return the csiLbTamanho property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbTamanho() {
		if (ivjcsiLbTamanho == null) {
			try {
					ivjcsiLbTamanho = new com.fensaro.services.gui.basicComponents.CSILabel();
					ivjcsiLbTamanho.setName("csiLbTamanho");
					ivjcsiLbTamanho.setText("Tamanho:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbTamanho;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
					// Assigned before the nested getJPanel1 calls below, which then return this
					// same panel.
					ivjJPanel1 = new javax.swing.JPanel();
					ivjJPanel1.setName("JPanel1");
					ivjJPanel1.setPreferredSize(new java.awt.Dimension(19, 19));
					ivjJPanel1.setLayout(new java.awt.GridBagLayout());
					ivjJPanel1.setMaximumSize(new java.awt.Dimension(19, 19));
					ivjJPanel1.setMinimumSize(new java.awt.Dimension(19, 19));

					java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
					constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
					// weightx 1.0 with an EAST anchor gives Ok's cell all the spare width and
					// pushes Ok against Cancelar, so both buttons sit at the panel's right edge.
					constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
					constraintscsiBtnOk.weightx = 1.0;
					getJPanel1().add(getcsiBtnOk(), constraintscsiBtnOk);

					java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
					constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
					getJPanel1().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the JTextArea1 property value.
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJTextArea1() {
		if (ivjJTextArea1 == null) {
			try {
					ivjJTextArea1 = new javax.swing.JTextArea();
					ivjJTextArea1.setName("JTextArea1");
					ivjJTextArea1.setLineWrap(true);
					// Sample text for the preview; setFontFromGUI changes only its font, and line
					// wrap keeps the long sample inside the area.
					ivjJTextArea1.setText("AaBbCcDdEeFfGgHhIiJjLlMmNnOoPpQqUuVvXxZz1234567890");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextArea1;
	}
	/**
	 * Returns the font chosen in the dialog.
	 * @return java.awt.Font
	 */
	public Font getSelectedFont() {
		return selectedFont;

	}
	/**
	 * Every Throwable caught in the class ends here and is dropped, so failures show no message
	 * and the rest of the failing block is skipped.
	 */
	private void handleException(Throwable exception) {
		// exceptions are silently ignored
	}
	/**
	 * Runs after the content pane is built, so the items added while the combos were filled fire
	 * no events and selectedFont stays null until a later change.
	 */
	private void initConnections() throws Exception {
		getcsiCmbTamanho().addItemListener(ivjEventHandler);
		getcsiCmbEstilo().addItemListener(ivjEventHandler);
		getcsiBtnCancelar().addActionListener(ivjEventHandler);
		getcsiBtnOk().addActionListener(ivjEventHandler);
		getcsiCmbFonte().addItemListener(ivjEventHandler);
		getcsiBtnOk().addActionListener(ivjEventHandler);
		getcsiBtnCancelar().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("CSIFontChooser");
			// Closing from the title bar disposes the dialog without calling setCanceled, so
			// isCanceled stays false in that case.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setResizable(false);
			// Fixed 426 by 240 size; with setResizable(false) the insets and paddings above decide
			// the final layout.
			setSize(426, 240);
			setTitle("");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * @return boolean
	 */
	public boolean isCanceled() {
		return isCanceled;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			CSIFontChooser aCSIFontChooser;
			// Modal, so setVisible blocks until the window closes; the closing listener ends the
			// JVM.
			aCSIFontChooser = new CSIFontChooser();
			aCSIFontChooser.setModal(true);
			aCSIFontChooser.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aCSIFontChooser.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	private void setCanceled() {
		isCanceled = true;
	}
	/**
	 * Builds the selected font from the combos and shows it in the preview area.
	 */
	private void setFontFromGUI() {
		// Reads the three current selections; the casts rely on the family and style combos
		// holding Strings and the size combo holding Integers.
		String fn = (String) this.getcsiCmbFonte().getSelectedItem();
		
		String est = (String) this.getcsiCmbEstilo().getSelectedItem();
		int tm = ((Integer)this.getcsiCmbTamanho().getSelectedItem()).intValue();
		int style = 0;
		// A style text matching none of the four leaves style at 0, which is Font.PLAIN.
		if (est.equals(FONT_PLAIN)) {
			style = Font.PLAIN;
		} else if (est.equals(FONT_ITALIC)) {
			style = Font.ITALIC;
		} else if (est.equals(FONT_BOLD)) {
			style = Font.BOLD;
		} else if (est.equals(FONT_ITALIC_BOLD)) {
			// ITALIC (2) plus BOLD (1) gives 3, the same as combining their bits, since the two
			// flags share no bit; for example Negrito at size 12 on family Serif builds new
			// Font("Serif", 1, 12).
			style = Font.ITALIC+Font.BOLD;
		}
		selectedFont = new Font(fn, style, tm);
		// The new font is also kept in selectedFont for getSelectedFont; repaint makes the preview
		// redraw at once.
		this.getJTextArea1().setFont(selectedFont);
		this.getJTextArea1().repaint();
	}
	/**
	 * Each setSelectedItem that changes a selection fires item events, which run setFontFromGUI
	 * and so fill selectedFont and the preview before the dialog appears; a family or size missing
	 * from its list leaves that combo as it was.
	 */
	public void show(Font inicialFont) {
		setModal(true);
		if (inicialFont != null) {
			getcsiCmbFonte().setSelectedItem(inicialFont.getFamily());
			getcsiCmbTamanho().setSelectedItem(new Integer(inicialFont.getSize()));
			// Each of the four style values 0 to 3 maps to one combo entry through these ==
			// comparisons.
			if (inicialFont.getStyle() == Font.PLAIN) {
				getcsiCmbEstilo().setSelectedItem(FONT_PLAIN);
			} else if (inicialFont.getStyle() == Font.ITALIC) {
				getcsiCmbEstilo().setSelectedItem(FONT_ITALIC);
			} else if (inicialFont.getStyle() == Font.BOLD) {
				getcsiCmbEstilo().setSelectedItem(FONT_BOLD);
			} else if (inicialFont.getStyle() == (Font.BOLD + Font.ITALIC)) {
				getcsiCmbEstilo().setSelectedItem(FONT_ITALIC_BOLD);
			}
		}
		// Blocks until the dialog is disposed, because setModal(true) was set above.
		show();
	}
}
