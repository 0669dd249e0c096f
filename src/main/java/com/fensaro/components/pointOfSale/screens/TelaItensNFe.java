/*
 * Lists the products of a consulted NF-e, lets the operator mark the ones that return and lower
 * their quantity, then returns the marked ones. Everything is built in the constructor. play()
 * shows the dialog modally and returns retorno, which starts as BUTTON_CANCEL. retorno changes
 * only when montaResposta accepts every marked row. The marking column can be edited only when
 * exibeCheckBox is true; otherwise every row starts marked. The chosen quantity is written back
 * into the same ProdutoNFe objects that are placed in the result.
 */
package com.fensaro.components.pointOfSale.screens;

import com.belrelia.model.bean.altsa.nfe.ProdutoNFe;
import com.fensaro.components.Componente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Itens da NF-e consultada, para a troca (TROCA_NFE) ou devolucao: o operador marca os itens
 * que voltam e pode baixar a quantidade de cada um (nunca acima da nota). OK devolve os itens
 * marcados (com a quantidade escolhida) em itensRegistradosSelecionados; Cancela ou Esc voltam
 * (tipo 1).
 */
public class TelaItensNFe extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Column indexes shared by the table model and montaResposta, matching the header order built
	 * below.
	 */
	private static final int COL_MARCA = 0, COL_QUANTIDADE = 3;

	private ProdutoNFe[] produtos;
	private boolean exibeCheckBox;
	private JTable tabela;
	private RetornoTelaItensNFe retorno;

	public TelaItensNFe(Frame owner, boolean modal, ProdutoNFe[] produtos, Componente componente, boolean exibeCheckBox,
			boolean validaGarantia, String tipoOperacao) {
		super(owner, modal);
		// A null array becomes an empty one, so the loops need no null check.
		this.produtos = produtos != null ? produtos : new ProdutoNFe[0];
		this.exibeCheckBox = exibeCheckBox;
		retorno = new RetornoTelaItensNFe();
		// Esc, Cancela and closing the window only dispose the dialog, so they leave this cancel
		// result in place.
		retorno.setTipoRetorno(RetornoTelaItensNFe.BUTTON_CANCEL);
		setTitle("Itens da NF-e" + (tipoOperacao != null ? " - " + tipoOperacao : ""));
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "", "Codigo", "Descricao", "Quantidade", "Valor" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				// Quantity is always editable; the marking column is editable only when
				// exibeCheckBox is true, and the other columns never are.
				return (column == COL_MARCA && TelaItensNFe.this.exibeCheckBox) || column == COL_QUANTIDADE;
			}

			public Class getColumnClass(int column) {
				// Reporting Boolean for column 0 makes JTable render and edit that column as a
				// checkbox.
				return column == COL_MARCA ? Boolean.class : Object.class;
			}
		};
		for (int i = 0; i < this.produtos.length; i++) {
			// Rows start marked when exibeCheckBox is false, so with no checkbox every product is
			// returned.
			modelo.addRow(new Object[] { Boolean.valueOf(!exibeCheckBox), this.produtos[i].getCodigo(), this.produtos[i].getDescricao(),
					this.produtos[i].getQuantidadeTributavel(), this.produtos[i].getValorProduto() });
		}
		tabela = new JTable(modelo);
		tabela.getColumnModel().getColumn(COL_MARCA).setPreferredWidth(25);
		tabela.getColumnModel().getColumn(2).setPreferredWidth(260);
		JButton btnOk = new JButton("OK");
		JButton btnCancela = new JButton("Cancela");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				montaResposta();
			}
		});
		btnCancela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// One shared handler: Esc disposes from the table or either button, and Enter on a button
		// runs doClick, which fires its action listener. Enter on the table is left to the table.
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() != tabela) {
					((JButton) e.getSource()).doClick();
				}
			}
		};
		tabela.addKeyListener(teclas);
		btnOk.addKeyListener(teclas);
		btnCancela.addKeyListener(teclas);
		JPanel botoes = new JPanel(new FlowLayout());
		botoes.add(btnOk);
		botoes.add(btnCancela);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(new JLabel("Marque os itens e a quantidade que volta:"), BorderLayout.NORTH);
		panel.add(new JScrollPane(tabela), BorderLayout.CENTER);
		panel.add(botoes, BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(620, 300);
	}

	/**
	 * A quantidade de cada item marcado tem de ser maior que zero e ate a da nota.
	 */
	private void montaResposta() {
		// Commits a quantity still being typed, so getValueAt below sees it.
		if (tabela.isEditing()) {
			tabela.getCellEditor().stopCellEditing();
		}
		Vector selecionados = new Vector();
		for (int i = 0; i < produtos.length; i++) {
			// No sorter is set and rows are never added or removed, so table row i is produtos[i].
			if (!Boolean.TRUE.equals(tabela.getValueAt(i, COL_MARCA))) {
				continue;
			}
			CSIBigDecimal quantidade;
			CSIBigDecimal maxima;
			try {
				// The cell holds either the original value or the typed text; commas become dots,
				// so "2,5" is parsed as "2.5". A parse failure in either value sets both to null.
				quantidade = new CSIBigDecimal(String.valueOf(tabela.getValueAt(i, COL_QUANTIDADE)).trim().replace(',', '.'));
				maxima = new CSIBigDecimal(produtos[i].getQuantidadeTributavel());
			} catch (Exception e) {
				quantidade = null;
				maxima = null;
			}
			// This rejects unparseable, zero, negative or above-note quantities. For example, with
			// 3 on the note, 4 is rejected. The first bad row shows its code and stops; nothing is
			// returned and the dialog stays open.
			if (quantidade == null || !quantidade.greater(CSIBigDecimal.ZERO) || quantidade.greater(maxima)) {
				JOptionPane.showMessageDialog(this, "Quantidade invalida no item " + produtos[i].getCodigo());
				return;
			}
			produtos[i].setQuantidadeTributavel(quantidade.toString());
			selecionados.add(produtos[i]);
		}
		// OK with nothing marked only shows a message, and the dialog stays open.
		if (selecionados.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Selecione os itens.");
			return;
		}
		retorno.setItensRegistradosSelecionados(selecionados);
		retorno.setTipoRetorno(RetornoTelaItensNFe.BUTTON_OK);
		dispose();
	}

	public RetornoTelaItensNFe play() {
		// show() blocks while the modal dialog is open, so retorno is read after OK or Cancela has
		// run.
		setModal(true);
		show();
		return retorno;
	}
}
