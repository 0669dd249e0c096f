/*
 * A Swing dialog that edits four numbers and a dictionary field: the start and end row and column,
 * plus a field picked through a category combo and a field combo. Every component is built lazily
 * by its getter, and initialize assembles them and registers one shared listener. Choosing a
 * category rebuilds the field combo from the Dicionario's getCamposCompostosPorCategoria for that
 * category's code. Ok and Cancel both dispose the dialog after recording canceled as false or
 * true, and callers then read isCanceled and the value getters. setDicionario should come before
 * setCategorias, because field lists load only while a dictionary is set.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Font;

/**
 * Components are created on first access by their getters and then reused. Each catch block hands
 * the Throwable to handleException, whose body is empty.
 */
public class DialogPropriedadeDoComposto extends CSIDialog {
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjcsiLbColunaIFinal = null;
	private CSILabel ivjcsiLbColunaInicial = null;
	private CSILabel ivjcsiLbLinhaFinal = null;
	private CSILabel ivjcsiLbLinhaInicial = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnColunaFinal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnLinhaFinal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnLinhaInicial = null;
	private CSIButton ivjcsiBtnCancelar = null;
	private CSIButton ivjcsiBtnOk = null;
	private javax.swing.JPanel ivjJPanel4 = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnColunaInicial = null;
	/**
	 * Only stored and returned through setFonte and getFonte. Nothing in this dialog displays it.
	 */
	private java.awt.Font fonte = null;
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "Itálico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbCampoDicionario = null;
	private boolean canceled = false;

	/**
	 * Holds the last array passed to setCategorias, without the leading entry that setCategorias
	 * adds to the combo.
	 */
	private Constante[] categorias;

	/**
	 * A single listener for all three sources, which it tells apart by comparing getSource with
	 * the lazily built buttons and category combo.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// For Ok, dispose runs first (connEtoM1) and the flag is set afterwards (connEtoC1),
			// and Cancel uses the same order.
			if (e.getSource() == DialogPropriedadeDoComposto.this.getcsiBtnOk())
				connEtoM1(e);
			if (e.getSource() == DialogPropriedadeDoComposto.this.getcsiBtnOk())
				connEtoC1(e);
			if (e.getSource() == DialogPropriedadeDoComposto.this.getcsiBtnCancelar())
				connEtoM2(e);
			if (e.getSource() == DialogPropriedadeDoComposto.this.getcsiBtnCancelar())
				connEtoC2(e);
		};

		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == DialogPropriedadeDoComposto.this.getcsiCmbCategoria())
				connEtoC3(e);
		};

	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private com.fensaro.services.gui.dataInput.CSICombo ivjcsiCmbCategoria = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbCategoria = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcsiCmbCampo = null;

	private Dicionario dicionario;
	/**
	 * Label of the first category entry, whose code is "". setCategorias reads it, so call
	 * setTextoTodas first for a new label to show.
	 */
	private String textoTodas = "TODAS";

	public DialogPropriedadeDoComposto() {
		super();
		initialize();
	}

	public DialogPropriedadeDoComposto(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	public DialogPropriedadeDoComposto(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	public DialogPropriedadeDoComposto(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	public DialogPropriedadeDoComposto(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}


	/**
	 * Rebuilds the field combo for the selected category. It does nothing while no dictionary is
	 * set.
	 */
	public void configuraCampos() {
		if (getDicionario() != null) {
			java.util.Collection colecao = null;
			String categoria;

			try {
				// If nothing is selected, or the combo holds no codes, the category becomes "".
				// That is the same code setCategorias gives the "TODAS" entry, so both cases query
				// the dictionary with "".
				categoria = getcsiCmbCategoria().getCodigoSelecionado();
			}
			catch (com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado
				| com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos excecao) {
				categoria = "";
			}

			try {
				colecao = getDicionario().getConjuntoCampos().getCamposCompostosPorCategoria(categoria);
			}
			catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
				System.out.println("Categoria inexistente");
				getcsiCmbCampo().removeAllItems();
				return;
			}
			catch (Exception e) {
				return;
			}

			// Builds parallel arrays from the collection. With fields A and B you get codigo =
			// {A's name, B's name} and descricao = {A's description, B's description}, so a combo
			// code is a field name.
			String[] codigo = new String[colecao.size()];
			String[] descricao = new String[colecao.size()];
			java.util.Iterator iter = colecao.iterator();
			Campo c;
			int contador = 0;

			while (iter.hasNext()) {
				c = (Campo) iter.next();
				codigo[contador] = c.getNome();
				descricao[contador] = c.getDescricao();
				contador++;
			}

			// Replaces the combo's contents and selects the first field. Note that setText takes
			// codes before descriptions.
			setText(codigo, descricao, 0);
		}
	}


	/**
	 * Shows the category and field of the field named nomeCampo. If the dictionary lookup throws,
	 * it returns and changes nothing.
	 */
	public void configuraCampos(String nomeCampo) {
		if (getDicionario() != null) {
			Campo cmp;

			try {
				cmp = getDicionario().getConjuntoCampos().getCampo(nomeCampo);
			}
			catch (Exception e) {
				return;
			}

			// Selecting the category may raise an item event that reloads the list on its own. The
			// explicit configuraCampos call rebuilds it even when no event fires.
			getcsiCmbCategoria().setSelectedItem(cmp.getCategoria());
			configuraCampos();
			// This must come after the rebuild, because the rebuild clears the combo and would
			// drop an earlier selection.
			getcsiCmbCampo().setSelectedItem(cmp.getDescricao());
		}
	}


	/**
	 * Runs on Ok. Any Throwable goes to handleException and is discarded.
	 */
	private void connEtoC1(java.awt.event.ActionEvent evento) {
		try {
			setCanceled(false);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC2(java.awt.event.ActionEvent evento) {
		try {
			setCanceled(true);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Forwards a category item event to the reload of the field list.
	 */
	private void connEtoC3(java.awt.event.ItemEvent evento) {
		try {
			this.csiCmbCategoria_ItemStateChanged(evento);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			dispose();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {
			dispose();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public void csiCmbCategoria_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		configuraCampos();
	}


	/**
	 * Returns the selected field's code, which configuraCampos fills with the field name. Any
	 * exception, including no selection, yields "". getTexto gives the same result.
	 */
	public String getCampoDicionario() {

		try {
			return getcsiCmbCampo().getCodigoSelecionado();
		}
		catch (Exception e) {
			return "";
		}

	}


	public boolean getCanceled() {
		return canceled;
	}


	/**
	 * Returns the field's value as a double. setColunaFinal limits it to 99.9999 when the value is
	 * above 100.
	 */
	public double getColunaFinal() {
		return getcsiMnColunaFinal().getValue();
	}


	public double getColunaInicial() {
		return getcsiMnColunaInicial().getValue();
	}


	/**
	 * Lazily built Cancel button, sized 70 by 19 by its minimum and preferred sizes.
	 */
	public CSIButton getcsiBtnCancelar() {
		if (ivjcsiBtnCancelar == null) {
			try {
				ivjcsiBtnCancelar = new CSIButton();
				ivjcsiBtnCancelar.setName("csiBtnCancelar");
				ivjcsiBtnCancelar.setText("Cancelar_");
				ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(27, 25));
				ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(70, 19));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnCancelar;
	}


	public CSIButton getcsiBtnOk() {
		if (ivjcsiBtnOk == null) {
			try {
				ivjcsiBtnOk = new CSIButton();
				ivjcsiBtnOk.setName("csiBtnOk");
				ivjcsiBtnOk.setText("Ok_");
				ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjcsiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(70, 19));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnOk;
	}


	/**
	 * The field combo. Its contents come only from setText, setCampoDicionario and
	 * configuraCampos.
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcsiCmbCampo() {
		if (this.ivjcsiCmbCampo == null) {
			try {
				this.ivjcsiCmbCampo = new com.fensaro.services.gui.dataInput.CSICombo();
				this.ivjcsiCmbCampo.setName("csiCmbCampo");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiCmbCampo;
	}


	public com.fensaro.services.gui.dataInput.CSICombo getcsiCmbCategoria() {
		if (this.ivjcsiCmbCategoria == null) {
			try {
				this.ivjcsiCmbCategoria = new com.fensaro.services.gui.dataInput.CSICombo();
				this.ivjcsiCmbCategoria.setName("csiCmbCategoria");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiCmbCategoria;
	}


	/**
	 * Lays out a two-column grid. Labels sit in column 0, anchored NORTHWEST. Inputs sit in column
	 * 1 with weightx 1.0, so they take any extra width. Rows 0 to 3 hold the four numbers, row 4
	 * the category, row 5 the field, and row 7 the button panel.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				// The field is assigned before any add call. The nested getCSIDialogContentPane
				// calls below therefore return this same panel instead of recursing.
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiLbLinhaInicial = new java.awt.GridBagConstraints();
				constraintscsiLbLinhaInicial.gridx = 0; constraintscsiLbLinhaInicial.gridy = 0;
				constraintscsiLbLinhaInicial.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbLinhaInicial.insets = new java.awt.Insets(7, 13, 4, 35);
				getCSIDialogContentPane().add(getcsiLbLinhaInicial(), constraintscsiLbLinhaInicial);

				java.awt.GridBagConstraints constraintscsiMnLinhaInicial = new java.awt.GridBagConstraints();
				constraintscsiMnLinhaInicial.gridx = 1; constraintscsiMnLinhaInicial.gridy = 0;
				constraintscsiMnLinhaInicial.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiMnLinhaInicial.weightx = 1.0;
				constraintscsiMnLinhaInicial.insets = new java.awt.Insets(5, 3, 2, 69);
				getCSIDialogContentPane().add(getcsiMnLinhaInicial(), constraintscsiMnLinhaInicial);

				java.awt.GridBagConstraints constraintscsiLbColunaInicial = new java.awt.GridBagConstraints();
				constraintscsiLbColunaInicial.gridx = 0; constraintscsiLbColunaInicial.gridy = 1;
				constraintscsiLbColunaInicial.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbColunaInicial.insets = new java.awt.Insets(5, 13, 4, 27);
				getCSIDialogContentPane().add(getcsiLbColunaInicial(), constraintscsiLbColunaInicial);

				java.awt.GridBagConstraints constraintscsiMnColunaInicial = new java.awt.GridBagConstraints();
				constraintscsiMnColunaInicial.gridx = 1; constraintscsiMnColunaInicial.gridy = 1;
				constraintscsiMnColunaInicial.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiMnColunaInicial.weightx = 1.0;
				constraintscsiMnColunaInicial.insets = new java.awt.Insets(3, 3, 2, 69);
				getCSIDialogContentPane().add(getcsiMnColunaInicial(), constraintscsiMnColunaInicial);

				java.awt.GridBagConstraints constraintscsiLbLinhaFinal = new java.awt.GridBagConstraints();
				constraintscsiLbLinhaFinal.gridx = 0; constraintscsiLbLinhaFinal.gridy = 2;
				constraintscsiLbLinhaFinal.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbLinhaFinal.insets = new java.awt.Insets(5, 13, 4, 42);
				getCSIDialogContentPane().add(getcsiLbLinhaFinal(), constraintscsiLbLinhaFinal);

				java.awt.GridBagConstraints constraintscsiMnLinhaFinal = new java.awt.GridBagConstraints();
				constraintscsiMnLinhaFinal.gridx = 1; constraintscsiMnLinhaFinal.gridy = 2;
				constraintscsiMnLinhaFinal.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiMnLinhaFinal.weightx = 1.0;
				constraintscsiMnLinhaFinal.insets = new java.awt.Insets(3, 3, 2, 69);
				getCSIDialogContentPane().add(getcsiMnLinhaFinal(), constraintscsiMnLinhaFinal);

				java.awt.GridBagConstraints constraintscsiLbColunaIFinal = new java.awt.GridBagConstraints();
				constraintscsiLbColunaIFinal.gridx = 0; constraintscsiLbColunaIFinal.gridy = 3;
				constraintscsiLbColunaIFinal.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbColunaIFinal.insets = new java.awt.Insets(5, 13, 4, 34);
				getCSIDialogContentPane().add(getcsiLbColunaIFinal(), constraintscsiLbColunaIFinal);

				java.awt.GridBagConstraints constraintscsiMnColunaFinal = new java.awt.GridBagConstraints();
				constraintscsiMnColunaFinal.gridx = 1; constraintscsiMnColunaFinal.gridy = 3;
				constraintscsiMnColunaFinal.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiMnColunaFinal.weightx = 1.0;
				constraintscsiMnColunaFinal.insets = new java.awt.Insets(3, 3, 2, 69);
				getCSIDialogContentPane().add(getcsiMnColunaFinal(), constraintscsiMnColunaFinal);

				java.awt.GridBagConstraints constraintscsiLbCampoDicionario = new java.awt.GridBagConstraints();
				constraintscsiLbCampoDicionario.gridx = 0; constraintscsiLbCampoDicionario.gridy = 5;
				constraintscsiLbCampoDicionario.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbCampoDicionario.insets = new java.awt.Insets(2, 13, 14, 2);
				getCSIDialogContentPane().add(getcsiLbCampoDicionario(), constraintscsiLbCampoDicionario);

				java.awt.GridBagConstraints constraintscsiCmbCampo = new java.awt.GridBagConstraints();
				constraintscsiCmbCampo.gridx = 1; constraintscsiCmbCampo.gridy = 5;
				constraintscsiCmbCampo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbCampo.weightx = 1.0;
				constraintscsiCmbCampo.ipadx = 46;
				constraintscsiCmbCampo.insets = new java.awt.Insets(2, 3, 10, 11);
				getCSIDialogContentPane().add(getcsiCmbCampo(), constraintscsiCmbCampo);

				// The button panel spans two columns and fills both ways with weighty 1.0, so it
				// absorbs any spare height of the fixed-size window.
				java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
				constraintsJPanel4.gridx = 1; constraintsJPanel4.gridy = 7;
				constraintsJPanel4.gridwidth = 2;
				constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0;
				constraintsJPanel4.weighty = 1.0;
				constraintsJPanel4.ipadx = 236;
				constraintsJPanel4.insets = new java.awt.Insets(11, 0, 6, 13);
				getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);

				// Category is added after the button panel, but GridBagLayout places it by gridy
				// 4, above the field row.
				java.awt.GridBagConstraints constraintscsiCmbCategoria = new java.awt.GridBagConstraints();
				constraintscsiCmbCategoria.gridx = 1; constraintscsiCmbCategoria.gridy = 4;
				constraintscsiCmbCategoria.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCmbCategoria.weightx = 1.0;
				constraintscsiCmbCategoria.ipadx = 46;
				constraintscsiCmbCategoria.insets = new java.awt.Insets(4, 3, 1, 11);
				getCSIDialogContentPane().add(getcsiCmbCategoria(), constraintscsiCmbCategoria);

				java.awt.GridBagConstraints constraintscsiLbCategoria = new java.awt.GridBagConstraints();
				constraintscsiLbCategoria.gridx = 0; constraintscsiLbCategoria.gridy = 4;
				constraintscsiLbCategoria.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiLbCategoria.ipadx = 36;
				constraintscsiLbCategoria.ipady = 5;
				constraintscsiLbCategoria.insets = new java.awt.Insets(3, 13, 1, 4);
				getCSIDialogContentPane().add(getcsiLbCategoria(), constraintscsiLbCategoria);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}


	public CSILabel getcsiLbCampoDicionario() {
		if (this.ivjcsiLbCampoDicionario == null) {
			try {
				this.ivjcsiLbCampoDicionario = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbCampoDicionario.setName("csiLbCampoDicionario");
				this.ivjcsiLbCampoDicionario.setText("Campo Dicionário_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbCampoDicionario;
	}


	public CSILabel getcsiLbCategoria() {
		if (this.ivjcsiLbCategoria == null) {
			try {
				this.ivjcsiLbCategoria = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbCategoria.setName("csiLbCategoria");
				this.ivjcsiLbCategoria.setText("Categoria_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbCategoria;
	}


	public CSILabel getcsiLbColunaIFinal() {
		if (this.ivjcsiLbColunaIFinal == null) {
			try {
				this.ivjcsiLbColunaIFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
				this.ivjcsiLbColunaIFinal.setText("Coluna Final_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbColunaIFinal;
	}


	public CSILabel getcsiLbColunaInicial() {
		if (this.ivjcsiLbColunaInicial == null) {
			try {
				this.ivjcsiLbColunaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
				this.ivjcsiLbColunaInicial.setText("Coluna Inicial_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbColunaInicial;
	}


	public CSILabel getcsiLbLinhaFinal() {
		if (this.ivjcsiLbLinhaFinal == null) {
			try {
				this.ivjcsiLbLinhaFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
				this.ivjcsiLbLinhaFinal.setText("Linha Final_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbLinhaFinal;
	}


	public CSILabel getcsiLbLinhaInicial() {
		if (this.ivjcsiLbLinhaInicial == null) {
			try {
				this.ivjcsiLbLinhaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
				this.ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
				this.ivjcsiLbLinhaInicial.setText("Linha Inicial_:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiLbLinhaInicial;
	}


	/**
	 * Two digits before and four after the decimal point, so the largest value it holds is
	 * 99.9999. That matches the limit in setColunaFinal. The other three numeric fields use the
	 * same format.
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaFinal() {
		if (this.ivjcsiMnColunaFinal == null) {
			try {
				this.ivjcsiMnColunaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				this.ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
				this.ivjcsiMnColunaFinal.setDigitsBeforeDP(2);
				this.ivjcsiMnColunaFinal.setPositivePrefix("");
				this.ivjcsiMnColunaFinal.setDigitsAfterDP(4);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiMnColunaFinal;
	}


	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnColunaInicial() {
		if (this.ivjcsiMnColunaInicial == null) {
			try {
				this.ivjcsiMnColunaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				this.ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
				this.ivjcsiMnColunaInicial.setDigitsBeforeDP(2);
				this.ivjcsiMnColunaInicial.setPositivePrefix("");
				this.ivjcsiMnColunaInicial.setDigitsAfterDP(4);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiMnColunaInicial;
	}


	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaFinal() {
		if (this.ivjcsiMnLinhaFinal == null) {
			try {
				this.ivjcsiMnLinhaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
				this.ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
				this.ivjcsiMnLinhaFinal.setDigitsBeforeDP(2);
				this.ivjcsiMnLinhaFinal.setPositivePrefix("");
				this.ivjcsiMnLinhaFinal.setDigitsAfterDP(4);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiMnLinhaFinal;
	}


	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnLinhaInicial() {
		if (this.ivjcsiMnLinhaInicial == null) {
			try {
				this.ivjcsiMnLinhaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
				this.ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
				this.ivjcsiMnLinhaInicial.setDigitsBeforeDP(2);
				this.ivjcsiMnLinhaInicial.setPositivePrefix("");
				this.ivjcsiMnLinhaInicial.setDigitsAfterDP(4);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjcsiMnLinhaInicial;
	}


	public Dicionario getDicionario() {
		return dicionario;
	}


	public Font getFonte() {
		return fonte;
	}


	/**
	 * Holds Ok and Cancel. The field is assigned before the nested getJPanel4 calls, so they
	 * return this panel.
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
				constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
				// Ok has weightx 1.0 and is anchored EAST in column 1. It takes the panel's spare
				// width and pushes itself and Cancel, in column 2, to the right edge.
				constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiBtnOk.weightx = 1.0;
				constraintscsiBtnOk.insets = new java.awt.Insets(4, 27, 4, 1);
				getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);

				java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
				constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
				constraintscsiBtnCancelar.insets = new java.awt.Insets(4, 0, 4, 0);
				getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel4;
	}


	public double getLinhaFinal() {
		return getcsiMnLinhaFinal().getValue();
	}


	public double getLinhaInicial() {
		return getcsiMnLinhaInicial().getValue();
	}


	/**
	 * Same result as getCampoDicionario: the selected code, or "" on any exception.
	 */
	public String getTexto() {

		try {
			return getcsiCmbCampo().getCodigoSelecionado();
		}
		catch (Exception e) {
			return "";
		}
	}


	public String getTextoTodas() {
		return textoTodas;
	}

	/**
	 * Every catch block in the dialog ends here. Because the body is empty, a failure while
	 * building a component or handling an event leaves no trace.
	 */
	private void handleException(java.lang.Throwable exception) {

	}


	/**
	 * All three sources share ivjEventHandler. The getters create the components if they do not
	 * exist yet, so this works whatever the build order.
	 */
	private void initConnections() throws java.lang.Exception {
		getcsiBtnOk().addActionListener(ivjEventHandler);
		getcsiBtnCancelar().addActionListener(ivjEventHandler);
		getcsiCmbCategoria().addItemListener(ivjEventHandler);

	}


	/**
	 * Called by every constructor. It gives the window a fixed 451 by 231 size, builds the content
	 * pane and then registers the listeners.
	 */
	private void initialize() {

		try {
			setName("DialogPropriedadeDoLabel");
			// Closing through the window frame runs neither button handler. canceled keeps its
			// previous value, which is false on a new dialog.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(451, 231);
			setResizable(false);
			setContentPane(getCSIDialogContentPane());

			initConnections();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public boolean isCanceled() {
		return canceled;
	}


	/**
	 * Opens a modal DialogPropriedadeDoArray on its own, and System.exit(0) runs when its window
	 * is closing.
	 */
	public static void main(String[] args) {
		try {
			DialogPropriedadeDoArray aDialogPropriedadeDoLabel = new DialogPropriedadeDoArray();
			aDialogPropriedadeDoLabel.setModal(true);
			aDialogPropriedadeDoLabel.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aDialogPropriedadeDoLabel.setVisible(true);
		}
		catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}


	/**
	 * Takes descriptions before codes, matching atualizaLista. Unlike setText, it does not call
	 * limpa first. A failure to load the list is ignored, but setIndiceInicial still runs.
	 */
	public void setCampoDicionario(String[] descricao, String[] codigo, int itemSelecionado) {

		try {
			getcsiCmbCampo().atualizaLista(descricao, codigo);
		}
		catch (Exception e) {
		}

		getcsiCmbCampo().setIndiceInicial(itemSelecionado);
	}


	public void setCanceled(boolean isCanceled) {
		canceled = isCanceled;
	}


	/**
	 * cats must not be null. An empty array yields a combo holding only the "TODAS" entry.
	 */
	public void setCategorias(Constante[] cats) {
		categorias = cats;
		// One extra slot holds the leading "all" entry. With two categories the combo gets codes
		// {"", c1, c2} and descriptions {textoTodas, d1, d2}, and categorias[i - 1] fills slot i.
		String[] codigos = new String[categorias.length + 1];
		String[] descricoes = new String[categorias.length + 1];

		codigos[0] = "";
		descricoes[0] = getTextoTodas();

		for (int i = 1; i < categorias.length + 1; i++) {
			codigos[i] = categorias[i - 1].getCodigo();
			descricoes[i] = categorias[i - 1].getDescricao();
		}

		try {
			getcsiCmbCategoria().atualizaLista(descricoes, codigos);
			// Selecting entry 0 may raise an item event that leads to configuraCampos. That loads
			// the fields for code "" only if a dictionary is already set.
			getcsiCmbCategoria().setSelectedIndex(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The double becomes a four-decimal CSIBigDecimal through its string form, so 12.5 gives
	 * "12.5" and then 12.5000. The check is d > 100: 150 becomes 99.9999, while exactly 100 passes
	 * through unchanged.
	 */
	public void setColunaFinal(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d + "", 4);
		if (d > 100) temp = new CSIBigDecimal("99.9999", 4);
		getcsiMnColunaFinal().setValor(temp);
	}


	/**
	 * Same conversion and limit as setColunaFinal: above 100 becomes 99.9999.
	 */
	public void setColunaInicial(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d + "", 4);
		if (d > 100) temp = new CSIBigDecimal("99.9999", 4);
		getcsiMnColunaInicial().setValor(temp);
	}


	public void setDicionario(Dicionario newDicionario) {
		dicionario = newDicionario;
	}


	public void setFonte(java.awt.Font f) {
		fonte = f;
	}


	/**
	 * Same conversion and limit as setColunaFinal, applied to the end-row field.
	 */
	public void setLinhaFinal(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d + "", 4);
		if (d > 100) temp = new CSIBigDecimal("99.9999", 4);
		getcsiMnLinhaFinal().setValor(temp);
	}


	/**
	 * Same conversion and limit as setColunaFinal, applied to the start-row field.
	 */
	public void setLinhaInicial(double d) {
		CSIBigDecimal temp = new CSIBigDecimal(d + "", 4);
		if (d > 100) temp = new CSIBigDecimal("99.9999", 4);
		getcsiMnLinhaInicial().setValor(temp);
	}


	/**
	 * Empties the field combo, loads it and selects indiceSelecionado. Codes come first here, and
	 * they are swapped for atualizaLista. Any exception is ignored, so a failure partway can leave
	 * the combo empty.
	 */
	public void setText(String[] codigo, String[] descricao, int indiceSelecionado) {

		try {
			getcsiCmbCampo().limpa();
			getcsiCmbCampo().atualizaLista(descricao, codigo);
			getcsiCmbCampo().setIndiceInicial(indiceSelecionado);
		}
		catch (Exception e) {
		}

	}


	/**
	 * Affects only later calls to setCategorias. An entry that is already loaded keeps its old
	 * label.
	 */
	public void setTextoTodas(String newTextoTodas) {
		textoTodas = newTextoTodas;
	}
}
