/*
 * Shows the wedding lists handed in through a DadoVetor as table rows with a checkbox column, lets
 * the operator mark one, and returns it through play. Row i of the table matches element i of
 * listas, and montaRespostaBtnOk relies on that index to pick the chosen list. In the checkbox
 * editor, the space key goes through validaItem to marcaLista, which keeps at most one row marked.
 * Enter goes to montaRespostaBtnOk, and other keys go to tratarTeclas. retorno starts as a cancel
 * and becomes OK only when a marked row is found.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Listas de casamento encontradas nos arquivos da venda off-line: uma linha por lista (numero,
 * noivo, noiva, data do casamento, loja). O operador marca uma lista (espaco ou clique) e
 * confirma; a resposta leva a lista escolhida.
 */
public class TelaListasCasamento extends CSIDialog {
	private static final long serialVersionUID = 1L;

	boolean focoInicial = true;
	/**
	 * The last cell given focus by setarFoco, used to restore focus after OK is pressed with
	 * nothing marked.
	 */
	int linhaGeralAtual;
	int colunaGeralAtual;

	private Vector listas;
	private JTable tabela;
	private JButton btnOK;
	private JButton btnCancelar;
	private RetornoTelaPedidosListaCasamento retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_CANCEL);

	public TelaListasCasamento(Frame owner, DadoVetor listas) {
		super(owner, true);
		// A null DadoVetor or a null value gives an empty vector and so an empty table.
		this.listas = listas != null && listas.getValor() != null ? listas.getValor() : new Vector();
		initialize();
	}

	private void initialize() {
		setTitle("Listas de Casamento");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		JLabel lblLista = new JLabel("Selecione a lista de casamento:");
		lblLista.setBounds(15, 8, 560, 18);
		panel.add(lblLista);
		JScrollPane scroll = new JScrollPane(getTabela());
		scroll.setBounds(15, 30, 560, 170);
		panel.add(scroll);
		panel.add(getBtnOK());
		panel.add(getBtnCancelar());
		setContentPane(panel);
		preencheTabela();
		setSize(595, 275);
	}

	private JTable getTabela() {
		if (tabela == null) {
			tabela = new JTable();
			tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabela.setFont(new java.awt.Font("Dialog", 0, 10));
			tabela.addFocusListener(new TelaListasCasamentoClosure(this));
		}
		return tabela;
	}

	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton("OK");
			btnOK.setBounds(180, 210, 80, 22);
			btnOK.addKeyListener(new TelaListasCasamentoClosure2(this));
			btnOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					montaRespostaBtnOk();
				}
			});
		}
		return btnOK;
	}

	final JButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new JButton("Cancela");
			btnCancelar.setBounds(320, 210, 90, 22);
			btnCancelar.addKeyListener(new TelaListasCasamentoClosure3(this));
			btnCancelar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					montaRespostaBtnCancel("Mouse");
				}
			});
		}
		return btnCancelar;
	}

	private void preencheTabela() {
		// Only the mark column is editable; the rest are display text.
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "", "Lista", "Noivo", "Noiva", "Casamento", "Loja" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		for (int i = 0; i < listas.size(); i++) {
			ListaCasamento lista = (ListaCasamento) listas.elementAt(i);
			// Rows are added in the order of listas so the row index maps back to the list. Each
			// row starts unmarked.
			modelo.addRow(new Object[] { Boolean.FALSE, texto(lista.getIdLista()), texto(lista.getNomeNoivo()), texto(lista.getNomeNoiva()),
					texto(lista.getDataCasamento()), texto(lista.getNumeroLoja()) });
		}
		getTabela().setModel(modelo);
		getTabela().getColumnModel().getColumn(0).setCellEditor(new CSICheckEditor(this, new JCheckBox()));
		// The model reports Object for every column, so without the Boolean renderer the mark
		// would show as text.
		getTabela().getColumnModel().getColumn(0).setCellRenderer(getTabela().getDefaultRenderer(Boolean.class));
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(25);
	}

	private static String texto(Object dado) {
		return dado == null ? "" : dado.toString();
	}

	/**
	 * Abre o editor da marca da linha e lhe da o foco.
	 */
	final void setarFoco(int linha, int coluna) {
		// With no rows there is no cell to edit, so focus goes to Cancela.
		if (getTabela().getRowCount() == 0) {
			getBtnCancelar().requestFocus();
			return;
		}
		// Clamps the row, for example Up from row 0 asks for -1 and stays on 0.
		linha = Math.max(0, Math.min(getTabela().getRowCount() - 1, linha));
		linhaGeralAtual = linha;
		colunaGeralAtual = coluna;
		getTabela().setRowSelectionInterval(linha, linha);
		getTabela().editCellAt(linha, coluna);
		// Asking the active editor for its component also updates the editor's row before it gets
		// focus.
		getTabela().getCellEditor().getTableCellEditorComponent(getTabela(), getTabela().getValueAt(linha, coluna), true, linha, coluna)
				.requestFocus();
	}

	/**
	 * Setas movem a linha; Tab vai ao OK; Esc cancela.
	 */
	final void tratarTeclas(KeyEvent e, int linha, int coluna) {
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			setarFoco(linha - 1, coluna);
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			// Down stays on the last row.
			setarFoco(linha + 1 >= getTabela().getRowCount() ? linha : linha + 1, coluna);
		} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
			getBtnOK().requestFocus();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape cancels straight away, without a confirmation.
			montaRespostaBtnCancel("Teclado");
		}
	}

	/**
	 * Marca (ou desmarca) a lista da linha atual, desmarcando as outras.
	 */
	final void marcaLista(int linha) {
		// Cancelling drops the checkbox's own state so that it cannot overwrite the marks written
		// below.
		if (getTabela().isEditing()) {
			getTabela().getCellEditor().cancelCellEditing();
		}
		// Toggles the row: a marked row becomes unmarked, leaving none, and any other row becomes
		// the only mark. With [F,T,F], row 0 gives [T,F,F] and row 1 gives [F,F,F].
		boolean marcado = ((Boolean) getTabela().getValueAt(linha, 0)).booleanValue();
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			getTabela().setValueAt(Boolean.valueOf(i == linha && !marcado), i, 0);
		}
	}

	final void montaRespostaBtnOk() {
		// The first marked row is taken; marcaLista keeps at most one.
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			if (((Boolean) getTabela().getValueAt(i, 0)).booleanValue()) {
				retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_OK);
				retorno.setListaCasamento((ListaCasamento) listas.elementAt(i));
				dispose();
				return;
			}
		}
		// No mark: the dialog stays open and focus returns to the last cell.
		JOptionPane.showMessageDialog(this, "Selecione uma lista.");
		setarFoco(linhaGeralAtual, colunaGeralAtual);
	}

	/**
	 * The origin argument is not used.
	 */
	final void montaRespostaBtnCancel(String origem) {
		retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_CANCEL);
		dispose();
	}

	public RetornoTelaPedidosListaCasamento play() {
		setModal(true);
		show();
		return retorno;
	}

	static class CSICheckEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JCheckBox resposta;
		final TelaListasCasamento tela;
		/**
		 * Row of the cell being edited, set in getTableCellEditorComponent and used by validaItem
		 * and tecla.
		 */
		int linha;

		public CSICheckEditor(TelaListasCasamento tela, JCheckBox j) {
			super(j);
			this.tela = tela;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			// o espaco e tratado pela tela, nao pela caixa
			resposta.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			resposta.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
			resposta.addFocusListener(new TelaListasCasamentoClosure4(this));
			resposta.addMouseListener(new TelaListasCasamentoClosure5(this));
			resposta.addKeyListener(new TelaListasCasamentoClosure6(this));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linha = row;
			// Column 0 holds Booleans, as filled in preencheTabela and marcaLista.
			resposta.setSelected(((Boolean) value).booleanValue());
			return resposta;
		}

		public Object getCellEditorValue() {
			return Boolean.valueOf(resposta.isSelected());
		}

		final void validaItem() {
			// o clique nao alterna a caixa por si: a marca vem da tabela
			resposta.getModel().setArmed(false);
			resposta.getModel().setPressed(false);
			// marcaLista cancels the editing, so setarFoco reopens the editor on the same row
			// showing the new mark.
			tela.marcaLista(linha);
			tela.setarFoco(linha, 0);
		}

		final void tecla(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				e.consume();
				validaItem();
			} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// Enter confirms from the checkbox itself.
				tela.montaRespostaBtnOk();
			} else {
				// Other keys are passed on with column 0, the only editable column.
				tela.tratarTeclas(e, linha, 0);
			}
		}
	}
}
