/*
 * Builds a dialog that shows a credit customer's registration data and a table of outstanding
 * balances, then reports whether the operator pressed the release button or the cancel button. The
 * full constructor stores the customer record, the balance list, two display flags and the
 * internationalization parameters. It then calls initialize, which in turn builds the absolutely
 * positioned panel, relabels it from MensagensPDV, fills the read-only fields and loads the
 * balance table. For most fields, whether a value is copied in depends on the component's name
 * being looked up in the telaConsultaExterna message file. The caller invokes play, which shows
 * the dialog and returns the RetornoTelaConsultaLiberacaoVenda that the button listeners fill in
 * before disposing of the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.info.InfoSaldosClienteCrediario;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Tela para consulta e liberacao de venda no crediario.
 * 
 * Esta tela recebe como ENTRADA os dados do cliente (nome, cpf/cgc, etc.) e
 * a lista de saldos do cliente.
 * 
 * A exibicao de cada campo e controlada pelo arquivo de mensagens
 * <B>telaConsultaExterna</B>.
 */

public class TelaConsultaLiberacaoVenda extends CSIDialog {
	/**
	 * Customer record read only by inicializaCamposTela during initialize. Every branch there
	 * tolerates a null record: the fields stay empty, and in the CEP branch the CEP field is
	 * disabled instead.
	 */
	private DadosClienteCrediario dadosClienteCrediario;

	/**
	 * Balance entries shown in the grid. preencheDadosSaldo casts every element to
	 * InfoSaldosClienteCrediario, so an element of any other type throws ClassCastException while
	 * the dialog is being built.
	 */
	private Vector infoSaldosClienteCrediario;

	/* Resposta que sera enviada ao Componente, com base na acao do usuario */
	RetornoTelaConsultaLiberacaoVenda retornoTela;

	/**
	 * Model for the balance grid. Its cells are never editable, so the operator can scroll and
	 * select rows but cannot change the values shown.
	 */
	static class SimpleTableModel extends DefaultTableModel {
		// Deixa um pointer para a tela maior
		private final TelaConsultaLiberacaoVenda telaConsulta;

		public SimpleTableModel(TelaConsultaLiberacaoVenda telaConsulta) {
			super();
			this.telaConsulta = telaConsulta;
		}

		/**
		 * Ignores both indexes and returns false, so out-of-range coordinates also report the cell
		 * as read-only.
		 */
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		}
	}

	/**
	 * Used by formataDataExibicao to format due dates. The full constructor replaces a null
	 * argument with a new ParametrosInternacionalizacao before storing it here.
	 */
	ParametrosInternacionalizacao inter = null;

	/**
	 * Self-reference that the anonymous button listeners use to dispose of the dialog when
	 * clicked. Only the full constructor assigns it.
	 */
	TelaConsultaLiberacaoVenda tela = null;

	private JPanel jPanel = null;

	private CSILabel lbTitulo = null;

	private CSILabel lbCpf = null;

	private CSIText txtCpf = null;

	private CSILabel lbRG = null;

	private CSIText txtRG = null;

	private CSILabel lbBloqueio = null;

	private CSIText txtCodBloqueio = null;

	private CSIText txtDescBloqueio = null;

	private CSILabel lbLimiteCliente = null;

	private CSILabel lbLoja = null;

	private CSIText txtLoja = null;

	private CSILabel lbConceitoCliente = null;

	private CSIText txtConceitoCliente = null;

	private CSILabel lbTelefone = null;

	private CSIText txtTelefone = null;

	private CSILabel lbTelEmpresa = null;

	private CSIText txtTelEmpresa = null;

	private CSILabel lbCEP = null;

	private CSINumeric txtCEP = null;

	private CSILabel lbUF = null;

	private CSIText txtUF = null;

	private CSILabel lbBairro = null;

	private CSIText txtBairro = null;

	private CSILabel lbMunicipio = null;

	private CSIText txtMunicipio = null;

	private CSILabel lbEndereco = null;

	private CSIText txtEndereco = null;

	private CSILabel lbCliente = null;

	private CSIText txtCliente = null;

	private JButton btOk = null;

	private JButton btCancela = null;

	private CSILabel lbUFRG = null;

	private CSIText txtRGUF = null;

	private CSIMoney txtLimiteCliente = null;

	/**
	 * Stored in the response by the release button's action listener.
	 */
	public static int RETORNO_BUTTON_OK = 0;

	/**
	 * Stored in the response by the cancel button's action listener.
	 */
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * When true, inicializaCamposTela copies the block description into txtDescBloqueio. This
	 * flag, not the telaConsultaExterna file, governs that field.
	 */
	private boolean exibeDescBloqueio = false;

	/**
	 * When false, inicializaCamposTela hides both the limit field and its label. When true, it
	 * copies the available limit into the field if the record has one.
	 */
	private boolean exibeValorLimiteCliente = false;

	private CSIText txtCartao = null;

	/**
	 * Balance grid. It starts with a default model of 0 rows and 9 columns, which
	 * preencheDadosSaldo replaces.
	 */
	private JTable jTable = null;

	private JScrollPane jScrollPane = null;

	private JLabel lbTituloSaldo = null;

	/**
	 * This method initializes
	 * 
	 */
	public TelaConsultaLiberacaoVenda() {
		super();
		// The customer record, balance list and inter are left at their default null here before
		// the screen is built.
		initialize();
	}

	/**
	 * This method initializes
	 * 
	 */
	public TelaConsultaLiberacaoVenda(Frame owner, boolean modal,
			DadosClienteCrediario dados, boolean exibeDescBloqueio,
			boolean exibeValLimite, Vector infoSaldos,
			ParametrosInternacionalizacao inter) {

		// The modal argument decides whether show inside play blocks until a button disposes of
		// the dialog.
		super(owner, modal);
		// Assigned before initialize so the listeners created there can reach the dialog when a
		// button is pressed.
		this.tela = this;
		dadosClienteCrediario = dados;
		this.exibeDescBloqueio = exibeDescBloqueio;
		exibeValorLimiteCliente = exibeValLimite;
		infoSaldosClienteCrediario = infoSaldos;
		// Guarantees that formataDataExibicao has a formatter even when the caller passes none.
		if (inter == null) {
			inter = new ParametrosInternacionalizacao();
		}
		this.inter = inter;

		// Runs last, after every field it reads has been assigned: inicializaCamposTela reads the
		// record and both flags, and preencheDadosSaldo reads the balance list.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The panel must be built first, because inicializaInternacionalizacao sets text on labels
		// that only getJPanel creates. Reversing these calls would throw NullPointerException.
		this.setContentPane(getJPanel());
		inicializaInternacionalizacao();
		inicializaCamposTela(dadosClienteCrediario);
		// Replaces the default model of the table that getJPanel has already placed inside the
		// scroll pane.
		preencheDadosSaldo(infoSaldosClienteCrediario);

		// Created after the screen is built. The button listeners read retornoTela only when
		// clicked, and by then it exists.
		retornoTela = new RetornoTelaConsultaLiberacaoVenda();

		// Sized to fit the absolutely positioned components; the two buttons sit at y 410 to 411
		// and are 22 pixels tall.
		this.setSize(659, 477);

		getBtOk().requestFocus(true);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Built once; later calls return the same panel. All seventeen labels are created before
		// any text is set, and inicializaInternacionalizacao later overwrites every label text
		// assigned below.
		if (jPanel == null) {
			lbTituloSaldo = new JLabel();
			lbUFRG = new CSILabel();
			lbCliente = new CSILabel();
			lbEndereco = new CSILabel();
			lbMunicipio = new CSILabel();
			lbBairro = new CSILabel();
			lbUF = new CSILabel();
			lbCEP = new CSILabel();
			lbTelEmpresa = new CSILabel();
			lbTelefone = new CSILabel();
			lbConceitoCliente = new CSILabel();
			lbLoja = new CSILabel();
			lbLimiteCliente = new CSILabel();
			lbBloqueio = new CSILabel();
			lbRG = new CSILabel();
			lbCpf = new CSILabel();
			lbTitulo = new CSILabel();
			jPanel = new JPanel();
			// With no layout manager, every component needs an explicit setBounds, and resizing
			// the dialog does not move or stretch anything.
			jPanel.setLayout(null);
			jPanel.setName("Cadastro de Clientes");

			// The left column of labels sits at x 12 and the right column near x 300. Rows step
			// down about 22 pixels, from the customer row at y 88 to the block row at y 262.
			lbTitulo.setText("Consulta ao Crediário");
			lbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
			lbTitulo.setFont(new Font("Dialog", Font.BOLD, 24));
			lbTitulo.setVerticalAlignment(SwingConstants.CENTER);
			lbTitulo.setVerticalTextPosition(SwingConstants.CENTER);
			lbTitulo.setForeground(new Color(0, 0, 102));
			lbTitulo.setBounds(60, 20, 500, 32);
			lbCpf.setText("CPF / CNPJ:");
			lbCpf.setForeground(new Color(0, 0, 102));
			lbCpf.setBounds(12, 242, 99, 16);
			lbRG.setText("RG:");
			lbRG.setForeground(new Color(0, 0, 102));
			lbRG.setBounds(299, 239, 30, 16);
			lbBloqueio.setText("Bloqueio:");
			lbBloqueio.setForeground(new Color(0, 0, 102));
			lbBloqueio.setBounds(12, 262, 100, 16);
			lbLimiteCliente.setText("Limite Cliente:");
			lbLimiteCliente.setForeground(new Color(0, 0, 102));
			lbLimiteCliente.setBounds(12, 220, 102, 16);
			lbLoja.setText("Loja Cadastro:");
			lbLoja.setForeground(new Color(0, 0, 102));
			lbLoja.setBounds(12, 198, 101, 16);
			lbConceitoCliente.setText("Conceito do cliente:");
			lbConceitoCliente.setForeground(new Color(0, 0, 102));
			lbConceitoCliente.setBounds(301, 195, 135, 16);
			lbTelefone.setText("Telefone:");
			lbTelefone.setForeground(new Color(0, 0, 102));
			lbTelefone.setBounds(12, 176, 84, 16);
			lbTelEmpresa.setText("Telefone Empresa:");
			lbTelEmpresa.setForeground(new Color(0, 0, 102));
			lbTelEmpresa.setBounds(301, 173, 136, 16);
			lbCEP.setText("CEP:");
			lbCEP.setForeground(new Color(0, 0, 102));
			lbCEP.setBounds(12, 154, 84, 16);
			lbUF.setText("UF:");
			lbUF.setForeground(new Color(0, 0, 102));
			lbUF.setBounds(301, 152, 133, 16);
			lbBairro.setText("Bairro:");
			lbBairro.setForeground(new Color(0, 0, 102));
			lbBairro.setBounds(12, 132, 84, 16);
			lbMunicipio.setText("Município:");
			lbMunicipio.setForeground(new Color(0, 0, 102));
			lbMunicipio.setBounds(300, 129, 135, 16);
			lbEndereco.setText("Endereço:");
			lbEndereco.setForeground(new Color(0, 0, 102));
			lbEndereco.setBounds(12, 110, 84, 16);
			lbCliente.setText("Cliente:");
			lbCliente.setForeground(new Color(0, 0, 102));
			lbCliente.setBounds(12, 88, 85, 16);
			lbUFRG.setText("UF RG:");
			lbUFRG.setForeground(new Color(0, 0, 102));
			lbUFRG.setBounds(515, 238, 60, 16);
			lbTituloSaldo.setBounds(259, 295, 122, 16);
			lbTituloSaldo.setText("Saldo do Cliente");
			lbTituloSaldo.setForeground(new Color(7, 0, 102));

			// Each getter builds its component on its first call, so these add calls are where the
			// text fields and buttons are created and positioned.
			jPanel.add(lbRG, null);

			jPanel.add(getTxtRG(), null);

			jPanel.add(getTxtDescBloqueio(), null);

			jPanel.add(lbConceitoCliente, null);

			jPanel.add(getTxtConceitoCliente(), null);

			jPanel.add(lbTelEmpresa, null);

			jPanel.add(getTxtTelEmpresa(), null);

			jPanel.add(lbUF, null);

			jPanel.add(getTxtUF(), null);

			jPanel.add(lbMunicipio, null);

			jPanel.add(getTxtMunicipio(), null);

			jPanel.add(getTxtEndereco(), null);

			jPanel.add(getTxtCliente(), null);

			jPanel.add(getTxtRGUF(), null);

			jPanel.add(lbTitulo, null);
			jPanel.add(lbCpf, null);
			jPanel.add(getTxtCpf(), null);
			jPanel.add(lbBloqueio, null);
			jPanel.add(getTxtCodBloqueio(), null);
			jPanel.add(lbLimiteCliente, null);
			jPanel.add(lbLoja, null);
			jPanel.add(getTxtLoja(), null);
			jPanel.add(lbTelefone, null);
			jPanel.add(getTxtTelefone(), null);
			jPanel.add(lbCEP, null);
			jPanel.add(getTxtCEP(), null);
			jPanel.add(lbBairro, null);
			jPanel.add(getTxtBairro(), null);
			jPanel.add(lbEndereco, null);
			jPanel.add(lbCliente, null);
			jPanel.add(getBtOk(), null);
			jPanel.add(getBtCancela(), null);

			jPanel.add(lbUFRG, null);
			jPanel.add(getTxtLimiteCliente(), null);
			// The card field shares the top row with the customer name: it spans x 122 to 253, and
			// the name field starts at x 264.
			jPanel.add(getTxtCartao(), null);
			// The scroll pane wraps the balance table, so rows beyond its 82-pixel height are
			// reached by scrolling.
			jPanel.add(getJScrollPane(), null);
			jPanel.add(lbTituloSaldo, null);
		}
		return jPanel;
	}

	/**
	 * This method initializes txtCpf
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtCpf() {
		if (txtCpf == null) {
			txtCpf = new CSIText();
			txtCpf.setTamanho(14);
			txtCpf.setTabOrder(12);
			// This name is also the key that validaApresentacaoCampos looks up, so renaming a
			// component changes which telaConsultaExterna entry decides whether it is filled.
			txtCpf.setName("txtCpf");
			txtCpf.setBounds(122, 237, 153, 19);
			txtCpf.setBackground(new Color(206, 206, 206));
			txtCpf.setOpaque(false);
			txtCpf.desabilita();
		}
		return txtCpf;
	}

	/**
	 * This method initializes txtRG
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtRG() {
		if (txtRG == null) {
			txtRG = new CSIText();
			txtRG.setTamanho(15);
			txtRG.setTabOrder(13);
			txtRG.setName("txtRG");
			txtRG.setBounds(332, 237, 172, 19);
			txtRG.desabilita();
		}
		return txtRG;
	}

	/**
	 * This method initializes txtCodBloqueio
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtCodBloqueio() {
		// inicializaCamposTela fills this field whenever the record has a block code, without
		// consulting telaConsultaExterna.
		if (txtCodBloqueio == null) {
			txtCodBloqueio = new CSIText();
			txtCodBloqueio.setTamanho(14);
			txtCodBloqueio.setTabOrder(15);
			txtCodBloqueio.setName("txtCodBloqueio");
			txtCodBloqueio.setBounds(122, 260, 102, 19);
			txtCodBloqueio.desabilita();
		}
		return txtCodBloqueio;
	}

	/**
	 * This method initializes txtDescBloqueio
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtDescBloqueio() {
		if (txtDescBloqueio == null) {
			txtDescBloqueio = new CSIText();
			txtDescBloqueio.setTamanho(40);
			txtDescBloqueio.setTabOrder(16);
			txtDescBloqueio.setName("txtDescBloqueio");
			txtDescBloqueio.setBounds(250, 260, 369, 19);
			txtDescBloqueio.desabilita();
		}
		return txtDescBloqueio;
	}

	/**
	 * This method initializes txtLoja
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtLoja() {
		if (txtLoja == null) {
			txtLoja = new CSIText();
			txtLoja.setTamanho(14);
			txtLoja.setTabOrder(8);
			txtLoja.setName("txtLoja");
			txtLoja.setBounds(122, 193, 102, 19);
			txtLoja.desabilita();
		}
		return txtLoja;
	}

	/**
	 * This method initializes txtConceitoCliente
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtConceitoCliente() {
		if (txtConceitoCliente == null) {
			txtConceitoCliente = new CSIText();
			txtConceitoCliente.setTabOrder(9);
			txtConceitoCliente.setTamanho(7);
			txtConceitoCliente.setName("txtConceitoCliente");
			txtConceitoCliente.setBounds(439, 193, 69, 19);
			txtConceitoCliente.desabilita();
		}
		return txtConceitoCliente;
	}

	/**
	 * This method initializes txtTelefone
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtTelefone() {
		if (txtTelefone == null) {
			txtTelefone = new CSIText();
			txtTelefone.setTamanho(15);
			txtTelefone.setTabOrder(6);
			txtTelefone.setName("txtTelefone");
			txtTelefone.setPreferredSize(new Dimension(90, 19));
			txtTelefone.setBounds(122, 171, 102, 19);
			txtTelefone.desabilita();
		}
		return txtTelefone;
	}

	/**
	 * This method initializes txtTelEmpresa
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtTelEmpresa() {
		if (txtTelEmpresa == null) {
			txtTelEmpresa = new CSIText();
			txtTelEmpresa.setTamanho(20);
			txtTelEmpresa.setTabOrder(7);
			txtTelEmpresa.setName("txtTelEmpresa");
			txtTelEmpresa.setBounds(440, 171, 137, 19);
			txtTelEmpresa.desabilita();
		}
		return txtTelEmpresa;
	}

	/**
	 * This method initializes txtCEP
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getTxtCEP() {
		// inicializaCamposTela feeds this numeric field from Integer.parseInt of the postal code,
		// and disables it when parsing fails.
		if (txtCEP == null) {
			txtCEP = new CSINumeric();
			txtCEP.setTamanho(15);
			txtCEP.setTabOrder(4);

			txtCEP.setPreferredSize(new Dimension(69, 19));
			txtCEP.setName("txtCEP");
			txtCEP.setBounds(122, 149, 103, 19);
			txtCEP.desabilita();
		}
		return txtCEP;
	}

	/**
	 * This method initializes txtUF
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtUF() {
		if (txtUF == null) {
			txtUF = new CSIText();
			txtUF.setLayout(null);
			txtUF.setTamanho(2);
			txtUF.setTabOrder(5);

			txtUF.setPreferredSize(new Dimension(69, 19));
			txtUF.setName("txtUF");
			txtUF.setBounds(439, 149, 36, 19);
			txtUF.desabilita();
		}
		return txtUF;
	}

	/**
	 * This method initializes txtBairro
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new CSIText();
			txtBairro.setTamanho(16);
			txtBairro.setTabOrder(2);
			txtBairro.setName("txtBairro");
			txtBairro.setBounds(122, 127, 152, 19);
			txtBairro.desabilita();
		}
		return txtBairro;
	}

	/**
	 * This method initializes txtMunicipio
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtMunicipio() {
		if (txtMunicipio == null) {
			txtMunicipio = new CSIText();
			txtMunicipio.setTamanho(22);
			txtMunicipio.setTabOrder(3);
			txtMunicipio.setName("txtMunicipio");
			txtMunicipio.setPreferredSize(new Dimension(204, 19));
			txtMunicipio.setBounds(439, 127, 181, 19);
			txtMunicipio.desabilita();
		}
		return txtMunicipio;
	}

	/**
	 * This method initializes txtEndereco
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new CSIText();
			txtEndereco.setTamanho(57);
			txtEndereco.setTabOrder(1);
			txtEndereco.setName("txtEndereco");
			// These two calls are made in addition to desabilita. setRequestFocusEnabled(false)
			// also keeps a mouse click from requesting focus for the address field.
			txtEndereco.setEnabled(false);
			txtEndereco.setRequestFocusEnabled(false);
			txtEndereco.setBounds(122, 105, 498, 19);
			txtEndereco.desabilita();
		}
		return txtEndereco;
	}

	/**
	 * This method initializes txtCliente
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new CSIText();
			txtCliente.setTamanho(57);
			txtCliente.setToolTipText("");
			// Starts empty, so the name area stays blank when telaConsultaExterna does not enable
			// it or the record has no name.
			txtCliente.setValor("");
			txtCliente.setName("txtCliente");
			txtCliente.setEnabled(false);
			txtCliente.setRequestFocusEnabled(false);
			txtCliente.setBounds(264, 83, 356, 19);
			txtCliente.desabilita();
		}
		return txtCliente;
	}

	/**
	 * This method initializes btOk
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			// Placeholder text; inicializaInternacionalizacao replaces it with the
			// TELA_AUTORIZADOR_EXTERNO_BTN_LIBERA message.
			btOk.setText("&LIBERA");
			btOk.setPreferredSize(new Dimension(90, 22));
			btOk.setMnemonic(16);
			btOk.setBounds(159, 410, 74, 22);
			btOk.requestFocus(true);

			// The focus, key and mouse listener objects each receive this dialog when they are
			// constructed.
			btOk.addFocusListener(new TelaConsultaLiberacaoVendaClosure(this));

			btOk.addKeyListener(new TelaConsultaLiberacaoVendaClosure2(this));

			btOk.addMouseListener(new TelaConsultaLiberacaoVendaClosure3(this));

			// Records the OK value before disposing of the dialog. For a modal dialog, disposing
			// ends the show call inside play, which then returns the response with this value set.
			btOk.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
					tela.dispose();
				}
			});
		}
		return btOk;
	}

	/**
	 * This method initializes btCancela
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton();
			btCancela.setPreferredSize(new Dimension(90, 22));
			btCancela.setText(" &CANCELA ");
			btCancela.setBounds(411, 411, 96, 22);

			btCancela.addFocusListener(new TelaConsultaLiberacaoVendaClosure5(this));

			btCancela.addKeyListener(new TelaConsultaLiberacaoVendaClosure6(this));

			btCancela.addMouseListener(new TelaConsultaLiberacaoVendaClosure7(this));

			// Same sequence as the release button, but records the cancel value before disposing
			// of the dialog.
			btCancela.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});

		}
		return btCancela;
	}

	/**
	 * This method initializes txtRGUF
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtRGUF() {
		if (txtRGUF == null) {
			txtRGUF = new CSIText();
			txtRGUF.setTabOrder(14);
			txtRGUF.setTamanho(2);
			txtRGUF.setName("txtRGUF");
			txtRGUF.setBounds(580, 235, 38, 19);
			txtRGUF.desabilita();
		}
		return txtRGUF;
	}

	/**
	 * Replaces the window title, every label text and both button texts with MensagensPDV
	 * descriptions. A colon is appended to every label except the main title and the balance
	 * title. getJPanel must already have run, because the labels are dereferenced directly.
	 */
	public void inicializaInternacionalizacao() {
		CSIDebug
				.println("TelaConsultaAutorizadorExterno: InicializaInternacionalizacao::INICIO");
		setTitle(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_TITULO")
				.getDescricao());
		lbTitulo.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_TIT_FRAME_1").getDescricao());
		lbCliente.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_CLIENTE").getDescricao()
				+ ":");
		lbEndereco.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_ENDERECO").getDescricao()
				+ ":");
		lbBairro.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_BAIRRO").getDescricao()
				+ ":");
		lbMunicipio.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_MUNICIPIO").getDescricao()
				+ ":");
		lbCEP.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_CEP")
				.getDescricao()
				+ ":");
		lbUF.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_UF")
				.getDescricao()
				+ ":");
		lbTelefone.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_TELEFONE").getDescricao()
				+ ":");
		lbTelEmpresa.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_TEL_EMPRESA").getDescricao()
				+ ":");
		lbLoja.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_LOJA").getDescricao()
				+ ":");
		lbConceitoCliente.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_CONCEITO_CLIENTE").getDescricao()
				+ ":");
		lbLimiteCliente.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_LIMITE_CLIENTE").getDescricao()
				+ ":");
		lbCpf.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_CPF")
				.getDescricao()
				+ ":");
		lbRG.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_RG")
				.getDescricao()
				+ ":");
		lbUFRG.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_UF_RG").getDescricao()
				+ ":");
		lbBloqueio.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_BLOQUEIO").getDescricao()
				+ ":");
		lbTituloSaldo.setText(MensagensPDV.getConstante(
				"TELA_AUTORIZADOR_EXTERNO_SALDO_CLIENTE").getDescricao());
		// getBtOk returns the button already built in getJPanel, so no second button is created
		// here.
		getBtOk()
				.setText(
						MensagensPDV.getConstante(
								"TELA_AUTORIZADOR_EXTERNO_BTN_LIBERA")
								.getDescricao());
		getBtCancela().setText(
				MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		CSIDebug
				.println("TelaConsultaAutorizadorExterno::InicializaInternacionalizacao::FIM");
	}

	/**
	 * Esta funcao valida se determinado campo sera apresentado ou nao, baseado
	 * nas diretivas do arquivo telaConsultaExterna
	 * 
	 * @param campo
	 * @return boolean
	 */
	private boolean validaApresentacaoCampos(String campo) {

		// A new MensagensPorArquivo is created on each call, so the file is consulted once per
		// field every time inicializaCamposTela runs.
		MensagensPorArquivo arquivo = new MensagensPorArquivo(
				"telaConsultaExterna");
		boolean resposta = false;
		try {
			String temp = arquivo.getDescricao(campo);
			// Only the text true in any letter case, for example TRUE, enables the field; any
			// other value such as yes or 1 leaves the answer false.
			if (temp.equalsIgnoreCase("true")) {
				resposta = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug
					.println("TelaConsultaAutorizadorExterno::validaApresentacaoCampos::Campo "
							+ campo + " nao sera exibido.");
			resposta = false;
		} catch (ExcecaoArquivoInvalido e) {
			CSIDebug
					.println("TelaConsultaAutorizadorExterno::validaApresentacaoCampos::Campo "
							+ campo + " nao sera exibido.");
			resposta = false;
		}
		return resposta;
	}

	/**
	 * Metodo para inicializacao de valores dos diversos campos da tela de
	 * consulta.
	 * 
	 * @param dadosClienteCrediario
	 */
	private void inicializaCamposTela(DadosClienteCrediario dadosClienteCrediario) {
		// Each block below follows the same pattern: check the telaConsultaExterna entry, then the
		// record and attribute for null. A false entry never hides a field; it stays on screen,
		// empty.
		if (validaApresentacaoCampos(getTxtBairro().getName())) {
			if ((dadosClienteCrediario != null)
					&& (dadosClienteCrediario.getBairro() != null)) {
				getTxtBairro().setValor(dadosClienteCrediario.getBairro());
			}
		}
		// parseInt accepts only digits with an optional sign, so a value like 01310-100, a null
		// postal code or a null record all throw. The catch logs the error and disables the field.
		// Leading zeros are dropped: 01310100 becomes 1310100.
		if (validaApresentacaoCampos(getTxtCEP().getName())) {
			try {
				getTxtCEP().setValor(
						Integer.parseInt(dadosClienteCrediario.getCep()));
			} catch (Exception e) {
				CSIDebug.println(e);
				getTxtCEP().setEnabled(false);
			}
		}
		// The card code and check digit are joined as text, so 12345 and 6 give 123456. The field
		// is filled only when both parts are non-null.
		if (validaApresentacaoCampos(getTxtCartao().getName())) {
			if (dadosClienteCrediario != null) {
				if ((dadosClienteCrediario.getCodCartao() != null)
						&& (dadosClienteCrediario.getDigitoCartao() != null)) {
					getTxtCartao().setValor(
							dadosClienteCrediario.getCodCartao()
									+ dadosClienteCrediario.getDigitoCartao());
				}
			}
		}
		if (validaApresentacaoCampos(getTxtCliente().getName())) {

			if (dadosClienteCrediario != null) {

				if (dadosClienteCrediario.getNomeCliente() != null) {
					getTxtCliente().setValor(
							dadosClienteCrediario.getNomeCliente());
				}
			}
		}
		// Not gated by telaConsultaExterna: any non-null block code is shown.
		if (dadosClienteCrediario != null) {
			if (dadosClienteCrediario.getCodBloqueio() != null) {
				getTxtCodBloqueio().setValor(
						dadosClienteCrediario.getCodBloqueio());
				getTxtCodBloqueio().setEnabled(false);
			}
		}
		// Enables the release button when the action code equals 2, ignoring case. Other values do
		// not change the button's state. enable is the older form of setEnabled(true).
		if (dadosClienteCrediario != null) {
			if (dadosClienteCrediario.getAcaoPDV() != null) {
				if (dadosClienteCrediario.getAcaoPDV().equalsIgnoreCase("2")) {
					getBtOk().enable();
				}

			}
		}

		if (validaApresentacaoCampos(getTxtConceitoCliente().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getConceitoCliente() != null) {
					getTxtConceitoCliente().setValor(
							dadosClienteCrediario.getConceitoCliente());
				}
			}
		}

		if (validaApresentacaoCampos(getTxtCpf().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getCpfCgc() != null) {
					getTxtCpf().setValor(dadosClienteCrediario.getCpfCgc());
				}
			}
		}

		// Gated by the constructor flag rather than the message file.
		if (exibeDescBloqueio) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getDescBloqueio() != null) {
					getTxtDescBloqueio().setValor(
							dadosClienteCrediario.getDescBloqueio());
				}
			}
		}

		if (validaApresentacaoCampos(getTxtEndereco().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getEndereco() != null) {
					getTxtEndereco().setValor(
							dadosClienteCrediario.getEndereco());
				}
			}
		}

		// The else branch hides the field and its label together, so no empty limit row is left on
		// screen.
		if (exibeValorLimiteCliente) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getValLimiteDisponivel() != null) {
					getTxtLimiteCliente().setValor(
							dadosClienteCrediario.getValLimiteDisponivel());
				}
			}
		} else {
			getTxtLimiteCliente().setVisible(false);
			lbLimiteCliente.setVisible(false);
		}

		if (validaApresentacaoCampos(getTxtLoja().getName())) {

			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getLoja() != null) {
					getTxtLoja().setValor(dadosClienteCrediario.getLoja());
				}
			}
		}

		if (validaApresentacaoCampos(getTxtMunicipio().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getCidade() != null) {
					getTxtMunicipio().setValor(
							dadosClienteCrediario.getCidade());
				}
			}
		}
		if (validaApresentacaoCampos(getTxtRG().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getRg() != null) {
					getTxtRG().setValor(dadosClienteCrediario.getRg());
				}
			}
		}
		if (validaApresentacaoCampos(getTxtRGUF().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getUfRG() != null) {
					getTxtRGUF().setValor(dadosClienteCrediario.getUfRG());
				}
			}
		}

		// The phone text is passed through StringUtil.removeChar with a space character before
		// display. Any exception is logged and leaves the field unchanged.
		if (validaApresentacaoCampos(getTxtTelefone().getName())) {
			try {
				if (dadosClienteCrediario != null) {
					if (dadosClienteCrediario.getTelefone() != null) {
						String telefone = StringUtil.removeChar(
								dadosClienteCrediario.getTelefone(), ' ');
						getTxtTelefone().setValor(telefone);
					}
				}
			} catch (Exception e) {
				/*
				 * Mesmo que ocorrer alguma exception, deixo ele prosseguir
				 * exibindo o erro no log
				 */
				CSIDebug.println(e);
			}
		}

		// There are no null checks here, so a null record or phone raises an exception. The catch
		// logs it, leaves the company phone field unchanged and lets the remaining fields load.
		if (validaApresentacaoCampos(getTxtTelEmpresa().getName())) {
			try {
				String telefone = StringUtil.removeChar(
						dadosClienteCrediario.getTelempresa(), ' ');
				getTxtTelEmpresa().setValor(telefone);
			} catch (Exception e) {
				/*
				 * Mesmo que ocorrer alguma exception, deixo ele prosseguir
				 * exibindo o erro no log
				 */
				CSIDebug.println(e);
			}
		}

		if (validaApresentacaoCampos(getTxtUF().getName())) {
			if (dadosClienteCrediario != null) {
				if (dadosClienteCrediario.getUfEnd() != null) {
					getTxtUF().setValor(dadosClienteCrediario.getUfEnd());
				}
			}
		}
	}

	/**
	 * This method initializes txtLimiteCliente
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getTxtLimiteCliente() {
		if (txtLimiteCliente == null) {
			txtLimiteCliente = new CSIMoney();
			txtLimiteCliente.setTabOrder(10);
			txtLimiteCliente.setBounds(122, 215, 105, 19);
			txtLimiteCliente.setPreferredSize(new Dimension(69, 19));
			txtLimiteCliente.setName("txtLimiteCliente");
			txtLimiteCliente.desabilita();
			// Negative limits are shown with a leading minus sign and nothing after the number.
			txtLimiteCliente.setNegativePrefix("-");
			txtLimiteCliente.setNegativeSuffix("");
		}
		return txtLimiteCliente;
	}

	/**
	 * Retorna a variavel que contem a resposta da tela para o Componente
	 */
	private RetornoTelaConsultaLiberacaoVenda getRespostaTela() {
		return retornoTela;
	}

	/**
	 * Exibe a tela e retorna a resposta do usuario ao componente chamador
	 * 
	 */
	public RetornoTelaConsultaLiberacaoVenda play() {
		// show blocks until dispose only for a modal dialog; a non-modal dialog returns at once,
		// before any button has set the response. Closing the window without either button also
		// returns the response without setTipoRetorno having been called.
		this.show();
		return this.retornoTela;
	}

	/**
	 * This method initializes txtCartao
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtCartao() {
		if (txtCartao == null) {
			txtCartao = new CSIText();
			txtCartao.setBounds(122, 83, 131, 19);
			txtCartao.setName("txtCartao");
			txtCartao.setTamanho(15);
			txtCartao.desabilita();
		}
		return txtCartao;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		// Created with 9 columns, matching the nine cells per row that preencheDadosSaldo builds.
		if (jTable == null) {
			jTable = new JTable(0, 9);
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		jTable.addFocusListener(new TelaConsultaLiberacaoVendaClosure9(this));
		jTable.addKeyListener(new TelaConsultaLiberacaoVendaClosure10(this));
		return jTable;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Places the grid below the Saldo do Cliente title at y 295, across almost the full
			// width of the panel.
			jScrollPane.setBounds(14, 318, 609, 82);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	public static void main(String[] args) {
		// Builds the dialog with the no-argument constructor and never calls play or show.
		new TelaConsultaLiberacaoVenda();
	}

	/**
	 * Turns each balance entry into a row of nine text cells, attaches nine translated headers,
	 * installs a fresh read-only model, adjusts two column widths and selects the first row.
	 * infoSaldos must be non-null, because size is called on it directly.
	 */
	private void preencheDadosSaldo(Vector infoSaldos) {

		Vector cols = new Vector();
		Vector rows = new Vector();
		for (int i = 0; i < infoSaldos.size(); i++) {
			String[] linha = new String[9];
			Vector list = new Vector();
			InfoSaldosClienteCrediario info = (InfoSaldosClienteCrediario) infoSaldos
					.elementAt(i);
			// Cell order is contract type, invoice, installment, plan, due date and four amounts.
			// It must stay aligned with the header keys PDV745 to PDV753 added below.
			list.add(info.getTipoContrato());
			list.add(info.getNumFatura());
			list.add(info.getNumParcela());
			list.add(info.getPlano());
			// A null due date yields an empty cell instead of an exception.
			list.add(formataDataExibicao(info.getVencimento()));
			// All four amounts go through StringUtil.numeroToString with identical arguments, so
			// the money columns share one format.
			list.add(StringUtil.numeroToString(info.getValPrestacao(), 2, 0,
					",", ".", false));
			list.add(StringUtil.numeroToString(info.getValAcrescimo(), 2, 0,
					",", ".", false));
			list.add(StringUtil.numeroToString(info.getValComplemento(), 2, 0,
					",", ".", false));
			list.add(StringUtil.numeroToString(info.getValMinimo(), 2, 0, ",",
					".", false));
			rows.add(list);
		}
		cols.addElement(MensagensPDV.getDescricao("PDV745"));
		cols.addElement(MensagensPDV.getDescricao("PDV746"));
		cols.addElement(MensagensPDV.getDescricao("PDV747"));
		cols.addElement(MensagensPDV.getDescricao("PDV748"));
		cols.addElement(MensagensPDV.getDescricao("PDV749"));
		cols.addElement(MensagensPDV.getDescricao("PDV750"));
		cols.addElement(MensagensPDV.getDescricao("PDV751"));
		cols.addElement(MensagensPDV.getDescricao("PDV752"));
		cols.addElement(MensagensPDV.getDescricao("PDV753"));
		SimpleTableModel simple = new SimpleTableModel(this);
		// Pairs each nine-element row vector with the nine column names. A row with a different
		// length would misalign the cells with their headers.
		simple.setDataVector(rows, cols);
		simple.isCellEditable(-1, -1);
		getJTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Setting a new model rebuilds the table's columns from it, so preferred widths have to be
		// set afterwards; widths set earlier would be discarded.
		getJTable().setModel(simple);
		// Gives the invoice column 90 pixels and the due date column 100 pixels.
		// AUTO_RESIZE_ALL_COLUMNS then fits all columns into the viewport around those
		// preferences.
		getJTable().getColumnModel().getColumn(1).setPreferredWidth(90);
		getJTable().getColumnModel().getColumn(4).setPreferredWidth(100);
		// Selects the first row only when one exists, because setRowSelectionInterval(0, 0) on an
		// empty table throws IllegalArgumentException. An empty list shows only the headers.
		if (getJTable().getRowCount() > 0) {
			getJTable().setRowSelectionInterval(0, 0);
		}
		getJTable().repaint();
	}

	private String formataDataExibicao(Data data) {
		String resposta = "";
		if (data != null) {
			data.getDia();
			data.getMes();
			data.getAno();
			// Delegates to the internationalization parameters, so the date format follows their
			// settings. The text is empty only when the date is null.
			resposta = inter.dataToString(data);
		}
		return resposta;
	}

}
