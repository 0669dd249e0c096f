/*
 * Lists, in a read-only table, the gift quantity for each campaign key in campanhas that has a
 * count in qtdBrindes or, failing that, in qtdBrindesCompreConcorra. The rows are built once in
 * the constructor in sorted key order, with the description taken from the first Campanha of the
 * key's Vector. OK, Enter or Esc only close the dialog, and play returns retorno with type 0 after
 * it closes.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Brindes que o cliente ganhou nas campanhas compre e ganhe (tipo 12) e compre e concorra
 * (tipo 13) da venda: uma linha por campanha acionada (codigo, descricao, quantidade de
 * brindes). A quantidade vem do mapa da campanha 12 ou, nao estando la, do da 13; campanha sem
 * quantidade em nenhum dos dois nao aparece. OK (ou Enter/Esc) fecha.
 */
public class TelaExibeBrindesCliente extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no data; play sets its type to 0 however the dialog was closed.
	 */
	private RetornoTelaExibeBrindesCliente retorno = new RetornoTelaExibeBrindesCliente();

	public TelaExibeBrindesCliente(Frame owner, Componente componente, boolean modal, HashMap campanhas, HashMap qtdBrindes,
			HashMap qtdBrindesCompreConcorra) {
		super(owner, modal);
		setTitle("Brindes do Cliente");
		// Overriding isCellEditable keeps every cell read-only.
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "Campanha", "Descricao", "Brindes" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Copying the keys into a TreeSet sorts them, so the keys must be mutually comparable; a
		// null map gives no rows.
		Iterator codigos = new TreeSet(campanhas != null ? campanhas.keySet() : new TreeSet()).iterator();
		while (codigos.hasNext()) {
			Object codigo = codigos.next();
			Object quantidade = qtdBrindes != null ? qtdBrindes.get(codigo) : null;
			// qtdBrindes wins when both maps have the key; a key with a count in neither map adds
			// no row.
			if (quantidade == null && qtdBrindesCompreConcorra != null) {
				quantidade = qtdBrindesCompreConcorra.get(codigo);
			}
			if (quantidade == null) {
				continue;
			}
			String descricao = "";
			Object valor = campanhas.get(codigo);
			// The description stays empty unless the value is a non-empty Vector, whose first
			// element is cast to Campanha.
			if (valor instanceof Vector && !((Vector) valor).isEmpty()) {
				descricao = ((Campanha) ((Vector) valor).get(0)).getDescricao();
			}
			modelo.addRow(new Object[] { codigo, descricao, quantidade });
		}
		JTable tabela = new JTable(modelo);
		tabela.getColumnModel().getColumn(1).setPreferredWidth(280);
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		};
		// Enter and Esc close the dialog from either the table or the button.
		tabela.addKeyListener(teclas);
		btnOk.addKeyListener(teclas);
		JPanel botoes = new JPanel(new FlowLayout());
		botoes.add(btnOk);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(new JLabel("O cliente ganhou os brindes abaixo:"), BorderLayout.NORTH);
		panel.add(new JScrollPane(tabela), BorderLayout.CENTER);
		panel.add(botoes, BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(500, 260);
	}

	public RetornoTelaExibeBrindesCliente play() {
		setModal(true);
		show();
		// Set after show returns, so the type is 0 for every way of closing.
		retorno.setTipoRetorno(0);
		return retorno;
	}
}
