/*
 * Lets the operator tick, in a table, which of the offered financial products to take for an item,
 * and records the choice in retornoGarantiaComplementar. initialize builds the table and buttons
 * lazily through their getters. preencheTabela then fills one row per GarantiaComplementar, with
 * row i matching element i of vetorGarantiasComplementares; only the tick column is editable. Key
 * handling goes through teclaPressionada and helper listener classes that receive this screen.
 * getColecaoSelecionados maps ticked rows back to products, and the valida methods count them by
 * product type from ParametrosGeraisPDV; play shows the modal dialog and returns the return object
 * once it is disposed.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Produtos financeiros oferecidos para o item (assistencia, instala bem, casa mobiliada,
 * protecao mais, na ordem em que a micro operacao os agrupou): o operador marca os que o cliente
 * quer (espaco ou clique) e confirma; a resposta leva os marcados. Uma casa mobiliada ou uma
 * protecao mais marcada da, na primeira confirmacao, o aviso de cada uma; mais de uma casa
 * mobiliada nao e aceita.
 */
public class TelaExibeProdutosFinanceiros extends CSIDialog {
	private static final long serialVersionUID = 1L;

	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	JTable table;
	boolean focoInicial = true;
	boolean exibeCampos;
	/**
	 * Points to this dialog; teclaPressionada disposes through it.
	 */
	TelaExibeProdutosFinanceiros tela;
	/**
	 * Starts as RETORNO_BUTTON_CANCEL with the item quantity, so Esc returns cancel.
	 */
	RetornoTelaExibeGarantiaComplementar retornoGarantiaComplementar;

	/**
	 * A null input becomes an empty Vector, so the table can be empty but never fails on null.
	 */
	private Vector vetorGarantiasComplementares;
	private Componente componente;
	private int quantidade;
	private String descricaoProduto;
	private JButton btOk;
	private JButton btCancela;
	/**
	 * Set once the matching warning has been reported and never cleared, so each warning fires at
	 * most once per dialog.
	 */
	private boolean avisouCasaMobiliada;
	private boolean avisouProtecaoMais;

	public TelaExibeProdutosFinanceiros(Frame owner, boolean modal, Vector garantia, Componente componente) {
		// Short form: quantity 0, no product description and no header label.
		this(owner, modal, garantia, componente, 0, null, false);
	}

	public TelaExibeProdutosFinanceiros(Frame owner, boolean modal, Vector garantia, Componente componente, int quantidade,
			String descricaoProduto, boolean exibeCampos) {
		super(owner, modal);
		this.tela = this;
		this.componente = componente;
		this.vetorGarantiasComplementares = garantia != null ? garantia : new Vector();
		this.quantidade = quantidade;
		this.descricaoProduto = descricaoProduto;
		this.exibeCampos = exibeCampos;
		retornoGarantiaComplementar = new RetornoTelaExibeGarantiaComplementar();
		retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		retornoGarantiaComplementar.setQuantidade(quantidade);
		initialize();
	}

	private void initialize() {
		setTitle("Produtos Financeiros");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		if (exibeCampos) {
			JLabel lblProduto = new JLabel("Produto: " + (descricaoProduto != null ? descricaoProduto : "") + "    Quantidade: " + quantidade);
			lblProduto.setBounds(15, 8, 600, 18);
			panel.add(lblProduto);
		}
		// getTable creates the table here; preencheTabela sets its model later, after the content
		// pane is in place.
		JScrollPane scroll = new JScrollPane(getTable());
		scroll.setBounds(15, 30, 600, 200);
		panel.add(scroll);
		panel.add(getBtOk());
		panel.add(getBtCancela());
		setContentPane(panel);
		preencheTabela();
		setSize(640, 310);
	}

	public Vector getVetorGarantiasComplementares() {
		return vetorGarantiasComplementares;
	}

	final JTable getTable() {
		// Created once; later calls return the same table, so its listeners are added only a
		// single time.
		if (table == null) {
			table = new JTable();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setFont(new java.awt.Font("Dialog", 0, 10));
			table.addFocusListener(new TelaExibeProdutosFinanceirosClosure(this));
			table.addKeyListener(new TelaExibeProdutosFinanceirosClosure2(this));
		}
		return table;
	}

	final JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton("OK");
			btOk.setBounds(210, 240, 80, 22);
			btOk.addKeyListener(new TelaExibeProdutosFinanceirosClosure3(this));
			btOk.addMouseListener(new TelaExibeProdutosFinanceirosClosure4(this));
		}
		return btOk;
	}

	final JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton("Cancela");
			btCancela.setBounds(350, 240, 90, 22);
			// Cancela shares the key listener class used by the table.
			btCancela.addKeyListener(new TelaExibeProdutosFinanceirosClosure2(this));
			btCancela.addMouseListener(new TelaExibeProdutosFinanceirosClosure7(this));
		}
		return btCancela;
	}

	private void preencheTabela() {
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "", MensagensPDV.getDescricao("REL_DESCRICAO"),
				MensagensPDV.getDescricao("TELA_GARANTIA_VALIDADE"), MensagensPDV.getDescricao("PDV277") }, 0) {
			private static final long serialVersionUID = 1L;

			// Only the tick column is editable; editCellAt refuses columns 1 to 3.
			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		for (int i = 0; i < vetorGarantiasComplementares.size(); i++) {
			GarantiaComplementar garantia = (GarantiaComplementar) vetorGarantiasComplementares.get(i);
			// Every row starts unticked, and row order equals Vector order, which
			// getColecaoSelecionados relies on.
			modelo.addRow(new Object[] { Boolean.FALSE, garantia.getDescricaoGarantia(),
					garantia.getTempoGarantia() + " " + MensagensPDV.getDescricao("GARANTIA_TEMPO_EM_MESES"),
					StringUtil.numeroToString(garantia.getValorGarantia(), 2, 0, ",", "", false) });
		}
		getTable().setModel(modelo);
		// Column 0 is edited by CSICheckEditor but drawn by the table's Boolean renderer, so it
		// shows as a check box when it is not being edited.
		getTable().getColumnModel().getColumn(0).setCellEditor(new CSICheckEditor(this, new JCheckBox()));
		getTable().getColumnModel().getColumn(0).setCellRenderer(getTable().getDefaultRenderer(Boolean.class));
		getTable().getColumnModel().getColumn(0).setPreferredWidth(25);
		getTable().getColumnModel().getColumn(1).setPreferredWidth(320);
		getTable().getColumnModel().getColumn(1).setCellEditor(new CSITextEditor(this, new JTextField()));
		getTable().getColumnModel().getColumn(2).setCellEditor(new CSITextEditorQtd(this, new JTextField()));
		// The first row is selected so that teclaPressionada has a row to act on.
		if (modelo.getRowCount() > 0) {
			getTable().setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Espaco marca/desmarca o produto da linha; setas mudam de linha; Enter ou Tab vao ao OK; Esc
	 * cancela.
	 */
	final void teclaPressionada(int tecla) {
		// The row being edited wins; otherwise the selected row is used, with no selection read as
		// row 0. An empty table gives -1, so Space, Up and Down do nothing.
		int linha = getTable().getEditingRow() >= 0 ? getTable().getEditingRow() : Math.max(0, getTable().getSelectedRow());
		if (getTable().getRowCount() == 0) {
			linha = -1;
		}
		if (tecla == KeyEvent.VK_SPACE && linha >= 0) {
			((CSICheckEditor) getTable().getColumnModel().getColumn(0).getCellEditor()).resposta.getModel().setArmed(false);
			if (getTable().isEditing()) {
				// Editing is cancelled first so the editor's old value is discarded rather than
				// written back over the flipped one; editaLinha then reopens the editor, which
				// loads the new value.
				getTable().getCellEditor().cancelCellEditing();
			}
			getTable().setValueAt(Boolean.valueOf(!((Boolean) getTable().getValueAt(linha, 0)).booleanValue()), linha, 0);
			editaLinha(linha);
		} else if ((tecla == KeyEvent.VK_UP || tecla == KeyEvent.VK_DOWN) && linha >= 0) {
			// Moves one row and clamps to the table: Up on row 0 stays on 0, and Down on row 2 of
			// 3 rows gives min(2, 3) = 2.
			editaLinha(Math.max(0, Math.min(getTable().getRowCount() - 1, linha + (tecla == KeyEvent.VK_UP ? -1 : 1))));
		} else if (tecla == KeyEvent.VK_ENTER || tecla == KeyEvent.VK_TAB) {
			// a confirmacao (com os avisos) e a do botao OK
			getBtOk().requestFocus();
		} else if (tecla == KeyEvent.VK_ESCAPE) {
			retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_CANCEL);
			tela.dispose();
		}
	}

	/**
	 * Selects the row, opens the tick editor on it and focuses it. The row must exist and column 0
	 * must be editable, or there is no editor component.
	 */
	private void editaLinha(int linha) {
		getTable().setRowSelectionInterval(linha, linha);
		getTable().editCellAt(linha, 0);
		getTable().getEditorComponent().requestFocus();
	}

	/**
	 * Os produtos marcados, na ordem da tabela.
	 */
	final Vector getColecaoSelecionados() {
		Vector selecionados = new Vector();
		// Reads column 0 as a Boolean and picks the product with the same index, so the rows must
		// stay in their original order.
		for (int i = 0; i < getTable().getRowCount(); i++) {
			if (((Boolean) getTable().getValueAt(i, 0)).booleanValue()) {
				selecionados.add(vetorGarantiasComplementares.get(i));
			}
		}
		return selecionados;
	}

	private int contaSelecionados(String parametroTipos) {
		// The parameter is split on commas with no trimming and matched with equals. With "10,11",
		// a type "10" counts; with "10, 11", the second entry is " 11" and does not match "11".
		List tipos = Arrays.asList(ParametrosGeraisPDV.getDescricao(parametroTipos).split(","));
		int total = 0;
		Vector selecionados = getColecaoSelecionados();
		for (int i = 0; i < selecionados.size(); i++) {
			if (tipos.contains(((GarantiaComplementar) selecionados.get(i)).getTipoGarantia())) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Aviso, uma vez, quando ha casa mobiliada marcada.
	 */
	final boolean validaCasaMobiliadaPfin() {
		// True only on the first call that finds one ticked; the flag stays set even if the box is
		// cleared later.
		if (!avisouCasaMobiliada && contaSelecionados("CODIGOS_CASA_MOBILIADA") > 0) {
			avisouCasaMobiliada = true;
			return true;
		}
		return false;
	}

	/**
	 * Aviso, uma vez, quando ha protecao mais marcada.
	 */
	final boolean validaProtecaoMaisPfin() {
		// Applies the same once-only rule as validaCasaMobiliadaPfin, for the protection codes.
		if (!avisouProtecaoMais && contaSelecionados("CODIGOS_PROTECAO_MAIS") > 0) {
			avisouProtecaoMais = true;
			return true;
		}
		return false;
	}

	final boolean validaVariasCasasMobiliada() {
		// True for two or more ticked; this check has no once-only flag, so it holds on every
		// call.
		return contaSelecionados("CODIGOS_CASA_MOBILIADA") > 1;
	}

	/**
	 * Tab num editor: proxima linha editavel da coluna ou, depois da ultima, o OK.
	 */
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral) {
		// Scans from the next row for a cell that is editable in the same column. For example,
		// from row 2 of 3 rows it passes the end and focuses OK; for any column other than 0 it
		// always reaches OK.
		int linha = linhaGeral + 1;
		while (linha < tabela.getRowCount() && !tabela.isCellEditable(linha, colunaGeral)) {
			linha++;
		}
		if (linha >= tabela.getRowCount()) {
			getBtOk().requestFocus();
			return;
		}
		tabela.editCellAt(linha, colunaGeral);
		tabela.getEditorComponent().requestFocus();
	}

	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral, boolean exibeCampos) {
		// The extra flag is ignored.
		ajustaFocoElementosTabela(tabela, linhaGeral, colunaGeral);
	}

	public RetornoTelaExibeGarantiaComplementar play() {
		setModal(true);
		// Blocks until a listener or Esc disposes the dialog.
		show();
		return retornoGarantiaComplementar;
	}

	/**
	 * The tick editor for column 0; it hands its check box and this screen to helper listeners.
	 */
	static class CSICheckEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JCheckBox resposta;
		final TelaExibeProdutosFinanceiros financeiros;

		public CSICheckEditor(TelaExibeProdutosFinanceiros financeiros, JCheckBox j) {
			super(j);
			this.financeiros = financeiros;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			// o espaco e tratado pela tela, nao pela caixa
			resposta.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			// Mapping both press and release of Space to "none" disables the box's own toggle
			// binding. This leaves the flip to code that writes the model, as teclaPressionada
			// does.
			resposta.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
			resposta.addFocusListener(new TelaExibeProdutosFinanceirosCSICheckEditorClosure(this, financeiros));
			resposta.addMouseListener(new TelaExibeProdutosFinanceirosCSICheckEditorClosure2(this, financeiros));
			resposta.addKeyListener(new TelaExibeProdutosFinanceirosCSICheckEditorClosure3(this, financeiros));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Cell values must be Boolean; preencheTabela puts only Boolean.FALSE there.
			resposta.setSelected(((Boolean) value).booleanValue());
			return resposta;
		}

		public Object getCellEditorValue() {
			return Boolean.valueOf(resposta.isSelected());
		}

		/**
		 * Returning true lets a click on the tick also select its row.
		 */
		public boolean shouldSelectCell(EventObject o) {
			return true;
		}
	}

	/**
	 * A read-only text editor that records which table cell it was opened on, for the listeners
	 * that receive it.
	 */
	static class CSITextEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;
		final TelaExibeProdutosFinanceiros financeiros;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;

		public CSITextEditor(TelaExibeProdutosFinanceiros financeiros, JTextField j) {
			super(j);
			this.financeiros = financeiros;
			resposta = j;
			resposta.setEditable(false);
			resposta.addFocusListener(new TelaExibeProdutosFinanceirosCSITextEditorClosure(this, financeiros));
			resposta.addKeyListener(new TelaExibeProdutosFinanceirosCSITextEditorClosure2(this, financeiros));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Table, row and column are stored on each call, so they always describe the latest
			// cell opened.
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			// Values must be Strings.
			resposta.setText((String) value);
			return resposta;
		}
	}

	/**
	 * A read-only editor that also sets a white background on its non-editable field.
	 */
	static class CSITextEditorQtd extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;

		public CSITextEditorQtd(TelaExibeProdutosFinanceiros financeiros, JTextField j) {
			super(j);
			resposta = j;
			resposta.setEditable(false);
			resposta.setBackground(Color.WHITE);
			resposta.addFocusListener(new TelaExibeProdutosFinanceirosCSITextEditorQtdClosure(this, financeiros));
		}
	}
}
