/*
 * Shows a modal dialog that lists the orders of a wedding list in a table, with a checkbox column
 * for choosing one order. The constructor turns null inputs into empty or zero values, then
 * initialize lays out the dialog and fills the table. Clicks and space on the checkbox go through
 * CSICheckEditor to marcaPedido, which checks the order's value and keeps at most one row marked.
 * OK or Enter then reads the marked row into retorno. play blocks until dispose and returns
 * retorno.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;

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
 * Pedidos do convidado na lista de casamento buscada: uma linha por pedido (numero, convidado,
 * tipo de venda, valor liberado). O operador marca um pedido (espaco ou clique) e confirma.
 * Pedido invalido (valor zero, como o deixou a validacao da micro operacao) ou acima do valor
 * maximo do cupom (quando ha maximo) nao pode ser marcado.
 */
public class TelaPedidosListaCasamento extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Only indices 1 to 3 are used as labels; any other type is shown as its number, for example
	 * type 5 shows "5" and a null type shows "0".
	 */
	private static final String[] TIPOS_VENDA = { "", "Retirada de produto", "Credito de produto", "Credito" };

	boolean focoInicial = true;
	/**
	 * The last row and column given focus, kept so that montaRespostaBtnOk can put focus back
	 * after warning that nothing is marked.
	 */
	int linhaGeralAtual;
	int colunaGeralAtual;

	private ListaCasamento lista;
	private Vector pedidos;
	private CSIBigDecimal valorMaximo;
	private JTable tabela;
	private JButton btnOK;
	private JButton btnCancelar;
	/**
	 * Starts as a cancel result, so play returns cancel unless montaRespostaBtnOk finds a marked
	 * row.
	 */
	private RetornoTelaPedidosListaCasamento retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_CANCEL);

	public TelaPedidosListaCasamento(Frame owner, ListaCasamento lista, DadoVetor pedidos, CSIBigDecimal valorMaximo) {
		super(owner, true);
		this.lista = lista;
		// A null DadoVetor or null vector gives an empty list; the table then has no rows and
		// setarFoco moves focus to the Cancel button.
		this.pedidos = pedidos != null && pedidos.getValor() != null ? pedidos.getValor() : new Vector();
		// A null maximum becomes zero, which marcaPedido reads as no upper limit.
		this.valorMaximo = valorMaximo != null ? valorMaximo : CSIBigDecimal.ZERO;
		initialize();
	}

	private void initialize() {
		setTitle("Pedidos da Lista de Casamento");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		String noivos = lista == null ? "" : lista.getNomeNoivo() + " / " + lista.getNomeNoiva();
		JLabel lblLista = new JLabel("Lista: " + (lista != null ? String.valueOf(lista.getIdLista()) : "") + "    Noivos: " + noivos);
		lblLista.setBounds(15, 8, 560, 18);
		panel.add(lblLista);
		JScrollPane scroll = new JScrollPane(getTabela());
		scroll.setBounds(15, 30, 560, 170);
		panel.add(scroll);
		panel.add(getBtnOK());
		panel.add(getBtnCancelar());
		setContentPane(panel);
		// The table must already be inside the scroll pane before it gets its model and column
		// editor.
		preencheTabela();
		setSize(595, 275);
	}

	private JTable getTabela() {
		if (tabela == null) {
			tabela = new JTable();
			tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabela.setFont(new java.awt.Font("Dialog", 0, 10));
			tabela.addFocusListener(new TelaPedidosListaCasamentoClosure(this));
		}
		return tabela;
	}

	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton("OK");
			btnOK.setBounds(180, 210, 80, 22);
			btnOK.addKeyListener(new TelaPedidosListaCasamentoClosure2(this));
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
			btnCancelar.addKeyListener(new TelaPedidosListaCasamentoClosure3(this));
			btnCancelar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					montaRespostaBtnCancel("Mouse");
				}
			});
		}
		return btnCancelar;
	}

	private void preencheTabela() {
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "", "Pedido", "Convidado", "Tipo de venda", "Valor" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				// Only the checkbox column can be edited; the other columns only display data.
				return column == 0;
			}
		};
		for (int i = 0; i < pedidos.size(); i++) {
			PedidoListaCasamento pedido = (PedidoListaCasamento) pedidos.elementAt(i);
			int tipo = pedido.getTipoVenda() != null ? pedido.getTipoVenda().getValor() : 0;
			// Row i shows pedidos element i, and marcaPedido and montaRespostaBtnOk read pedidos
			// by row index, so rows must stay in this order.
			modelo.addRow(new Object[] { Boolean.FALSE, String.valueOf(pedido.getId()), String.valueOf(pedido.getNomeConvidado()),
					tipo > 0 && tipo < TIPOS_VENDA.length ? TIPOS_VENDA[tipo] : String.valueOf(tipo), valorPedido(pedido).toString() });
		}
		getTabela().setModel(modelo);
		getTabela().getColumnModel().getColumn(0).setCellEditor(new CSICheckEditor(this, new JCheckBox()));
		// Column 0 keeps Boolean values, so the Boolean renderer draws them as checkboxes.
		getTabela().getColumnModel().getColumn(0).setCellRenderer(getTabela().getDefaultRenderer(Boolean.class));
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(25);
	}

	private static CSIBigDecimal valorPedido(PedidoListaCasamento pedido) {
		// A missing released value counts as zero, so marcaPedido refuses that order as invalid.
		if (pedido.getValorCreditoLiberado() == null || pedido.getValorCreditoLiberado().getValor() == null) {
			return CSIBigDecimal.ZERO;
		}
		return pedido.getValorCreditoLiberado().getValor();
	}

	/**
	 * Abre o editor da marca da linha e lhe da o foco.
	 */
	final void setarFoco(int linha, int coluna) {
		if (getTabela().getRowCount() == 0) {
			getBtnCancelar().requestFocus();
			return;
		}
		// Clamps the row to the table, for example with 3 rows -1 becomes 0 and 5 becomes 2.
		linha = Math.max(0, Math.min(getTabela().getRowCount() - 1, linha));
		linhaGeralAtual = linha;
		colunaGeralAtual = coluna;
		getTabela().setRowSelectionInterval(linha, linha);
		getTabela().editCellAt(linha, coluna);
		// Focus goes to the editor's checkbox so that its key listener receives the arrow, space,
		// Enter and Escape keys.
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
			// Down on the last row stays on that row.
			setarFoco(linha + 1 >= getTabela().getRowCount() ? linha : linha + 1, coluna);
		} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
			getBtnOK().requestFocus();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			montaRespostaBtnCancel("Teclado");
		}
	}

	/**
	 * Marca (ou desmarca) o pedido da linha atual, desmarcando os outros; recusa pedido invalido ou
	 * acima do maximo.
	 */
	final boolean marcaPedido(int linha) {
		if (getTabela().isEditing()) {
			// Editing is cancelled first so the editor cannot write its own checkbox value back
			// over the values set below.
			getTabela().getCellEditor().cancelCellEditing();
		}
		boolean marcado = ((Boolean) getTabela().getValueAt(linha, 0)).booleanValue();
		// The value checks run only when marking; unmarking a row is always allowed.
		if (!marcado) {
			CSIBigDecimal valor = valorPedido((PedidoListaCasamento) pedidos.elementAt(linha));
			if (!valor.greater(CSIBigDecimal.ZERO)) {
				JOptionPane.showMessageDialog(this, "Pedido invalido.");
				return false;
			}
			// With a maximum of 100, an order of 150 is refused; with a maximum of zero, no order
			// is refused for being too large.
			if (valorMaximo.greater(CSIBigDecimal.ZERO) && valor.greater(valorMaximo)) {
				JOptionPane.showMessageDialog(this, "Valor do pedido acima do maximo permitido (" + valorMaximo + ").");
				return false;
			}
		}
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			// Marks the chosen row and clears every other row. Row 1 unmarked becomes the only
			// marked row; row 1 already marked leaves all rows clear.
			getTabela().setValueAt(Boolean.valueOf(i == linha && !marcado), i, 0);
		}
		return true;
	}

	final void montaRespostaBtnOk() {
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			// Takes the first marked row; marcaPedido keeps at most one.
			if (((Boolean) getTabela().getValueAt(i, 0)).booleanValue()) {
				retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_OK);
				retorno.setPedido((PedidoListaCasamento) pedidos.elementAt(i));
				retorno.setListaCasamento(lista);
				dispose();
				return;
			}
		}
		JOptionPane.showMessageDialog(this, "Selecione um pedido.");
		// Nothing marked: the dialog stays open and focus goes back to the last cell.
		setarFoco(linhaGeralAtual, colunaGeralAtual);
	}

	final void montaRespostaBtnCancel(String origem) {
		retorno = new RetornoTelaPedidosListaCasamento(RetornoTelaPedidosListaCasamento.BUTTON_CANCEL);
		dispose();
	}

	public RetornoTelaPedidosListaCasamento play() {
		setModal(true);
		// The dialog is modal, so show returns only after dispose, and retorno then holds the
		// button's result.
		show();
		return retorno;
	}

	static class CSICheckEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JCheckBox resposta;
		final TelaPedidosListaCasamento tela;
		/**
		 * The row of the cell being edited, set in getTableCellEditorComponent and used by
		 * validaItem and tecla.
		 */
		int linha;

		public CSICheckEditor(TelaPedidosListaCasamento tela, JCheckBox j) {
			super(j);
			this.tela = tela;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			// o espaco e tratado pela tela, nao pela caixa
			resposta.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			resposta.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
			resposta.addFocusListener(new TelaPedidosListaCasamentoClosure4(this));
			resposta.addMouseListener(new TelaPedidosListaCasamentoClosure5(this));
			resposta.addKeyListener(new TelaPedidosListaCasamentoClosure6(this));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linha = row;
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
			// Focus goes back to the same row even when marcaPedido refuses the order, so the
			// operator stays on the checkbox.
			tela.marcaPedido(linha);
			tela.setarFoco(linha, 0);
		}

		final void tecla(KeyEvent e) {
			// Space marks or unmarks, Enter confirms, and other keys go to tratarTeclas with
			// column 0.
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				e.consume();
				validaItem();
			} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				tela.montaRespostaBtnOk();
			} else {
				tela.tratarTeclas(e, linha, 0);
			}
		}
	}
}
