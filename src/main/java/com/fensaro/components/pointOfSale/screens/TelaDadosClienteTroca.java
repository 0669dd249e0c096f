/*
 * Collects and validates the customer data for an exchange or return in a modal dialog of thirteen
 * text fields. The constructor builds one label and one field per ROTULOS entry and puts the given
 * cpf in field 0. When a ClienteTrocaExtensivel is given, it fills the other fields from it. Every
 * field is hooked to one key listener that moves focus forward on Enter. montaRespostaOK is
 * reached from the OK button or from Enter past the last field; it checks the input, copies the
 * trimmed texts into retorno and marks it OK, and play returns retorno after the dialog closes.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dados do cliente da troca ou devolucao: CPF/CNPJ, nome, RG, orgao emissor, telefone, data de
 * nascimento (dd/mm/aaaa) e endereco (logradouro, numero, bairro, CEP, cidade, UF, codigo do
 * municipio), preenchidos com o cadastro que houver. Enter passa ao campo seguinte e, no ultimo,
 * confirma; OK exige CPF/CNPJ e nome e uma data valida quando informada. Esc ou Cancela desistem.
 */
public class TelaDadosClienteTroca extends CSIDialog {
	private static final long serialVersionUID = 1L;

	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * The field indexes used in the constructor and in montaRespostaOK follow this order: 0 is
	 * CPF/CNPJ, 1 is the name, 5 is the birth date and 12 is the municipality code.
	 */
	private static final String[] ROTULOS = { "CPF/CNPJ", "Nome", "RG", "Orgao emissor", "Telefone", "Data de nascimento",
			"Endereco", "Numero", "Bairro", "CEP", "Cidade", "UF", "Cod. municipio" };

	private final JTextField[] campos = new JTextField[ROTULOS.length];
	/**
	 * Starts as RETORNO_BUTTON_CANCEL and becomes OK only after montaRespostaOK passes its checks,
	 * so Esc or Cancela return cancel with no data.
	 */
	private RetornoTelaClienteTrocaDevolucao retorno;

	public TelaDadosClienteTroca(Frame owner, boolean modal, ClienteTrocaExtensivel cliente, String cpf, String tipoOperacao) {
		super(owner, modal);
		retorno = new RetornoTelaClienteTrocaDevolucao();
		retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		setTitle("Dados do Cliente" + (tipoOperacao != null ? " - " + tipoOperacao : ""));
		JPanel panel = new JPanel();
		panel.setLayout(null);
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// indice gives -1 for the OK button, which shares this listener, so Enter
					// there also confirms. Enter in field 12 has no next field and confirms too.
					int i = indice(e.getSource());
					if (i >= 0 && i + 1 < campos.length) {
						campos[i + 1].requestFocus();
					} else {
						montaRespostaOK();
					}
				}
			}
		};
		for (int i = 0; i < ROTULOS.length; i++) {
			JLabel rotulo = new JLabel(ROTULOS[i] + ":");
			rotulo.setBounds(15, 12 + i * 24, 130, 20);
			panel.add(rotulo);
			campos[i] = new JTextField();
			campos[i].setBounds(150, 12 + i * 24, 330, 20);
			campos[i].addKeyListener(teclas);
			panel.add(campos[i]);
		}
		// cpf fills field 0 even when no customer record is given; a null cpf leaves the field
		// empty.
		campos[0].setText(cpf != null ? cpf : "");
		if (cliente != null) {
			preenche(1, cliente.getNomeCliente());
			preenche(2, cliente.getRg());
			preenche(3, cliente.getOrgao());
			preenche(4, cliente.getTelefone());
			DadoData nascimento = cliente.getDataNascimento();
			// The birth date is shown as dd/mm/yyyy with day and month zero-padded by dois; for
			// example, day 5, month 3, year 1990 gives 05/03/1990.
			if (nascimento != null && nascimento.getValor() != null) {
				Data data = nascimento.getValor();
				campos[5].setText(dois(data.getDia()) + "/" + dois(data.getMes()) + "/" + data.getAno());
			}
			preenche(6, cliente.getEndereco());
			preenche(7, cliente.getNumero());
			preenche(8, cliente.getBairro());
			preenche(9, cliente.getCep());
			preenche(10, cliente.getCidade());
			preenche(11, cliente.getEstado());
			preenche(12, cliente.getCodigoMunicipio());
		}
		int y = 20 + ROTULOS.length * 24;
		JButton btnOk = new JButton("OK");
		btnOk.setBounds(150, y, 80, 22);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				montaRespostaOK();
			}
		});
		btnOk.addKeyListener(teclas);
		panel.add(btnOk);
		JButton btnCancela = new JButton("Cancela");
		btnCancela.setBounds(290, y, 90, 22);
		btnCancela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		panel.add(btnCancela);
		setContentPane(panel);
		setSize(510, y + 75);
	}

	/**
	 * Pads only values below 10: 7 becomes "07", while 12 stays "12".
	 */
	private static String dois(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/**
	 * A null wrapper or a null value leaves the field as it is; any other value is trimmed.
	 */
	private void preenche(int campo, DadoString dado) {
		if (dado != null && dado.getValor() != null) {
			campos[campo].setText(dado.getValor().trim());
		}
	}

	/**
	 * Searches the fields by identity and returns -1 for any other component.
	 */
	private int indice(Object fonte) {
		for (int i = 0; i < campos.length; i++) {
			if (campos[i] == fonte) {
				return i;
			}
		}
		return -1;
	}

	private String texto(int campo) {
		return campos[campo].getText().trim();
	}

	final void montaRespostaOK() {
		// Both checks use trimmed text, so blanks count as empty. Focus goes to the CPF field if
		// it is empty, otherwise to the name.
		if (texto(0).length() == 0 || texto(1).length() == 0) {
			JOptionPane.showMessageDialog(this, "Informe o CPF/CNPJ e o nome do cliente.");
			campos[texto(0).length() == 0 ? 0 : 1].requestFocus();
			return;
		}
		java.util.Date nascimento = null;
		// An empty birth date is allowed and is stored as null.
		if (texto(5).length() > 0) {
			try {
				// Splits on "/" and passes the three parts to Data in the order typed. Fewer than
				// three parts, a non-number, or an exception from Data all end in the error
				// message with the dialog still open; for example, "5/3" fails on the missing
				// third part.
				String[] partes = texto(5).split("/");
				nascimento = new Data(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2])).toDate();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Data de nascimento invalida (dd/mm/aaaa).");
				campos[5].requestFocus();
				return;
			}
		}
		// The CPF/CNPJ text goes into the customer code.
		retorno.setCodCliente(texto(0));
		retorno.setNomeCliente(texto(1));
		retorno.setRg(texto(2));
		retorno.setOrgaoEmissor(texto(3));
		retorno.setTelefone(texto(4));
		retorno.setDataNascimento(nascimento);
		retorno.setEndereco(texto(6));
		retorno.setNumero(texto(7));
		retorno.setBairro(texto(8));
		retorno.setCep(texto(9));
		retorno.setCidade(texto(10));
		retorno.setEstado(texto(11));
		retorno.setCodMunicipio(texto(12));
		retorno.setTipoRetorno(RETORNO_BUTTON_OK);
		dispose();
	}

	public RetornoTelaClienteTrocaDevolucao play() {
		setModal(true);
		show();
		return retorno;
	}
}
