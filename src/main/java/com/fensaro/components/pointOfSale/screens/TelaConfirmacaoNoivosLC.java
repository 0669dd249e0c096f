/*
 * Shows a modal dialog with the list id and the groom and bride names of a wedding-list order, and
 * reports whether the operator confirmed. The constructor places three labels and two buttons at
 * fixed pixel positions. Both buttons share one action listener and one key listener, and these
 * write into the single retorno object that play returns once the dialog is disposed.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Confirmacao dos nomes dos noivos do pedido de lista de casamento escolhido: OK confirma (0),
 * Cancela ou Esc desiste (1).
 */
public class TelaConfirmacaoNoivosLC extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as BUTTON_CANCEL, so any close that skips the shared action listener, such as Esc,
	 * returns cancel.
	 */
	private RetornoTelaConfirmacaoNoivosLC retorno = new RetornoTelaConfirmacaoNoivosLC(RetornoTelaConfirmacaoNoivosLC.BUTTON_CANCEL);

	public TelaConfirmacaoNoivosLC(Frame owner, PedidoListaCasamento pedido) {
		super(owner, true);
		setTitle("Lista de Casamento");
		setResizable(false);
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// A null order still opens the dialog: the id is dropped from the heading and both names
		// show as empty.
		String[] linhas = { "Confirme os noivos da lista" + (pedido != null ? " " + pedido.getIdLista() : "") + ":",
				"Noivo: " + (pedido != null ? pedido.getNomeNoivo() : ""), "Noiva: " + (pedido != null ? pedido.getNomeNoiva() : "") };
		for (int i = 0; i < linhas.length; i++) {
			JLabel label = new JLabel(linhas[i]);
			label.setBounds(20, 15 + i * 24, 320, 20);
			panel.add(label);
		}
		JButton btnOK = new JButton("OK");
		btnOK.setBounds(70, 100, 80, 22);
		JButton btnCancelar = new JButton("Cancela");
		btnCancelar.setBounds(190, 100, 90, 22);
		ActionListener acao = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button is told apart by its action command, which for a JButton defaults to
				// its text, so "OK" maps to BUTTON_OK and "Cancela" maps to BUTTON_CANCEL.
				retorno.setTipoRetorno(e.getActionCommand().equals("OK") ? RetornoTelaConfirmacaoNoivosLC.BUTTON_OK
						: RetornoTelaConfirmacaoNoivosLC.BUTTON_CANCEL);
				dispose();
			}
		};
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter clicks whichever button has focus, so it runs the same action listener as
				// a mouse click.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					((JButton) e.getSource()).doClick();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		};
		btnOK.addActionListener(acao);
		btnOK.addKeyListener(teclas);
		btnCancelar.addActionListener(acao);
		btnCancelar.addKeyListener(teclas);
		panel.add(btnOK);
		panel.add(btnCancelar);
		setContentPane(panel);
		setSize(350, 170);
	}

	public RetornoTelaConfirmacaoNoivosLC play() {
		// A modal show blocks until a listener calls dispose, so retorno already holds the choice
		// when it is returned.
		setModal(true);
		show();
		return retorno;
	}
}
