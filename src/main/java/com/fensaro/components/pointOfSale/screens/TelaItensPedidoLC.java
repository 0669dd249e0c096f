/*
 * Shows the items of a wedding-list order in a read-only table so the operator can check them,
 * with OK and Cancela buttons. play() shows the dialog modally and returns retorno once it is
 * disposed. retorno starts as BUTTON_CANCEL, and montaRespostaBtnOk or montaRespostaBtnCancel
 * replaces it. The listener objects on the table and the buttons are each given this dialog. A
 * null item vector is treated as empty.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Itens do pedido da lista de casamento (produto, descricao, quantidade, valor) para o operador
 * conferir antes da venda: OK segue com o pedido, Cancela desiste.
 */
public class TelaItensPedidoLC extends CSIDialog {
	private static final long serialVersionUID = 1L;

	TelaItensPedidoLC tela;

	private Vector itens;
	private JTable tabela;
	private JButton btnOk;
	private JButton btnCancel;
	/**
	 * The cancel default is what play() returns if neither montaResposta method runs before the
	 * dialog closes.
	 */
	private RetornoTelaItensPedidoLC retorno = new RetornoTelaItensPedidoLC(RetornoTelaItensPedidoLC.BUTTON_CANCEL);

	public TelaItensPedidoLC(Frame owner, Vector itens) {
		super(owner, true);
		// A null vector becomes an empty one, so initialize builds a table with headers only.
		this.itens = itens != null ? itens : new Vector();
		this.tela = this;
		initialize();
	}

	private void initialize() {
		setTitle("Itens do Pedido da Lista de Casamento");
		JPanel panel = new JPanel();
		// The layout is null, so the scroll pane and buttons use fixed bounds; the buttons sit at
		// y 205, below the table, which ends at 195.
		panel.setLayout(null);
		tabela = new JTable();
		tabela.setFont(new java.awt.Font("Dialog", 0, 10));
		tabela.addFocusListener(new TelaItensPedidoLCClosure(this));
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "Produto", "Descricao", "Quantidade", "Valor" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (int i = 0; i < itens.size(); i++) {
			// Every element is cast to ItemPedidoListaCasamento; any other class throws
			// ClassCastException.
			ItemPedidoListaCasamento item = (ItemPedidoListaCasamento) itens.elementAt(i);
			modelo.addRow(new Object[] { texto(item.getCodigoProduto()), texto(item.getDescricaoProduto()),
					texto(item.getQuantidadeVendida()), texto(item.getValorProduto()) });
		}
		tabela.setModel(modelo);
		// Column 1 is the description; the width is set after setModel because setModel rebuilds
		// the columns.
		tabela.getColumnModel().getColumn(1).setPreferredWidth(250);
		JScrollPane scroll = new JScrollPane(tabela);
		scroll.setBounds(15, 15, 560, 180);
		panel.add(scroll);
		panel.add(getBtnOk());
		panel.add(getBtnCancel());
		setContentPane(panel);
		setSize(595, 270);
	}

	/**
	 * Turns a missing field into an empty cell; any other field shows its toString().
	 */
	private static String texto(Object dado) {
		return dado == null ? "" : dado.toString();
	}

	final JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton("OK");
			btnOk.setBounds(180, 205, 80, 22);
			btnOk.addMouseListener(new TelaItensPedidoLCClosure2(this));
			btnOk.addKeyListener(new TelaItensPedidoLCClosure3(this));
		}
		return btnOk;
	}

	final JButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton("Cancela");
			btnCancel.setBounds(320, 205, 90, 22);
			btnCancel.addMouseListener(new TelaItensPedidoLCClosure4(this));
			btnCancel.addKeyListener(new TelaItensPedidoLCClosure5(this));
		}
		return btnCancel;
	}

	/**
	 * Only replaces the result; it does not dispose the dialog.
	 */
	final void montaRespostaBtnOk() {
		retorno = new RetornoTelaItensPedidoLC(RetornoTelaItensPedidoLC.BUTTON_OK);
	}

	final void montaRespostaBtnCancel() {
		retorno = new RetornoTelaItensPedidoLC(RetornoTelaItensPedidoLC.BUTTON_CANCEL);
	}

	public RetornoTelaItensPedidoLC play() {
		// Modal show() blocks until the dialog is disposed, and only then is retorno returned.
		setModal(true);
		show();
		return retorno;
	}
}
