/*
 * Shows a dialog where the user picks one card-bill installment option from a table and returns
 * that choice to the caller. The constructor stores the bill data, sets the result to cancel and
 * builds the panel, table and buttons. Each row of opcoes becomes a table row behind an unnamed
 * checkbox column. Keys from the table, the editors and both buttons go to teclaPressionada, which
 * marks rows, moves between them, confirms or cancels. On confirmation, montaResposta copies the
 * first marked row into the result, which play returns once the modal dialog is disposed.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Opcoes de parcelamento da fatura do cartao (novo rotativo), que a tela de pagamento do
 * crediario abre com F9 sobre a fatura: uma linha por opcao {qtd parcelas, entrada, parcela,
 * total}. Espaco marca a opcao (uma so), Enter confirma e Esc desiste. As duas opcoes de
 * pagamento em uma vez (entrada "X") devolvem o valor total da fatura ou o valor minimo; a
 * opcao compulsoria devolve a faixa da entrada ("a a b"); as demais, o valor da entrada e a
 * quantidade de parcelas.
 */
public class TelaParcelamentoFaturaNovoRotativo extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Column 0 holds the mark, and montaResposta reads the others by index: 1 is the installment
	 * count, 2 the down payment and 4 the total, so reordering this array breaks the result.
	 */
	private static final String[] COLUNAS = { "", "Parcelas", "Entrada", "Parcela", "Total" };

	JTable table;
	boolean focoInicial = true;
	TelaParcelamentoFaturaNovoRotativo tela;

	private Vector opcoes;
	private String vencimento;
	private String valorTotalFatura;
	private String valorMinimoPagar;
	private boolean ehBandeirado;
	private JButton btnOk;
	private JButton btnCancel;
	private RetornoTelaParcelamentoFaturaNovoRotativo retorno;

	public TelaParcelamentoFaturaNovoRotativo(Dialog owner, boolean modal, Vector opcoes, String vencimento,
			String valorTotalFatura, String valorMinimoPagar, boolean ehBandeirado) {
		super(owner, modal);
		this.opcoes = opcoes;
		this.vencimento = vencimento;
		this.valorTotalFatura = valorTotalFatura;
		this.valorMinimoPagar = valorMinimoPagar;
		this.ehBandeirado = ehBandeirado;
		this.tela = this;
		retorno = new RetornoTelaParcelamentoFaturaNovoRotativo();
		// The result starts as cancel, so closing the dialog without a marked row and Enter still
		// reports cancel.
		retorno.setTipoRetorno(RetornoTelaParcelamentoFaturaNovoRotativo.BUTTON_CANCEL);
		initialize();
	}

	private void initialize() {
		setTitle("Parcelamento da Fatura" + (ehBandeirado ? " - Bandeirado" : ""));
		JPanel panel = new JPanel();
		// With no layout manager, every component is placed by its setBounds values, and setSize
		// below must fit them.
		panel.setLayout(null);
		JLabel lblFatura = new JLabel("Vencimento: " + vencimento + "    Valor da fatura: " + valorTotalFatura
				+ "    Valor minimo: " + valorMinimoPagar);
		lblFatura.setBounds(15, 8, 470, 18);
		panel.add(lblFatura);
		JScrollPane scroll = new JScrollPane(getTable());
		scroll.setBounds(15, 30, 470, 150);
		panel.add(scroll);
		btnOk = new JButton("OK");
		btnOk.setBounds(130, 195, 80, 22);
		// The same key handler is used on the table and both buttons, so arrow, Space, Enter and
		// Esc behave alike whichever of them has focus.
		btnOk.addKeyListener(new TelaParcelamentoFaturaNovoRotativoClosure2(this));
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				teclaPressionada(KeyEvent.VK_ENTER);
			}
		});
		panel.add(btnOk);
		btnCancel = new JButton(MensagensPDV.getDescricao("BT_CANCELA"));
		btnCancel.setBounds(280, 195, 90, 22);
		btnCancel.addKeyListener(new TelaParcelamentoFaturaNovoRotativoClosure2(this));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				teclaPressionada(KeyEvent.VK_ESCAPE);
			}
		});
		panel.add(btnCancel);
		setContentPane(panel);
		preencheTabela();
		setSize(505, 260);
	}

	final JTable getTable() {
		if (table == null) {
			table = new JTable();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setFont(new java.awt.Font("Dialog", 0, 10));
			table.addFocusListener(new TelaParcelamentoFaturaNovoRotativoClosure(this));
			table.addKeyListener(new TelaParcelamentoFaturaNovoRotativoClosure2(this));
		}
		return table;
	}

	private void preencheTabela() {
		// Only column 0 is editable, so the editors set on columns 1 to 4 are never started by the
		// table itself.
		DefaultTableModel modelo = new DefaultTableModel(COLUNAS, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		// A null opcoes gives an empty table; each element must be a String[] of at least four
		// entries, in column order from "Parcelas" to "Total".
		for (int i = 0; opcoes != null && i < opcoes.size(); i++) {
			String[] opcao = (String[]) opcoes.elementAt(i);
			modelo.addRow(new Object[] { Boolean.FALSE, opcao[0], opcao[1], opcao[2], opcao[3] });
		}
		getTable().setModel(modelo);
		getTable().getColumnModel().getColumn(0).setCellEditor(new CSICheckEditor(this, new JCheckBox()));
		// DefaultTableModel reports Object for every column, so without the Boolean renderer
		// column 0 would show the words true and false instead of a checkbox.
		getTable().getColumnModel().getColumn(0).setCellRenderer(getTable().getDefaultRenderer(Boolean.class));
		getTable().getColumnModel().getColumn(0).setPreferredWidth(25);
		for (int i = 1; i < COLUNAS.length; i++) {
			getTable().getColumnModel().getColumn(i).setCellEditor(
					i == 1 ? (TableCellEditor) new CSITextEditorQtd(this, new JTextField()) : new CSITextEditor(this, new JTextField()));
		}
	}

	/**
	 * Espaco (32) marca a opcao da linha corrente e desmarca as outras; setas mudam de linha;
	 * Enter confirma a opcao marcada; Esc desiste.
	 */
	final void teclaPressionada(int tecla) {
		// While the checkbox editor has focus the editing row is the current one; otherwise the
		// selected row is used, and -1 means no row, so Space then does nothing.
		int linha = getTable().getEditingRow() >= 0 ? getTable().getEditingRow() : getTable().getSelectedRow();
		// Clearing the armed state stops a press in progress from toggling the box when the key or
		// mouse is released.
		if (tecla == KeyEvent.VK_SPACE && linha >= 0) {
			// o clique nao alterna a caixa por si: a marca vem da tabela
			((CSICheckEditor) getTable().getColumnModel().getColumn(0).getCellEditor()).resposta.getModel().setArmed(false);
			// The old mark is read before editing is cancelled. Cancelling drops the editor's own
			// state so that a later editCellAt, which stops any active editor, cannot write it
			// back over the new marks.
			boolean marcada = ((Boolean) getTable().getValueAt(linha, 0)).booleanValue();
			if (getTable().isEditing()) {
				getTable().getCellEditor().cancelCellEditing();
			}
			for (int i = 0; i < getTable().getRowCount(); i++) {
				// Only the current row can end up marked. For example, with row 2 marked, Space on
				// row 2 clears every row, and Space on row 1 marks row 1 and clears row 2.
				getTable().setValueAt(Boolean.valueOf(i == linha && !marcada), i, 0);
			}
			editaLinha(linha);
		} else if ((tecla == KeyEvent.VK_UP || tecla == KeyEvent.VK_DOWN) && getTable().getRowCount() > 0) {
			// The new row is kept within range. With 3 rows, DOWN on row 2 stays on 2, UP on row 0
			// stays on 0, and DOWN with no row (-1) goes to row 0.
			int nova = Math.max(0, Math.min(getTable().getRowCount() - 1, linha + (tecla == KeyEvent.VK_UP ? -1 : 1)));
			editaLinha(nova);
		} else if (tecla == KeyEvent.VK_ENTER) {
			// If no row is marked the dialog stays open and the result keeps its earlier type.
			if (montaResposta()) {
				dispose();
			}
		} else if (tecla == KeyEvent.VK_ESCAPE) {
			retorno.setTipoRetorno(RetornoTelaParcelamentoFaturaNovoRotativo.BUTTON_CANCEL);
			dispose();
		}
	}

	private void editaLinha(int linha) {
		getTable().setRowSelectionInterval(linha, linha);
		// Editing column 0 of the row places focus on its checkbox editor, so later keys reach the
		// editor's listeners.
		getTable().editCellAt(linha, 0);
		getTable().getCellEditor().getTableCellEditorComponent(getTable(), getTable().getValueAt(linha, 0), true, linha, 0)
				.requestFocus();
	}

	/**
	 * Sem opcao marcada nada e devolvido e a tela continua aberta.
	 */
	private boolean montaResposta() {
		for (int i = 0; i < getTable().getRowCount(); i++) {
			// Only the first marked row is used; teclaPressionada keeps at most one marked anyway.
			if (((Boolean) getTable().getValueAt(i, 0)).booleanValue()) {
				String entrada = (String) getTable().getValueAt(i, 2);
				String total = (String) getTable().getValueAt(i, 4);
				if ("X".equals(entrada)) {
					// An "X" entry returns one of the bill amounts instead of a table value: the
					// minimum if the total column equals the VALOR_MINIMO text, otherwise the full
					// bill.
					retorno.setValorSelecionado(MensagensPDV.getDescricao("VALOR_MINIMO").equals(total) ? valorMinimoPagar : valorTotalFatura);
				} else {
					retorno.setValorSelecionado(entrada);
				}
				// The count is parsed after trimming spaces; text that is not an integer throws
				// NumberFormatException and the dialog stays open.
				retorno.setQtdVezesParcelamento(Integer.valueOf(((String) getTable().getValueAt(i, 1)).trim()));
				retorno.setTipoRetorno(RetornoTelaParcelamentoFaturaNovoRotativo.BUTTON_OK);
				return true;
			}
		}
		return false;
	}

	/**
	 * Tab: passa para a proxima linha editavel da coluna ou, depois da ultima, para o botao OK.
	 */
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral) {
		int linha = linhaGeral + 1;
		// With this model, columns other than 0 have no editable row, so from them focus always
		// moves straight to the OK button.
		while (linha < tabela.getRowCount() && !tabela.isCellEditable(linha, colunaGeral)) {
			linha++;
		}
		if (linha >= tabela.getRowCount()) {
			btnOk.requestFocus();
			return;
		}
		tabela.editCellAt(linha, colunaGeral);
		tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(linha, colunaGeral), true, linha, colunaGeral)
				.requestFocus();
	}

	public RetornoTelaParcelamentoFaturaNovoRotativo play() {
		setModal(true);
		// show blocks until teclaPressionada disposes the modal dialog, so the result returned is
		// whatever Enter or Esc left in it.
		show();
		return retorno;
	}

	/**
	 * Checkbox editor for column 0: the box takes the cell value when editing starts, and the
	 * box's state is written back as a Boolean when editing stops.
	 */
	static class CSICheckEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JCheckBox resposta;
		final TelaParcelamentoFaturaNovoRotativo rotativo;

		public CSICheckEditor(TelaParcelamentoFaturaNovoRotativo rotativo, JCheckBox j) {
			super(j);
			this.rotativo = rotativo;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			// o espaco e tratado pela tela, nao pela caixa
			resposta.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			resposta.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
			resposta.addFocusListener(new TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure(this, rotativo));
			resposta.addMouseListener(new TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure2(this, rotativo));
			resposta.addKeyListener(new TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure3(this, rotativo));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			resposta.setSelected(((Boolean) value).booleanValue());
			return resposta;
		}

		public Object getCellEditorValue() {
			return Boolean.valueOf(resposta.isSelected());
		}

		public boolean shouldSelectCell(EventObject o) {
			return true;
		}
	}

	/**
	 * Read-only editor for the amount columns. It keeps the table, row and column of the cell it
	 * last showed, for use after the editor component itself has focus.
	 */
	static class CSITextEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;
		final TelaParcelamentoFaturaNovoRotativo rotativo;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;

		public CSITextEditor(TelaParcelamentoFaturaNovoRotativo rotativo, JTextField j) {
			super(j);
			this.rotativo = rotativo;
			resposta = j;
			resposta.setEditable(false);
			resposta.addFocusListener(new TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure(this, rotativo));
			resposta.addKeyListener(new TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure2(this, rotativo));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			// The cell value is cast to String, which holds for rows filled by preencheTabela.
			resposta.setText((String) value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			return resposta;
		}
	}

	/**
	 * Read-only editor for the installment count column, with a white background.
	 */
	static class CSITextEditorQtd extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;
		final TelaParcelamentoFaturaNovoRotativo rotativo;

		public CSITextEditorQtd(TelaParcelamentoFaturaNovoRotativo rotativo, JTextField j) {
			super(j);
			this.rotativo = rotativo;
			resposta = j;
			resposta.setEditable(false);
			resposta.setBackground(Color.WHITE);
			resposta.addFocusListener(new TelaParcelamentoFaturaNovoRotativoCSITextEditorQtdClosure(this, rotativo));
		}
	}
}
