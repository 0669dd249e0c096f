/*
 * Shows a modal customer-data dialog and hands the entered data back in a
 * RetornoTelaClienteProdutoFinanceiro. Each constructor stores its context and calls initialize.
 * initialize builds the lazily created panels, fills the labels, prefills the fields and then
 * shows the dialog. OK, or Enter anywhere except on the cancel button, runs validaCamposVazios and
 * then builds a DadosClienteProdutoFinanceiro. That object is stored with RETORNO_BUTTON_OK and
 * the dialog is disposed. Cancel or Escape stores RETORNO_BUTTON_CANCEL instead. The caller reads
 * the result through play() or getRetornoInformacaoExtensivel once show returns.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIPhoneNumber;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.MaskFormatter;

/**
 * Dialog whose widgets are created on first call to their getters and laid out with absolute
 * bounds inside fixed-size row panels, so a getter can be called repeatedly without duplicating
 * components.
 */
public class TelaDadosClienteProdutoFinanceiro extends CSIDialog {
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JLabel jLabel1 = null;
	private JPanel jPanel9 = null;
	private JLabel jLabel2 = null;
	private JTextField txtEndereco = null;
	private JPanel jPanel13 = null;
	private JLabel jLabel3 = null;
	private JTextField txtBairro = null;
	private JLabel lbData = null;
	private JLabel jLabel4 = null;
	private JTextField txtCidade = null;
	private JPanel jPanel12 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JPanel jPanel22 = null;
	private JPanel jPanel23 = null;
	private JLabel jLabel7 = null;
	private JTextField txtCpf = null;
	private JLabel jLabel8 = null;
	private JTextField txtRG = null;
	private JLabel jLabel9 = null;
	private CSIPhoneNumber txtTelefone = null;
	private JFormattedTextField jtfDataEntrega = null;
	private JLabel jlbDataEntrega = null;
	private JPanel jPanel27 = null;
	private JPanel jPanel28 = null;
	private JButton btOk = null;
	private JPanel jPanel30 = null;
	private JButton btCancela = null;
	/**
	 * Upper-cased by inicializaCombos and matched against the combo's associated codes to
	 * preselect a UF when no other UF is available.
	 */
	private String ufLoja = "";
	/**
	 * Supplies the preset CPF/CGC text through getCpfCgc().getChaveString(); inicializaTxtCpf
	 * dereferences it without a null check, so the no-data path needs a non-null value.
	 */
	private GerenciadorCMOS cmos = null;
	/**
	 * Created in initialize before show, then written by the OK and cancel paths; it stays the
	 * same object unless setRetornoInformacaoExtensivel replaces it.
	 */
	private RetornoTelaClienteProdutoFinanceiro retornoInformacaoExtensivel;
	/**
	 * Only stored by the constructors and exposed through isReferencia/setReferencia.
	 */
	private boolean referencia;

	/**
	 * Set to this by the parameterised constructors only; both button paths dispose the dialog
	 * through this reference.
	 */
	TelaDadosClienteProdutoFinanceiro tela = null;
	private JPanel jPanel = null;
	private JTextField txtCEP = null;
	private JTextField txtCliente = null;
	private boolean entrega = false;

	/**
	 * Codes written into the return object's tipoRetorno; callers compare against these two values
	 * to tell confirm from cancel.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * When non-null, initialize prefills from it and acaoOK may copy it instead of reading the
	 * form.
	 */
	private DadosClienteCrediario dados = null;
	/**
	 * Stored by the constructor that takes InformacoesEntrega; initialize does not read it.
	 */
	private InformacoesEntrega informacoesEntrega = null;
	/**
	 * Plain handler registered on every field and on both buttons.
	 */
	private EventHandler eventHandler = new EventHandler(false);
	/**
	 * Handler built with digit checking turned on, so non-digit key characters are rewritten to a
	 * space.
	 */
	private EventHandler eventHandlerNumber = new EventHandler(true);

	/**
	 * One listener type serves both action and key events, routing them to the OK or cancel path
	 * by event source and key code.
	 */
	class EventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {

		boolean checarNumber = false;

		EventHandler(boolean checarNumber) {
			this.checarNumber = checarNumber;
		}

		/**
		 * Only events whose source is one of the two buttons do anything here; action events fired
		 * by text fields or the combo match neither and are ignored, and Enter in a field is
		 * handled by keyPressed instead.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaDadosClienteProdutoFinanceiro.this.getBtOk())
				TelaDadosClienteProdutoFinanceiro.this.btOK_Event();

			if (e.getSource() == TelaDadosClienteProdutoFinanceiro.this.getBtCancela())
				TelaDadosClienteProdutoFinanceiro.this.btCancela_Event();
		}

		public void keyPressed(KeyEvent e) {

			// Rewrites the event's key character to a space for anything outside 0-9; it does not
			// consume the event.
			if (checarNumber) {
				char ch = e.getKeyChar();
				if ("0123456789".indexOf(ch) == -1) {
					ch = ' ';
					e.setKeyChar(ch);
				}
			}
			// Enter on the cancel button cancels; Enter on any other registered component,
			// including every text field, triggers the full OK path with validation.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (e.getSource() == TelaDadosClienteProdutoFinanceiro.this.getBtCancela())
					TelaDadosClienteProdutoFinanceiro.this.btCancela_Event();
				else
					TelaDadosClienteProdutoFinanceiro.this.btOK_Event();
			}

			// Escape cancels from any component that carries this handler.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				TelaDadosClienteProdutoFinanceiro.this.btCancela_Event();
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}
	}

	/**
	 * On focus loss, re-validates the phone or date field and, on failure, shows an error and
	 * pulls focus back to that field.
	 */
	class FocusValidator implements java.awt.event.FocusListener {
		public void focusLost(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaDadosClienteProdutoFinanceiro.this.getTxtTelefone()) {
				validaConteudoCampoTelefone();
			} else if (e.getSource() == TelaDadosClienteProdutoFinanceiro.this.getJTFDataEntrega()) {
				validaConteudoDataEntrega();
			}
		}

		public void focusGained(java.awt.event.FocusEvent e) {
		}
	}

	/**
	 * Wraps acaoOK so any Throwable goes to handleException, whose body is empty; an exception
	 * therefore leaves the dialog open with no message.
	 */
	public void btOK_Event() {
		CSIDebug.println("btOK_Event :: INICIO");
		try {
			CSIDebug.println(" TelaDadosClienteProdutoFinanceiro :: keyPressed");
			acaoOK();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println("btOK_Event :: FIM");
	}

	/**
	 * Marks the result as cancelled and disposes the dialog; any customer data already in the
	 * return object is left as it was.
	 */
	public void btCancela_Event() {
		CSIDebug.println("btCancela_Event :: INICIO");
		try {
			retornoInformacaoExtensivel.setTipoRetorno(RETORNO_BUTTON_CANCEL);
			tela.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println("btCancela_Event :: FIM");
	}

	public TelaDadosClienteProdutoFinanceiro() {
		super();
		initialize();
	}

	/**
	 * Constructor without prefill data: initialize then takes the CPF from cmos and preselects the
	 * UF from ufLoja.
	 */
	public TelaDadosClienteProdutoFinanceiro(Frame owner, boolean modal, GerenciadorCMOS cmos, boolean referencia, String ufLoja, boolean entrega) {
		super(owner, modal);
		this.referencia = referencia;
		tela = this;
		this.cmos = cmos;
		this.ufLoja = ufLoja;
		this.entrega = entrega;
		initialize();
	}

	/**
	 * Constructor with a DadosClienteCrediario; initialize uses it to fill the form, and acaoOK
	 * may reuse it as the result.
	 */
	public TelaDadosClienteProdutoFinanceiro(Frame owner, boolean modal, DadosClienteCrediario dados, GerenciadorCMOS cmos, boolean referencia, String ufLoja, boolean entrega) {
		super(owner, modal);
		this.referencia = referencia;
		tela = this;
		this.dados = dados;
		this.cmos = cmos;
		this.ufLoja = ufLoja;
		this.entrega = entrega;
		initialize();
	}

	/**
	 * Constructor that stores an InformacoesEntrega; the prefill path in initialize only checks
	 * dados, which stays null here.
	 */
	public TelaDadosClienteProdutoFinanceiro(Frame owner, boolean modal, InformacoesEntrega informacoes, GerenciadorCMOS cmos, boolean referencia, String ufLoja, boolean entrega) {
		super(owner, modal);
		this.referencia = referencia;
		tela = this;
		this.informacoesEntrega = informacoes;
		this.cmos = cmos;
		this.ufLoja = ufLoja;
		this.entrega = entrega;

		initialize();
	}

	/**
	 * getJPanel must run before inicializaInternacionalizacao because the labels that method
	 * writes are only created inside the panel getters; reversing the order would dereference null
	 * labels.
	 */
	private void initialize() {
		this.setSize(750, 450);
		this.setContentPane(getJPanel());

		inicializaInternacionalizacao();

		// With prefill data, inicializaCamposTela resets every field and then overlays the record;
		// otherwise only the CPF and the UF combo are set.
		if (dados != null){
			inicializaCamposTela(dados);
		}else{
			inicializaTxtCpf();
			inicializaCombos(getUfLoja());
		}

		// Created before show because, for a modal dialog, show blocks until dispose, and the
		// button handlers running in the meantime write into this object.
		retornoInformacaoExtensivel = new RetornoTelaClienteProdutoFinanceiro();

		setTitle("Dados do Cliente");
		this.show();
	}

	/**
	 * FlowLayout wraps each 620- or 650-wide row onto its own line inside the 750-wide dialog, so
	 * the add order below is the top-to-bottom order of the form.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.requestFocus();
			jPanel.setLayout(new FlowLayout());
			jPanel.setName("Cadastro de Clientes");
			jPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.setPreferredSize(new java.awt.Dimension(6000, 74));

			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel4(), null);
			jPanel.add(getJPanel5(), null);
			jPanel.add(getJPanel9(), null);
			jPanel.add(getJPanel13(), null);
			jPanel.add(getJPanel12(), null);
			jPanel.add(getJPanel22(), null);
			jPanel.add(getJPanel23(), null);
			jPanel.add(getJPanel27(), null);
			jPanel.add(getJPanel28(), null);
		}
		return jPanel;
	}

	/**
	 * The numeric FixedLength document accepts digits only and at most 8 characters, so the CEP
	 * cannot contain a dash when typed.
	 */
	private JTextField getTxtCEP() {
		if (txtCEP == null) {
			txtCEP = new JTextField();
			txtCEP.setDocument(new FixedLength(this, 8, true));
			txtCEP.setPreferredSize(new java.awt.Dimension(200, 30));
			txtCEP.setName("txtCEP");
			txtCEP.setToolTipText("CEP");
			txtCEP.setBounds(90, 8, 80, 23);
			txtCEP.addKeyListener(eventHandler);
			txtCEP.addActionListener(eventHandler);
		}
		return txtCEP;
	}

	/**
	 * Name field capped at 50 characters by its document; validaCampoNome later requires at least
	 * two words.
	 */
	private JTextField getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new JTextField();
			txtCliente.setDocument(new FixedLength(this, 50, false));
			txtCliente.setToolTipText("Nome");
			txtCliente.setText("");
			txtCliente.setName("txtCliente");
			txtCliente.setPreferredSize(new java.awt.Dimension(310, 20));
			txtCliente.setBounds(90, 8, 470, 20);
			txtCliente.addKeyListener(eventHandler);
			txtCliente.addActionListener(eventHandler);
		}
		return txtCliente;
	}

	/**
	 * Runs validation first; on failure the dialog stays open with focus on the offending field.
	 * On success it always stores a result, marks it OK and disposes, even if building the data
	 * object threw partway.
	 */
	public void acaoOK() {

		CSIDebug.println(" TelaDadosClienteProdutoFinanceiro :: Iniciou Acao OK");

		if (validaCamposVazios()) {

			DadosClienteProdutoFinanceiro dadosClienteFinanceiro = null;
			try {

				// The form is read field by field when there is no prefill record, when its name
				// is blank, or when both its card code and its CPF/CGC equal the zero-filled
				// literals; otherwise the record is copied.
				if (dados == null || dados.getNomeCliente().trim().equals("") || (dados.getCodCartao().equals("0000000000000") && dados.getCpfCgc().equals("00000000000000"))) {
					dadosClienteFinanceiro = new DadosClienteProdutoFinanceiro();
					dadosClienteFinanceiro.setEndereco(getTxtEndereco().getText());
					dadosClienteFinanceiro.setNomeCliente(getTxtCliente().getText());
					dadosClienteFinanceiro.setCpfCgc(getTxtCpf().getText());
					// The phone text has already passed validaCampoTelefone, so it is 10 or 11
					// digits: for 11987654321 the DDD is the first two digits, 11, and the number
					// is the rest, 987654321.
					dadosClienteFinanceiro.setTelefone(getTxtTelefone().getText().substring(2).trim());
					dadosClienteFinanceiro.setRg(getTxtRG().getText());

					// Fixed offsets match the ##/##/#### mask: 25/12/2030 gives day from chars 0-1
					// (25), month from 3-4 (12), year from 6-9 (2030).
					int dia = Integer.parseInt(getJTFDataEntrega().getText().substring(0, 2));
					int mes = Integer.parseInt(getJTFDataEntrega().getText().substring(3, 5));
					int ano = Integer.parseInt(getJTFDataEntrega().getText().substring(6, 10));
					Data dt = new Data(dia, mes, ano);

					// The date typed in the date field is stored as the data de nascimento of the
					// result.
					dadosClienteFinanceiro.setDataNascimento(dt);
					dadosClienteFinanceiro.setBairro(getTxtBairro().getText());
					dadosClienteFinanceiro.setCidade(getTxtCidade().getText());
					dadosClienteFinanceiro.setUfEnd((String) (getTxtUf().getSelectedItem()));
					dadosClienteFinanceiro.setCep(getTxtCEP().getText());
					dadosClienteFinanceiro.setNumeroDDD(Integer.parseInt(getTxtTelefone().getText().substring(0, 2).trim()));
					dadosClienteFinanceiro.setNumeroTelefone(Long.parseLong(getTxtTelefone().getText().substring(2).trim()));
					// Fields with no input on this form get constant values so the result object
					// is fully populated.
					dadosClienteFinanceiro.setSexo("f");
					dadosClienteFinanceiro.setTipoLogradouro(" ");
					dadosClienteFinanceiro.setNumeroLogradouro(0L);
					dadosClienteFinanceiro.setComplemento(" ");
					dadosClienteFinanceiro.setEmail(" ");
					dadosClienteFinanceiro.setLogradouro(" ");
				} else {
					// The copied record keeps its own data; only its phone is replaced from the
					// form, and only when that phone is null, blank or shorter than 10 characters
					// after trimming.
					dadosClienteFinanceiro = new DadosClienteProdutoFinanceiro(dados);
					
					if(dadosClienteFinanceiro.getTelefone() == null || 
							   dadosClienteFinanceiro.getTelefone().trim().equals("") ||
							   dadosClienteFinanceiro.getTelefone().trim().length() < 10) {
							 
								dadosClienteFinanceiro.setTelefone(getTxtTelefone().getText().substring(2).trim());
								dadosClienteFinanceiro.setNumeroDDD(Integer.parseInt(getTxtTelefone().getText().substring(0, 2).trim()));
								dadosClienteFinanceiro.setNumeroTelefone(Long.parseLong(getTxtTelefone().getText().substring(2).trim()));
							}
				}
			} catch (Exception ex) {
				// Exceptions such as a failed parse are only logged; the partly built object, or
				// null if construction itself failed, is still returned as an OK result below.
				CSIDebug.println("TelaConsultaAutorizadorExterno::acaoOK:: erro" + ex);
			}

			retornoInformacaoExtensivel.setDadosClienteProdutoFinanceiro(dadosClienteFinanceiro);

			retornoInformacaoExtensivel.setTipoRetorno(RETORNO_BUTTON_OK);

			CSIDebug.println(" TelaDadosClienteProdutoFinanceiro :: " + retornoInformacaoExtensivel.getDadosClienteProdutoFinanceiro());

			CSIDebug.println(" TelaDadosClienteProdutoFinanceiro :: Finalizou");

			tela.dispose();
		}
	}

	/**
	 * The title label and the client label keep fixed text; every other caption is looked up in
	 * MensagensPDV and gets a trailing colon.
	 */
	public void inicializaInternacionalizacao() {
		CSIDebug.println("TelaConsultaAutorizadorExterno: InicializaInternacionalizacao::INICIO");

		jLabel.setText("Dados do Cliente");
		this.setTitle("Dados do Cliente");

		jLabel2.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_ENDERECO").getDescricao() + ":");
		jLabel3.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_BAIRRO").getDescricao() + ":");
		jLabel4.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_MUNICIPIO").getDescricao() + ":");
		jLabel5.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_CEP").getDescricao() + ":");
		jLabel6.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_UF").getDescricao() + ":");
		jLabel8.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_TELEFONE").getDescricao() + ":");
		jLabel7.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_CPF").getDescricao() + ":");
		jLabel9.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_RG").getDescricao() + ":");
		jlbDataEntrega.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_DATA").getDescricao() + ":");
		getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		CSIDebug.println("TelaConsultaAutorizadorExterno::InicializaInternacionalizacao::FIM");
	}

	/**
	 * Title row: a centred bold label in a 620x50 panel.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel = new JLabel();
			jPanel1 = new JPanel();
			jPanel1.setPreferredSize(new java.awt.Dimension(620, 50));
			jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel.setText("Dados do Cliente");
			jLabel.setPreferredSize(new Dimension(315, 40));
			jLabel.setFont(new Font("Dialog", Font.BOLD, 24));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel.setForeground(new Color(0, 0, 102));

			jPanel1.add(jLabel, null);
		}
		return jPanel1;
	}

	/**
	 * Empty 620x15 panel used only as vertical spacing under the title.
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.setPreferredSize(new java.awt.Dimension(620, 15));
		}
		return jPanel4;
	}

	/**
	 * Row panels use a null layout, so each child needs explicit bounds; the label sits at x 7 and
	 * the field at x 90, as in the rows below.
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jLabel1 = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setLayout(null);
			jPanel5.setPreferredSize(new java.awt.Dimension(620, 35));
			jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel1.setText("Cliente:");
			jLabel1.setPreferredSize(new Dimension(80, 25));
			jLabel1.setForeground(new Color(0, 0, 102));
			jLabel1.setSize(80, 25);
			jLabel1.setLocation(7, 4);
			jPanel5.add(jLabel1, null);
			jPanel5.add(getTxtCliente(), null);
		}
		return jPanel5;
	}

	private JPanel getJPanel9() {
		if (jPanel9 == null) {
			jLabel2 = new JLabel();
			jPanel9 = new JPanel();
			jPanel9.setLayout(null);
			jPanel9.setPreferredSize(new Dimension(620, 35));
			jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel2.setText("Endereço:");
			jLabel2.setPreferredSize(new Dimension(80, 25));
			jLabel2.setForeground(new Color(0, 0, 102));
			jLabel2.setBounds(7, 4, 80, 25);
			jPanel9.add(jLabel2, null);
			jPanel9.add(getTxtEndereco(), null);
		}
		return jPanel9;
	}

	/**
	 * Address field capped at 60 characters.
	 */
	private JTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new JTextField();
			txtEndereco.setDocument(new FixedLength(this, 60, false));
			txtEndereco.setPreferredSize(new java.awt.Dimension(470, 20));
			txtEndereco.setText("");
			txtEndereco.setToolTipText("Endereço");
			txtEndereco.setBounds(90, 8, 470, 20);
			txtEndereco.addKeyListener(eventHandler);
			txtEndereco.addActionListener(eventHandler);
		}
		return txtEndereco;
	}

	/**
	 * Two-column row: left pair starts at x 7/90, right pair at roughly x 307/431, the same
	 * columns used by the CEP/UF, CPF/RG and phone/date rows.
	 */
	private JPanel getJPanel13() {
		if (jPanel13 == null) {
			jLabel4 = new JLabel();
			jLabel3 = new JLabel();
			jPanel13 = new JPanel();
			jPanel13.setLayout(null);
			jPanel13.setPreferredSize(new Dimension(620, 35));
			jPanel13.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel3.setText("Bairro:");
			jLabel3.setPreferredSize(new Dimension(68, 25));
			jLabel3.setForeground(new Color(0, 0, 102));
			jLabel3.setSize(68, 25);
			jLabel3.setLocation(7, 4);
			jLabel4.setText("Municipio:");
			jLabel4.setPreferredSize(new Dimension(70, 25));
			jLabel4.setForeground(new Color(0, 0, 102));
			jLabel4.setBounds(307, 5, 70, 25);
			jPanel13.add(jLabel3, null);
			jPanel13.add(getTxtBairro(), null);
			jPanel13.add(jLabel4, null);
			jPanel13.add(getTxtCidade(), null);
		}
		return jPanel13;
	}

	/**
	 * Neighbourhood field capped at 45 characters.
	 */
	private JTextField getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new JTextField();
			txtBairro.setDocument(new FixedLength(this, 45, false));
			txtBairro.setPreferredSize(new java.awt.Dimension(200, 20));
			txtBairro.setText("");
			txtBairro.setToolTipText("Bairro");
			txtBairro.setSize(200, 20);
			txtBairro.setLocation(90, 8);
			txtBairro.addKeyListener(eventHandler);
			txtBairro.addActionListener(eventHandler);
		}
		return txtBairro;
	}

	/**
	 * City field capped at 45 characters; it only has bounds, no preferred size, which is enough
	 * under the row's null layout.
	 */
	private JTextField getTxtCidade() {
		if (txtCidade == null) {
			txtCidade = new JTextField();
			txtCidade.setDocument(new FixedLength(this, 45, false));
			txtCidade.setText("");
			txtCidade.setToolTipText("Municipio");
			txtCidade.setBounds(431, 7, 181, 20);
			txtCidade.addKeyListener(eventHandler);
			txtCidade.addActionListener(eventHandler);
		}
		return txtCidade;
	}

	/**
	 * CEP/UF row; the UF control is the CSICombo from getTxtUf.
	 */
	private JPanel getJPanel12() {
		if (jPanel12 == null) {
			jLabel6 = new JLabel();
			jLabel5 = new JLabel();
			jPanel12 = new JPanel();
			jPanel12.setLayout(null);
			jPanel12.setPreferredSize(new Dimension(620, 35));
			jPanel12.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel5.setText("CEP:");
			jLabel5.setPreferredSize(new Dimension(40, 25));
			jLabel5.setForeground(new Color(0, 0, 102));
			jLabel5.setSize(40, 25);
			jLabel5.setLocation(7, 4);
			jLabel6.setText("UF:");
			jLabel6.setPreferredSize(new Dimension(27, 25));
			jLabel6.setForeground(new Color(0, 0, 102));
			jLabel6.setSize(27, 25);
			jLabel6.setLocation(307, 5);
			jPanel12.add(jLabel5, null);
			jPanel12.add(getTxtCEP(), null);
			jPanel12.add(jLabel6, null);
			jPanel12.add(getTxtUf(), null);
		}
		return jPanel12;
	}

	/**
	 * CPF/CNPJ and RG row.
	 */
	private JPanel getJPanel22() {
		if (jPanel22 == null) {
			jLabel9 = new JLabel();
			jLabel7 = new JLabel();
			jPanel22 = new JPanel();
			jPanel22.setLayout(null);
			jPanel22.setPreferredSize(new Dimension(620, 35));
			jPanel22.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel7.setText("CPF / CNPJ:");
			jLabel7.setPreferredSize(new Dimension(85, 25));
			jLabel7.setForeground(new Color(0, 0, 102));
			jLabel7.setSize(79, 25);
			jLabel7.setLocation(7, 4);
			jLabel9.setText("RG:");
			jLabel9.setPreferredSize(new Dimension(70, 25));
			jLabel9.setForeground(new Color(0, 0, 102));
			jLabel9.setSize(70, 25);
			jLabel9.setLocation(307, 5);
			jPanel22.add(jLabel7, null);
			jPanel22.add(getTxtCpf(), null);
			jPanel22.add(jLabel9, null);
			jPanel22.add(getTxtRG(), null);
		}
		return jPanel22;
	}

	/**
	 * Phone and date row; it also holds the textless label from getLbData.
	 */
	private JPanel getJPanel23() {
		if (jPanel23 == null) {
			jLabel8 = new JLabel();
			jlbDataEntrega = new JLabel();
			jPanel23 = new JPanel();
			jPanel23.setLayout(null);
			jPanel23.setPreferredSize(new Dimension(620, 35));
			jPanel23.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel8.setText("Telefone:");
			jLabel8.setPreferredSize(new Dimension(70, 25));
			jLabel8.setForeground(new Color(0, 0, 102));
			jLabel8.setSize(70, 25);
			jLabel8.setLocation(7, 8);
			jlbDataEntrega.setText("Data de Entrega:");
			jlbDataEntrega.setPreferredSize(new Dimension(85, 25));
			jlbDataEntrega.setForeground(new Color(0, 0, 102));
			jlbDataEntrega.setSize(135, 25);
			jlbDataEntrega.setLocation(308, 8);
			jPanel23.add(jLabel8, null);
			jPanel23.add(getTxtTelefone(), null);
			jPanel23.add(jlbDataEntrega, null);
			jPanel23.add(getJTFDataEntrega(), null);
			jPanel23.add(getLbData());
		}
		return jPanel23;
	}

	/**
	 * Capped at 14 characters, the longest input leCodigoCliente's CGC path accepts without
	 * padding.
	 */
	private JTextField getTxtCpf() {
		if (txtCpf == null) {
			txtCpf = new JTextField();
			txtCpf.setDocument(new FixedLength(this, 14, false));
			txtCpf.setPreferredSize(new java.awt.Dimension(195, 20));
			txtCpf.setToolTipText("CPF / CNPJ");
			txtCpf.setSize(195, 20);
			txtCpf.setLocation(90, 8);
			txtCpf.addKeyListener(eventHandler);
			txtCpf.addActionListener(eventHandler);
		}
		return txtCpf;
	}

	/**
	 * setBounds after setLocation replaces the location, so the field ends at x 430.
	 */
	private JTextField getTxtRG() {
		if (txtRG == null) {
			txtRG = new JTextField();
			txtRG.setDocument(new FixedLength(this, 12, false));
			txtRG.setToolTipText("RG");
			txtRG.setLocation(380, 7);
			txtRG.setBounds(430, 7, 183, 20);
			txtRG.addKeyListener(eventHandler);
			txtRG.addActionListener(eventHandler);
		}
		return txtRG;
	}

	/**
	 * The mask fixes the date layout and uses a space placeholder, so an untouched field trims to
	 * empty; the document is then replaced by a 12-character FixedLength.
	 */
	private JFormattedTextField getJTFDataEntrega() {

		if (jtfDataEntrega == null) {
			try {
				MaskFormatter mask = new MaskFormatter("##/##/####");
				mask.setPlaceholderCharacter(' ');
				jtfDataEntrega = new JFormattedTextField(mask);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			jtfDataEntrega.setDocument(new FixedLength(this, 12, false));
			jtfDataEntrega.setLocation(445, 10);
			jtfDataEntrega.setBounds(432, 10, 95, 20);
			jtfDataEntrega.addKeyListener(eventHandler);
			jtfDataEntrega.addActionListener(eventHandler);

		}

		return jtfDataEntrega;
	}

	/**
	 * Any exception while building the phone field is only printed.
	 */
	private CSIPhoneNumber getTxtTelefone() {
		if (txtTelefone == null) {
			try {
				txtTelefone = new CSIPhoneNumber(true, 9);
				txtTelefone.setPreferredSize(new java.awt.Dimension(145, 20));
				txtTelefone.setToolTipText("Telefone");
				txtTelefone.setSize(145, 20);
				txtTelefone.setLocation(90, 10);
				txtTelefone.addKeyListener(eventHandler);
				txtTelefone.addActionListener(eventHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return txtTelefone;
	}

	/**
	 * Empty 650x10 spacer above the button row.
	 */
	private JPanel getJPanel27() {
		if (jPanel27 == null) {
			jPanel27 = new JPanel();
			jPanel27.setPreferredSize(new java.awt.Dimension(650, 10));
		}
		return jPanel27;
	}

	/**
	 * The 80-wide spacer panel sits between the OK button at x 184 and the cancel button at x 385.
	 */
	private JPanel getJPanel28() {
		if (jPanel28 == null) {
			jPanel28 = new JPanel();
			jPanel28.setLayout(null);
			jPanel28.setPreferredSize(new java.awt.Dimension(650, 45));
			jPanel28.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jPanel28.add(getBtOk(), null);
			jPanel28.add(getJPanel30(), null);
			jPanel28.add(getBtCancela(), null);
		}
		return jPanel28;
	}

	/**
	 * setBounds overrides the earlier setLocation, placing OK at x 184.
	 */
	private JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setText("OK");
			btOk.setLocation(205, 11);
			btOk.setBounds(184, 11, 90, 25);
			btOk.addKeyListener(eventHandler);
			btOk.addActionListener(eventHandler);
		}
		return btOk;
	}

	private JPanel getJPanel30() {
		if (jPanel30 == null) {
			jPanel30 = new JPanel();
			jPanel30.setPreferredSize(new java.awt.Dimension(80, 20));
			jPanel30.setSize(80, 20);
			jPanel30.setLocation(300, 11);
		}
		return jPanel30;
	}

	private JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton();
			btCancela.setText("Cancela");
			btCancela.setPreferredSize(new java.awt.Dimension(90, 25));
			btCancela.setSize(90, 25);
			btCancela.setLocation(385, 11);
			btCancela.addKeyListener(eventHandler);
			btCancela.addActionListener(eventHandler);
		}
		return btCancela;
	}

	/**
	 * Accepts only 10 or 11 characters after trimming, all digits: 1132145678 passes, while
	 * (11)3214-5678 fails the length test at 13 characters.
	 */
	public boolean validaCampoTelefone() {
		String telefone = "";
		if (getTxtTelefone().getText().trim().length() != 10 && getTxtTelefone().getText().trim().length() != 11)
			return false;

		telefone = getTxtTelefone().getText().trim();
		return (Pattern.matches("[0-9][0-9][0-9][0-9]*", telefone));
	}

	/**
	 * Used on focus loss: shows the invalid-phone message and returns focus to the phone field.
	 */
	public void validaConteudoCampoTelefone() {
		if (!validaCampoTelefone()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE_VALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtTelefone().requestFocus();
		}
	}

	/**
	 * Same pattern for the date field, with the invalid-date message.
	 */
	public void validaConteudoDataEntrega() {
		if (!validaDataEntrega()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_DATA_NASCIMENTO_INVALIDA"), "Erro", JOptionPane.ERROR_MESSAGE);
			getJTFDataEntrega().requestFocus();
		}
	}

	/**
	 * The pattern also matches an empty string, so a blank CEP counts as valid here.
	 */
	public boolean validaCampoCep() {

		String cep = getTxtCEP().getText().trim();
		return (Pattern.matches("[0-9]*", cep));

	}

	/**
	 * Needs exactly 10 characters after trimming, so a partly typed 25/12/20 (8 chars) fails.
	 * Otherwise the text is split on '/' and built into a Data, and the result is that Data's
	 * depoisSemHora comparison with new Data(). An invalid day, month or year, or a non-numeric
	 * part, is printed and leaves false.
	 */
	public boolean validaDataEntrega() {
		String[] dataEntrega = null;

		boolean ret = false;
		if (getJTFDataEntrega() != null && getJTFDataEntrega().getText().trim().length() == 10) {

			dataEntrega = getJTFDataEntrega().getText().trim().split("/");
			try {
				Data dt = new Data(Integer.parseInt(dataEntrega[0]), Integer.parseInt(dataEntrega[1]), Integer.parseInt(dataEntrega[2]));

				if (dt.depoisSemHora(new Data()))
					ret = true;
				else
					ret = false;
			} catch (ExcecaoDiaInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoMesInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoAnoInvalido e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}


	/**
	 * Checks run in a fixed order; the first failure shows its message, focuses the matching field
	 * and returns false, so only one error is reported per attempt. A blank name already fails
	 * validaCampoNome, which is checked first.
	 */
	public boolean validaCamposVazios() {
		CSIDebug.println("TelaDadosClienteProdutoFinanceiro:: Telefone" + getTxtTelefone().getText().trim());
		String rg = getTxtRG().getText();
		// A null RG text is replaced by "0" and written back before the other checks run.
		if (rg == null) {
			rg = "0";
		}
		getTxtRG().setText(rg);
		if (!validaCampoNome()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_NOME_INVALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCliente().requestFocus();
			return false;
		}
		if (getTxtCliente().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_NOME"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCliente().requestFocus();
			return false;
		}
		if (getTxtEndereco().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_ENDERECO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtEndereco().requestFocus();
			return false;
		}

		if (getTxtBairro().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_BAIRRO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtBairro().requestFocus();
			return false;
		}
		if (getTxtCidade().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_CIDADE"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCidade().requestFocus();
			return false;
		}
		// Only null is rejected here; an empty CEP passes.
		if (getTxtCEP().getText() == null) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("ERRO_CADASTRO_CLIENTE_CEP_INVALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCEP().requestFocus();
			return false;
		}
		if (getTxtCpf().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_CPF"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCpf().requestFocus();
			return false;
		}
		if (getTxtRG().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_RG"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtRG().requestFocus();
			return false;
		}
		if (!validaCampoTelefone()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE_VALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtTelefone().requestFocus();
			return false;
		}
		if (getTxtTelefone().getText().trim().length() != 10 && getTxtTelefone().getText().trim().length() != 11) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtTelefone().requestFocus();
			return false;
		}
		// Both date checks apply only while the date field is visible; a hidden field skips them.
		if (jtfDataEntrega.getText().trim().equals("") && getJTFDataEntrega().isVisible()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_DATA_NASCIMENTO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getJTFDataEntrega().requestFocus();
			return false;
		}
		if (!validaDataEntrega() && getJTFDataEntrega().isVisible()) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_DATA_NASCIMENTO_INVALIDA"), "Erro", JOptionPane.ERROR_MESSAGE);
			getJTFDataEntrega().requestFocus();
			return false;
		}

		// The final check is CPF/CNPJ validity: a false result and an ExcecaoLocal both produce
		// the same invalid-CPF message.
		try {
			boolean result = leCodigoCliente();
			if (result) {
				return true;
			} else {
				JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("ERRO_CADASTRO_CLIENTE_CPF_INVALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
				getTxtCpf().requestFocus();
				return false;
			}
		} catch (ExcecaoLocal e) {
			JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("ERRO_CADASTRO_CLIENTE_CPF_INVALIDO"), "Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCpf().requestFocus();
			return false;
		}
	}

	/**
	 * Splits off the last two characters: 12345678909 gives 123456789 and 09. Null gives an array
	 * of two nulls; a one-character string gives that string and an empty suffix.
	 */
	public final String[] separaDigitos(String str) {
		String[] aux = new String[2];

		if (str == null) {
			return aux;
		}
		int tamanho = str.length();

		if (tamanho < 2) {
			aux[0] = str;
			aux[1] = "";
			return aux;
		}
		aux[0] = str.substring(0, tamanho - 2);
		aux[1] = str.substring(tamanho - 2);
		return aux;
	}

	/**
	 * numDig equals the full length, so input is the whole field text.
	 */
	public boolean leCodigoCliente() throws ExcecaoLocal {
		int numDig = getTxtCpf().getText().length();
		String input = getTxtCpf().getText().substring(getTxtCpf().getText().length() - numDig);

		boolean retorno = false;

		// Leading zeros are stripped only from 12-14 character input starting with 0:
		// 00012345678909 becomes 12345678909 and then goes through the CPF path.
		if (input.length() > 11 && (input.length() <= 14) && (input.startsWith("0"))) {
			char[] arrayCpfCgc = input.toCharArray();
			int posicaoSemZero = 0;
			for (int i = 0; i < arrayCpfCgc.length; ++i) {
				if (arrayCpfCgc[i] != '0') {
					break;
				}
				posicaoSemZero++;
			}
			input = input.substring(posicaoSemZero);
		}

		// Tenta validar como CPF; se falhar, tenta como CNPJ
		try {

			if (input.length() > 11) {
				retorno = false;
				throw new ExcecaoLocal("");
			} else {
				if (input.length() < 11)
					input = StringUtil.completaString(input, 11, '0', true);

				String[] aux = this.separaDigitos(input);
				new CPF(aux[0], aux[1]);
			}
			retorno = true;
		} catch (ExcecaoLocal e) {
			// The CGC attempt pads to 14 with '0'. 12345678000195 (14 chars, no leading zero) is
			// used as-is and split into 123456780001 and 95. A second failure is rethrown, so the
			// method either returns true or throws.
			try {
				if (input.length() > 14) {
					retorno = false;
					throw new ExcecaoLocal("");
				} else {
					if (input.length() < 14)
						input = StringUtil.completaString(input, 14, '0', true);

					String[] aux = this.separaDigitos(input);
					new CGC(aux[0], aux[1]);
				}
				retorno = true;
			} catch (ExcecaoLocal ex) {
				retorno = false;
				throw ex;
			}
			CSIDebug.println("Excecao Nao Local :: TelaConsultaAutorizadorExterno:: leCodigoCliente()");
		}

		return retorno;
	}

	public GerenciadorCMOS getCmos() {
		return cmos;
	}

	public void setCmos(GerenciadorCMOS cmos) {
		this.cmos = cmos;
	}

	public RetornoTelaClienteProdutoFinanceiro getRetornoInformacaoExtensivel() {
		return retornoInformacaoExtensivel;
	}

	public void setRetornoInformacaoExtensivel(RetornoTelaClienteProdutoFinanceiro retornoInformacaoExtensivel) {
		this.retornoInformacaoExtensivel = retornoInformacaoExtensivel;
	}

	/**
	 * For a modal dialog the constructor returns only after dispose, so calling this afterwards
	 * yields the filled-in or cancelled result.
	 */
	public RetornoTelaClienteProdutoFinanceiro play() {
		return retornoInformacaoExtensivel;
	}

	/**
	 * Clears every field and preselects ufLoja, then overlays what the record holds. The text N/I
	 * counts as blank for neighbourhood, address and city.
	 */
	private void inicializaCamposTela(DadosClienteCrediario dadosClienteCrediario) {

		getTxtBairro().setText("");
		getTxtCEP().setText("");
		getTxtCliente().setText("");
		// The CPF first defaults to the cmos value, so it survives when the record has no usable
		// CPF/CGC.
		if (cmos != null && cmos.getCpfCgc() != null) {
			getTxtCpf().setText(cmos.getCpfCgc().getChaveString());
		} else {
			getTxtCpf().setText("");
		}
		getTxtRG().setText("");
		getTxtEndereco().setText("");
		getTxtCidade().setText("");
		getTxtTelefone().setTexto("");
		getJTFDataEntrega().setValue(null);
		inicializaCombos(getUfLoja());
		
		if (dadosClienteCrediario != null) {
			if (dadosClienteCrediario.getBairro() != null) {
				String bairro = dadosClienteCrediario.getBairro();
				if (bairro != null && bairro.equalsIgnoreCase("N/I")) {
					bairro = ("");
				}
				getTxtBairro().setText(bairro.trim());
			}
			try {
				// A CEP is shown when it contains a dash or parses to a positive number; a
				// non-numeric CEP without a dash throws NumberFormatException, which is only
				// logged.
				if (dadosClienteCrediario.getCep() != null && (dadosClienteCrediario.getCep().indexOf("-") > 0 || (dadosClienteCrediario.getCep().trim() != null) && (new Long(dadosClienteCrediario.getCep().trim()).compareTo(new Long(0)) > 0))) {
					getTxtCEP().setText(dadosClienteCrediario.getCep().trim());
				}
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			try {
				if (dadosClienteCrediario.getNomeCliente() != null) {
					getTxtCliente().setText(dadosClienteCrediario.getNomeCliente().trim());
				}
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			
			CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "dadosClienteCrediario = " + dadosClienteCrediario);

			CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "cmos.getCpfCgc() = " + cmos.getCpfCgc());

			// A CPF/CGC made only of '0' characters is replaced by the cmos value, or cleared when
			// none exists; any other accepted value is shown as-is.
			if (dadosClienteCrediario.getCpfCgc() != null && (dadosClienteCrediario.getCpfCgc().indexOf("-") > 0 || dadosClienteCrediario.getCpfCgc().indexOf(".") > 0 || (dadosClienteCrediario.getCpfCgc().trim() != null) && (new Long(dadosClienteCrediario.getCpfCgc().trim()).compareTo(new Long(0)) > 0))) {
				String cpfTexto = dadosClienteCrediario.getCpfCgc();
				CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "dadosClienteCrediario.getCpfCgc() = " + cpfTexto);
				int quantidadeDeZeros = StringUtil.count('0', cpfTexto);
				if (quantidadeDeZeros == cpfTexto.length()) {
					if (cmos != null && cmos.getCpfCgc() != null) {
						CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "cmos.getCpfCgc().getChaveString()2 = " + cmos.getCpfCgc().getChaveString());
						getTxtCpf().setText(cmos.getCpfCgc().getChaveString());
					} else {
						CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "txtCpf2 =  ");
						getTxtCpf().setText("");

					}

				} else {
					getTxtCpf().setText(dadosClienteCrediario.getCpfCgc());
				}
			}
			if (dadosClienteCrediario.getRg() != null && dadosClienteCrediario.getCep().trim() != null && (new Long(dadosClienteCrediario.getCep().trim()).compareTo(new Long(0)) > 0)) {

				String rg = dadosClienteCrediario.getRg();

				getTxtRG().setText(rg);
			}
			if (dadosClienteCrediario.getEndereco() != null) {
				String endereco = dadosClienteCrediario.getEndereco();
				if (endereco.equalsIgnoreCase("N/I")) {
					endereco = ("");
				}
				getTxtEndereco().setText(endereco.trim());

			}

			if (dadosClienteCrediario.getCidade() != null) {
				String cidade = dadosClienteCrediario.getCidade();
				if (cidade.equalsIgnoreCase("N/I")) {
					cidade = ("");
				}
				getTxtCidade().setText(cidade.trim());
			}

			try {
				// The phone is loaded only when its trimmed text is not "0", not empty and at
				// least 10 characters, then normalised by retornaDDDETelefoneSemMascara; a null
				// phone throws and is only logged.
				if (!dadosClienteCrediario.getTelefone().trim().equals("0") && !dadosClienteCrediario.getTelefone().trim().equals("") && dadosClienteCrediario.getTelefone().trim().length() >= 10) {

					String telefone = "";

					telefone = StringUtil.completeStringZERO(dadosClienteCrediario.getTelefone(), dadosClienteCrediario.getTelefone().trim().length());

					getTxtTelefone().setTexto(retornaDDDETelefoneSemMascara(telefone));
				}
			} catch (Exception e) {
				CSIDebug.println(e);
			}

			// A UF known to TiposUF is selected; otherwise the store UF, looked up through
			// MensagensPDV.getDescricao, is used.
			if (dadosClienteCrediario.getUfEnd() != null) {
				if (TiposUF.existeConstante(dadosClienteCrediario.getUfEnd())) {
					inicializaCombos(dadosClienteCrediario.getUfEnd());
				} else {
					inicializaCombos(MensagensPDV.getDescricao(getUfLoja()));
				}
			}

			if (dadosClienteCrediario.getDataNascimento() != null) {
				Data data = dadosClienteCrediario.getDataNascimento();
				String dia = data.getDia() + "";
				String mes = data.getMes() + "";
				String ano = data.getAno() + "";
				// Each part goes through StringUtil.completeStringZERO with widths 2, 2 and 4 so
				// the text fits the ##/##/#### mask.
				String datatemp = StringUtil.completeStringZERO(dia, 2) + "/" + StringUtil.completeStringZERO(mes, 2) + "/" + StringUtil.completeStringZERO(ano, 4);
				getJTFDataEntrega().setValue(datatemp);
			}

		}

	}

	/**
	 * Returns DDD plus number with no separators. For 011987654321, one leading 0 is dropped,
	 * giving 11987654321: DDD 11, and the rest, 987654321, has any leading zeros stripped,
	 * producing 11987654321. Null input, or input of 6 characters or fewer after trimming, returns
	 * an empty string.
	 */
	private String retornaDDDETelefoneSemMascara(String paramTelefone) {
		String DDD = "";
		String telefone = "";

		if (paramTelefone != null && paramTelefone.trim().length() > 6) {
			if (paramTelefone.startsWith("0"))
				paramTelefone = paramTelefone.substring(1);

			DDD = StringUtil.completeStringZERO(paramTelefone.substring(0, 2).trim(), 2);
			paramTelefone = paramTelefone.substring(2);
			while (paramTelefone.startsWith("0")) {
				paramTelefone = paramTelefone.substring(1);
			}
			telefone = paramTelefone;
		}
		return DDD + telefone;
	}

	/**
	 * Builds a phone-style mask that rejects invalid edits, accepts only digits and spaces, and
	 * does not commit on each valid edit.
	 */
	public MaskFormatter permitirSoValorNumerico() {
		MaskFormatter maskSub = null;
		try {
			maskSub = new MaskFormatter("(##)#####-######");
			maskSub.setAllowsInvalid(false);
			maskSub.setValidCharacters("0123456789 ");
			maskSub.setInvalidCharacters("AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		maskSub.setCommitsOnValidEdit(false);
		return maskSub;
	}

	public boolean isReferencia() {
		return referencia;
	}

	public void setReferencia(boolean referencia) {
		this.referencia = referencia;
	}

	/**
	 * Numeric-input listener whose only active callback, maskINumericKey_keyPressed, forwards to
	 * connEtoC2.
	 */
	EventoNumericPedido eventoNumericPedido = new EventoNumericPedido();
	private CSICombo txtUf = null;

	/**
	 * Enter calls acaoOK directly, which still runs validaCamposVazios itself.
	 */
	public void cSINumericPedido_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			this.acaoOK();
		}

	}

	/**
	 * Implements CSINumericListener with empty callbacks except the key-pressed one that leads to
	 * the OK path.
	 */
	class EventoNumericPedido implements com.fensaro.services.gui.dataInput.CSINumericListener {
		public void focusGained(EventObject newEvent) {

		}

		public void focusLost(EventObject newEvent) {

		}

		public void keyPressed(java.awt.event.KeyEvent newEvent) {

		}

		public void keyPressed(EventObject newEvent) {

		}

		public void keyReleased(EventObject newEvent) {

		}

		public void keyTyped(EventObject newEvent) {

		}

		public void maskINumericFocus_focusGained(EventObject newEvent) {
		}

		public void maskINumericFocus_focusLost(EventObject newEvent) {
		}

		public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
			connEtoC2(newEvent);
		}

		public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {
		}

		public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {
		}

		public void maskINumericText_textValueChanged(EventObject newEvent) {
		}

		public void PropertyChange_propertyChange(EventObject newEvent) {
		}

		public void textValueChanged(EventObject newEvent) {
		}
	}

	/**
	 * setBounds overrides the earlier setLocation, placing the combo at x 429; a construction
	 * failure goes to the empty handleException and leaves the combo null.
	 */
	private CSICombo getTxtUf() {
		if (txtUf == null) {
			try {
				txtUf = new CSICombo();
				txtUf.setName("cbUF");
				txtUf.setTamanho(6);
				txtUf.setLocation(380, 7);
				txtUf.setBounds(429, 7, 54, 21);
				txtUf.addKeyListener(eventHandler);
				txtUf.addActionListener(eventHandler);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtUf;
	}

	/**
	 * Wraps the Enter handler so any Throwable from acaoOK is only logged and does not propagate
	 * into the listener caller.
	 */
	private void connEtoC2(java.awt.event.KeyEvent arg1) {
		try {
			this.cSINumericPedido_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			CSIDebug.println(ivjExc);
		}
	}

	/**
	 * Empty body: every Throwable passed here from the button paths and getTxtUf is discarded.
	 */
	private void handleException(java.lang.Throwable value) {

	}

	/**
	 * Reloads the combo from the TiposUF constants for the pt/br locale, each entry taking
	 * getChaveString as description and getCodigo as key. The argument is upper-cased and matched
	 * against the combo's associated codes. No match leaves the previous selection untouched; a
	 * null argument throws at toUpperCase.
	 */
	public void inicializaCombos(String ufa) {

		CSIDebug.println("TelaDadosClienteProdutoFinanceiro: inicializaCombos ");
		String uf = ufa.toUpperCase();
		Locale local = new Locale("pt", "br");
		Constante[] colecao = TiposUF.getConstantes(local);
		Vector colecaoVetor = new Vector();
		for (int c = 0; c < colecao.length; c++)
			colecaoVetor.addElement(colecao[c]);

		Enumeration elementos = colecaoVetor.elements();
		int tamanho = colecaoVetor.size();
		String[] chaves = new String[tamanho];
		String[] descricoes = new String[tamanho];
		int i = 0;
		while (elementos.hasMoreElements()) {

			Constante constante = (Constante) elementos.nextElement();

			chaves[i] = constante.getCodigo();
			descricoes[i] = constante.getChaveString();
			i++;
		}
		try {
			// A ExcecaoListasInconsistentes is only printed; the code lookup below then runs
			// against whatever list the combo holds.
			getTxtUf().atualizaListaOrdenado(descricoes, chaves);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		}
		String[] codigos = getTxtUf().getCodigosAssociados();
		int ufIndex = -1;
		// The loop does not stop at the first match, so if a code appeared twice the last index
		// would be selected.
		for (int j = 0; j < codigos.length; j++) {
			if (codigos[j].equals(uf)) {
				ufIndex = j;
			}
		}
		CSIDebug.println("TelaDadosClienteProdutoFinanceiro: inicializaCombos -> UF = " + uf);
		CSIDebug.println("TelaDadosClienteProdutoFinanceiro: inicializaCombos -> Indice = " + ufIndex);

		if (ufIndex >= 0) {
			getTxtUf().setSelectedIndex(ufIndex);
		}

		CSIDebug.println("TelaDadosClienteProdutoFinanceiro: inicializaCombos  Final");

	}

	/**
	 * Document that limits length and can restrict input to digits. An insertion is accepted or
	 * rejected as a whole, never truncated.
	 */
	static class FixedLength extends javax.swing.text.PlainDocument {

		private static final long serialVersionUID = 3256718502873281079L;
		private int iMaxLength;
		private boolean isNumerico;

		private final TelaDadosClienteProdutoFinanceiro telaDados;

		FixedLength(TelaDadosClienteProdutoFinanceiro telaDados, int maxlen, boolean isNumerico) {
			this.telaDados = telaDados;
			this.isNumerico = false;
			this.iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		}

		/**
		 * With limit 8 and 6 characters present, inserting 123 would make 9, so nothing is
		 * inserted. Because setText replaces by removing and then inserting, an over-long setText
		 * leaves the field empty.
		 */
		public void insertString(int offset, String str, javax.swing.text.AttributeSet attr) throws javax.swing.text.BadLocationException {

			if (str == null)
				return;

			// In numeric mode one non-digit rejects the whole string with a beep, so pasting
			// 12-345 inserts nothing.
			if (isNumerico) {
				for (int i = 0; i < str.length(); i++) {
					if (!Character.isDigit(str.charAt(i))) {
						java.awt.Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
			}

			// A limit of zero or less means no length limit.
			if (iMaxLength <= 0)
			{
				super.insertString(offset, str, attr);
				return;
			}

			int ilen = (getLength() + str.length());
			if (ilen <= iMaxLength) {
				super.insertString(offset, str, attr);
			}
		}

	}

	public String getUfLoja() {
		return ufLoja;
	}

	public void setUfLoja(String ufLoja) {
		this.ufLoja = ufLoja;
	}

	/**
	 * Counts space-separated tokens of at least two characters and needs two: Ana Li passes, Ana L
	 * fails. Repeated spaces produce empty tokens, which are not counted.
	 */
	public boolean validaCampoNome() {

		String[] linha = getTxtCliente().getText().trim().split(" ");
		int cont = 0;
		for (int i = 0; i < linha.length; i++) {

			if (linha[i].length() >= 2)
				cont++;
		}

		if (cont >= 2)
			return true;
		else
			return false;
	}

	/**
	 * Null input clears every field and preselects ufLoja; otherwise the receiver name and the
	 * Endereco fields fill the form. N/I is treated as blank, and the logradouro goes into the
	 * address field.
	 */
	private void inicializaCamposTela(InformacoesEntrega informacoesEntrega) {

		CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela :: " + "informacoesEntrega = " + informacoesEntrega);

		if (informacoesEntrega == null) {
			getTxtBairro().setText("");
			getTxtCEP().setText("");
			getTxtCliente().setText("");
			getTxtCpf().setText("");
			getTxtRG().setText("");
			getTxtEndereco().setText("");
			getTxtCidade().setText("");
			getTxtTelefone().setTexto("");
			getJTFDataEntrega().setValue(null);
			inicializaCombos(getUfLoja());
		} else {
			String nomeCliente = informacoesEntrega.getNomeRecebedor();
			Endereco endereco = informacoesEntrega.getEnderecoEntrega();
			String dataEntrega = null;
			String turno = "";

			try {
				if (nomeCliente != null) {
					getTxtCliente().setText(nomeCliente);
				} else {
					getTxtCliente().setText("");

				}
			} catch (Exception e) {
				CSIDebug.println(e);
				getTxtCliente().setText("");
			}

			if (endereco != null) {

				try {
					String bairro = endereco.getBairro();
					if (bairro != null && bairro.equalsIgnoreCase("N/I")) {
						bairro = ("");
					}
					getTxtBairro().setText(bairro);
				} catch (Exception e) {
					CSIDebug.println(e);
					getTxtBairro().setText("");
				}
				try {

					getTxtCEP().setText(endereco.getCEP());
				} catch (Exception e) {
					CSIDebug.println(e);
					getTxtCEP().setText("");
				}
				try {

					String municipio = endereco.getLogradouro();
					if (municipio != null && municipio.equalsIgnoreCase("N/I")) {
						municipio = ("");
					}
					getTxtEndereco().setText(municipio);
				} catch (Exception e) {
					CSIDebug.println(e);
					getTxtEndereco().setText("");
				}
				try {
					String cidade = endereco.getCidade();
					if (cidade != null && cidade.equalsIgnoreCase("N/I")) {
						cidade = ("");
					}
					getTxtCidade().setText(cidade);
				} catch (Exception e) {
					CSIDebug.println(e);
					getTxtCidade().setText("");
				}
				// dataEntrega is still null at this point, so the date is cleared here and only
				// set again in the extensible branch below.
				if (dataEntrega != null && !dataEntrega.equalsIgnoreCase("")) {
					CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "dataEntrega = " + dataEntrega);
					getJTFDataEntrega().setValue(dataEntrega);
				} else {
					getJTFDataEntrega().setValue(null);
				}
				try {
					// N/I in the UF is cleared on the passed Endereco itself, so the caller's
					// object is changed.
					if (endereco.getUF() != null && endereco.getUF().equalsIgnoreCase("N/I")) {
						endereco.setUF("");
					}

					if (endereco.getUF() != null && TiposUF.existeConstante(endereco.getUF())) {
						inicializaCombos(endereco.getUF());
					} else {
						inicializaCombos(MensagensPDV.getDescricao(getUfLoja()));
					}

				} catch (Exception e) {
					// Any failure while choosing the UF falls back to selecting ufLoja.
					CSIDebug.println(e);
					inicializaCombos(getUfLoja());
				}

			} else {
				getTxtBairro().setText("");
				getTxtCEP().setText("");

				getTxtEndereco().setText("");
				getTxtCidade().setText("");

				getJTFDataEntrega().setValue(null);
				inicializaCombos(getUfLoja());

			}

			// Only the extensible subtype carries phone, CPF/CGC, RG and delivery date. Any
			// exception in this block clears all four fields together.
			if (informacoesEntrega instanceof InformacoesEntregaExtensivel) {
				try {
					InformacoesEntregaExtensivel infEntregaExtensivel = (InformacoesEntregaExtensivel) informacoesEntrega;

					String telefone = infEntregaExtensivel.getTelefone();
					String cpf = infEntregaExtensivel.getCpfCgc();
					String rg = infEntregaExtensivel.getRg();
					dataEntrega = infEntregaExtensivel.getDataEntrega();
					turno = infEntregaExtensivel.getTurno();

					if (!turno.equals("")) {
						turno = turno.replaceAll(" - ", "-");
					}

					// Dashes become slashes so the text fits the date mask, e.g. 25-12-2030
					// becomes 25/12/2030.
					if (dataEntrega != null && !dataEntrega.equals("")) {
						dataEntrega = dataEntrega.replaceAll("-", "/");
					}

					try {
						getTxtTelefone().setTexto(telefone);
					} catch (Exception e) {
						getTxtTelefone().setTexto("");
					}
					if (cpf != null && !cpf.equalsIgnoreCase("")) {
						CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "cpf = " + cpf);

						// A CPF/CGC made only of '0' characters is replaced by the cmos value, or
						// cleared when none exists.
						int quantidadeDeZeros = StringUtil.count('0', cpf);
						if (quantidadeDeZeros == cpf.length()) {
							if (cmos != null && cmos.getCpfCgc() != null) {
								CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "cmos.getCpfCgc().getChaveString() = " + cmos.getCpfCgc().getChaveString());
								getTxtCpf().setText(cmos.getCpfCgc().getChaveString());
							} else {
								CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "txtCpf =  ");
								getTxtCpf().setText("");
							}
						} else {
							getTxtCpf().setText(cpf);
						}

					} else {
						getTxtCpf().setText("");
					}
					if (rg != null && !rg.equalsIgnoreCase("")) {
						CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "rg = " + rg);
						getTxtRG().setText(rg);
					} else {
						getTxtRG().setText("");
					}
					if (dataEntrega != null && !dataEntrega.equalsIgnoreCase("")) {
						CSIDebug.println("TelaDadosClienteProdutoFinanceiro :: inicializaCamposTela2 :: " + "dataEntrega = " + dataEntrega);
						getJTFDataEntrega().setValue(dataEntrega);
					} else {
						getJTFDataEntrega().setValue(null);
					}
				} catch (Exception e) {
					getTxtTelefone().setTexto("");
					getTxtCpf().setText("");
					getTxtRG().setText("");
					getJTFDataEntrega().setValue(null);
				}
			}
		}
	}

	/**
	 * True when the upper-cased, trimmed UF equals one entry of the comma-separated
	 * ESTADOS_CONTROLE_TURNO_ENTREGA parameter; setting cnt to the array length ends the loop
	 * after the first match. If the parameter does not exist, it returns false.
	 */
	private boolean contemLoja(String ufa) {
		boolean achou = false;
		String uf = ufa.toUpperCase();
		String[] ljs = null;
		if (ParametrosGeraisPDV.existeConstante("ESTADOS_CONTROLE_TURNO_ENTREGA")) {
			ljs = ParametrosGeraisPDV.getDescricao("ESTADOS_CONTROLE_TURNO_ENTREGA").trim().split(",");
			if (ljs != null) {
				for (int cnt = 0; cnt < ljs.length; cnt++) {
					if (uf.trim().equals(ljs[cnt].trim())) {
						achou = true;
						cnt = ljs.length;
					}
				}
			}
		}
		return achou;
	}

	/**
	 * Fills the CPF field from cmos only when both the CPF/CGC object and its key string are
	 * non-null; otherwise the field keeps its current text.
	 */
	private void inicializaTxtCpf() {
		if (cmos.getCpfCgc() != null  && cmos.getCpfCgc().getChaveString() != null) {
			getTxtCpf().setText(cmos.getCpfCgc().getChaveString());
		}
	}

	/**
	 * Label with bounds and colour but no text, placed in the phone/date row.
	 */
	private JLabel getLbData() {
		if (lbData == null) {
			lbData = new JLabel();
			lbData.setBounds(306, 13, 90, 14);
			lbData.setForeground(new Color( 0, 0, 102));
		}
		return lbData;
	}

}
