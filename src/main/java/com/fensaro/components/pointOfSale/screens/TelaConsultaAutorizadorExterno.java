/*
 * Shows the customer record returned by an installment-credit check so the operator can release or
 * refuse the sale. The constructor turns the DadosClienteCrediario into label/value rows and skips
 * any row whose value is null; this is how the two flags hide the block and limit rows. The
 * buttons are placed below the last row shown. The buttons and Esc set the return type on
 * retornoTela, which also carries the customer data, and play returns it once the modal dialog is
 * disposed.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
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
 * Resposta do autorizador externo (crediario) para o operador liberar a venda: dados do cliente
 * e, conforme os parametros, a descricao do bloqueio e o limite disponivel com a autonomia.
 * LIBERA (Enter) devolve RETORNO_BUTTON_OK, CANCELA (Esc) RETORNO_BUTTON_CANCEL.
 */
public class TelaConsultaAutorizadorExterno extends CSIDialog {
	private static final long serialVersionUID = 1L;

	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Built in the constructor with RETORNO_BUTTON_CANCEL and the customer data, so a dialog
	 * closed without LIBERA still returns the data, marked as cancel.
	 */
	private RetornoTelaConsultaAutorizadorExterno retornoTela;

	public TelaConsultaAutorizadorExterno(Frame owner, boolean modal, DadosClienteCrediario dados, boolean exibeDescBloqueio,
			boolean exibeValorLimite) {
		super(owner, modal);
		retornoTela = new RetornoTelaConsultaAutorizadorExterno();
		retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		retornoTela.setDadosCliente(dados);
		setTitle("Consulta ao Autorizador Externo");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		int linha = 0;
		// With null data no rows are drawn, and the buttons sit at the top at y = 25.
		if (dados != null) {
			// A null value marks a row to skip. The block and limit rows are set to null when
			// their flag is false. When the flag is true, texto turns null parts into empty text,
			// so those rows always appear.
			String[][] campos = { { "Cliente", dados.getNomeCliente() }, { "CPF/CNPJ", dados.getCpfCgc() }, { "RG", dados.getRg() },
					{ "Endereco", dados.getEndereco() }, { "Bairro", dados.getBairro() },
					{ "Cidade/UF", texto(dados.getCidade()) + " / " + texto(dados.getUfEnd()) }, { "CEP", dados.getCep() },
					{ "Telefone", dados.getTelefone() }, { "Loja", dados.getLoja() }, { "Conceito", dados.getConceitoCliente() },
					{ "Bloqueio", exibeDescBloqueio ? texto(dados.getCodBloqueio()) + " " + texto(dados.getDescBloqueio()) : null },
					{ "Limite disponivel", exibeValorLimite ? texto(dados.getValLimiteDisponivel()) : null },
					{ "Autonomia", exibeValorLimite ? texto(dados.getValAutonomiaVenda()) : null } };
			// linha counts only the rows that are drawn, so skipped rows leave no gaps; each drawn
			// row sits 22 pixels below the one before.
			for (int i = 0; i < campos.length; i++) {
				if (campos[i][1] == null) {
					continue;
				}
				JLabel rotulo = new JLabel(campos[i][0] + ":");
				rotulo.setBounds(15, 12 + linha * 22, 130, 20);
				panel.add(rotulo);
				JLabel valor = new JLabel(campos[i][1]);
				valor.setBounds(150, 12 + linha * 22, 360, 20);
				panel.add(valor);
				linha++;
			}
		}
		// The buttons go below the last row; for example, 10 rows give y = 245 and a dialog height
		// of 320.
		int y = 25 + linha * 22;
		JButton btOk = new JButton("LIBERA");
		btOk.setBounds(140, y, 90, 22);
		JButton btCancela = new JButton("CANCELA");
		btCancela.setBounds(290, y, 100, 22);
		btOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
				dispose();
			}
		});
		btCancela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				dispose();
			}
		});
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter clicks the focused button and runs that button's own listener; only the
				// two buttons have this key listener.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					((JButton) e.getSource()).doClick();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					dispose();
				}
			}
		};
		btOk.addKeyListener(teclas);
		btCancela.addKeyListener(teclas);
		panel.add(btOk);
		panel.add(btCancela);
		setContentPane(panel);
		setSize(540, y + 75);
	}

	/**
	 * Turns any value into trimmed text through toString, and null into an empty string, so padded
	 * or non-String fields can be printed.
	 */
	private static String texto(Object valor) {
		return valor == null ? "" : valor.toString().trim();
	}

	public RetornoTelaConsultaAutorizadorExterno play() {
		// Blocks until a button or Esc disposes the dialog.
		setModal(true);
		show();
		return retornoTela;
	}
}
