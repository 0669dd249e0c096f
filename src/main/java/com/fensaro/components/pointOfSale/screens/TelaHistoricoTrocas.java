/*
 * Shows a customer's exchange history, taken from a detailed customer-query response, in a
 * read-only table, and requires a written note before the new exchange can continue. The
 * constructor stores the response and builds the panel, the table, the note area and the buttons.
 * It then fills the table from the response's item list. play() shows the dialog modally and
 * returns retorno once the dialog is disposed. retorno is built with false at creation and is
 * replaced by one built with true only when validaOk finds a non-blank note. The listener objects
 * on the table, the note area and the buttons are each given this dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.StringUtil;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Historico das trocas do cliente no periodo, mostrado quando ele passou do limite de trocas:
 * uma linha por troca (loja, PDV, data, cupom, observacao). Para continuar, o operador escreve
 * a observacao da nova troca e confirma (OK); Cancela desiste da troca.
 */
public class TelaHistoricoTrocas extends CSIDialog {
	private static final long serialVersionUID = 1L;

	JTable jTable;
	boolean focoInicial = true;
	/**
	 * Set to this in the constructor, so tela.dispose() closes this same dialog.
	 */
	TelaHistoricoTrocas tela;
	/**
	 * Result handed back by play(); it holds the false-built value until validaOk succeeds.
	 */
	RetornoTelaHistoricoTrocas retorno;

	private MensagemRespostaConsultaClienteDetalhado historico;
	private JTextArea observacao;
	private JButton btnOk;
	private JButton btnCancel;

	public TelaHistoricoTrocas(Frame owner, boolean modal, MensagemRespostaConsultaClienteDetalhado historico) {
		super(owner, modal);
		this.historico = historico;
		this.tela = this;
		// Set before initialize, so play() returns a non-null result even when the dialog closes
		// without a valid OK.
		retorno = new RetornoTelaHistoricoTrocas(false);
		initialize();
	}

	private void initialize() {
		setTitle("Historico de Trocas do Cliente");
		JPanel panel = new JPanel();
		// With a null layout every child needs explicit bounds; the buttons get theirs in their
		// getters, at y 276, below the note area, which ends at 216 + 50 = 266.
		panel.setLayout(null);
		String cliente = "";
		// Each link in the chain is checked, so a missing response, missing customer data or
		// missing name all leave the name empty.
		if (historico != null && historico.getDadosClienteTroca() != null && historico.getDadosClienteTroca().getNomeCliente() != null) {
			cliente = historico.getDadosClienteTroca().getNomeCliente().getValor();
		}
		JLabel lblCliente = new JLabel("Cliente: " + cliente + "    Trocas no periodo: "
				+ (historico != null ? historico.getQuantidadeTrocas() : 0));
		lblCliente.setBounds(15, 8, 560, 18);
		panel.add(lblCliente);
		JScrollPane scroll = new JScrollPane(getJTable());
		scroll.setBounds(15, 30, 560, 160);
		panel.add(scroll);
		JLabel lblObs = new JLabel("Observacao:");
		lblObs.setBounds(15, 196, 200, 18);
		panel.add(lblObs);
		JScrollPane scrollObs = new JScrollPane(getObservacao());
		scrollObs.setBounds(15, 216, 560, 50);
		panel.add(scrollObs);
		panel.add(getBtnOk());
		panel.add(getBtnCancel());
		setContentPane(panel);
		// The table was already created through getJTable() for the scroll pane; preencheTabela
		// replaces its model with the filled one.
		preencheTabela();
		setSize(595, 340);
	}

	/**
	 * Lazy getter: the first call creates the table and wires its listeners, and later calls
	 * return the same instance to initialize and preencheTabela.
	 */
	final JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setFont(new java.awt.Font("Dialog", 0, 10));
			jTable.addFocusListener(new TelaHistoricoTrocasClosure(this));
			// TAB is bound in the when-ancestor-of-focused map, so it also fires "vaiParaOk" while
			// a child of the table has focus.
			jTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"), "vaiParaOk");
			jTable.getActionMap().put("vaiParaOk", new TelaHistoricoTrocasClosure6(this));
		}
		return jTable;
	}

	final JTextArea getObservacao() {
		if (observacao == null) {
			observacao = new JTextArea();
			observacao.setLineWrap(true);
			// In a JTextArea TAB would insert a tab character; this binding sends it to the
			// "vaiParaOk" action instead.
			observacao.getInputMap().put(KeyStroke.getKeyStroke("TAB"), "vaiParaOk");
			observacao.getActionMap().put("vaiParaOk", new TelaHistoricoTrocasClosure7(this));
		}
		return observacao;
	}

	final JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton("OK");
			btnOk.setBounds(180, 276, 80, 22);
			btnOk.addMouseListener(new TelaHistoricoTrocasClosure2(this));
			btnOk.addKeyListener(new TelaHistoricoTrocasClosure3(this));
		}
		return btnOk;
	}

	private JButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton("Cancela");
			btnCancel.setBounds(320, 276, 90, 22);
			btnCancel.addMouseListener(new TelaHistoricoTrocasClosure4(this));
			btnCancel.addKeyListener(new TelaHistoricoTrocasClosure5(this));
		}
		return btnCancel;
	}

	private void preencheTabela() {
		// The model starts with zero rows, and isCellEditable returning false makes every cell
		// read-only.
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "Loja", "PDV", "Data", "Cupom", "Observacao" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// A null response or a null item list leaves the table with headers only.
		Vector itens = historico != null ? historico.getItens() : null;
		for (int i = 0; itens != null && i < itens.size(); i++) {
			// Every element is cast to TransacaoCancAnulaDevTrocaExtensivel; an element of any
			// other class throws ClassCastException.
			TransacaoCancAnulaDevTrocaExtensivel troca = (TransacaoCancAnulaDevTrocaExtensivel) itens.elementAt(i);
			// A missing date gives an empty cell; otherwise the day and month go through
			// completeNumberZERO with width 2, and the year is appended as it is.
			String data = troca.getData() == null ? "" : StringUtil.completeNumberZERO(troca.getData().getDia(), 2) + "/"
					+ StringUtil.completeNumberZERO(troca.getData().getMes(), 2) + "/" + troca.getData().getAno();
			modelo.addRow(new Object[] { troca.getCodigoLoja(), troca.getNumeroPDV(), data,
					String.valueOf(troca.getNumeroCupom()), troca.getObservacaoTroca() });
		}
		getJTable().setModel(modelo);
		// Column 4 is "Observacao"; the width is set after setModel because setModel rebuilds the
		// column model.
		getJTable().getColumnModel().getColumn(4).setPreferredWidth(250);
	}

	/**
	 * A troca so continua com a observacao preenchida.
	 */
	final void validaOk() {
		// The text is trimmed, so a note of only spaces counts as empty.
		String texto = getObservacao().getText() == null ? "" : getObservacao().getText().trim();
		if (texto.length() == 0) {
			// The dialog stays open and focus goes back to the note.
			JOptionPane.showMessageDialog(this, "Informe a observacao da troca.");
			getObservacao().requestFocus();
			return;
		}
		retorno = new RetornoTelaHistoricoTrocas(true);
		retorno.setObservacao(texto);
		// Disposing the dialog ends the blocking show() in play(), which then returns the new
		// result.
		tela.dispose();
	}

	public RetornoTelaHistoricoTrocas play() {
		// The dialog is made modal here whatever the constructor received, so show() blocks until
		// dispose.
		setModal(true);
		show();
		return retorno;
	}
}
