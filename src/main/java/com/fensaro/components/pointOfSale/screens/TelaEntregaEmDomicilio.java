/*
 * Collects and validates home-delivery data in a modal dialog and returns it as an
 * InformacoesEntregaExtensivel. The two public data constructors delegate to the third, which
 * stores the flags and runs initialize. They then overwrite field texts from either the
 * installment-credit customer or a delivery already entered. initialize shows the fields up to
 * REFERENCIA, or up to TURNO when entrega is set, and builds the remaining fields without showing
 * them so every index of campos can be read. acaoOK runs validaCampos; if it returns no message,
 * acaoOK builds the address and delivery object into retorno, which play returns after the dialog
 * closes.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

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
 * Informacoes da entrega em domicilio: recebedor, CPF/CNPJ, RG, telefone e o endereco (com o
 * ponto de referencia e o codigo do municipio), preenchidos com os dados do cliente do crediario
 * ou com a entrega ja informada. A UF do endereco tem de ser a da loja; com referencia, o ponto
 * de referencia e obrigatorio; numa entrega (evento ENTREGA) a data e o turno da entrega tambem.
 * OK devolve a entrega (RETORNO_BUTTON_OK), Cancela ou Esc nada (RETORNO_BUTTON_CANCEL).
 */
public class TelaEntregaEmDomicilio extends CSIDialog {
	private static final long serialVersionUID = 1L;

	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Indexes into ROTULOS and campos; the first twelve fields always appear, while DATA_ENTREGA
	 * and TURNO appear only for a delivery.
	 */
	private static final int RECEBEDOR = 0, CPF = 1, RG = 2, TELEFONE = 3, ENDERECO = 4, NUMERO = 5, BAIRRO = 6, CEP = 7,
			CIDADE = 8, UF = 9, MUNICIPIO = 10, REFERENCIA = 11, DATA_ENTREGA = 12, TURNO = 13;
	private static final String[] ROTULOS = { "Recebedor", "CPF/CNPJ", "RG", "Telefone", "Endereco", "Numero", "Bairro", "CEP",
			"Cidade", "UF", "Cod. municipio", "Referencia", "Data da entrega", "Turno" };

	private final JTextField[] campos = new JTextField[ROTULOS.length];
	/**
	 * When true, validaCampos requires the reference field.
	 */
	private boolean referencia;
	/**
	 * The store state, trimmed, and empty when null; an empty value turns off the state check in
	 * validaCampos.
	 */
	private String ufLoja;
	/**
	 * Shows the date and turn fields and makes them required.
	 */
	private boolean entrega;
	private RetornoTelaEntregaDomicilio retorno;

	public TelaEntregaEmDomicilio(Frame owner, boolean modal, DadosClienteCrediario dados, GerenciadorCMOS cmos, boolean referencia,
			String ufLoja, boolean entrega) {
		this(owner, modal, cmos, referencia, ufLoja, entrega);
		// Runs after initialize, so the state field keeps the store state; only name, document,
		// id, phone and street are copied.
		if (dados != null) {
			campos[RECEBEDOR].setText(texto(dados.getNomeCliente()));
			campos[CPF].setText(texto(dados.getCpfCgc()));
			campos[RG].setText(texto(dados.getRg()));
			campos[TELEFONE].setText(texto(dados.getTelefone()));
			campos[ENDERECO].setText(texto(dados.getEndereco()));
		}
	}

	public TelaEntregaEmDomicilio(Frame owner, boolean modal, InformacoesEntrega informacoes, GerenciadorCMOS cmos, boolean referencia,
			String ufLoja, boolean entrega) {
		this(owner, modal, cmos, referencia, ufLoja, entrega);
		if (informacoes != null) {
			campos[RECEBEDOR].setText(texto(informacoes.getNomeRecebedor()));
			campos[REFERENCIA].setText(texto(informacoes.getReferencia()));
			Endereco endereco = informacoes.getEnderecoEntrega();
			if (endereco != null) {
				campos[ENDERECO].setText(texto(endereco.getLogradouro()));
				// A number of zero or less shows as empty, so validation will ask for it.
				campos[NUMERO].setText(endereco.getNumero() > 0 ? String.valueOf(endereco.getNumero()) : "");
				campos[BAIRRO].setText(texto(endereco.getBairro()));
				campos[CEP].setText(texto(endereco.getCEP()));
				campos[CIDADE].setText(texto(endereco.getCidade()));
				// Replaces the store state that initialize put in, and a null state clears it.
				campos[UF].setText(texto(endereco.getUF()));
			}
			// CPF, id, phone, municipality, date and turn are copied only from the extended type.
			if (informacoes instanceof InformacoesEntregaExtensivel) {
				InformacoesEntregaExtensivel ext = (InformacoesEntregaExtensivel) informacoes;
				campos[CPF].setText(texto(ext.getCpfCgc()));
				campos[RG].setText(texto(ext.getRg()));
				campos[TELEFONE].setText(texto(ext.getTelefone()));
				campos[MUNICIPIO].setText(texto(ext.getCodigoMunicipio()));
				campos[DATA_ENTREGA].setText(texto(ext.getDataEntrega()));
				campos[TURNO].setText(texto(ext.getTurno()));
			}
		}
	}

	public TelaEntregaEmDomicilio(Frame owner, boolean modal, GerenciadorCMOS cmos, boolean referencia, String ufLoja, boolean entrega) {
		super(owner, modal);
		this.referencia = referencia;
		// Set before initialize, which reads ufLoja and entrega.
		this.ufLoja = ufLoja != null ? ufLoja.trim() : "";
		this.entrega = entrega;
		retorno = new RetornoTelaEntregaDomicilio();
		retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		initialize();
	}

	private static String texto(String valor) {
		return valor == null ? "" : valor.trim();
	}

	private void initialize() {
		setTitle("Entrega em Domicilio");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// ultimo is 13 with entrega, otherwise 11; it is the last field placed on the panel.
		int ultimo = entrega ? TURNO : REFERENCIA;
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int i = indice(e.getSource());
					// Enter moves focus to the next array slot. From TURNO, or from the OK button
					// where indice gives -1, it runs acaoOK.
					if (i >= 0 && i + 1 < campos.length && campos[i + 1] != null) {
						campos[i + 1].requestFocus();
					} else {
						acaoOK();
					}
				}
			}
		};
		for (int i = 0; i <= ultimo; i++) {
			JLabel rotulo = new JLabel(ROTULOS[i] + ":");
			rotulo.setBounds(15, 12 + i * 24, 130, 20);
			panel.add(rotulo);
			campos[i] = new JTextField();
			campos[i].setBounds(150, 12 + i * 24, 330, 20);
			campos[i].addKeyListener(teclas);
			panel.add(campos[i]);
		}
		// Fields past ultimo exist but are not on the panel, so valor reads an empty string for
		// them instead of failing on null.
		for (int i = ultimo + 1; i < campos.length; i++) {
			campos[i] = new JTextField();
		}
		campos[UF].setText(ufLoja);
		// The buttons sit below the last shown field: y = 20 + 14 * 24 = 356 with entrega, and 20
		// + 12 * 24 = 308 without.
		int y = 20 + (ultimo + 1) * 24;
		JButton btnOk = new JButton("OK");
		btnOk.setBounds(150, y, 80, 22);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acaoOK();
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

	private int indice(Object fonte) {
		for (int i = 0; i < campos.length; i++) {
			if (campos[i] == fonte) {
				return i;
			}
		}
		return -1;
	}

	private String valor(int campo) {
		return campos[campo].getText().trim();
	}

	/**
	 * Campos obrigatorios: recebedor, endereco, numero, cidade e UF (a da loja, quando
	 * conhecida); a referencia quando pedida; data e turno numa entrega.
	 */
	private String validaCampos() {
		// The checks run in this order and the first failure wins; blanks count as empty because
		// valor trims.
		int[] obrigatorios = { RECEBEDOR, ENDERECO, NUMERO, CIDADE, UF };
		for (int i = 0; i < obrigatorios.length; i++) {
			if (valor(obrigatorios[i]).length() == 0) {
				return "Informe o campo " + ROTULOS[obrigatorios[i]] + ".";
			}
		}
		try {
			// The number must parse as an int, so "12A" is refused while "0" passes.
			Integer.parseInt(valor(NUMERO));
		} catch (NumberFormatException e) {
			return "Numero invalido.";
		}
		// Compared ignoring case, so a lower-case entry matches the store state; acaoOK then
		// stores it upper-cased.
		if (ufLoja.length() > 0 && !ufLoja.equalsIgnoreCase(valor(UF))) {
			return "A entrega deve ser na UF da loja (" + ufLoja + ").";
		}
		if (referencia && valor(REFERENCIA).length() == 0) {
			return "Informe o ponto de referencia.";
		}
		if (entrega && (valor(DATA_ENTREGA).length() == 0 || valor(TURNO).length() == 0)) {
			return "Informe a data e o turno da entrega.";
		}
		return null;
	}

	final void acaoOK() {
		String erro = validaCampos();
		// When there is a message, the dialog stays open and retorno keeps RETORNO_BUTTON_CANCEL.
		if (erro != null) {
			JOptionPane.showMessageDialog(this, erro);
			return;
		}
		try {
			Endereco endereco = new Endereco();
			// The number is parsed again here; validaCampos has already shown that it parses.
			endereco.setLogradouro("", valor(ENDERECO));
			endereco.setNumero(Integer.parseInt(valor(NUMERO)));
			endereco.setBairro(valor(BAIRRO));
			endereco.setCEP(valor(CEP));
			endereco.setCidade(valor(CIDADE));
			endereco.setUF(valor(UF).toUpperCase());
			// Phone and CPF go into the constructor; name, reference, id, municipality, date and
			// turn are set afterwards.
			InformacoesEntregaExtensivel info = new InformacoesEntregaExtensivel("", new Data().getHora(), endereco, valor(TELEFONE), valor(CPF));
			info.setNomeRecebedor(valor(RECEBEDOR));
			info.setReferencia(valor(REFERENCIA));
			info.setRG(valor(RG));
			info.setCodigoMunicipio(valor(MUNICIPIO));
			info.setDataEntrega(valor(DATA_ENTREGA));
			info.setTurno(valor(TURNO));
			retorno.setInformacoesEntregaExtensivel(info);
			retorno.setTipoRetorno(RETORNO_BUTTON_OK);
			dispose();
		} catch (Exception e) {
			CSIDebug.println("TelaEntregaEmDomicilio :: acaoOK :: " + e);
			JOptionPane.showMessageDialog(this, "Endereco invalido: " + e.getMessage());
		}
	}

	public RetornoTelaEntregaDomicilio play() {
		setModal(true);
		show();
		return retorno;
	}
}
