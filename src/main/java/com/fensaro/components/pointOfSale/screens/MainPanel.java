/*
 * Builds a panel with an optional customer line, a table whose first column is a check box, and OK
 * and Cancela buttons. It wraps the panel in a modal dialog owned by the component's frame and
 * opens that dialog from the constructor. The caller's listaResultado is filled in place and read
 * once the constructor returns. The list is only appended to, never cleared, so anything already
 * in it stays.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Painel de selecao dos vales troca do cliente, aberto numa janela modal sobre o PDV: a primeira
 * coluna da tabela e a marca (espaco ou clique). OK poe em listaResultado o indice (a partir de 0)
 * de cada linha marcada; Cancela ou Esc deixam a lista vazia. O construtor so volta quando a
 * janela fecha.
 */
public class MainPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JTable tabela;
	private final ArrayList listaResultado;
	private final JDialog janela;

	public MainPanel(Componente componente, DadosClienteTrocaExtensivel cliente, Object[][] dados, Object[] colunas,
			ArrayList listaResultado) {
		super(new BorderLayout(5, 5));
		this.listaResultado = listaResultado;
		// Column 0 is the only editable column. Reporting Boolean as its class makes JTable draw
		// and edit it as a check box, so the caller's data should hold a Boolean in that column.
		DefaultTableModel modelo = new DefaultTableModel(dados, colunas) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}

			public Class getColumnClass(int column) {
				return column == 0 ? Boolean.class : Object.class;
			}
		};
		tabela = new JTable(modelo);
		tabela.getColumnModel().getColumn(0).setPreferredWidth(25);
		// The customer line appears only for a customer with a name. A null CPF/CNPJ is shown as
		// the text "null" by string concatenation.
		if (cliente != null && cliente.getNomeCliente() != null) {
			add(new JLabel("Cliente: " + cliente.getNomeCliente() + "    CPF/CNPJ: " + cliente.getCpfCnpjCliente()), BorderLayout.NORTH);
		}
		add(new JScrollPane(tabela), BorderLayout.CENTER);
		JPanel botoes = new JPanel(new FlowLayout());
		JButton btnOk = new JButton("OK");
		JButton btnCancela = new JButton("Cancela");
		botoes.add(btnOk);
		botoes.add(btnCancela);
		add(botoes, BorderLayout.SOUTH);

		// The dialog is created before the listeners below, because they call dispose on it.
		janela = new JDialog(componente.getGerenciadorFrames().getFrame(), "Vales Troca", true);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirma();
			}
		});
		btnCancela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				janela.dispose();
			}
		});
		// One listener is shared by the table and both buttons, so Esc closes the dialog whichever
		// of them has focus. Enter confirms only from the table. consume stops JTable's own Enter
		// action, which moves to the next row.
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					janela.dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == tabela) {
					e.consume();
					confirma();
				}
			}
		};
		tabela.addKeyListener(teclas);
		btnOk.addKeyListener(teclas);
		btnCancela.addKeyListener(teclas);
		// Content and size are set first. setVisible comes last because, for a modal dialog, it
		// does not return until dispose.
		janela.setContentPane(this);
		janela.setSize(560, 300);
		janela.setLocationRelativeTo(janela.getOwner());
		janela.setVisible(true);
	}

	private void confirma() {
		// A check box still being edited has not reached the model yet. Stopping the editor writes
		// it back, so the loop below sees the last click.
		if (tabela.isEditing()) {
			tabela.getCellEditor().stopCellEditing();
		}
		for (int i = 0; i < tabela.getRowCount(); i++) {
			if (Boolean.TRUE.equals(tabela.getValueAt(i, 0))) {
				// Each checked row number is stored as a string: checking rows 0 and 2 appends "0"
				// and "2".
				listaResultado.add(String.valueOf(i));
			}
		}
		janela.dispose();
	}
}
