/*
 * A Swing screen built on CSIGuiCadastro that loads a keyboard configuration from the server into
 * an embedded CSIConfTecladoDisponivel panel and saves it back as part of a point-of-sale
 * configuration. Construction runs initialize, which builds the whole widget tree through lazy
 * getters, wires one shared IvjEventHandler to the frame and the three buttons, and hands the
 * client parameters to the keyboard panel. Each getter creates its widget once, caches it in a
 * field and returns the same instance afterwards, so the handler can match event sources by
 * identity. inicializaInternacionalizacao replaces labels with texts looked up by message code and
 * ends by clicking the search button, so the keyboard loads once the texts are in place. Saving
 * builds a ConfPDV around the keyboard configuration read back from the panel and sends it with
 * the session.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

import javax.swing.JPanel;

public class TelaTeste extends CSIGuiCadastro {
	/**
	 * Embedded keyboard panel that both flows go through: the search pushes a ConfTeclado into it,
	 * and the save reads the ConfTeclado back out of it.
	 */
	private CSIConfTecladoDisponivel ivjCSIConfTecladoDisponivel1 = null;
	private CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JPanel ivjJPanel1 = null;
	/**
	 * A single handler instance serves the frame and all three buttons; it tells them apart by
	 * comparing the event source with the cached getter results.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIButton ivjbtFechar = null;
	private CSIButton ivjbtSalvar = null;
	private CSIButton ivjbtBuscar = null;

	/**
	 * Message codes passed to getConstantes().busca in inicializaInternacionalizacao; every one of
	 * these constants is also returned by getConstantesEspecificas.
	 */
	private final static String CONF_TECLADO_NUMERICO = "CONF_TECLADO_NUMERICO";
	private final static String CONF_TECLADO_ALFA = "CONF_TECLADO_ALFA";
	private final static String CONF_TECLADO_TECLADO = "CONF_TECLADO_TECLADO";
	private final static String CONF_TECLADO_LAYOUT = "CONF_TECLADO_LAYOUT";
	private final static String CONF_TECLADO_TIT_JANELA = "CONF_TECLADO_TIT_JANELA";
	private final static String CONF_TECLADO_ZOOM = "CONF_TECLADO_ZOOM";
	private final static String BOTAO_FECHAR = "MSG_BT_13";
	private final static String BOTAO_BUSCA_CONF = "MSG_BT_14";
	private final static String BOTAO_SALVA_CONF = "MSG_BT_15";
	private final static String CONF_TECLA_DESC_EVENTO = "CONF_TECLA_DESC_EVENTO";
	private final static String LA_DESC_FORMA = "LA_DESC_FORMA";
	private final static String LA_DESC_PLANO = "LA_DESC_PLANO";
	private final static String CONF_TECLA_TIT_JANELA = "CONF_TECLA_TIT_JANELA";
	private final static String CONF_TECLA_RETORNO = "CONF_TECLA_RETORNO";
	private final static String CONF_TECLA_ROTULO = "CONF_TECLA_ROTULO";
	private final static String CONF_TECLA_EVENTO = "CONF_TECLA_EVENTO";
	private final static String CONF_TECLA_PLANO = "CONF_TECLA_PLANO";
	private final static String CONF_TECLA_FORMA = "CONF_TECLA_FORMA";
	private final static String CONF_TECLA_BOTAO_OK = "MSG_BT_01";
	private final static String CONF_TECLA_BOTAO_CANCELAR = "MSG_BT_99";
	private final static String CONF_TECLA_FINALIZADORA = "CONF_TECLA_FINALIZADORA";
	private final static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private final static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

	/**
	 * Holds the ConfComponente most recently returned by the server in btBuscar_ActionPerformed.
	 */
	private ConfComponente confComp;
	/**
	 * This field and the three after it are the children of JPanel2, which is created invisible.
	 */
	private CSIAccessButtons ivjCSIAccessButtons1 = null;
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private JPanel ivjJPanel2 = null;
	private CSIText ivjJTextField1 = null;
	private CSIText ivjJTextField11 = null;

	/**
	 * Dispatches action events to the connEtoC wrappers by source identity; the three checks are
	 * independent ifs, and because the buttons are distinct instances at most one matches a given
	 * event.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaTeste.this.getbtSalvar())
				connEtoC3(e);
			if (e.getSource() == TelaTeste.this.getbtFechar())
				connEtoC2(e);
			if (e.getSource() == TelaTeste.this.getbtBuscar())
				connEtoC1(e);
		};

		public void windowActivated(java.awt.event.WindowEvent e) {
		};

		public void windowClosed(java.awt.event.WindowEvent e) {
		};

		public void windowClosing(java.awt.event.WindowEvent e) {
		};

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};

		public void windowIconified(java.awt.event.WindowEvent e) {
		};

		/**
		 * windowOpened is the only window callback with a body; the other six are empty.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaTeste.this.getCSIFrame1())
				connEtoC4(e);
		};
	};

	/**
	 * Builds the widget tree and listeners but, unlike the other constructor, sets no image base
	 * URL or icon.
	 */
	public TelaTeste() {
		super();
		initialize();
	}

	/**
	 * @param paramClient
	 * @throws ExcecaoDadoInvalido
	 */
	public TelaTeste(ParametrosClient paramClient) throws ExcecaoDadoInvalido {
		// The superclass receives the client parameters before initialize runs, and initialize
		// hands getParamClient() to the keyboard panel.
		super(paramClient);
		initialize();

		// The frame already exists at this point because initConnections asked for it, so this
		// call returns the cached instance.
		getCSIFrame1();
		// setUrlImagem is called on the class, so the image base URL is set for CSIFrame as a
		// whole before this frame's icon is applied.
		CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
		getCSIFrame1().setIcone(getParamClient().getIcone());
	}

	/**
	 * These hooks and the others with empty bodies below do nothing on this screen.
	 */
	public void ajustaControlesAlteracao() {
	}

	public void ajustaControlesInclusao() {
	}

	public void ajustaFocoBotoesControle() {
	}

	public void ajustaFocoEmCriticas(String codMsg) {
	}

	public void ajustaFocoErroBotoesAcesso() {
	}

	/**
	 * Asks the component configuration client for the configuration of the current session, keeps
	 * it in confComp, takes the peripheral stored under TECLADO_PRINCIPAL as a ConfTeclado and
	 * shows it in the panel. Any exception, including a failed cast, is printed and swallowed, so
	 * the panel keeps whatever it showed before.
	 */
	public void btBuscar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		try {
			ConfComponente conf = getParamClient().getClienteConfComponente().buscaConfSP(getParamClient().getSessao());

			// Assigned before the peripheral is extracted, so confComp is updated even when the
			// cast or the panel update fails.
			this.confComp = conf;
			ConfTeclado confTeclado = (ConfTeclado)conf.getConfPeriferico("TECLADO_PRINCIPAL");

			this.getCSIConfTecladoDisponivel1().setConfTeclado(confTeclado);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The frame also uses DISPOSE_ON_CLOSE, so this button and the window's close control have the
	 * same effect.
	 */
	public void btFechar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		this.getCSIFrame1().dispose();
	}

	/**
	 * Builds a complete ConfPDV from fixed communication, store and currency values plus the
	 * keyboard configuration currently in the panel, then sends it to the server with the session.
	 */
	public void btSalvar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		System.out.println("Action do botao SALVAR");
		// The concentrator supplies the event registry passed to the ConfPDV constructor further
		// down.
		ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();

		new ParametrosInternacionalizacao();

		try {

			System.out.println("Action do botao SALVAR - 1");

			System.out.println("Action do botao SALVAR - 4");
			ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();

			// Communication settings come from literals; the four setters that follow overwrite
			// individual fields after construction.
			ConfComunicacao confComunicacao = new ConfComunicacao(10, 10, 100, "192.168.1.225", 5000, "Server1", "192.168.1.216", 3001, "pdv", "\\", "p2k", "k2p", "urano", 0, conjuntoArquivoSistema);
			confComunicacao.setBaseArquivosBackup(null);
			confComunicacao.setCaminhoArquivosLocais(null);
			confComunicacao.setTempoSleepProcessoRecInformacoes(100);
			confComunicacao.setCaminhoArquivosLocaisDisponiveis(null);
			CGC cgc;
			// The company identification is given as two string parts and wrapped in a
			// PessoaJuridica, whose CGC and names then feed the Loja.
			cgc = new CGC("611425430001", "38");
			PessoaJuridica pessoaJuridica;
			pessoaJuridica = new PessoaJuridica(cgc);

			pessoaJuridica.setRazaoSocial("Empresa Exemplo");
			Endereco endereco = new Endereco(1, "x", "Recife", "PE", "50000-000");

			// The casts to Pessoa only change the static type; getNome and getNomeFantasia are
			// still called on the same pessoaJuridica object.
			Loja loja = new Loja("001", pessoaJuridica.getCGC(), ((Pessoa)pessoaJuridica).getNome(), ((Pessoa)pessoaJuridica).getNomeFantasia(), "127.0.0.1", 3001);
			loja.setEndereco(endereco);

			// The currency uses the default code from MoedaSimples and a factor of
			// CSIBigDecimal.UM; the setters add descriptive and plural names.
			Moeda moeda = new Moeda("Real", MoedaSimples.COD_MOEDA_PADRAO, "R$", CSIBigDecimal.UM);
			moeda.setDescricao("Real brasileiro");
			moeda.setNomePlural("Reais");
			moeda.setNomeFracao("Centavo");
			moeda.setNomeFracaoPlural("Centavos");
			// After construction, location and default currency are set again through the
			// ConfComponente view of the same object.
			ConfPDV confPDV = new ConfPDV("PDV Frente de Loja", "PDV01", 1, confComunicacao, loja, concentrador.getCadastroEventos(), moeda);
			((ConfComponente)confPDV).setLocalizacao("PDV Frente de Loja");
			((ConfComponente)confPDV).setMoedaPadrao(moeda);

			// The keyboard configuration is read from the panel at save time, so edits made in the
			// panel since the last search are included.
			ConfTeclado confTeclado = this.getCSIConfTecladoDisponivel1().getConfTeclado();

			// The Vector holds only the keyboard, and setConfPerifericos receives an Enumeration
			// over it, so the saved PDV carries exactly one peripheral.
			Vector vet = new Vector();
			vet.addElement(confTeclado);

			((ConfComponente)confPDV).setConfPerifericos(vet.elements());

			System.out.println("Vou slavar configuracao...");
			// Sends the configuration with the current session; an exception from here or any
			// earlier step is printed to the console and the user sees no message.
			this.getParamClient().getClienteConfComponente().SalvaConfPDV(confPDV, this.getParamClient().getSessao());
			System.out.println("Salvei");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
	}

	/**
	 * connEtoC1: (btBuscar.action.actionPerformed(java.awt.event.ActionEvent)) --> TelaTeste.btBuscar_ActionPerformed(Ljava.awt.event.ActionEvent;)V
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Each connEtoC wrapper forwards the event to its handler method and passes any Throwable
		// to handleException, whose body is empty, so errors never propagate out of the AWT
		// listener.
		try {
			this.btBuscar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (btFechar.action.actionPerformed(java.awt.event.ActionEvent) --> TelaTeste.btFechar_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btFechar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3: (btSalvar.action.actionPerformed(java.awt.event.ActionEvent) --> TelaTeste.btSalvar_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.btSalvar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (CSIFrame1.window.windowOpened(java.awt.event.WindowEvent) --> TelaTeste.cSIFrame1_WindowOpened(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC4(java.awt.event.WindowEvent arg1) {
		try {
			this.cSIFrame1_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void cSIFrame1_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	}

	/**
	 * Reports that no key exists; getAtualizaDia below likewise returns a constant false.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		return false;
	}

	public boolean getAtualizaDia() {
		return false;
	}

	/**
	 * Return the btBuscar property value.
	 * @return CSIButton
	 */
	private CSIButton getbtBuscar() {
		// The button is built on first call; the literal text stays only if
		// inicializaInternacionalizacao fails to find BOTAO_BUSCA_CONF.
		if (ivjbtBuscar == null) {
			try {
				ivjbtBuscar = new CSIButton();
				ivjbtBuscar.setName("btBuscar");
				// Search and save both get setsitCadastro(1); the close button is given no value.
				ivjbtBuscar.setsitCadastro(1);
				ivjbtBuscar.setText("Buscar Configuração");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtBuscar;
	}

	/**
	 * Return the btFechar property value.
	 * @return CSIButton
	 */
	private CSIButton getbtFechar() {
		if (ivjbtFechar == null) {
			try {
				ivjbtFechar = new CSIButton();
				ivjbtFechar.setName("btFechar");
				ivjbtFechar.setText("Fechar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtFechar;
	}

	/**
	 * Return the btSalvar property value.
	 * @return CSIButton
	 */
	private CSIButton getbtSalvar() {
		if (ivjbtSalvar == null) {
			try {
				ivjbtSalvar = new CSIButton();
				ivjbtSalvar.setName("btSalvar");
				ivjbtSalvar.setsitCadastro(1);
				ivjbtSalvar.setText("Salvar Configuração");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtSalvar;
	}

	/**
	 * Retorna codigos de constantes especificas desta tela
	 */
	public String[] getConstantesEspecificas() {
		// A fresh array is built on each call, and its order differs from the declaration order of
		// the constants.
		String[] codConstantes = { CONF_TECLADO_ALFA, CONF_TECLADO_LAYOUT, CONF_TECLADO_NUMERICO, CONF_TECLADO_TECLADO, CONF_TECLADO_TIT_JANELA, CONF_TECLADO_ZOOM, BOTAO_BUSCA_CONF, BOTAO_FECHAR, BOTAO_SALVA_CONF, CONF_TECLA_DESC_EVENTO, LA_DESC_FORMA, LA_DESC_PLANO, CONF_TECLA_TIT_JANELA, CONF_TECLA_RETORNO, CONF_TECLA_ROTULO, CONF_TECLA_EVENTO, CONF_TECLA_PLANO, CONF_TECLA_FORMA, CONF_TECLA_BOTAO_OK, CONF_TECLA_BOTAO_CANCELAR, CONF_TECLA_FINALIZADORA, CONSULTA_LA_CODIGO, CONSULTA_LA_DESC };

		return codConstantes;
	}

	/**
	 * Return the CSIAccessButtons1 property value.
	 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
	 */
	private com.fensaro.services.gui.dataInput.CSIAccessButtons getCSIAccessButtons1() {
		if (ivjCSIAccessButtons1 == null) {
			try {
				ivjCSIAccessButtons1 = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
				ivjCSIAccessButtons1.setName("CSIAccessButtons1");
				ivjCSIAccessButtons1.setLocation(2, 3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIAccessButtons1;
	}

	/**
	 * Return the CSIConfTecladoDisponivel property value.
	 * @return com.fensaro.components.gui.telaPerifericos.CSIConfTecladoDisponivel
	 */
	private CSIConfTecladoDisponivel getCSIConfTecladoDisponivel1() {
		// This getter is first reached while initConnections builds the frame, so the panel
		// receives getParamClient() here and again, explicitly, in initialize.
		if (ivjCSIConfTecladoDisponivel1 == null) {
			try {
				ivjCSIConfTecladoDisponivel1 = new CSIConfTecladoDisponivel();
				ivjCSIConfTecladoDisponivel1.setName("CSIConfTecladoDisponivel1");
				ivjCSIConfTecladoDisponivel1.setParamClient(this.getParamClient());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIConfTecladoDisponivel1;
	}

	/**
	 * Return the CSIControlButtons1 property value.
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private com.fensaro.services.gui.dataInput.CSIControlButtons getCSIControlButtons1() {
		if (ivjCSIControlButtons1 == null) {
			try {
				ivjCSIControlButtons1 = new com.fensaro.services.gui.dataInput.CSIControlButtons();
				ivjCSIControlButtons1.setName("CSIControlButtons1");
				// Absolute bounds are used because the parent JPanel2 has a null layout.
				ivjCSIControlButtons1.setBounds(178, 4, 456, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIControlButtons1;
	}

	/**
	 * Return the CSIFrame1 property value.
	 * @return CSIFrame
	 */
	private CSIFrame getCSIFrame1() {
		if (ivjCSIFrame1 == null) {
			try {
				ivjCSIFrame1 = new CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				// DISPOSE_ON_CLOSE releases the frame when it is closed; btFechar_ActionPerformed
				// calls dispose directly for the same result.
				ivjCSIFrame1.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				// Fixed 640 by 480 window; setResizable(false) below keeps that size.
				ivjCSIFrame1.setBounds(37, 12, 640, 480);
				ivjCSIFrame1.settelaPrincipalCadastro(true);
				ivjCSIFrame1.setResizable(false);
				// The getter called inside its own construction returns the field already assigned
				// above, so no recursion occurs.
				getCSIFrame1().setContentPane(getCSIFrameContentPane());

				ivjCSIFrame1.settelaPrincipalCadastro(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrame1;
	}

	/**
	 * Return the CSIFrameContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Two-row grid: row 0 holds the keyboard panel, which takes all extra space
				// through weightx and weighty of 1, and row 1 holds the button bar.
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIConfTecladoDisponivel1 = new java.awt.GridBagConstraints();
				constraintsCSIConfTecladoDisponivel1.gridx = 0;
				constraintsCSIConfTecladoDisponivel1.gridy = 0;
				constraintsCSIConfTecladoDisponivel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIConfTecladoDisponivel1.weightx = 1.0;
				constraintsCSIConfTecladoDisponivel1.weighty = 1.0;
				constraintsCSIConfTecladoDisponivel1.insets = new java.awt.Insets(4, 4, 4, 4);
				// Calling getCSIFrameContentPane() inside its own builder is safe because the
				// field is already set, so it returns the same panel.
				getCSIFrameContentPane().add(getCSIConfTecladoDisponivel1(), constraintsCSIConfTecladoDisponivel1);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0;
				constraintsJPanel1.gridy = 1;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				// The button bar gets weightx but no weighty, so when the frame grows only the
				// keyboard panel gains height.
				constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
				getCSIFrameContentPane().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				// JPanel2 is created invisible in getJPanel2, and GridBagLayout ignores invisible
				// components, so it takes no space in row 1.
				constraintsJPanel2.gridy = 1;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				getCSIFrameContentPane().add(getJPanel2(), constraintsJPanel2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Retorna os valores dos campos declarados nesta classe
	 * @return Object[]
	 */
	public Object[] getFieldsSub() {
		try {
			// getDeclaredFields returns only fields declared by the runtime class, not inherited
			// ones, in no specified order; if a subclass calls this, reading its private fields
			// fails and the catch returns null instead of a partial array.
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++)
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the JPanel1 property value.
	 * @return JPanel
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				// The bar has fixed preferred, minimum and maximum sizes of 640 by 40.
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(640, 40));
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());
				ivjJPanel1.setMaximumSize(new java.awt.Dimension(640, 40));
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(640, 40));

				// Button layout: Buscar sits in column 0 with weightx 1 and an east anchor, so it
				// absorbs the extra width and pushes all three buttons to the right; Salvar and
				// Fechar follow in columns 1 and 2.
				java.awt.GridBagConstraints constraintsbtSalvar = new java.awt.GridBagConstraints();
				constraintsbtSalvar.gridx = 1;
				constraintsbtSalvar.gridy = 0;
				constraintsbtSalvar.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtSalvar.insets = new java.awt.Insets(0, 0, 0, 6);
				getJPanel1().add(getbtSalvar(), constraintsbtSalvar);

				java.awt.GridBagConstraints constraintsbtFechar = new java.awt.GridBagConstraints();
				constraintsbtFechar.gridx = 2;
				constraintsbtFechar.gridy = 0;
				constraintsbtFechar.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtFechar.weighty = 1.0;
				// The right inset of 12 on the last button keeps the group off the frame's edge;
				// the other two use 6 as spacing.
				constraintsbtFechar.insets = new java.awt.Insets(0, 0, 0, 12);
				getJPanel1().add(getbtFechar(), constraintsbtFechar);

				java.awt.GridBagConstraints constraintsbtBuscar = new java.awt.GridBagConstraints();
				constraintsbtBuscar.gridx = 0;
				constraintsbtBuscar.gridy = 0;
				constraintsbtBuscar.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtBuscar.weightx = 1.0;
				constraintsbtBuscar.insets = new java.awt.Insets(0, 0, 0, 6);
				getJPanel1().add(getbtBuscar(), constraintsbtBuscar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the JPanel2 property value.
	 * @return JPanel
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// With a null layout, children are placed only by their own setBounds or
				// setLocation calls, and the name passed to add serves as an ignored constraint.
				ivjJPanel2.setLayout(null);
				ivjJPanel2.setMaximumSize(new java.awt.Dimension(600, 30));
				ivjJPanel2.setVisible(false);
				ivjJPanel2.setPreferredSize(new java.awt.Dimension(600, 30));
				ivjJPanel2.setMinimumSize(new java.awt.Dimension(600, 30));
				getJPanel2().add(getCSIControlButtons1(), getCSIControlButtons1().getName());
				getJPanel2().add(getCSIAccessButtons1(), getCSIAccessButtons1().getName());
				getJPanel2().add(getJTextField1(), getJTextField1().getName());
				getJPanel2().add(getJTextField11(), getJTextField11().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JTextField1 property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private com.fensaro.services.gui.dataInput.CSIText getJTextField1() {
		if (ivjJTextField1 == null) {
			try {
				ivjJTextField1 = new com.fensaro.services.gui.dataInput.CSIText();
				ivjJTextField1.setName("JTextField1");
				ivjJTextField1.setsitCadastro(0);
				ivjJTextField1.setBounds(62, 5, 57, 19);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextField1;
	}

	/**
	 * Return the JTextField11 property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private com.fensaro.services.gui.dataInput.CSIText getJTextField11() {
		if (ivjJTextField11 == null) {
			try {
				ivjJTextField11 = new com.fensaro.services.gui.dataInput.CSIText();
				ivjJTextField11.setName("JTextField11");
				ivjJTextField11.setsitCadastro(1);
				ivjJTextField11.setBounds(120, 6, 57, 19);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextField11;
	}

	public String getMsgChaveInexistente() {
		return null;
	}

	public String getMsgChaveJaExistente() {
		return null;
	}

	/**
	 * Método que determina para qual utilizacao a tela esta sendo criada
	 * 
	 * @return int
	 */
	public int getTipoCadastro() {
		// Always reports type 0 to the superclass.
		return 0;
	}

	/**
	 * Every getter and connEtoC wrapper routes its Throwable here; with this empty body a failed
	 * getter returns its field as far as it got, possibly null.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Enables the search and save buttons; the close button is left untouched.
	 */
	public void inicializaControlesGraficos() {
		getbtBuscar().setEnabled(true);
		getbtSalvar().setEnabled(true);

	}

	/**
	 * Seta os textos de acordo com a constante especifica das constantes de internacionalizacao de strings
	 */
	public void inicializaInternacionalizacao() {
		// Seta Internacionalizacao do Titulo da Janela
		try {
			// Each lookup has its own try, so a missing code logs the exception, leaves that
			// widget's current text and continues with the next one.
			this.getCSIFrame1().setTitle(this.getConstantes().busca(CONF_TECLADO_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getlbTeclado().setText(this.getConstantes().busca(CONF_TECLADO_TECLADO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getlbLayout().setText(this.getConstantes().busca(CONF_TECLADO_LAYOUT));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getlbZoom().setText(this.getConstantes().busca(CONF_TECLADO_ZOOM));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getrdbNumerico().setText(this.getConstantes().busca(CONF_TECLADO_NUMERICO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getrdbAlfaNumerico().setText(this.getConstantes().busca(CONF_TECLADO_ALFA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		// Seta internaciolizacao dos botoes
		try {
			this.getbtBuscar().setText(this.getConstantes().busca(BOTAO_BUSCA_CONF));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getbtSalvar().setText(this.getConstantes().busca(BOTAO_SALVA_CONF));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getbtFechar().setText(this.getConstantes().busca(BOTAO_FECHAR));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().setTitle(this.getConstantes().busca(CONF_TECLA_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getlbEvento().setText(this.getConstantes().busca(CONF_TECLA_EVENTO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getlbPlano().setText(this.getConstantes().busca(CONF_TECLA_PLANO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getlbForma().setText(this.getConstantes().busca(CONF_TECLA_FORMA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getlbRetorno().setText(this.getConstantes().busca(CONF_TECLA_RETORNO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getlbRotulo().setText(this.getConstantes().busca(CONF_TECLA_ROTULO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getchkFinalizadora().setText(this.getConstantes().busca(CONF_TECLA_FINALIZADORA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getbtOK().setText(this.getConstantes().busca(CONF_TECLA_BOTAO_OK));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().getbtCancelar().setText(this.getConstantes().busca(CONF_TECLA_BOTAO_CANCELAR));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().setDescEvento(this.getConstantes().busca(CONF_TECLA_DESC_EVENTO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}

		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().setDescForma(this.getConstantes().busca(LA_DESC_FORMA));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}

		try {
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().setDescPlano(this.getConstantes().busca(LA_DESC_PLANO));
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}

		// Browsers on the key configuration screen are created before the table columns are set in
		// the following block.
		this.getCSIConfTecladoDisponivel1().getTelaConfTecla().criaBrowsers();

		try {
			// Both column titles share one try, so if either code is missing the table is not
			// initialized at all.
			String coluna1 = this.getConstantes().busca(CONSULTA_LA_CODIGO);
			String coluna2 = this.getConstantes().busca(CONSULTA_LA_DESC);
			String coluna3 = "";
			this.getCSIConfTecladoDisponivel1().getTelaConfTecla().inicializaTabela(coluna1, coluna2, coluna3);
		} catch (ExcecaoObjetoInexistente Exc) {
			CSIDebug.println(Exc);
		}
		// Passes the screen's message source to the panel; the search button is then clicked
		// programmatically, which runs btBuscar_ActionPerformed through the handler registered in
		// initConnections.
		this.getCSIConfTecladoDisponivel1().setMsg(this.getMsg());

		// Dispara a busca da configuracao para popular o teclado
		this.getbtBuscar().doClick();
	}

	/**
	 * Caso hajam conexões entre eventos e métodos os mesmos serão inicializadas
	 * aqui.
	 */
	private void initConnections() throws java.lang.Exception {
		// Asking for the frame builds the entire widget tree, so every listener is attached to the
		// final cached instances.
		this.getCSIFrame1().addWindowListener(this.ivjEventHandler);
		this.getbtSalvar().addActionListener(this.ivjEventHandler);
		this.getbtFechar().addActionListener(this.ivjEventHandler);
		// Only initialize calls this method; a second call would register the handler twice and
		// run each action twice per click.
		this.getbtBuscar().addActionListener(this.ivjEventHandler);
	}

	/**
	 * Initializes connections
	 */
	private void initialize() {
		try {
			// Listeners are connected first, and the panel's client parameters are set afterwards,
			// once the panel exists.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println("Vai setar ParamClient do CSIConfTeclado com...");
		// Repeats the assignment made in getCSIConfTecladoDisponivel1, now with the value
		// available after the superclass constructor has finished.
		this.getCSIConfTecladoDisponivel1().setParamClient(this.getParamClient());
		CSIDebug.println("Vai setar ParamClient do CSIConfTeclado OK");
	}

	/**
	 * main has an empty body, so launching the class directly opens nothing.
	 */
	public static void main(java.lang.String[] args) {
	}

	/**
	 * Returns no data object for any operation type.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		return null;
	}

	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	}

	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	}

	/**
	 * Accepts any screen contents without checking.
	 */
	public boolean validaDadosTela() {
		return true;
	}

}
