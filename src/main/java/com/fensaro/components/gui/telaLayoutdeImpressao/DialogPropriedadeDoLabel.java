/*
 * Builds a form that edits a label's start and end row and column, font, background and letter
 * colours, and text. Each widget is created lazily by its own getter and cached in a field.
 * initialize builds the whole grid through getCSIDialogContentPane and then wires the buttons to
 * one shared EventHandler. The caller fills the form through the setters, shows the dialog, and
 * after it closes checks isCanceled and reads the values back through the getters. Colours are
 * stored only as the background of two swatch labels, the font in the fonte field, and positions
 * in four numeric fields with two integer and four decimal digits.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.screenManagercomponents.CSIFontChooser;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * Throwables raised while building widgets or handling clicks are routed to handleException, so
 * they do not reach the caller; the public setters and value readers have no such guard and can
 * throw out.
 */
public class DialogPropriedadeDoLabel extends CSIDialog {
	private CSIButton csiBtnFonte = null;
	private CSIButton csiBtnFonte1 = null;
	private CSIButton csiBtnFonte2 = null;
	private JPanel csiDialogContentPane = null;
	private CSILabel csiLbColunaIFinal = null;
	private CSILabel csiLbColunaInicial = null;
	private CSILabel csiLbCorFundo = null;
	private CSILabel csiLbCorLetra = null;
	private CSILabel csiLbFonte = null;
	private CSILabel csiLbLinhaFinal = null;
	private CSILabel csiLbLinhaInicial = null;
	private CSILabel csiLbTexto = null;
	private CSIMoney csiMnColunaFinal = null;
	private CSIMoney csiMnLinhaFinal = null;
	private CSIMoney csiMnLinhaInicial = null;
	private CSITextField csiTfdTexto = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;

	private CSIButton csiBtnCancelar = null;
	private CSIButton csiBtnOk = null;
	private JPanel jPanel4 = null;
	private CSIMoney csiMnColunaInicial = null;
	private CSILabel csiLabelCorFundo = null;
	private CSILabel csiLabelCorLetra = null;
	/**
	 * A single listener instance is shared by all five buttons; initConnections registers it, and
	 * it tells the buttons apart by event source.
	 */
	EventHandler eventHandler = new EventHandler();
	/**
	 * Current font. It stays null until getCSITfdFonte supplies a default during initialize, or
	 * until setFonte or the font chooser replaces it; the summary text in csiTfdFonte is derived
	 * from it and is rebuilt whenever it changes.
	 */
	private Font fonte = null;
	/**
	 * Display names for the four Font style values, placed in the middle of the family,style,size
	 * summary text.
	 */
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "Itálico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
	private CSITextField csiTextField = null;
	private CSITextField csiTfdFonte = null;
	/**
	 * Only the Cancel button or setCanceled sets this to true; the Ok button and the window's
	 * close box leave it unchanged.
	 */
	private boolean canceled = false;
	
	/**
	 * Kept for the caller only; nothing in the form displays it, and only setCodigo writes it.
	 */
	private String codigo;

	/**
	 * The five checks are independent ifs that compare by identity. This works because each getter
	 * returns the same cached button on every call, so a click runs exactly the one matching
	 * action.
	 */
	class EventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogPropriedadeDoLabel.this.getcsiBtnOk())
				DialogPropriedadeDoLabel.this.okAction(e);
			if (e.getSource() == DialogPropriedadeDoLabel.this.getcsiBtnFonte())
				DialogPropriedadeDoLabel.this.fonteAction(e);
			if (e.getSource() == DialogPropriedadeDoLabel.this.getcsiBtnFonte1())
				DialogPropriedadeDoLabel.this.cordeFundoAction(e);
			if (e.getSource() == DialogPropriedadeDoLabel.this.getcsiBtnFonte2())
				DialogPropriedadeDoLabel.this.cordeLetraAction(e);
			if (e.getSource() == DialogPropriedadeDoLabel.this.getcsiBtnCancelar())
				DialogPropriedadeDoLabel.this.cancelarAction(e);
		}
	}
	
	/**
	 * Every constructor hands its arguments to CSIDialog and then runs initialize, so the widgets
	 * and listeners exist before the caller can use any setter.
	 */
	public DialogPropriedadeDoLabel() {
		super();
		initialize();
	}
	
	public DialogPropriedadeDoLabel(java.awt.Frame owner) {
		super(owner);
		initialize();
	}
	
	public DialogPropriedadeDoLabel(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}
	
	public DialogPropriedadeDoLabel(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}
	
	public DialogPropriedadeDoLabel(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}
	
	/**
	 * This method and the four wrappers below share one pattern: they delegate the real work and
	 * pass any Throwable to handleException, which discards it. A failing click therefore leaves
	 * the dialog open and unchanged instead of letting an exception escape the listener.
	 */
	private void cordeFundoAction(java.awt.event.ActionEvent arg1) {
		try {
			this.getCordeFundoChooser();
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	private void cordeLetraAction(java.awt.event.ActionEvent arg1) {
		try {
			this.getCordeLetraChooser();
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	private void fonteAction(java.awt.event.ActionEvent arg1) {
		try {
			this.getFontFromDialog();
			
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	private void cancelarAction(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnCancelar_ActionPerformed(arg1);
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	private void okAction(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnOk_ActionPerformed(arg1);
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Marks the result as cancelled before disposing, so a caller that checks isCanceled after the
	 * dialog closes sees true even though the widgets still hold whatever was typed.
	 */
	public void csiBtnCancelar_ActionPerformed(ActionEvent actionEvent) {
		canceled = true;
		this.dispose();
	}

	/**
	 * Ok only hides the dialog and leaves canceled as it was, so the widgets, and the values the
	 * getters read from them, stay in place for the caller.
	 */
	public void csiBtnOk_ActionPerformed(ActionEvent actionEvent) {
		this.setVisible(false);
	}

	/**
	 * Returns null until setCodigo has been called.
	 */
	public String getCodigo() {
		return codigo;
	
	}

	/**
	 * Reads the live field through INumeric, so the result reflects what the user typed, not only
	 * what setColunaFinal stored.
	 */
	public double getColunaFinal() {
		return ((INumeric) this.getcsiMnColunaFinal()).getValue();
	}

	public double getColunaInicial() {
		return ((INumeric) this.getcsiMnColunaInicial()).getValue();
	}

	/**
	 * The background colour has no field of its own. The swatch label's background is the only
	 * place it is stored, and setCordeFundo, the chooser and this getter all share it.
	 */
	public Color getCordeFundo() {
		return this.getcsiLabelCorFundo().getBackground();
	}

	/**
	 * JColorChooser.showDialog opens with the current swatch colour preselected and returns null
	 * when the user cancels, in which case the swatch keeps its colour; the repaint runs either
	 * way.
	 */
	private void getCordeFundoChooser() {
		Color c = JColorChooser.showDialog(this, "", this.getcsiLabelCorFundo()
				.getBackground());
		if (c != null)
			this.getcsiLabelCorFundo().setBackground(c);
		this.getcsiLabelCorFundo().repaint();
	}

	/**
	 * The letter colour is likewise stored as the background of its swatch, not as a foreground,
	 * so the swatch shows the colour itself as a filled block.
	 */
	public Color getCordeLetra() {
		return this.getcsiLabelCorLetra().getBackground();
	}

	/**
	 * Same flow as getCordeFundoChooser, applied to the letter swatch.
	 */
	private void getCordeLetraChooser() {
		Color c = JColorChooser.showDialog(this, "", this.getcsiLabelCorLetra()
				.getBackground());
		if (c != null)
			this.getcsiLabelCorLetra().setBackground(c);
		this.getcsiLabelCorLetra().repaint();
	}

	/**
	 * Like every widget getter in this class, it builds the component on the first call and caches
	 * it, and later calls return the same instance, which EventHandler relies on. If construction
	 * throws, handleException drops the error and the field is returned null or only partly
	 * configured.
	 */
	public com.fensaro.services.gui.dataInput.CSIButton getcsiBtnCancelar() {
		if (csiBtnCancelar == null) {
			try {
				csiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnCancelar.setName("csiBtnCancelar");
				csiBtnCancelar.setText("Cancelar_");
				csiBtnCancelar.setMaximumSize(new java.awt.Dimension(27, 25));
				csiBtnCancelar.setPreferredSize(new java.awt.Dimension(70, 19));
				csiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
				csiBtnCancelar.setMinimumSize(new java.awt.Dimension(70, 19));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiBtnCancelar;
	}

	/**
	 * The three '...' buttons share the same 15 by 19 size; EventHandler maps this one to
	 * fonteAction, which opens the font chooser.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte() {
		if (csiBtnFonte == null) {
			try {
				csiBtnFonte = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnFonte.setName("csiBtnFonte");
				csiBtnFonte.setText("...");
				csiBtnFonte.setMaximumSize(new java.awt.Dimension(15, 19));
				csiBtnFonte.setPreferredSize(new java.awt.Dimension(15, 19));
				csiBtnFonte.setMargin(new java.awt.Insets(2, 2, 2, 2));
				csiBtnFonte.setMinimumSize(new java.awt.Dimension(15, 19));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiBtnFonte;
	}

	/**
	 * EventHandler maps this button to cordeFundoAction, the background colour chooser.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte1() {
		if (csiBtnFonte1 == null) {
			try {
				csiBtnFonte1 = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnFonte1.setName("csiBtnFonte1");
				csiBtnFonte1.setText("...");
				csiBtnFonte1.setMaximumSize(new java.awt.Dimension(15, 19));
				csiBtnFonte1.setPreferredSize(new java.awt.Dimension(15, 19));
				csiBtnFonte1.setMargin(new java.awt.Insets(2, 2, 2, 2));
				csiBtnFonte1.setMinimumSize(new java.awt.Dimension(15, 19));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiBtnFonte1;
	}

	/**
	 * EventHandler maps this button to cordeLetraAction, the letter colour chooser.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte2() {
		if (csiBtnFonte2 == null) {
			try {
				csiBtnFonte2 = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnFonte2.setName("csiBtnFonte2");
				csiBtnFonte2.setText("...");
				csiBtnFonte2.setMaximumSize(new java.awt.Dimension(15, 19));
				csiBtnFonte2.setPreferredSize(new java.awt.Dimension(15, 19));
				csiBtnFonte2.setMargin(new java.awt.Insets(2, 2, 2, 2));
				csiBtnFonte2.setMinimumSize(new java.awt.Dimension(15, 19));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiBtnFonte2;
	}

	/**
	 * Public, so the button is reachable from outside; EventHandler compares event sources against
	 * this same cached instance.
	 */
	public com.fensaro.services.gui.dataInput.CSIButton getcsiBtnOk() {
		if (csiBtnOk == null) {
			try {
				csiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnOk.setName("csiBtnOk");
				csiBtnOk.setText("Ok_");
				csiBtnOk.setMaximumSize(new java.awt.Dimension(70, 19));
				csiBtnOk.setPreferredSize(new java.awt.Dimension(70, 19));
				csiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
				csiBtnOk.setMinimumSize(new java.awt.Dimension(70, 19));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiBtnOk;
	}

	/**
	 * Lays the form out as a two-column GridBagLayout: captions in column 0 and editors in column
	 * 1 for rows 0 to 7, then the button bar in row 8 spanning both columns. The
	 * getCSIDialogContentPane() calls inside do not recurse further, because the field is assigned
	 * on the first line, so each call returns the panel under construction.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (csiDialogContentPane == null) {
			try {
				csiDialogContentPane = new javax.swing.JPanel();
				csiDialogContentPane.setName("CSIDialogContentPane");
				csiDialogContentPane
						.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints lbLinhaInicialConstraints = new java.awt.GridBagConstraints();
				lbLinhaInicialConstraints.gridx = 0;
				lbLinhaInicialConstraints.gridy = 0;
				lbLinhaInicialConstraints.anchor = GridBagConstraints.WEST;
				// Captions get a 12-pixel left margin and a 5-pixel gap toward their editor;
				// editors get 5 pixels on the left and 12 on the right, which gives the form equal
				// outer margins.
				lbLinhaInicialConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbLinhaInicial(), lbLinhaInicialConstraints);
				java.awt.GridBagConstraints mnLinhaInicialConstraints = new java.awt.GridBagConstraints();
				mnLinhaInicialConstraints.gridx = 1;
				mnLinhaInicialConstraints.gridy = 0;
				mnLinhaInicialConstraints.anchor = GridBagConstraints.WEST;
				// weightx 1.0 in column 1 hands all extra width to the editors, while the captions
				// in column 0 keep their preferred width.
				mnLinhaInicialConstraints.weightx = 1.0;
				mnLinhaInicialConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(
						getcsiMnLinhaInicial(), mnLinhaInicialConstraints);
				java.awt.GridBagConstraints lbColunaInicialConstraints = new java.awt.GridBagConstraints();
				lbColunaInicialConstraints.gridx = 0;
				lbColunaInicialConstraints.gridy = 1;
				lbColunaInicialConstraints.anchor = GridBagConstraints.WEST;
				lbColunaInicialConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbColunaInicial(), lbColunaInicialConstraints);
				java.awt.GridBagConstraints mnColunaInicialConstraints = new java.awt.GridBagConstraints();
				mnColunaInicialConstraints.gridx = 1;
				mnColunaInicialConstraints.gridy = 1;
				mnColunaInicialConstraints.anchor = GridBagConstraints.WEST;
				mnColunaInicialConstraints.weightx = 1.0;
				mnColunaInicialConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(
						getcsiMnColunaInicial(), mnColunaInicialConstraints);
				java.awt.GridBagConstraints lbLinhaFinalConstraints = new java.awt.GridBagConstraints();
				lbLinhaFinalConstraints.gridx = 0;
				lbLinhaFinalConstraints.gridy = 2;
				lbLinhaFinalConstraints.anchor = GridBagConstraints.WEST;
				lbLinhaFinalConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbLinhaFinal(), lbLinhaFinalConstraints);
				java.awt.GridBagConstraints mnLinhaFinalConstraints = new java.awt.GridBagConstraints();
				mnLinhaFinalConstraints.gridx = 1;
				mnLinhaFinalConstraints.gridy = 2;
				mnLinhaFinalConstraints.anchor = GridBagConstraints.WEST;
				mnLinhaFinalConstraints.weightx = 1.0;
				mnLinhaFinalConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(
						getcsiMnLinhaFinal(), mnLinhaFinalConstraints);
				java.awt.GridBagConstraints lbColunaFinalConstraints = new java.awt.GridBagConstraints();
				lbColunaFinalConstraints.gridx = 0;
				lbColunaFinalConstraints.gridy = 3;
				lbColunaFinalConstraints.anchor = GridBagConstraints.WEST;
				lbColunaFinalConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbColunaIFinal(), lbColunaFinalConstraints);
				java.awt.GridBagConstraints mnColunaFinalConstraints = new java.awt.GridBagConstraints();
				mnColunaFinalConstraints.gridx = 1;
				mnColunaFinalConstraints.gridy = 3;
				mnColunaFinalConstraints.anchor = GridBagConstraints.WEST;
				mnColunaFinalConstraints.weightx = 1.0;
				mnColunaFinalConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(
						getcsiMnColunaFinal(), mnColunaFinalConstraints);
				// Rows 4 to 6 add only captions at this point; their editors are the composite
				// panels jPanel1 to jPanel3, which are added further down at the same rows in
				// column 1.
				java.awt.GridBagConstraints lbFonteConstraints = new java.awt.GridBagConstraints();
				lbFonteConstraints.gridx = 0;
				lbFonteConstraints.gridy = 4;
				lbFonteConstraints.anchor = GridBagConstraints.WEST;
				lbFonteConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbFonte(), lbFonteConstraints);
				java.awt.GridBagConstraints lbCorFundoConstraints = new java.awt.GridBagConstraints();
				lbCorFundoConstraints.gridx = 0;
				lbCorFundoConstraints.gridy = 5;
				lbCorFundoConstraints.anchor = GridBagConstraints.WEST;
				lbCorFundoConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbCorFundo(), lbCorFundoConstraints);
				java.awt.GridBagConstraints lbCorLetraConstraints = new java.awt.GridBagConstraints();
				lbCorLetraConstraints.gridx = 0;
				lbCorLetraConstraints.gridy = 6;
				lbCorLetraConstraints.anchor = GridBagConstraints.WEST;
				lbCorLetraConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbCorLetra(), lbCorLetraConstraints);
				java.awt.GridBagConstraints lbTextoConstraints = new java.awt.GridBagConstraints();
				lbTextoConstraints.gridx = 0;
				lbTextoConstraints.gridy = 7;
				// NORTHWEST keeps the Texto caption at the top of its row, matching the anchor of
				// the text field beside it.
				lbTextoConstraints.anchor = GridBagConstraints.NORTHWEST;
				lbTextoConstraints.insets = new java.awt.Insets(5, 12, 0, 5);
				getCSIDialogContentPane().add(
						getcsiLbTexto(), lbTextoConstraints);
				java.awt.GridBagConstraints jPanel1Constraints = new java.awt.GridBagConstraints();
				jPanel1Constraints.gridx = 1;
				jPanel1Constraints.gridy = 4;
				// fill BOTH lets each composite panel cover its whole cell, so the swatch or font
				// summary inside can use the full width of column 1.
				jPanel1Constraints.fill = GridBagConstraints.BOTH;
				jPanel1Constraints.weightx = 1.0;
				jPanel1Constraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getJPanel1(),
						jPanel1Constraints);
				java.awt.GridBagConstraints jPanel2Constraints = new java.awt.GridBagConstraints();
				jPanel2Constraints.gridx = 1;
				jPanel2Constraints.gridy = 5;
				jPanel2Constraints.fill = GridBagConstraints.BOTH;
				jPanel2Constraints.weightx = 1.0;
				jPanel2Constraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getJPanel2(),
						jPanel2Constraints);
				java.awt.GridBagConstraints jPanel3Constraints = new java.awt.GridBagConstraints();
				jPanel3Constraints.gridx = 1;
				jPanel3Constraints.gridy = 6;
				jPanel3Constraints.fill = GridBagConstraints.BOTH;
				jPanel3Constraints.weightx = 1.0;
				jPanel3Constraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getJPanel3(),
						jPanel3Constraints);
				java.awt.GridBagConstraints tfdTextoConstraints = new java.awt.GridBagConstraints();
				tfdTextoConstraints.gridx = 1;
				tfdTextoConstraints.gridy = 7;
				tfdTextoConstraints.fill = GridBagConstraints.HORIZONTAL;
				tfdTextoConstraints.anchor = GridBagConstraints.NORTHWEST;
				tfdTextoConstraints.weightx = 1.0;
				tfdTextoConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(
						getcsiTfdTexto(), tfdTextoConstraints);
				java.awt.GridBagConstraints jPanel4Constraints = new java.awt.GridBagConstraints();
				jPanel4Constraints.gridx = 0;
				jPanel4Constraints.gridy = 8;
				// The bar spans both columns. weighty 1.0 makes row 8 absorb all leftover height,
				// and with anchor SOUTH and horizontal fill the bar sits at the bottom edge
				// however tall the rows above are.
				jPanel4Constraints.gridwidth = 2;
				jPanel4Constraints.fill = GridBagConstraints.HORIZONTAL;
				jPanel4Constraints.anchor = GridBagConstraints.SOUTH;
				jPanel4Constraints.weightx = 1.0;
				jPanel4Constraints.weighty = 1.0;
				// Gives 12 pixels above, below and to the right, but none on the left, since
				// jPanel4 already pushes the buttons to its right edge.
				jPanel4Constraints.insets = new java.awt.Insets(12, 0, 12, 12);
				getCSIDialogContentPane().add(getJPanel4(),
						jPanel4Constraints);
				// Uses the same gridx and gridy as csiTfdTexto, so both components share row 7,
				// column 1.
				java.awt.GridBagConstraints csiTextFieldConstraints = new java.awt.GridBagConstraints();
				csiTextFieldConstraints.gridx = 1;
				csiTextFieldConstraints.gridy = 7;
				csiTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
				csiTextFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
				csiTextFieldConstraints.weightx = 1.0;
				csiTextFieldConstraints.insets = new java.awt.Insets(5, 5, 0, 12);
				getCSIDialogContentPane().add(getCSITextField(),
						csiTextFieldConstraints);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiDialogContentPane;
	}

	/**
	 * Opaque is what lets a Swing label paint its background, and that background is the stored
	 * colour value. The line border set afterwards replaces the etched border set just before it.
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLabelCorFundo() {
		if (csiLabelCorFundo == null) {
			try {
				csiLabelCorFundo = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLabelCorFundo.setName("csiLabelCorFundo");
				csiLabelCorFundo.setOpaque(true);
				csiLabelCorFundo.setBorder(new javax.swing.border.EtchedBorder());
				csiLabelCorFundo.setText("");
				// Starts with the system text background colour, so getCordeFundo returns that
				// colour until the user or setCordeFundo picks another.
				csiLabelCorFundo.setBackground(java.awt.SystemColor.text);
				csiLabelCorFundo.setBorder(BorderFactory
						.createLineBorder(Color.black));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLabelCorFundo;
	}

	/**
	 * No initial background is set here, so getCordeLetra returns whatever background the label
	 * starts with until setCordeLetra or the chooser assigns one.
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLabelCorLetra() {
		if (csiLabelCorLetra == null) {
			try {
				csiLabelCorLetra = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLabelCorLetra.setName("csiLabelCorLetra");
				csiLabelCorLetra.setOpaque(true);
				csiLabelCorLetra.setText("");
				csiLabelCorLetra.setBorder(BorderFactory
						.createLineBorder(Color.black));
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLabelCorLetra;
	}

	/**
	 * Caption getters like this one feed column 0 of the content pane. Column 0 takes its
	 * captions' preferred width, so changing any caption text can change the width left for the
	 * editors in the fixed-size dialog.
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbColunaIFinal() {
		if (csiLbColunaIFinal == null) {
			try {
				csiLbColunaIFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbColunaIFinal.setName("csiLbColunaIFinal");
				csiLbColunaIFinal.setText("Coluna Final_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbColunaIFinal;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbColunaInicial() {
		if (csiLbColunaInicial == null) {
			try {
				csiLbColunaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbColunaInicial.setName("csiLbColunaInicial");
				csiLbColunaInicial.setText("Coluna Inicial_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbColunaInicial;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbCorFundo() {
		if (csiLbCorFundo == null) {
			try {
				csiLbCorFundo = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbCorFundo.setName("csiLbCorFundo");
				csiLbCorFundo.setText("Cor de Fundo_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbCorFundo;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbCorLetra() {
		if (csiLbCorLetra == null) {
			try {
				csiLbCorLetra = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbCorLetra.setName("csiLbCorLetra");
				csiLbCorLetra.setText("Cor de Letra_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbCorLetra;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbFonte() {
		if (csiLbFonte == null) {
			try {
				csiLbFonte = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbFonte.setName("csiLbFonte");
				csiLbFonte.setText("Fonte_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbFonte;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbLinhaFinal() {
		if (csiLbLinhaFinal == null) {
			try {
				csiLbLinhaFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbLinhaFinal.setName("csiLbLinhaFinal");
				csiLbLinhaFinal.setText("Linha Final_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbLinhaFinal;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbLinhaInicial() {
		if (csiLbLinhaInicial == null) {
			try {
				csiLbLinhaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbLinhaInicial.setName("csiLbLinhaInicial");
				csiLbLinhaInicial.setText("Linha Inicial_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbLinhaInicial;
	}

	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbTexto() {
		if (csiLbTexto == null) {
			try {
				csiLbTexto = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbTexto.setName("csiLbTexto");
				csiLbTexto.setText("Texto_:");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiLbTexto;
	}

	/**
	 * The four position fields are configured alike: two digits before and four after the decimal
	 * point, matching the 99.9999 cap in the setters. The cast to INumeric is what exposes
	 * setPositivePrefix here and getValue in the readers.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaFinal() {
		if (csiMnColunaFinal == null) {
			try {
				csiMnColunaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnColunaFinal.setName("csiMnColunaFinal");
				csiMnColunaFinal.setDigitsBeforeDP(2);
				((INumeric) csiMnColunaFinal).setPositivePrefix("");
				csiMnColunaFinal.setDigitsAfterDP(4);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiMnColunaFinal;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaInicial() {
		if (csiMnColunaInicial == null) {
			try {
				csiMnColunaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnColunaInicial.setName("csiMnColunaInicial");
				csiMnColunaInicial.setDigitsBeforeDP(2);
				((INumeric) csiMnColunaInicial).setPositivePrefix("");
				csiMnColunaInicial.setDigitsAfterDP(4);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiMnColunaInicial;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaFinal() {
		if (csiMnLinhaFinal == null) {
			try {
				csiMnLinhaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnLinhaFinal.setName("csiMnLinhaFinal");
				csiMnLinhaFinal.setDigitsBeforeDP(2);
				((INumeric) csiMnLinhaFinal).setPositivePrefix("");
				csiMnLinhaFinal.setDigitsAfterDP(4);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiMnLinhaFinal;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaInicial() {
		if (csiMnLinhaInicial == null) {
			try {
				csiMnLinhaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnLinhaInicial.setName("csiMnLinhaInicial");
				csiMnLinhaInicial.setDigitsBeforeDP(2);
				((INumeric) csiMnLinhaInicial).setPositivePrefix("");
				csiMnLinhaInicial.setDigitsAfterDP(4);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiMnLinhaInicial;
	}

	private com.fensaro.services.gui.dataInput.CSITextField getCSITextField() {
		if (csiTextField == null) {
			try {
				csiTextField = new com.fensaro.services.gui.dataInput.CSITextField();
				csiTextField.setName("CSITextField");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiTextField;
	}

	/**
	 * Read-only summary of fonte in the form family,style,size. Because initialize builds this
	 * field, this getter also installs a plain 12-point monospaced default whenever fonte is still
	 * null, so fonte is non-null once construction succeeds.
	 */
	private CSITextField getCSITfdFonte() {
		if (csiTfdFonte == null) {
			try {
				csiTfdFonte = new CSITextField();
				csiTfdFonte.setName("CSITfdFonte");
				// The summary itself is drawn in a fixed 12-point dialog font (style 0 is
				// Font.PLAIN), whatever font it describes.
				csiTfdFonte.setFont(new java.awt.Font("dialog", 0, 12));
				csiTfdFonte.setEnabled(true);
				// Not editable: the font changes only through the '...' button or setFonte, which
				// keeps this text in step with fonte.
				csiTfdFonte.setEditable(false);
				
				// Default font when none has been set yet
				if ( this.fonte == null )
					this.fonte = new Font("monospaced", Font.PLAIN, 12 );
				String estilo = "";

				// Font.PLAIN is 0, BOLD 1, ITALIC 2 and BOLD+ITALIC 3. Any other style value
				// leaves estilo empty and gives a summary like family,,12.
				if (fonte.getStyle() == Font.PLAIN) {
					estilo = FONT_PLAIN;
				} else if (fonte.getStyle() == Font.ITALIC) {
					estilo = FONT_ITALIC;
				} else if (fonte.getStyle() == Font.BOLD) {
					estilo = FONT_BOLD;
				} else if (fonte.getStyle() == Font.BOLD + Font.ITALIC) {
					estilo = FONT_ITALIC_BOLD;
				}

				// Example: a plain 12-point font yields its family name followed by ,Plano,12.
				csiTfdFonte.setText(fonte.getFamily() + "," + estilo + ","
						+ fonte.getSize());
				
				// Calling getCSITfdFonte() here does not build a second field: csiTfdFonte was
				// assigned above, so the call returns it, and the tooltip copies the text just set
				// so a long summary can be read in full.
				csiTfdFonte.setToolTipText(getCSITfdFonte().getText());
				
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiTfdFonte;
	}

	private com.fensaro.services.gui.dataInput.CSITextField getcsiTfdTexto() {
		if (csiTfdTexto == null) {
			try {
				csiTfdTexto = new com.fensaro.services.gui.dataInput.CSITextField();
				csiTfdTexto.setName("csiTfdTexto");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return csiTfdTexto;
	}

	/**
	 * Returns the stored Font object itself; after construction it is non-null because
	 * getCSITfdFonte installs a default.
	 */
	public java.awt.Font getFonte() {
		return this.fonte;
	}

	/**
	 * Opens CSIFontChooser seeded with the current font. fonte is replaced only when the chooser
	 * reports it was not cancelled, and the summary text is rebuilt in both cases, so a cancelled
	 * choice just rewrites the same text.
	 */
	private void getFontFromDialog() {
		CSIFontChooser fontChooser = new CSIFontChooser();
		fontChooser.show(fonte);

		if (!fontChooser.isCanceled())
			fonte = fontChooser.getSelectedFont();

		String estilo = "";

		// Same style-to-name mapping as getCSITfdFonte and setFonte; the three copies must change
		// together to keep the summary consistent.
		if (fonte.getStyle() == Font.PLAIN) {
			estilo = FONT_PLAIN;
		} else if (fonte.getStyle() == Font.ITALIC) {
			estilo = FONT_ITALIC;
		} else if (fonte.getStyle() == Font.BOLD) {
			estilo = FONT_BOLD;
		} else if (fonte.getStyle() == Font.BOLD + Font.ITALIC) {
			estilo = FONT_ITALIC_BOLD;
		}

		getCSITfdFonte().setText(
				fonte.getFamily() + "," + estilo + "," + fonte.getSize());
		getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
	}

	/**
	 * Pairs the read-only font summary in column 0, which takes all spare width, with the '...'
	 * button in column 1, anchored to the bottom of the row 4 pixels to its right.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			try {
				jPanel1 = new javax.swing.JPanel();
				jPanel1.setName("JPanel1");
				// The 19 by 19 preferred and minimum sizes keep this composite panel one button
				// tall; the outer grid's fill BOTH stretches it across the cell.
				jPanel1.setPreferredSize(new java.awt.Dimension(19, 19));
				jPanel1.setLayout(new java.awt.GridBagLayout());
				jPanel1.setMinimumSize(new java.awt.Dimension(19, 19));
				java.awt.GridBagConstraints csiBtnFonteConstraints = new java.awt.GridBagConstraints();
				csiBtnFonteConstraints.gridx = 1;
				csiBtnFonteConstraints.gridy = 0;
				csiBtnFonteConstraints.anchor = GridBagConstraints.SOUTH;
				csiBtnFonteConstraints.weighty = 1.0;
				csiBtnFonteConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
				getJPanel1().add(getcsiBtnFonte(),
						csiBtnFonteConstraints);
				java.awt.GridBagConstraints csiTfdFonteConstraints = new java.awt.GridBagConstraints();
				csiTfdFonteConstraints.gridx = 0;
				csiTfdFonteConstraints.gridy = 0;
				csiTfdFonteConstraints.fill = GridBagConstraints.BOTH;
				csiTfdFonteConstraints.anchor = GridBagConstraints.NORTHWEST;
				csiTfdFonteConstraints.weightx = 1.0;
				getJPanel1().add(getCSITfdFonte(),
						csiTfdFonteConstraints);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return jPanel1;
	}

	/**
	 * The swatch takes all spare width and height, leaving the '...' button at its natural size 4
	 * pixels to the right. Grid indices start at 1 here, and the empty column 0 takes no space in
	 * GridBagLayout.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			try {
				jPanel2 = new javax.swing.JPanel();
				jPanel2.setName("JPanel2");
				jPanel2.setPreferredSize(new java.awt.Dimension(19, 19));
				jPanel2.setLayout(new java.awt.GridBagLayout());
				jPanel2.setMinimumSize(new java.awt.Dimension(19, 19));
				java.awt.GridBagConstraints csiLabelCorFundoConstraints = new java.awt.GridBagConstraints();
				csiLabelCorFundoConstraints.gridx = 1;
				csiLabelCorFundoConstraints.gridy = 1;
				csiLabelCorFundoConstraints.fill = GridBagConstraints.BOTH;
				csiLabelCorFundoConstraints.weightx = 1.0;
				csiLabelCorFundoConstraints.weighty = 1.0;
				getJPanel2().add(getcsiLabelCorFundo(),
						csiLabelCorFundoConstraints);
				java.awt.GridBagConstraints csiBtnFonte1Constraints = new java.awt.GridBagConstraints();
				csiBtnFonte1Constraints.gridx = 2;
				csiBtnFonte1Constraints.gridy = 1;
				csiBtnFonte1Constraints.insets = new java.awt.Insets(0, 4, 0, 0);
				getJPanel2().add(getcsiBtnFonte1(),
						csiBtnFonte1Constraints);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return jPanel2;
	}

	/**
	 * Same arrangement as jPanel2 for the letter colour, except the swatch gets no extra height;
	 * ipady 15 instead adds 15 pixels to its minimum height, so it still shows as a visible bar.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			try {
				jPanel3 = new javax.swing.JPanel();
				jPanel3.setName("JPanel3");
				jPanel3.setPreferredSize(new java.awt.Dimension(19, 19));
				jPanel3.setLayout(new java.awt.GridBagLayout());
				jPanel3.setMaximumSize(new java.awt.Dimension(19, 19));
				jPanel3.setMinimumSize(new java.awt.Dimension(19, 19));
				java.awt.GridBagConstraints csiLabelCorLetraConstraints = new java.awt.GridBagConstraints();
				csiLabelCorLetraConstraints.gridx = 1;
				csiLabelCorLetraConstraints.gridy = 1;
				csiLabelCorLetraConstraints.fill = GridBagConstraints.BOTH;
				csiLabelCorLetraConstraints.weightx = 1.0;
				csiLabelCorLetraConstraints.ipady = 15;
				getJPanel3().add(getcsiLabelCorLetra(),
						csiLabelCorLetraConstraints);
				java.awt.GridBagConstraints csiBtnFonte2Constraints = new java.awt.GridBagConstraints();
				csiBtnFonte2Constraints.gridx = 2;
				csiBtnFonte2Constraints.gridy = 1;
				csiBtnFonte2Constraints.insets = new java.awt.Insets(0, 4, 0, 0);
				getJPanel3().add(getcsiBtnFonte2(),
						csiBtnFonte2Constraints);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return jPanel3;
	}

	/**
	 * Ok sits in column 1 with weightx 1.0 and anchor EAST, so the spare width opens to its left
	 * and both buttons end up against the right edge, with Cancel in column 2 directly after Ok.
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			try {
				jPanel4 = new javax.swing.JPanel();
				jPanel4.setName("JPanel4");
				jPanel4.setPreferredSize(new java.awt.Dimension(19, 19));
				jPanel4.setLayout(new java.awt.GridBagLayout());
				jPanel4.setMinimumSize(new java.awt.Dimension(19, 19));
				java.awt.GridBagConstraints csiBtnOkConstraints = new java.awt.GridBagConstraints();
				csiBtnOkConstraints.gridx = 1;
				csiBtnOkConstraints.gridy = 1;
				csiBtnOkConstraints.anchor = GridBagConstraints.EAST;
				csiBtnOkConstraints.weightx = 1.0;
				csiBtnOkConstraints.insets = new java.awt.Insets(4, 27, 4, 1);
				getJPanel4().add(getcsiBtnOk(),
						csiBtnOkConstraints);
				java.awt.GridBagConstraints csiBtnCancelarConstraints = new java.awt.GridBagConstraints();
				csiBtnCancelarConstraints.gridx = 2;
				csiBtnCancelarConstraints.gridy = 1;
				getJPanel4().add(
						getcsiBtnCancelar(), csiBtnCancelarConstraints);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return jPanel4;
	}

	public double getLinhaFinal() {
		return ((INumeric) this.getcsiMnLinhaFinal()).getValue();
	}

	public double getLinhaInicial() {
		return ((INumeric) this.getcsiMnLinhaInicial()).getValue();
	}

	/**
	 * Returns the text of csiTfdTexto, the same field setText fills, including any edits the user
	 * made since.
	 */
	public String getTexto() {
		return this.getcsiTfdTexto().getText();
	}

	/**
	 * Has no body, so every Throwable passed here, whether from widget construction, layout or a
	 * button action, is discarded and execution resumes after the catch that called it.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Registers the shared EventHandler on the five buttons. By this point the content pane has
	 * already built every button, so these getters return the same instances that were laid out.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getcsiBtnOk().addActionListener(eventHandler);
		this.getcsiBtnFonte().addActionListener(eventHandler);
		this.getcsiBtnFonte1().addActionListener(eventHandler);
		this.getcsiBtnFonte2().addActionListener(eventHandler);
		this.getcsiBtnCancelar().addActionListener(eventHandler);
	}

	/**
	 * The fixed 232 by 300 size and setResizable(false) keep the grid at one size.
	 * DISPOSE_ON_CLOSE means that closing through the window frame releases the dialog without
	 * setting canceled.
	 */
	private void initialize() {
		try {
			setName("DialogPropriedadeDoLabel");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(232, 300);
			setResizable(false);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * True after Cancel or setCanceled(true). A caller that reuses the dialog must reset it with
	 * setCanceled(false), because Ok never clears it.
	 */
	public boolean isCanceled() {
		return this.canceled;
	}

	/**
	 * Launcher that shows an empty dialog modally on its own; closing its window ends the whole
	 * JVM through System.exit, so it is not meant to be called from inside the application.
	 */
	public static void main(String[] args) {
		try {
			DialogPropriedadeDoLabel dialog = new DialogPropriedadeDoLabel();
			dialog.setModal(true);
			dialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			dialog.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void setCanceled(boolean newCanceled) {
		this.canceled = newCanceled;
	}

	/**
	 * Input longer than 35 characters is cut with substring(0, 36), which keeps 36 characters: a
	 * 40-character code stores its first 36, while one of 35 or 36 characters is kept whole. A
	 * null code throws NullPointerException from length().
	 */
	public void setCodigo(String cod) {
		String temp = cod;
		if (cod.length() > 35)
			temp = cod.substring(0, 36);
		this.codigo = temp;
	}

	/**
	 * value + "" turns the double into its Java string form, for example 12.5 becomes "12.5", and
	 * CSIBigDecimal receives it with 4 as its second argument, matching the field's four decimal
	 * digits. Values above 100.0 are replaced by 99.9999, while 100.0 itself passes through
	 * unchanged.
	 */
	public void setColunaFinal(double value) {
		CSIBigDecimal temp = new CSIBigDecimal(value + "", 4);
		if (value > 100.0) {
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnColunaFinal().setValor(temp);
	}

	/**
	 * Same string conversion and 99.9999 cap as setColunaFinal, applied to the start column.
	 */
	public void setColunaInicial(double value) {
		CSIBigDecimal temp = new CSIBigDecimal(value + "", 4);
		if (value > 100.0) {
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnColunaInicial().setValor(temp);
	}

	/**
	 * Writes the colour straight into the swatch background, where getCordeFundo reads it back;
	 * the repaint shows the change at once.
	 */
	public void setCordeFundo(Color c) {
		this.getcsiLabelCorFundo().setBackground(c);
		this.getcsiLabelCorFundo().repaint();
	}

	/**
	 * Stores the letter colour in its swatch background, which is where getCordeLetra reads it
	 * back.
	 */
	public void setCordeLetra(Color c) {
		this.getcsiLabelCorLetra().setBackground(c);
	}

	/**
	 * Replaces fonte and rebuilds the summary text and tooltip the same way the font chooser path
	 * does. The font must not be null: getStyle would then throw, and this public method has no
	 * catch.
	 */
	public void setFonte(java.awt.Font font) {
		fonte = font;
		String estilo = "";

		if (fonte.getStyle() == Font.PLAIN) {
			estilo = FONT_PLAIN;
		} else if (fonte.getStyle() == Font.ITALIC) {
			estilo = FONT_ITALIC;
		} else if (fonte.getStyle() == Font.BOLD) {
			estilo = FONT_BOLD;
		} else if (fonte.getStyle() == Font.BOLD + Font.ITALIC) {
			estilo = FONT_ITALIC_BOLD;
		}

		getCSITfdFonte().setText(
				fonte.getFamily() + "," + estilo + "," + fonte.getSize());
		getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
	}

	/**
	 * Same string conversion and 99.9999 cap as setColunaFinal, applied to the end row.
	 */
	public void setLinhaFinal(double value) {
		CSIBigDecimal temp = new CSIBigDecimal(value + "", 4);
		if (value > 100.0) {
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnLinhaFinal().setValor(temp);
	}

	/**
	 * Same string conversion and 99.9999 cap as setColunaFinal, applied to the start row.
	 */
	public void setLinhaInicial(double value) {
		CSIBigDecimal temp = new CSIBigDecimal(value + "", 4);
		if (value > 100.0) {
			temp = new CSIBigDecimal("99.9999", 4);
		}
		this.getcsiMnLinhaInicial().setValor(temp);
	}

	/**
	 * Fills csiTfdTexto, the field that getTexto reads back.
	 */
	public void setText(String texto) {
		this.getcsiTfdTexto().setText(texto);
	}
}
