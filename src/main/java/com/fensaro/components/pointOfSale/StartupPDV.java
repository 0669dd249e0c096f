/*
 * Boots the point-of-sale terminal and hands control to a fully built PDV. main wraps the console
 * streams and shows the progress bar. It may reinstall peripherals, waits briefly for an X key
 * press that opens the base-return screen, stops if another instance holds the lock file or
 * required files are missing, and then calls inicializa. inicializa runs criaConfiguracaoPDV
 * first, which sets the locale, the shared printer number and the raw cmos field. It then builds
 * the peripheral controller, loads the registries, carries selected CMOS values across a CMOS
 * clear, creates the PDV, validates the fiscal printer, starts the PDV's threads and finally
 * configures the CTF client. The fields cmos, ulg, ulgParametrizacao and pdv, plus the static
 * numeroImpressora, carry state between these steps, so the order of calls inside inicializa
 * matters.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.MonitorStatusFilaComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.screens.FrameRetornoBase;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.components.screens.TelaSolicitaNumeroComponente;
import com.fensaro.ctfclient.config.ConfCTFClient;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ArquivosPDV;
import com.fensaro.info.constantes.CADConfigBdTransacoes;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPDV;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.datas.Data;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.ecf.MensagemConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.mensagens.ecf.MensagemRespostaConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.mensagens.ulg.MensagemSolicitacaoUlg;
import com.fensaro.info.mensagens.ulg.RespostaSolicitacaoUlg;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametros.LojasFlags;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.gui.basicComponents.TimeOutOptionPane;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.installPDV.InstaladorConfPDV;
import com.fensaro.services.installPDV.InstaladorPerifericos;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.LinxPatternPrintStream;
import com.fensaro.util.analisadores.sefaz.AnalisadorDadosFiscaisEmulados;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.analisadores.sefaz.AnalisadorMRE;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.properties.PropertyUpdater;
import com.fensaro.util.syncProcessEmulator.TimeoutException;
import com.belrelia.model.exception.AutenticacaoException;
import com.belrelia.model.exception.HostPortClienteInvalidoException;
import com.belrelia.service.FachadaComunicacaoWS;

import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Entry-point class for the terminal: main does the process-level checks and inicializa builds
 * everything else, using the instance fields below to pass the CMOS, the ULG numbers and the
 * finished PDV between private steps.
 */
@SuppressWarnings("rawtypes")
public class StartupPDV {

	/**
	 * These constants are lookup keys, not display text: MensagensPDV or ParametrosGeraisPDV turns
	 * each one into the localized message or setting at the moment of the call.
	 */
	private static final String MSG_ERRO_PDV_EXISTENTE = "MSG_ERRO_PDV_EXISTENTE";
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Resolved once when the class loads. getTituloFrame and the version block in inicializa both
	 * read the first line of this file, and inicializa expects that line to end in an underscore
	 * followed by a number.
	 */
	private static final String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");

	/**
	 * Message keys for the startup error dialogs; the two printer-number keys supply the title and
	 * body shown whenever a printer number cannot be obtained.
	 */
	private static final String BT_OK = "BT_OK";
	private static final String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA2 = "ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA2";
	private static final String ERRO_INICIALIZACAO_PDV = "ERRO_INICIALIZACAO_PDV";
	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS = "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE = "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE";
	private static final String ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS = "ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS = "ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA = "ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA";
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	private static final String LOCALE_COUNTRY = "LOCALE_COUNTRY";
	private static final String LOCALE_LANGUAGE = "LOCALE_LANGUAGE";
	/**
	 * Prefix that inicializa strips from the printer serial number, but only when CAIXA_TROCA is
	 * "true".
	 */
	private static final String EMUIMPLINX = "EMUIMPLINX";

	/**
	 * isPDVSAT compares the trimmed, lower-cased value of this parameter against AUTORIZADOR_SAT,
	 * so " SAT " also matches.
	 */
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";

	private static final String AUTORIZADOR_SAT = "sat";

	/**
	 * Used by atualizaMD5Dinamico to build the directory path that is shown in its confirmation
	 * dialog.
	 */
	private static final String FILE_SEP = File.separator;

	/**
	 * Stays null until inicializa reaches the PDV constructor, so getPDV returns null before that
	 * point.
	 */
	private PDV pdv;

	/**
	 * Raw CMOS device, instantiated and enabled by criaConfiguracaoPDV. resgataLojasFlagCmos,
	 * limpaCmosFechado and carregaLojasFlagCmosFechado read and write it directly by key, apart
	 * from the GerenciadorCMOS wrapper that inicializa builds around it.
	 */
	private CMOS cmos;
	/**
	 * Both values start at 0 and are captured by limpaCmosFechado before the CMOS is cleared;
	 * recuperaUlgComponente later replaces ulg with the server reply or -1. After the threads
	 * start, inicializa writes back only values greater than zero.
	 */
	private int ulg = 0;
	private int ulgParametrizacao = 0;
	/**
	 * Created lazily by getMsg; existePDV is the only caller in this class.
	 */
	private CSIMessageManager msg;

	/**
	 * criaConfiguracaoPDV sets both fields from parameters. true uses the three-argument error
	 * dialog, false uses the timed variant with tempoEsperaFecharTelaErro, which falls back to 10
	 * when the setting is missing or not numeric.
	 */
	private boolean telaErroFechaComEntra = true;
	private int tempoEsperaFecharTelaErro = 0;

	/**
	 * Read once at class load and only written to the debug log.
	 */
	private static final String versaoPatch = VersaoPatch.getBaseline();

	/**
	 * Resource bundle names used by configCTFPDV: the first supplies codigoLoja, the second
	 * ESTABELECIMENTO, HOST_CTF and PORTA_CTF.
	 */
	private static final String BUNDLE_LOJA = "ConstantesLoja";

	private static final String BUNDLE_ESTABELECIMENTO = "ConfAPITEF";

	/**
	 * Static so that the static configuraNumeroImpressora can read it. criaConfiguracaoPDV sets
	 * it, and inicializa passes it to configCTFPDV to derive the terminal number; it is empty
	 * before then.
	 */
	private static String numeroImpressora = "";

	public StartupPDV() {
		pdv = null;
	}

	/**
	 * Calls each registry getter on the concentrador only for the effect on that object,
	 * discarding every returned value. Each call has its own try, so a failing registry prints its
	 * code through control.imprimeErro and loading continues with the next one. The order below is
	 * the load order. The concentrador passed in is the one returned, and inicializa reassigns its
	 * local variable from it.
	 */
	private final ConcentradorCadastrosPDV conectaBD(ConcentradorCadastrosPDV concentrador, ControladorPerifericos control)
			throws ExcecaoNaoLocal {
		try {
			concentrador.getCadastroBancoInformacoesCredito();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV89", true);
		}
		try {
			concentrador.getCadastroHistoricosCliente();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV90", true);
		}
		try {
			concentrador.getCadastroRestricoesCheque();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV91", true);
		}
		try {
			concentrador.getCadastroBanco();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV93", true);
		}
		try {
			concentrador.getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV94", true);
		}
		try {
			concentrador.getCadastroTecla();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV95", true);
		}
		try {
			concentrador.getCadastroUsuarios();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV96", true);
		}
		try {
			concentrador.getCadastroEventos();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV97", true);
		}
		try {
			concentrador.getCadastroProduto();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV98", true);
		}
		try {
			concentrador.getCadastroMercadologico();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV99", true);
		}
		try {
			concentrador.getCadastroNivelMercadologico();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV100", true);
		}
		try {
			concentrador.getCadastroCategoriasFiscais();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV101", true);
		}
		try {
			concentrador.getCadastroFuncoes();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV102", true);
		}
		try {
			concentrador.getCadastroTipoProduto();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV103", true);
		}
		try {
			concentrador.getCadastroItemGrupo();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV104", true);
		}
		try {
			concentrador.getCadastroEstadosMacroOperacoes();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV105", true);
		}
		try {
			concentrador.getCadastroPlanoPagamento();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV106", true);
		}
		try {
			concentrador.getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV107", true);
		}
		try {
			concentrador.getCadastroPercentuais();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV108", true);
		}
		try {
			concentrador.getCadastroLayout();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV109", true);
		}
		try {
			concentrador.getCadastroMoeda();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV110", true);
		}
		try {
			concentrador.getCadastroEstadosPDV();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV111", true);
		}
		try {
			concentrador.getCadastroBancoTransacoes();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV112", true);
		}
		try {
			concentrador.getCadastroTransacoes();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV113", true);
		}
		try {
			concentrador.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV114", true);
		}
		try {
			concentrador.getCadastroBancoConfComponente();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV115", true);
		}
		try {
			concentrador.getCadastroTelas();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV116", true);
		}


		// Four keyed lists follow, each loaded as a pair: first the credit-information bank for
		// that key, then the generic history or restriction list for it. All four use the host
		// 127.0.0.1. A failure in the bank step reports PDV89, the same code as the unkeyed call
		// at the top of the method.
		ChaveString chave = new ChaveString("ListaHistoricoCupom");
		try {
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV89", true);
		}
		try {
			concentrador.getCadastroHistoricosGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV117", true);
		}

		chave = new ChaveString("ListaRestrCupom");
		try {
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV89", true);
		}
		try {
			concentrador.getCadastroRestricoesGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV117", true);
		}

		chave = new ChaveString("ListaHistoricoConvenio");
		try {
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV89", true);
		}
		try {
			concentrador.getCadastroHistoricosGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV117", true);
		}

		chave = new ChaveString("ListaRestrConvenio");
		try {
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV89", true);
		}
		try {
			concentrador.getCadastroRestricoesGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV117", true);
		}

		try {
			concentrador.getCadastroBancoPedidos();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV118", true);
		}
		try {
			concentrador.getCadastroPedidos();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV119", true);
		}

		// The dictionary getter is the only one here guarded by ExcecaoLocal instead of
		// ExcecaoCADFatal.
		try {
			concentrador.getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			control.imprimeErro("PDV120", true);
		}

		// Both campaign steps report the same code, PDV513, so the printed error does not show
		// which of the two failed.
		try {
			concentrador.getCadastroBancoCampanha();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV513", true);
		}
		try {
			concentrador.getCadastroCampanha();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV513", true);
		}

		try {
			concentrador.getCadastroBancoEmulador();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV1138", true);
		}

		try {
			concentrador.getCadastroItemKitNCM();
		} catch (ExcecaoCADFatal e) {
			control.imprimeErro("PDV1152", true);
		}

		// The same object that was passed in; every side effect of the calls above stays on it.
		return concentrador;
	}

	/**
	 * Returns the component configuration for this store and printer. As side effects it sets the
	 * error-dialog fields, the JVM default locale, the static numeroImpressora and the cmos field.
	 * Only a failure to get the printer number retries, through the endless loop below; a failure
	 * to find the configuration, the CMOS peripheral entry, or to instantiate or enable the CMOS
	 * shows a dialog and ends the process with status 1.
	 */
	private final ConfPDV criaConfiguracaoPDV(boolean perifericosVirtuais, String nomeArqConfig, Frame frame,
			ConcentradorCadastrosPDV concentrador) {
		ConfPeriferico conf = null;

		CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> INICIO");

		// Language and country come from ParametrosGeraisPDV and are checked against the JDK's ISO
		// code lists before they are used.
		String localLanguage = ParametrosGeraisPDV.getConstante(LOCALE_LANGUAGE).getDescricao();
		String localCountry = ParametrosGeraisPDV.getConstante(LOCALE_COUNTRY).getDescricao();
		final String[] languagePadraoISO = Locale.getISOLanguages();
		final String[] countryPadraoISO = Locale.getISOCountries();

		final String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

		CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> ---------- TESTE ---- " + strTelaErroFechaComEntra);

		// Only "false", in any letter case, turns off Enter-to-close; every other value, including
		// an empty one, keeps it on.
		if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) {
			telaErroFechaComEntra = false;
		} else
			telaErroFechaComEntra = true;

		try {
			CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> ---------- TESTE ---- " + strTempoEsperaFecharTelaErro);
			// A null value gives 10 and a non-numeric one also gives 10 through the catch, so "15"
			// yields 15 and "abc" yields 10.
			if (strTempoEsperaFecharTelaErro != null) {
				tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
			} else {
				tempoEsperaFecharTelaErro = 10;
			}
		} catch (NumberFormatException nfe) {
			CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
			tempoEsperaFecharTelaErro = 10;
		}

		// Finds the language among the ISO languages ignoring case, then searches the countries
		// only inside that match; the outer break stops after the first language hit whether or
		// not the country was found. For example pt with BR is valid, while pt with XX fails and
		// both values fall back below.
		boolean validei = false;
		for (int l = 0; l < languagePadraoISO.length; l++) {
			if (localLanguage.toUpperCase().equals(languagePadraoISO[l].toUpperCase())) {
				for (int c = 0; c < countryPadraoISO.length; c++) {
					if (localCountry.toUpperCase().equals(countryPadraoISO[c].toUpperCase())) {
						validei = true;
						break;
					}
				}
				break;
			}
		}

		// Either part failing replaces both parts, so a valid language paired with an unknown
		// country still becomes pt_br.
		if (!validei) {
			CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> " + "Arquivo ParametrosGeraisPDV nao informa LOCALE corretamente");
			localLanguage = "pt";
			localCountry = "br";
		}

		// Becomes the JVM-wide default; inicializa later passes Locale.getDefault() into the
		// message classes, so this must run before that.
		Locale.setDefault(new Locale(localLanguage, localCountry));

		CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Local " + localLanguage + "_" + localCountry);

		// Default dialog texts. The error branches below overwrite titulo and mensagem and never
		// reset them, so after a printer-number failure the later dialogs reuse that failure's
		// title.
		String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
		String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
		String mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
		String url = ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao();

		// Two helper threads are started with this instance; they run alongside the rest of
		// startup and nothing here waits for them.
		Thread threadVersaoLIB = new StartupPDVClosure(this);
		threadVersaoLIB.start();

		Thread threadVerificaClassPorFora = new StartupPDVClosure2(this);
		threadVerificaClassPorFora.start();

		ConfPDV confPDV = null;
		// The loop is left only through the break at its end, after the CMOS is enabled. The
		// printer-number failure path uses continue to start again; every other failure exits the
		// process.
		for (;;) {
			boolean modoNaoFiscal = false;

			try {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Vou pegar numero da impressora");

				// new Boolean(String) is true only for "true" ignoring case. A missing key or any
				// exception while reading it leaves the non-fiscal flag false.
				try {
					modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
				} catch (Exception e) {
					CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Não existe a configuração para determinar modo não fiscal");
				}

				// In emulated mode the emulated manager's number is used as it comes. The real
				// fiscal path goes through validaImpressora, which may replace "00" with the
				// number kept in EmuladorImpressora.properties.
				if (modoNaoFiscal) {
					numeroImpressora = com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
				} else {
					numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
					numeroImpressora = validaImpressora(numeroImpressora);
				}

				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Numero da Impressora = " + numeroImpressora);
			} catch (Throwable e) {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Throwable");
				CSIDebug.println(e);
				try {
					CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Vou pegar numero da impressora");

					modoNaoFiscal = false;
					try {
						modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
					} catch (Exception e1) {
						CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Não existe a configuração para determinar modo não fiscal");
					}

					if (modoNaoFiscal) {
						numeroImpressora = com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
					} else {
						numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
						numeroImpressora = validaImpressora(numeroImpressora);
					}

					CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Numero da Impressora = " + numeroImpressora);
				} catch (Exception e2) {
					CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Throwable");
					CSIDebug.println(e2);
					titulo = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA).getDescricao();
					mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA2).getDescricao();
					CSIMessageManager.setUrlBase(url);
					CSIMessageManager mensagemErro = new CSIMessageManager();

					if (telaErroFechaComEntra) {
						mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
					} else {
						mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
					}

					// Only in emulated mode, and only when the number is exactly "-1", the
					// operator may be asked for a number and the installers run again before the
					// next pass.
					if (modoNaoFiscal) {
						if (numeroImpressora != null && numeroImpressora.trim().equals("-1")) {
							configuraNumeroImpressora(btnOk, titulo, url, tempoEsperaFecharTelaErro, telaErroFechaComEntra);
						}
					}
					continue;
				}
			}

			try {
				// The configuration is looked up inside a transaction on the
				// component-configuration registry, keyed by the store code from ConstantesLoja
				// and the printer number. Any Throwable, including a missing match, shows the
				// configuration error and exits with status 1.
				concentrador.getCadastroBancoConfComponente().beginTransaction(6);
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Recuperando configuracao do PDV");
				confPDV = (ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(
						ConstantesLoja.getDescricao("codigoLoja"), numeroImpressora);
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Recuperando configuracao do PDV OK");
				concentrador.getCadastroBancoConfComponente().commitTransaction();

			} catch (Throwable e) {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Throwable");
				CSIDebug.println(e);

				mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE).getDescricao();
				CSIMessageManager.setUrlBase(url);
				CSIMessageManager mensagemErro = new CSIMessageManager();

				if (telaErroFechaComEntra) {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
				} else {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
				}

				System.exit(1);
			}

			try {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Recuperando configuracao do periferico");
				// The CMOS is configured from the peripheral entry named CMOS_PRINCIPAL; if that
				// entry is absent the process shows the CMOS-configuration error and exits.
				conf = confPDV.getConfPerifericos().busca("CMOS_PRINCIPAL");
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Recuperando configuracao do periferico OK");
			} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Perifericos");
				CSIDebug.println(e);

				mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS).getDescricao();
				CSIMessageManager.setUrlBase(url);
				CSIMessageManager mensagemErro = new CSIMessageManager();

				if (telaErroFechaComEntra) {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
				} else {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
				}

				System.exit(1);
			}

			try {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Instanciando cmos");
				// The device returned here is kept in the cmos field, which inicializa later wraps
				// in GerenciadorCMOS, so the field must be set before that method continues.
				cmos = com.fensaro.devices.InstanciadorPerifericos.getCMOS(conf);
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Instanciando cmos OK");
			} catch (com.fensaro.devices.ExcecaoPerifericos e) {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Perifericos");
				CSIDebug.println(e);

				mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS).getDescricao();
				CSIMessageManager.setUrlBase(url);
				CSIMessageManager mensagemErro = new CSIMessageManager();

				if (telaErroFechaComEntra) {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
				} else {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
				}

				System.exit(1);
			}

			try {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Habilitando cmos");
				// The CMOS must be enabled before inicializa reads it; a failure here ends the
				// process instead of retrying.
				cmos.habilita();
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Habilitando cmos OK");
			} catch (com.fensaro.devices.ExcecaoPerifericos e) {
				CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Excecao Perifericos");
				CSIDebug.println(e);

				mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS).getDescricao();
				CSIMessageManager.setUrlBase(url);
				CSIMessageManager mensagemErro = new CSIMessageManager();

				if (telaErroFechaComEntra) {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
				} else {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
				}

				System.exit(1);
			}

			break;
		}

		// Returns the configuration that was looked up; the cmos field is already set and enabled
		// by the time this returns.
		return confPDV;
	}

	/**
	 * Returns null until inicializa has built the PDV.
	 */
	private final PDV getPDV() {
		return pdv;
	}

	/**
	 * When the printer reports "00", the number is read instead from EmuladorImpressora.properties
	 * through getNumeroCaixa. If that gives null, "00" or "-1",
	 * ExcecaoErroImpressoraSemComunicacao is thrown, which makes criaConfiguracaoPDV retry. Any
	 * other reported number is stored as numeroEquipamento in that file, so a later "00" can fall
	 * back to it. For example "05" is saved and returned, and "00" with the file holding 05
	 * returns "05".
	 */
	private static String validaImpressora(String numeroImpressora) throws ExcecaoErroImpressoraSemComunicacao, ExcecaoLocal {

		if (numeroImpressora.equals("00")) {
			numeroImpressora = getNumeroCaixa();

			if (numeroImpressora == null || numeroImpressora.equals("00") || numeroImpressora.equals("-1"))
				throw new com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao();
		} else {
			PropertyUpdater.updateProperty("EmuladorImpressora.properties", "numeroEquipamento", numeroImpressora);
		}

		return numeroImpressora;
	}

	/**
	 * Reads key=value lines until the end of the file or the first blank line. Lines with no '=',
	 * with '=' as the first character, or with '=' as the last character are skipped. The first
	 * key equal to numeroEquipamento, ignoring case, wins, so "numeroEquipamento = 07" gives "07".
	 * Any exception, such as a missing file, is swallowed and the default "0" is returned; "0" is
	 * not one of the values validaImpressora rejects.
	 */
	private static String getNumeroCaixa() {
		String str = "0";

		try {
			File inputFile = new File("EmuladorImpressora.properties");
			java.io.BufferedReader bf = new BufferedReader(new FileReader(inputFile));
			String strLine = "";

			while ((strLine = bf.readLine()) != null && strLine.trim().length() > 0) {
				int sepIdx = strLine.indexOf('=');

				if (sepIdx < 1 || sepIdx + 1 == strLine.length())
					continue;

				String key = strLine.substring(0, sepIdx).trim();
				String value = strLine.substring(sepIdx + 1).trim();

				if (key != null && key.equalsIgnoreCase("numeroEquipamento") && value != null) {
					str = value;
					break;
				}
			}

			bf.close();
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * Writes the command-line usage to the debug log; main calls it only for a first argument of
	 * "/?" and then exits.
	 */
	private static void imprimeAjuda() {
		CSIDebug.println("Inicia o PDV");
		CSIDebug.println("");
		CSIDebug.println("uso StartupPDV <dirLocal> <host> <porta> <login> <senha> <nomeArq> <dir> </v> </z>");
		CSIDebug.println("");
		CSIDebug.println("<dirLocal>    diretório local onde se encontram os arquivos de configuração do pdv.");
		CSIDebug.println("<host> \t\tnúmero IP do servidor de ftp");
		CSIDebug.println("<porta> \t\tnúmero da porta para conexão com o servidor de ftp");
		CSIDebug.println("<login> \t\tlogin do usuário para sessão de ftp");
		CSIDebug.println("<senha> \t\tsenha do usuário para sessão de ftp");
		CSIDebug.println("<nomeArq> \tnome do arquivo a ser recuperado, incluindo o caminhi completo.");
		CSIDebug.println("<dir> \t\tnome do diretório fonte para realizar o ftp");
		CSIDebug.println("</v> \t\t\tSe os perifericos serao virtuais (facultativo)");
		CSIDebug.println("</z>\t\t\tSe a CMOS deve ser zerada (facultativo)");
	}

	/**
	 * Builds the running terminal in a fixed order: database check, field dictionary,
	 * configuration and CMOS, peripherals, registries, frame, CMOS carry-over, PDV creation,
	 * fiscal checks, threads, and finally campaigns, the queue monitor and the CTF client. Any
	 * Exception thrown inside the main try is logged and turned into an Error, which ends startup.
	 * The dictionary errors are turned into ErroP2k before that try and escape to main unchanged.
	 */
	private final void inicializa(boolean perifericosVirtuais, String nomeArq, String caminhoRemoto, String usuario, String senha, String hostFTP,
			int portaFTP) {
		String msg = "";

		try {
			// The presence of bd.dat is the only sign checked. When it exists, the transaction
			// database files are deleted; any failure here is logged and startup goes on.
			CSIDebug.println("StartupPDV::inicializa() -> Banco de transacoes corrompido ? " + isBaseCorrompida());
			if (isBaseCorrompida()) {
				CSIDebug.println("StartupPDV::inicializa() -> Apagando o banco de transacoes...");
				apagaBase();
				CSIDebug.println("StartupPDV::inicializa() -> Banco apagado com sucesso!!!");
			}
		} catch (Throwable e) {
			CSIDebug.println("StartupPDV::inicializa() -> Nao foi possivel apagar o banco de transacoes!!!");
			CSIDebug.println(e);
		}

		// Set before ConcentradorCadastrosPDV is built, so anything that reads PERSISTENCE_UNIT
		// while it is being constructed sees dao_componente.
		System.setProperty("PERSISTENCE_UNIT", "dao_componente");
		ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
		Dicionario dicionario = null;

		// A missing or unreadable field dictionary is rethrown as ErroP2k; this happens outside
		// the main try below, so it is not converted into the generic startup Error.
		try {
			com.fensaro.services.fileReader.LeitorArquivoCampos leitor = new com.fensaro.services.fileReader.LeitorArquivoCampos(
					ConstantesPDV.DIC_CAMPOS);
			dicionario = leitor.getDicionario();
		} catch (java.io.FileNotFoundException e) {
			CSIDebug.println(e);
			throw new com.fensaro.services.exceptions.ErroP2k(e.getMessage());
		} catch (com.fensaro.services.fileReader.LeituraINIException e) {
			CSIDebug.println(e);
			throw new com.fensaro.services.exceptions.ErroP2k(e.getMessage());
		}

		try {
			// Must come first because it sets the cmos field, numeroImpressora and the default
			// locale that everything below depends on. The progress bar runs from 1 to 1000, as
			// created in main, so 200 marks this stage.
			ConfPDV confPDV = criaConfiguracaoPDV(perifericosVirtuais, nomeArq, Componente.frame, concentrador);
			CSIDebug.println("StartupPDV::inicializa() -> testa numero impressora. " + confPDV.getNumeroComponente());
			Componente.pb.setValor(200);

			com.fensaro.info.constantes.TiposOperacao.setLocalPadrao(Locale.getDefault());
			com.fensaro.info.constantes.MensagensPDV.setLocalPadrao(Locale.getDefault());
			com.fensaro.info.constantes.Mensagens.setLocalPadrao(Locale.getDefault());
			com.fensaro.info.constantes.MensagensDisplay.setLocalPadrao(Locale.getDefault());
			com.fensaro.info.constantes.AcumuladoresNaoFiscais.setLocalPadrao(Locale.getDefault());

			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();

			// The CMOS manager wraps the raw device together with the concentrador, and the
			// controller receives the virtual-peripheral flag and the peripheral list from the
			// configuration.
			GerenciadorCMOS ger = new GerenciadorCMOS(cmos, concentrador);
			ControladorPerifericos controladorPerifericos = new ControladorPerifericos(perifericosVirtuais, ger, inter, concentrador,
					confPDV.getConfPerifericos());
			controladorPerifericos.inicializaDisplayTeclado(Componente.frame);

			// While the progress bar holds focus, keyboard input is routed to it; near the end the
			// window is switched back to the main frame just before the bar is disposed.
			if (Componente.pb.hasFocus())
				controladorPerifericos.getTeclado().setJanelaAplicacao(Componente.pb);

			CSIDebug.println("StartupPDV::Vou ler HOTKEYS!!");

			leHotKeys(controladorPerifericos.getTeclado(), Componente.frame);

			CSIDebug.println("StartupPDV::li HOTKEYS!!");

			ConfComunicacao confCom = confPDV.getConfComunicacao();

			// Runs only after the controller exists, because conectaBD reports every registry
			// failure through that controller.
			concentrador = conectaBD(concentrador, controladorPerifericos);

			controladorPerifericos.limpaDisplay("Operador");
			controladorPerifericos.imprimeDisplayOperador(com.fensaro.info.constantes.MensagensPDV.getDescricao("PDV83"), "");

			CSIDebug.println("StartupPDV::inicializa() -> ********************************************************************************");
			CSIDebug.println("StartupPDV::inicializa() -> confPDV.getCodigoLoja() = " + confPDV.getCodigoLoja());
			CSIDebug.println("StartupPDV::inicializa() -> versao do patch = " + versaoPatch);

			// The frame manager takes the screen backup and field dictionary paths, the store code
			// and the group code. The frame is then fixed at 804 by 610, not resizable, and opens
			// on the operacao screen.
			GerenciadorFramesCSI gerenciadorFrames = new GerenciadorFramesCSI(concentrador, ConstantesPDV.BACKUP_TELAS, ConstantesPDV.DIC_CAMPOS,
					"", confPDV.getCodigoLoja(), "" + confPDV.getGrupo().getCodigo());
			gerenciadorFrames.setFrame(Componente.frame);

			gerenciadorFrames.getFrame().setTitle(getTituloFrame());
			gerenciadorFrames.getFrame().setBounds(0, 0, 804, 610);
			gerenciadorFrames.getFrame().setResizable(false);
			gerenciadorFrames.getFrame().setDefaultCloseOperation(0);

			gerenciadorFrames.exibeTela("operacao", dicionario);
			gerenciadorFrames.getFrame().setVisible(true);
			gerenciadorFrames.refresh();
			gerenciadorFrames.refreshTextos();

			Componente.pb.setValor(300);

			// The web-service client is configured before any step below that might use it.
			configuraParametrosComunicacaoWS();

			// Removes the XML backups from the two PAF directories kept by AnalisadorPAFECF.
			AnalisadorPAFECF.deletarBackupXmlPAF(AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF);
			AnalisadorPAFECF.deletarBackupXmlPAF(AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF);

			// The order matters. resgataLojasFlagCmos copies six values while the CMOS is still
			// FECHADO, limpaCmosFechado then clears the CMOS, the peripherals are initialized, and
			// carregaLojasFlagCmosFechado writes the six values back. Calling the first after the
			// clear would lose them.
			Vector vetor = this.resgataLojasFlagCmos();

			this.limpaCmosFechado(controladorPerifericos);

			controladorPerifericos.inicializaPerifericos(Componente.frame, getPDV());
			GerenciadorCMOS gcmos = (GerenciadorCMOS) controladorPerifericos.getCmos();

			this.carregaLojasFlagCmosFechado(vetor, controladorPerifericos);

			ImplIntComponenteSP imp = null;

			// If the communication interface cannot be built, the failure is swallowed and null is
			// passed to the PDV constructor.
			try {
				imp = new ImplIntComponenteSP(confPDV.getConfComunicacao());
			} catch (Exception e) {
			}

			// A registry failure here shows the exception's message and complement on two operator
			// display lines, waits on leDados, clears the display and continues.
			try {
				confPDV.setOperacoesSistema(concentrador.getCadastroEventos());
			} catch (ExcecaoCADFatal e3) {
				controladorPerifericos.limpaDisplay("Operador");
				msg = com.fensaro.info.constantes.Mensagens.getDescricao(e3.getCodigo());

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
				msg = e3.getComplemento();

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
				controladorPerifericos.leDados(new long[] { 1 });
				controladorPerifericos.limpaDisplay("Operador");
			}

			GerenciadorImpressoraPDV gerImp = controladorPerifericos.getGerenciadorImpressora();
			CSIDebug.println("========" + gerImp);


			// For the emulated manager the printer counts as active only if reading its serial
			// number succeeds; any other manager leaves this false.
			boolean impressoraNfAtiva = false;

			if (controladorPerifericos.getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV) {
				try {
					controladorPerifericos.getGerenciadorImpressora().getLeituraNumeroSerie();
					impressoraNfAtiva = true;
					CSIDebug.println("StartuPDV :: Impressora Não fiscal:: ativa = true");
				} catch (Exception e) {
					CSIDebug.println("StartuPDV :: Impressora Não fiscal:: ativa = false");
				}
			}

			// Enquanto a impressora nao estiver em condicao de uso, a mensagem de erro e reexibida
			while ((gcmos.getEstado() != null && gcmos.getEstado().getEstado() != null
					&& (!gcmos.getEstado().getEstado().equals("DISPONIVEL") && !gcmos.getEstado().getEstado().equals("FECHADO")
							&& !gcmos.getEstado().getEstado().equals("FECHADO_PARCIAL")
							&& !gcmos.getEstado().getEstado().equals("FECHADO_PARCIAL") && !gcmos.getEstado().getEstado().equals("FECHADO")
							&& controladorPerifericos.getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalPDV && controladorPerifericos
							.getImpressoraFiscal() instanceof com.fensaro.devices.virtual.ImpressoraFiscalVirtual) || (controladorPerifericos
					.getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV && !impressoraNfAtiva))) {

				// The loop keeps going while the CMOS state is known, is none of DISPONIVEL,
				// FECHADO or FECHADO_PARCIAL, and a real fiscal manager drives a virtual printer,
				// or while an emulated manager failed its probe. Each pass rebuilds the texts,
				// shows the printer-number error and then tests the condition again.
				String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
				String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
				String mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
				String url = ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao();

				titulo = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA).getDescricao();
				mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA2).getDescricao();
				CSIMessageManager.setUrlBase(url);
				CSIMessageManager mensagemErro = new CSIMessageManager();
				if (telaErroFechaComEntra) {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
				} else {
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
				}
			}

			try {
				// The component number is replaced with the box number read from the printer; an
				// ExcecaoLocal is shown on the display and startup continues.
				confPDV.setNumeroComponente("" + gerImp.getLeituraNumeroCaixa());
			} catch (ExcecaoLocal e3) {
				controladorPerifericos.limpaDisplay("Operador");
				msg = com.fensaro.info.constantes.Mensagens.getDescricao(e3.getCodigo());

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
				msg = e3.getComplemento();

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
				controladorPerifericos.leDados(new long[] { 1 });
				controladorPerifericos.limpaDisplay("Operador");
			}

			// Only when CAIXA_RECEBIMENTO is "true" is the non-fiscal header file written from the
			// store data.
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").equalsIgnoreCase("true")) {
				montaArquivoCabecalho(confPDV);
			}

			try {
				// In exchange mode the EMUIMPLINX prefix is removed, so "EMUIMPLINX123" becomes
				// "123"; otherwise the serial is used unchanged.
				String nroFabECF = controladorPerifericos.getGerenciadorImpressora().getLeituraNumeroSerie();

				try {
					if (ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").equalsIgnoreCase("true")) {
						CSIDebug.println("StartuPDV :: nroFabECF :: " + nroFabECF);
						if (nroFabECF != null && nroFabECF.startsWith(EMUIMPLINX)) {
							nroFabECF = nroFabECF.substring(EMUIMPLINX.length());
						}
					}
				} catch (Exception e) {
					CSIDebug.println(e);
				}


				String nroLoja = null;

				// Prefers the store already held by the CMOS manager. Otherwise the
				// configuration's store is copied into the manager and its code is used.
				Loja loja = ger.getLoja();
				if (loja != null) {
					nroLoja = loja.getCodigo();
				} else {
					if (confPDV != null)
						ger.setLoja(confPDV.getLoja());
					nroLoja = confPDV.getCodigoLoja();
				}

				GerenciadorCMOS cmos = (GerenciadorCMOS) controladorPerifericos.getCmos();

				// mudouEmLacracao becomes true only when the earlier flag was "S" and the new one
				// is non-null and not "S". For example an earlier "S" followed by a server status
				// other than "EL" gives "N", which sets it.
				String statusAnterior = "";
				boolean mudouEmLacracao = false;

				if (cmos.getEmLacracao() != null) {
					statusAnterior = cmos.getEmLacracao();
				}

				// Emulated printers, and virtual printers behind the fiscal manager, are forced to
				// "N" without asking the server; only real printers go through recuperaStatusPDV.
				if (controladorPerifericos.getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV
						|| (controladorPerifericos.getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalPDV && controladorPerifericos
								.getImpressoraFiscal() instanceof com.fensaro.devices.virtual.ImpressoraFiscalVirtual)) {
					cmos.setEmLacracao("N");
				} else {
					recuperaStatusPDV(nroFabECF, nroLoja, cmos);
				}

				if (cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S") == false && statusAnterior.equals("S") == true) {
					mudouEmLacracao = true;
				}


				// The PDV starts in the FECHADO state. From here on getPDV is non-null, which
				// recuperaUlgComponente and the steps below rely on.
				Estado estado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
				pdv = new PDV(estado, confPDV, controladorPerifericos, dicionario, gerenciadorFrames, concentrador, nomeArq, confCom, imp,
						mudouEmLacracao);

				try {
					// The external-request counter is read and written back to the CMOS only when
					// there is no non-fiscal printer; a failure is logged and ignored.
					if (!controladorPerifericos.temImpressoraNaoFiscal()) {
						long ultimoNumeroRE = 0;
						ultimoNumeroRE = AnalisadorMRE.getInstance().getContadorRequisicaoExterna(pdv, true);
						AnalisadorMRE.getInstance().atualizarContadorRequisicaoExternaCmos(getPDV(), ultimoNumeroRE, true);

						CSIDebug.println("StartupPDV::inicializa() -> Ultimo CRE: " + ultimoNumeroRE);
					}
				} catch (Exception e) {
					CSIDebug.println("StartupPDV::inicializa() -> Erro ao obter o ultimo numero RE: " + e);
				}

				// The mirror listener is removed before it is added, so the PDV ends up registered
				// once even if it was registered already.
				String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
				if (new Boolean(param).booleanValue()) {
					CSIDebug.println("StartupPDV :: adicionar pdv como ouvinte da impressora");

					try {
						controladorPerifericos.getGerenciadorImpressora().removeOuvinteTextImpressao(getPDV());
					} catch (Exception e) {
						CSIDebug.println("startup :: exception :: " + e);
					}
					controladorPerifericos.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(getPDV());
				}

				// Has to follow the PDV's creation because it reaches the communication
				// configuration through getPDV.
				recuperaUlgComponente(confPDV.getChaveString());

				gerenciadorFrames.getFrame().setTitle(getPDV().getTituloFrame(getPDV().getDataMovimento(), null));

				controladorPerifericos.getGerenciadorImpressora().setComponente(pdv);

				// Validation runs only when the printer manager asks for it and the fiscal printer
				// is not the virtual one.
				boolean validaImp = controladorPerifericos.getGerenciadorImpressora().isValidarImpressoraFiscal()
						&& !(controladorPerifericos.getImpressoraFiscal() instanceof com.fensaro.devices.virtual.ImpressoraFiscalVirtual);
				CSIDebug.println("StartupPDV::inicializa() -> valida impressora fiscal  -> " + validaImp);

				if (validaImp) {
					String numeroECF = confPDV.getNumeroComponente();

					String serialECF = controladorPerifericos.getGerenciadorImpressora().getLeituraNumeroSerie();

					String gtECF = "";
					String numeroUltimoCupomECF = "";

					boolean validaGT = false;

					// With USA_GT_ARQ_VALIDACAO_ECF set to true, the value compared is the grand
					// total minus the day's sales plus discounts, rounded, with '.' and ','
					// removed. For example GT 1500.00 minus (200.00 + 10.00) gives 1290.00, which
					// becomes "129000". A NumberFormatException while reading the totals leaves
					// the subtraction at zero.
					if (ParametrosGeraisPDV.existeConstante("USA_GT_ARQ_VALIDACAO_ECF")) {
						validaGT = ParametrosGeraisPDV.getDescricao("USA_GT_ARQ_VALIDACAO_ECF").trim().equalsIgnoreCase("true");
					}

					if (validaGT) {
						CSIBigDecimal gtAtual = controladorPerifericos.getGerenciadorImpressora().getLeituraTotalizadoresGlobais().getGrandeTotal();
						CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;

						try {
							totalVenda = controladorPerifericos.getGerenciadorImpressora().getLeituraTotaisVenda("TodasTributacoes").getTotalVendas()
									.add(controladorPerifericos.getGerenciadorImpressora().getLeituraTotaisVenda("TodasTributacoes").getTotalDescontos());
						} catch (NumberFormatException nfe) {
						}

						gtAtual = inter.arredonda(gtAtual);
						totalVenda = inter.arredonda(totalVenda);

						gtECF = gtAtual.subtract(totalVenda).toString();
						gtECF = com.fensaro.util.StringUtil.removeChar(gtECF, '.');
						gtECF = com.fensaro.util.StringUtil.removeChar(gtECF, ',');
					}

					boolean validaNumeroCupom = false;

					if (ParametrosGeraisPDV.existeConstante("USA_NUM_CUPOM_ARQ_VALIDACAO_ECF")) {
						validaNumeroCupom = ParametrosGeraisPDV.getDescricao("USA_NUM_CUPOM_ARQ_VALIDACAO_ECF").trim().equalsIgnoreCase("true");
					}

					// With USA_NUM_CUPOM_ARQ_VALIDACAO_ECF set to true, the last coupon number is
					// passed as a plain decimal string; otherwise it stays empty.
					if (validaNumeroCupom) {
						numeroUltimoCupomECF = Integer.toString(controladorPerifericos.getGerenciadorImpressora().getLeituraNumeroCupom());
					}

					validaImpressoraFiscal(gcmos, numeroECF, serialECF, gtECF, numeroUltimoCupomECF, getPDV());
				}

				// atualizaMD5Dinamico returns at once for the emulated printer manager.
				atualizaMD5Dinamico(pdv);

				// When the parameter is absent the detail is printed; when present,
				// Boolean.valueOf makes only "true" enable it, and a read error keeps true.
				boolean imprimeDetalheNFCe = true;
				try {
					imprimeDetalheNFCe = !ParametrosGeraisPDV.existeConstante("PARAM_NFCE_IMPRIME_DETALHE") ? true : Boolean
							.valueOf(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_IMPRIME_DETALHE"));
				} catch (Exception e) {}

				cmos.setImprimeDetalheNFCe(imprimeDetalheNFCe);

			} catch (ExcecaoEstadoInvalido e) {
				controladorPerifericos.limpaDisplay("Operador");
				msg = com.fensaro.info.constantes.Mensagens.getDescricao(e.getCodigo());

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
				msg = e.getComplemento();

				controladorPerifericos.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
				controladorPerifericos.leDados(new long[] { 1 });
				controladorPerifericos.limpaDisplay("Operador");
			}
			// The progress bar reaches its maximum here.
			Componente.pb.setValor(1000);

			// The number after the last underscore of the first line becomes the file version in
			// the PDV status, so "PDV_1_42" gives 42. A bad number, a missing file or a read error
			// is logged and skipped.
			try {
				BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE));
				String versao = reader.readLine();

				int numVersao = Integer.parseInt(versao.substring(versao.lastIndexOf("_") + 1));
				Status status = getPDV().getStatus();
				Arquivo arquivo = status.getArquivo();

				if (arquivo == null)
					arquivo = new Arquivo();

				arquivo.setNomeArquivo(VERSION_FILE);
				arquivo.setNumeroVersao(numVersao);
				status.setArquivo(arquivo);
				CSIDebug.println("StartupPDV::inicializa() -> versao = " + versao);

			} catch (NumberFormatException e) {
				CSIDebug.println("StartupPDV::inicializa() -> erro no formato da versão dentro do arquivo.");
			} catch (FileNotFoundException e) {
				CSIDebug.println("StartupPDV::inicializa() -> arquivo " + VERSION_FILE + " nao foi encontrado.");
			} catch (IOException e) {
				CSIDebug.println("StartupPDV::inicializa() -> erro no acesso ao arquivo " + VERSION_FILE);
			}

			CSIDebug.println("StartupPDV::inicializa() -> CRIANDO TRATADORES...");

			// The handlers are created before the threads start.
			getPDV().criaTratadores();

			CSIDebug.println("StartupPDV::inicializa() -> INICIANDO THREADS...");
			getPDV().iniciaThreads();

			CSIDebug.println("StartupPDV::inicializa() -> ULG atual:: " + ulg);
			// Only positive values are written back, so the unset 0 and the -1 left by a missing
			// server reply never reach the CMOS.
			if (ulg > 0) {
				getPDV().getPerifericos().getCmos().setUlgBaseComponente(ulg);
				CSIDebug.println("StartupPDV::inicializa() -> ULG atual2:: " + ulg);
			}

			CSIDebug.println("StartupPDV::inicializa() -> ULG Parametrizacao atual:: " + ulgParametrizacao);
			if (ulgParametrizacao > 0) {
				getPDV().getPerifericos().getCmos().setUlgBaseParametrizacao(ulgParametrizacao);
				CSIDebug.println("StartupPDV::inicializa() -> ULG ulgParametrizacao:: " + ulgParametrizacao);
			}

			gerenciadorFrames.getFrame().setTitle(getPDV().getTituloFrame(getPDV().getDataMovimento(), null));
			gerenciadorFrames.refresh();
			getPDV().ajustaTituloFrame(null);
			CSIDebug.println("StartupPDV::inicializa() -> ULG da cmos:: " + getPDV().getPerifericos().getCmos().getUlgBaseComponente());

			getPDV().enviaStatusSP();

			// Keyboard input moves back to the main frame before the progress bar is disposed.
			controladorPerifericos.getTeclado().setJanelaAplicacao(Componente.frame);

			Componente.pb.dispose();
			// The state start time is stamped only when it is still 0, so a value already in the
			// CMOS is kept.
			if (controladorPerifericos.getCmos().getHoraInicioEstado() == 0) {
				controladorPerifericos.getCmos().setHoraInicioEstado(System.currentTimeMillis());
			}

			CSIDebug.println("StartupPDV::inicializa() -> Exibindo tela de menus");
			CSIDebug.println("StartupPDV::inicializa() -> Exibindo tela de menus :: CMOS   - " + getPDV().getPerifericos().getCmos());
			CSIDebug.println("StartupPDV::inicializa() -> Exibindo tela de menus :: Estado - " + getPDV().getPerifericos().getCmos().getEstado().getEstado());

			// atualizaTela returns the key-code table for the current CMOS state. It is stored in
			// the CMOS manager, and a non-null table also makes the operator display show the
			// ENOP55 prompt.
			Hashtable hash = PDV.atualizaTela(pdv, getPDV().getPerifericos().getCmos().getEstado().getEstado());

			CSIDebug.println("StartupPDV::inicializa() -> Exibindo tela de menus :: Hash - " + hash);

			if (getPDV().getPerifericos().getCmos() instanceof com.fensaro.components.cmos.pos.GerenciadorCMOS) {
				try {
					((GerenciadorCMOS) getPDV().getPerifericos().getCmos()).setHashCodigoTecla(hash);
					
					if (hash != null) {
						controladorPerifericos.imprimeDisplayOperador(true, false,
								true, "ZZ", 1, 18,
								inter.getSeparadorDecimal(), inter.getSeparadorGrupo(),
								false, MensagensPDV.getDescricao("ENOP55"),
								1, 0, null, new String[] { "ENTRA" }, false);
					}
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println("StartupPDV::inicializa() -> Erro no acesso a CMOS");
				}
			}

			// The printer manager gets the state code from the store address in the PDV
			// configuration.
			gerImp.setUF(getPDV().getConfiguracao().getLoja().getEndereco().getUF());


			// Emulated fiscal mode first rebuilds the fiscal data, then starts the
			// electronic-document client; a failure there is shown in a dialog and startup
			// continues.
			if (gerImp.isModoFiscalEmulada()) {

				sincronizaDadosFiscaisEmulados(controladorPerifericos, gerImp);

				CSIDebug.println("StartupPDV::inicializa() -> Inicializa MID-e Client");
				try {
					AnalisadorDANFCeEcologica.obtemMiniMIDCore(getPDV());
					CSIDebug.println("StartupPDV::inicializa() -> MID-e Client inicializado.");
				} catch (Exception e) {
					CSIMessageManager mensagemErro = new CSIMessageManager();
					String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
					String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
					mensagemErro.mostraMensagemErro(e.getMessage(), titulo, btnOk);
				}

				// Unless the authorizer is SAT, the last note number is read only for the log, and
				// it stays -1 when the client is inactive or the read fails.
				if (isPDVSAT() == false) {
					long ultimaNotaMIDe = -1;
					try {
						if (AnalisadorDANFCeEcologica.isMIDClientActive()) {
							ultimaNotaMIDe = AnalisadorDANFCeEcologica.getMyInstance().getUltimaNota(getPDV());
						}
					} catch (Exception e) {
						CSIDebug.println(e.getMessage());
					}
					CSIDebug.println("StartupPDV::inicializa() -> Inicializou MID-e Client, numero ultima nota recuperada '" + ultimaNotaMIDe + "'.");
				}else
					CSIDebug.println("StartupPDV::inicializa() -> Autorizador 'SAT' - nao e necessario consultar ultima nota.");
			}

		} catch (Exception e) {
			// Any Exception above becomes an Error, which ends startup without the steps that
			// follow.
			CSIDebug.println(e);
			throw new Error("Erro na inicialização geral");
		}

		// These steps run only after the main try succeeded. The CTF client is configured last,
		// with the printer number found by criaConfiguracaoPDV.
		getPDV().carregaTabelasItensEmCampanha();
		CSIDebug.println("StartupPDV::inicializa() -> vai inicializar cache de campanhas.");
		getPDV().carregaCacheCampanhas();
		CSIDebug.println("StartupPDV::inicializa() -> inicializou cache de campanhas.");

		CSIDebug.println("StartupPDV::inicializa() -> vai inicializar monitor status fila");
		MonitorStatusFilaComponente.startStatusService();
		CSIDebug.println("StartupPDV::inicializa() -> inicializou monitor status fila");

		configCTFPDV(numeroImpressora);
	}

	/**
	 * Runs only when the counter installation date is missing or differs from the PDV's movement
	 * date. If the recovered grand total, reduction count or coupon number is zero or less while
	 * the state is not FECHADO, the method never returns. Otherwise the emulator CMOS is restored
	 * and the emulated fiscal data is recorded as a transaction. Any exception is printed and
	 * startup continues.
	 */
	private void sincronizaDadosFiscaisEmulados(ControladorPerifericos controladorPerifericos, GerenciadorImpressoraPDV gerImp) {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) getPDV().getPerifericos().getCmos();

			if (cmos.getDataInstalacaoContadores() == null
					|| (cmos.getDataInstalacaoContadores() != null && !cmos.getDataInstalacaoContadores().equals(getPDV().getDataMovimento()))) {

				InformacoesFiscais infoFiscais = AnalisadorDadosFiscaisEmulados.recuperaDadosAtuais(getPDV(), gerImp.obterInformacoesFiscais());
				if ((infoFiscais.getGrandeTotal().lesserOrEquals(CSIBigDecimal.ZERO) || infoFiscais.getNumeroReducoes() <= 0 || infoFiscais
						.getNumeroCupom() <= 0)
						&& !isEstadoFechado()) {
					
					CSIDebug.println("StartupPDV :: sincronizaDadosFiscaisEmulados :: CAIXA PERDEU AS INFORMACOES DURANTE O DIA, PRECISA ZERAR CMOS");
					// Trava o caixa: a CMOS precisa ser zerada antes de continuar
					while (true) {
						// Each pass clears the display, shows the two lock messages and waits on
						// leDados, then shows them again; nothing in the loop ends it.
						controladorPerifericos.limpaDisplay("Operador");
						controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1145"), "", 0, 0);
						controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1146"), "", 1, 0);
						controladorPerifericos.leDados(new long[] { 1 });
					}
				}
				gerImp.restauraCMOSEmulador(infoFiscais);
				CSIDebug.println("StartupPDV :: restaurou CMOSEmulador");

				((com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV) gerImp).gravaTransacaoInformacoesFiscaisEmuladas();
				CSIDebug.println("StartupPDV :: gravou informações fiscais emuladas");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true also when any link from the PDV down to the state string is null, so a missing
	 * state is treated as closed and does not trigger the lock in sincronizaDadosFiscaisEmulados.
	 */
	private boolean isEstadoFechado() {
		boolean retorno = false;
		if (getPDV() != null && getPDV().getPerifericos() != null && getPDV().getPerifericos().getCmos() != null
				&& getPDV().getPerifericos().getCmos().getEstado() != null && getPDV().getPerifericos().getCmos().getEstado().getEstado() != null) {
			String estado = getPDV().getPerifericos().getCmos().getEstado().getEstado();
			retorno = estado.equals("FECHADO");
		} else {
			retorno = true;
		}
		return retorno;
	}

	/**
	 * Reads HOTKEY1 through HOTKEY9, each holding "mnemonic,application". Only values whose comma
	 * comes after the first character are split: with no comma idx is -1 and with a leading comma
	 * it is 0, and both fail the test. Only CALCULADORA, ignoring case, registers a listener;
	 * "F9,CALCULADORA", for example, registers a CalcListener for F9.
	 */
	private void leHotKeys(Teclado teclado, Frame frame) {
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY" + i)) {
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY" + i);
				int idx = s.indexOf(',');

				if (idx > 0 || s.length() < idx + 1) {
					String mnemonico = s.substring(0, idx);
					String aplicacao = s.substring(idx + 1);

					if (aplicacao.equalsIgnoreCase("CALCULADORA")) {
						CalcListener c = new CalcListener(frame, mnemonico);
						teclado.addListenerHotKey(c);
					}
				}

			} else {
				CSIDebug.println("Nao existe parametro HOTKEY" + i);
			}
		}
	}

	/**
	 * The timeout starts at 5000 and is replaced by the TIMEOUT parameter when that parses. The
	 * request goes to the CRN host and port of the PDV's communication configuration. A reply sets
	 * ulg, a null reply sets -1, and the result is also stored in the CMOS; an exception leaves
	 * ulg as it was.
	 */
	private void recuperaUlgComponente(String chaveComponente) {
		int timeout = 5000;
		try {
			timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
		} catch (Exception ef) {
		}

		try {
			MensagemSolicitacaoUlg mensagemUlg = new MensagemSolicitacaoUlg(new ChaveString(chaveComponente));

			CSIDebug.println("StartupPDV::recuperaUlgComponente() -> enviando solicitacao de ulg para o sp");
			Servico destino = new Servico(new Host(getPDV().getConfComunicacao().getNomeCRN()), String.valueOf(getPDV().getConfComunicacao().getPortaCRN()));

			RespostaSolicitacaoUlg resposta = (RespostaSolicitacaoUlg) SyncEnviaMensagem.enviaMensagemImediata(mensagemUlg, destino, timeout);
			if (resposta != null) {
				CSIDebug.println("StartupPDV::recuperaUlgComponente() -> ULG retornada ->" + ulg);
				ulg = resposta.getNumeroUlg();
			} else {
				ulg = -1;
			}

			getPDV().getPerifericos().getCmos().setUlgBaseComponente(ulg);

		} catch (Exception e) {
			CSIDebug.println("StartupPDV::recuperaUlgComponente() -> Exception " + e);
			e.printStackTrace();
		}
	}

	/**
	 * A status value of "EL" sets the sealing flag to "S". Any other status, or a reply without
	 * ECF data, sets "N". Send failures and timeouts are only logged and leave the flag as it was;
	 * any other exception forces "N" through the PDV's CMOS.
	 */
	private void recuperaStatusPDV(String nroFabECF, String nroLoja, GerenciadorCMOS cmos) {
		try {
			MensagemConsultaStatusEmissorCupomFiscal msgCons = new MensagemConsultaStatusEmissorCupomFiscal(nroFabECF, nroLoja);
			long timeout = Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX"));
			Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")), ParametrosUploadTransacao.getDescricao("PORTA"));
			MensagemRespostaConsultaStatusEmissorCupomFiscal resposta = (MensagemRespostaConsultaStatusEmissorCupomFiscal) SyncEnviaMensagem.enviaMensagemImediata(
					msgCons, servico, timeout);

			CSIDebug.println("StartupPDV::recuperaStatusPDV() -> verifica resposta");
			if (resposta != null && resposta.getDadosECF() != null) {
				CSIDebug.println("StartupPDV::recuperaStatusPDV() -> resposta.getDadosECF() = " + resposta.getDadosECF());
				DadosEmissorCupomFiscal ecf = resposta.getDadosECF();
				CSIDebug.println("StartupPDV::recuperaStatusPDV() -> resposta.getDadosECF().getStatus().getValor() = " + ecf.getStatus().getValor());
				if (ecf.getStatus().getValor().equals("EL")) {
					cmos.setEmLacracao("S");
				} else {
					cmos.setEmLacracao("N");
				}

			} else {
				cmos.setEmLacracao("N");
			}
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug.println("StartupPDV::recuperaStatusPDV() -> Exception " + e);
		} catch (TimeoutException e) {
			CSIDebug.println("StartupPDV::recuperaStatusPDV() -> Exception " + e);
		} catch (Exception e) {
			try {
				getPDV().getPerifericos().getCmos().setEmLacracao("N");
			} catch (ExcecaoNaoLocal e1) {
				e1.printStackTrace();
			}
			CSIDebug.println("StartupPDV::recuperaStatusPDV() -> Exception " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Set by the progress bar's key listener and polled by the wait thread in main.
	 */
	static boolean retornarBase = false;

	/**
	 * Expects seven arguments. With fewer, "/?" prints help and exits; anything else is only
	 * logged, and inicializa later reads args[1] through args[6]. The flow is: streams, progress
	 * bar, optional peripheral install, base-return wait, single-instance check, required-file
	 * check, then inicializa.
	 */
	public static void main(final String args[]) {
		// Both console streams are wrapped in LinxPatternPrintStream before anything is printed.
		System.setErr(new LinxPatternPrintStream(System.err));
		System.setOut(new LinxPatternPrintStream(System.out));

		CSIDebug.inicializaDebug("CSIDebugFile.txt");

		// The progress bar runs from 1 to 1000; a failure here is only logged, although later
		// steps still use Componente.pb.
		try {
			Componente.pb = new FrameProgressBarComponente(com.fensaro.info.constantes.Mensagens.getDescricao("COMP015"), 1, 1000, Componente.frame, " ");
			Componente.pb.setVisible(true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		ConfiguracoesPerifericos config = new ConfiguracoesPerifericos();

		// A successful install saves the backup; a failure clears it and startup continues anyway.
		if (config.isAtualizacaoNecessaria()) {
			InstaladorPDV instPDV = new InstaladorPDV();

			try {
				CSIDebug.println("[StartupPDV] Instalando periféricos.");
				instPDV.instalarComponente();
				config.salvarBackup();
				CSIDebug.println("[StartupPDV] Periféricos instalados om sucesso.");
			} catch (Exception e) {
				config.limparBackup();
				e.printStackTrace();
				CSIDebug.println("[StartupPDV] Problemas na instalação dos periféricos.");
			}
		}

		// Each key press rewrites the flag: X sets it true and any other key sets it false, so a
		// later key pressed before the wait ends can cancel the request.
		KeyListener keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				retornarBase = e.getKeyCode() == KeyEvent.VK_X;
			}
		};

		Componente.pb.addKeyListener(keyListener);

		// Aguarda alguns segundos pela tecla X, que solicita o retorno de base
		Runnable esperaSolicRetornoBase = new Runnable() {
			// Sleeps up to 50 times for 100 ms, about five seconds, and leaves early once the flag
			// is set. main checks isAlive every 500 ms, so the total wait is about five and a half
			// seconds at most.
			public void run() {
				int i = 0;
				while (!retornarBase && i++ < 50) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

			}
		};
		try {
			Thread thread = new Thread(esperaSolicRetornoBase);

			thread.start();

			while (thread.isAlive()) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e1) {
		}

		if (retornarBase) {
			try {
				new FrameRetornoBase(Componente.pb).show();
			} catch (Throwable e) {
				CSIDebug.println("Tela de Retorno de base não pode ser exibida:" + e.getClass().getName() + ", " + e.getMessage());
			}
		}

		CSIDebug.println("StartupPDV::main() -> Inicializando PDV...");

		boolean perifericosVirtuais = false;

		CSIDebug.println("StartupPDV::main() -> Metodos finalizers OK");

		if (args.length < 7) {
			if (args.length > 0 && args[0].equals("/?")) {
				imprimeAjuda();
				System.exit(1);
			} else
				CSIDebug.println("StartupPDV::main() -> Numero de parametros invalidos. TestesPDV /? para ajuda");
		}

		// "/V" in any position and any letter case switches to virtual peripherals.
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equalsIgnoreCase("/V"))
					perifericosVirtuais = true;
			}
		}

		CSIDebug.println("StartupPDV::main() -> Parametros OK");

		StartupPDV testesPDV = new StartupPDV();

		CSIDebug.println("StartupPDV::main() -> Instanciacao do PDV OK");

		// A true result means the lock file could not be taken, and the process exits with status
		// 1.
		boolean existePDV = testesPDV.existePDV();
		CSIDebug.println("StartupPDV::main() -> -----------------------------------------------------------");

		if (existePDV) {
			CSIDebug.println("StartupPDV::main() -> EXISTE OUTRA INSTANCIA DE PDV NO AR NESTA MAQUINA");
			CSIDebug.println("StartupPDV::main() -> -----------------------------------------------------------");

			System.exit(1);
		} else {
			CSIDebug.println("StartupPDV::main() -> NAO EXISTE OUTRA INSTANCIA DE PDV NO AR NESTA MAQUINA");
			CSIDebug.println("StartupPDV::main() -> -----------------------------------------------------------");
		}

		// An empty array means every required file exists; otherwise the missing names are joined
		// with line breaks into the error dialog and the process exits with status 1.
		String[] arquivos = testesPDV.verificaArquivosPDV();

		if (arquivos.length > 0) {
			CSIDebug.println("StartupPDV::main() -> Erro na inicializacao do PDV!!!");

			StringBuffer arquivosString = new StringBuffer(arquivos[0]);

			for (int i = 1; i < arquivos.length; i++) {
				arquivosString.append("\n");
				arquivosString.append(arquivos[i]);
			}

			String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
			String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
			boolean telaErroFechaComEntra = true;

			CSIDebug.println("StartupPDV::main() -> ---------- TESTE ---- " + strTelaErroFechaComEntra);

			if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) {
				telaErroFechaComEntra = false;
			} else
				telaErroFechaComEntra = true;


			int tempoEsperaFecharTelaErro = 0;

			try {

				CSIDebug.println("StartupPDV::main() -> ---------- TESTE ---- " + strTempoEsperaFecharTelaErro);

				if (strTempoEsperaFecharTelaErro != null)
					tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
				else
					tempoEsperaFecharTelaErro = 10;

			} catch (NumberFormatException nfe) {
				CSIDebug.println("StartupPDV::main() -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
				tempoEsperaFecharTelaErro = 10;
			}

			CSIMessageManager mensagemErro = new CSIMessageManager();

			try {
				// In this path the image URL key is looked up in MensagensPDV; a failure is logged
				// and the dialog is still shown.
				CSIMessageManager.setUrlBase(MensagensPDV.getConstante(URL_IMAGES).getDescricao());
			} catch (Exception e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

			if (telaErroFechaComEntra) {
				mensagemErro.mostraMensagemErro("Arquivos Inexistentes", "Erro Inicializacao PDV", "Sair", arquivosString.toString());
			} else {
				mensagemErro.mostraMensagemErro("Arquivos Inexistentes", "Erro Inicializacao PDV", "Sair", arquivosString.toString(), tempoEsperaFecharTelaErro);
			}
			System.exit(1);
		}
		Componente.pb.setValor(100);

		// Argument mapping: args[5] is the file name, args[6] the remote directory, args[3] the
		// login, args[4] the password, args[1] the host, and args[2] the port. A non-numeric port
		// throws NumberFormatException here, and args[0] is not passed on.
		testesPDV.inicializa(perifericosVirtuais, args[5], args[6], args[3], args[4], args[1], Integer.parseInt(args[2]));

		try {
			// Moves the mouse pointer to the far bottom-right of the screen; if the Robot cannot
			// be created, this is skipped.
			java.awt.Robot robot = new java.awt.Robot();
			robot.mouseMove(9999, 9999);
		} catch (java.awt.AWTException e) {
		}
	}

	/**
	 * If the ArquivosPDV properties file itself is missing, only its name is returned. Otherwise
	 * each constant's description is checked as a file path and the missing ones are returned in
	 * constant order; an empty array means nothing is missing.
	 */
	private final String[] verificaArquivosPDV() {
		File arquivo = null;
		Vector arqIneTemp = new Vector();
		String[] arquivosInexistentes = null;

		arquivo = new File(ArquivosPDV.NOME_ARQUIVO + ".properties");

		if (!arquivo.exists()) {
			arquivosInexistentes = new String[1];
			arquivosInexistentes[0] = ArquivosPDV.NOME_ARQUIVO + ".properties";
		} else {
			Constante[] constantes = ArquivosPDV.getConstantes();

			for (int i = 0; i < constantes.length; i++) {
				arquivo = new File(constantes[i].getDescricao());
				if (!arquivo.exists())
					arqIneTemp.addElement(constantes[i].getDescricao());
			}

			arquivosInexistentes = new String[arqIneTemp.size()];

			for (int i = 0; i < arquivosInexistentes.length; i++) {
				arquivosInexistentes[i] = (String) arqIneTemp.elementAt(i);
			}
		}

		return arquivosInexistentes;
	}

	/**
	 * Uses pdvLocker.dat in the working directory as the lock. If the file exists and can be
	 * deleted, it is created again and false is returned; if deletion fails, another instance is
	 * assumed, an error dialog is shown and true is returned. The file is opened with mode rw and
	 * the handle is not closed. An IOException is logged and gives false.
	 */
	private boolean existePDV() {
		boolean existePDV = false;

		CSIDebug.println("StartupPDV::existePDV() -> ***************************************************");
		CSIDebug.println("StartupPDV::existePDV() -> existePDV -> INICIO");
		CSIDebug.println("StartupPDV::existePDV() -> Verificando se ja existe PDV no ar nesta maquina...");

		try {
			File file = new File("pdvLocker.dat");

			if (file.exists()) {
				CSIDebug.println("StartupPDV::existePDV() -> Arquivo pdvLocker.dat ja existe.");
				CSIDebug.println("StartupPDV::existePDV() -> Vou tentar deletar...");

				if (file.delete()) {
					CSIDebug.println("StartupPDV::existePDV() -> Consegui");
					CSIDebug.println("StartupPDV::existePDV() -> Abrindo para pdvLocker.dat leitura e escrita");

					@SuppressWarnings("unused")
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
				} else {

					String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
					String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
					boolean telaErroFechaComEntra = true;
					CSIDebug.println("StartupPDV::existePDV() -> ---------- TESTE ---- " + strTelaErroFechaComEntra);
					if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) {
						telaErroFechaComEntra = false;
					} else
						telaErroFechaComEntra = true;


					int tempoEsperaFecharTelaErro = 0;

					try {

						CSIDebug.println("StartupPDV::existePDV() -> ---------- TESTE ---- " + strTempoEsperaFecharTelaErro);

						if (strTempoEsperaFecharTelaErro != null)
							tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
						else
							tempoEsperaFecharTelaErro = 10;

					} catch (NumberFormatException nfe) {
						CSIDebug.println("StartupPDV::existePDV() -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
						tempoEsperaFecharTelaErro = 10;
					}

					CSIDebug.println("StartupPDV::existePDV() -> NAO Consegui...");
					existePDV = true;
					String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
					String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();

					if (telaErroFechaComEntra) {
						getMsg().mostraMensagemErro(MensagensPDV.getConstante(MSG_ERRO_PDV_EXISTENTE).getDescricao(), titulo, btnOk);
					} else {
						getMsg().mostraMensagemErro(MensagensPDV.getConstante(MSG_ERRO_PDV_EXISTENTE).getDescricao(), titulo, btnOk, tempoEsperaFecharTelaErro);
					}

				}
			} else {
				CSIDebug.println("StartupPDV::existePDV() -> Arquivo pdvLocker NAO existe.");
				CSIDebug.println("StartupPDV::existePDV() -> Abrindo para pdvLocker.dat leitura e escrita");

				@SuppressWarnings("unused")
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
			}
		} catch (IOException e) {
			CSIDebug.println("StartupPDV::existePDV() -> -----------------------------------------------------------------------------");
			CSIDebug.println("StartupPDV::existePDV() -> ERRO - StartupPDV: Erro na verificao da existência de outro PDV nesta máquina");
			CSIDebug.println("StartupPDV::existePDV() -> -----------------------------------------------------------------------------");
		}
		CSIDebug.println("StartupPDV::existePDV() -> Existe PDV = " + existePDV);
		CSIDebug.println("StartupPDV::existePDV() -> FIM");
		CSIDebug.println("StartupPDV::existePDV() -> ***************************************************");

		return existePDV;
	}

	/**
	 * Sets the image URL base once, just before the first message manager is created, and reuses
	 * that manager afterwards.
	 */
	public CSIMessageManager getMsg() {
		if (msg == null) {
			CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
			msg = new CSIMessageManager();
		}

		return msg;
	}

	/**
	 * Builds the title as the LBL_VERSAO label, then the executable version and " / " when one is
	 * found, then the first line of the version file. For example Versao, 2.1 and PDV_42 give
	 * "Versao 2.1 / PDV_42". A missing file or an empty first line gives an empty title.
	 */
	private String getTituloFrame() {
		BufferedReader reader;
		String titulo = "";

		try {
			reader = new BufferedReader(new FileReader(VERSION_FILE));
			String versao = reader.readLine();
			String labelVersao = com.fensaro.info.constantes.MensagensPDV.getConstante("LBL_VERSAO").getDescricao();

			if (versao != null) {
				String versaoPrincExec = com.fensaro.util.ArquivoUtil.getVersaoPDV();

				if (versaoPrincExec != null) {
					versao = versaoPrincExec + " / " + versao;
				}

				
				titulo = labelVersao + " " + versao;
			}
		} catch (FileNotFoundException e) {
			CSIDebug.println("StartupPDV::getTituloFrame() -> -------------------------------------------------------------------------");
			CSIDebug.println("StartupPDV::getTituloFrame() -> ERRO - StartupPDV: Arquivo " + VERSION_FILE + " nao foi encontrado.");

			CSIDebug.println("StartupPDV::getTituloFrame() -> -------------------------------------------------------------------------");
		} catch (IOException e) {
			CSIDebug.println("StartupPDV::getTituloFrame() -> -------------------------------------------------------------------------");
			CSIDebug.println("StartupPDV::getTituloFrame() -> ERRO - StartupPDV: Erro no acesso ao arquivo " + VERSION_FILE + ".");
			CSIDebug.println("StartupPDV::getTituloFrame() -> -------------------------------------------------------------------------");
		}

		return titulo;
	}

	/**
	 * Acts only when the raw CMOS state is FECHADO. It saves ulg, ulgpar and the
	 * automatic-printing date, clears the CMOS, writes FECHADO back, deletes every file in the
	 * CMOS directory except totopper, and restores the date through the manager. If the
	 * controller's CMOS is not a GerenciadorCMOS, ExcecaoPerifericos "ERRO3" is thrown.
	 */
	public void limpaCmosFechado(ControladorPerifericos controladorPerifericos) throws ExcecaoPerifericos {
		GerenciadorCMOS gcmos = null;
		Data dataMFAutomatico = null;

		try {
			gcmos = (GerenciadorCMOS) controladorPerifericos.getCmos();
		} catch (ClassCastException e) {
			throw new ExcecaoPerifericos(cmos, "ERRO3");
		}

		try {
			String estado = ((String) cmos.leDados("est"));
			CSIDebug.println("StartupPDV::limpaCmosFechado() -> Estado=" + estado);

			if (estado.equals("FECHADO")) {
				CSIDebug.println("StartupPDV::limpaCmosFechado() -> ULG antes:: " + ulg);
				// If the CMOS read fails, the manager's current value is used; for ulgpar any
				// exception falls back the same way.
				try {
					ulg = Integer.parseInt((String) cmos.leDados("ulg"));
				} catch (ExcecaoNaoLocal enl) {
					ulg = controladorPerifericos.getCmos().getUlgBaseComponente();
					CSIDebug.println("StartupPDV::limpaCmosFechado() -> nao consesguiu ler o dado da cmos");
				}

				try {
					ulgParametrizacao = Integer.parseInt((String) cmos.leDados("ulgpar"));
				} catch (Exception enl) {
					ulgParametrizacao = controladorPerifericos.getCmos().getUlgBaseParametrizacao();
					CSIDebug.println("StartupPDV::limpaCmosFechado() -> nao consesguiu ler o dado da cmos");
				}

				dataMFAutomatico = (Data) cmos.leDados("dtimpmfaut");
				CSIDebug.println("MicLimpaCMOS.processa :: dataMFAutomatico antes:: " + dataMFAutomatico);

				// Everything read above must be saved before this clear, since limpa erases it;
				// est is then rewritten so the state stays FECHADO.
				cmos.limpa();
				cmos.colocaDados("est", "FECHADO");

				String diretorioCmos = "\\p2k\\bin\\cmos";

				File f = new File(diretorioCmos);

				if (f.exists()) {
					CSIDebug.println("StartupPDV::limpaCmosFechado() -> apagando " + f.getAbsolutePath());
					String files[] = f.list();

					for (int i = 0; i < files.length; i++) {
						if (!files[i].equals("totopper")) {
							File fApagar = new File(diretorioCmos + File.separator + files[i]);
							fApagar.delete();
						}
					}

				}

				if (dataMFAutomatico != null) {
					gcmos.setDataImpressaoMFAutomatica(dataMFAutomatico);
				}
			}

			CSIDebug.println("MicLimpaCMOS.processa :: dataMFAutomatico depois:: " + gcmos.getDataImpressaoMFAutomatica());
		}

		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Writes CAMINHO plus cabecalhoNaoFiscal.txt as fields separated by '#': name, address with
	 * LOJA code, city and state with phone, then CNPJ and IE. An eight-digit phone is split four
	 * and four, so "12345678" becomes "1234-5678". If phone "1" is missing, "( )" and a blank are
	 * used. Write errors are ignored.
	 */
	private void montaArquivoCabecalho(ConfPDV confPDV) {

		String caminho = ParametrosGeraisPDV.getDescricao("CAMINHO");
		File arq = new File(caminho + "cabecalhoNaoFiscal.txt");
		FileOutputStream fOutPs = null;
		String ddd;
		String telefone;
		Loja lojaPDV = confPDV.getLoja();
		try {
			ddd = "(" + lojaPDV.getTelefones().busca(new ChaveString("1")).getTelefone().getDDD() + ")";
			telefone = lojaPDV.getTelefones().busca(new ChaveString("1")).getTelefone().getNumero();

			if (telefone.length() == 8)
				telefone = telefone.substring(0, 4) + "-" + telefone.substring(4, 8);

		} catch (ExcecaoObjetoInexistente e1) {
			telefone = " ";
			ddd = "( )";
			CSIDebug.println("StartupPDV::Não foi encontrado o telefone da loja");
		}

		String cabecalho = lojaPDV.getNome() + "#" + lojaPDV.getEndereco().getTipoLogradouro() + " " + lojaPDV.getEndereco().getLogradouro() + ", "
				+ lojaPDV.getEndereco().getNumero() + " LOJA:" + lojaPDV.getCodigo() + "#" + lojaPDV.getEndereco().getCidade() + " - "
				+ lojaPDV.getEndereco().getUF() + " TEL:" + ddd + telefone + "#" + "CNPJ:"
				+ formataCpfCgc(lojaPDV.getCGC().getCodigo(), lojaPDV.getCGC().getDigitoVerificador(), false) + " IE:"
				+ formataIE(lojaPDV.getInscricaoEstadual());

		try {
			fOutPs = new FileOutputStream(arq);
			BufferedOutputStream buf = new BufferedOutputStream(fOutPs);
			// getBytes() encodes with the platform default charset, so accented store data depends
			// on the machine's encoding.
			buf.write(cabecalho.getBytes());
			buf.flush();
			fOutPs.close();
			buf.close();
			CSIDebug.println("StartUP :: Erro montando o cabeçalho não fiscal");
		} catch (IOException ie) {

		}

	}

	private String formataIE(String codIE) {
		String codformatado;
		if (codIE.length() == 12) {
			codformatado = codIE.substring(0, 3) + "." + codIE.substring(3, 6) + "." + codIE.substring(6, 9) + "." + codIE.substring(9, 12);
		} else {
			codformatado = codIE;
		}
		return codformatado;
	}

	/**
	 * Formatting applies only when the code is longer than nine characters and the check digit is
	 * not empty; otherwise the result is "codigo-digito". In CNPJ form a 12-digit code with digit
	 * "90", such as "123456780001", becomes "12.345.678/0001-90"; CPF form uses the first nine
	 * characters.
	 */
	private String formataCpfCgc(String codigo, String digito, boolean usaCPF) {
		String codFormatado;
		if (codigo.length() > 9 && digito.length() > 0) {

			if (usaCPF) {
				codFormatado = codigo.substring(0, 3) + "." + codigo.substring(3, 6) + "." + codigo.substring(6, 9) + "-" + digito;
			} else {
				codFormatado = codigo.substring(0, 2) + "." + codigo.substring(2, 5) + "." + codigo.substring(5, 8) + "/" + codigo.substring(8, 12) + "-"
						+ digito;
			}
		} else {
			codFormatado = codigo + "-" + digito;
		}
		return codFormatado;
	}

	/**
	 * The built-in path is replaced by the url setting when it can be read. Each of the four
	 * database files is deleted only if it exists, and the result of delete is ignored.
	 */
	public void apagaBase() {
		String url = "\\p2k\\sp\\database\\main\\transacoesBd";
		try {
			url = CADConfigBdTransacoes.getDescricao("url");
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		File odb = new File(url + ".odb");
		File odt = new File(url + ".odt");
		File odf = new File(url + ".odf");

		if (odb.exists())
			odb.delete();
		if (odt.exists())
			odt.delete();
		if (odf.exists())
			odf.delete();

		File odx = new File(url + ".odx");
		if (odx.exists())
			odx.delete();
	}

	/**
	 * The presence of bd.dat is the whole test; its content is never read.
	 */
	public boolean isBaseCorrompida() {
		File bd = new File("bd.dat");
		return bd.exists();
	}

	/**
	 * Marks the CMOS as validated or not. When the ECF is not validated and its number matches the
	 * serial, only ECF_INVALIDA is shown. Otherwise ECF_NAO_AUTORIZADO is shown with an
	 * Enter-close dialog, and the process exits with status 0 when TELA_ERRO_FECHA_APLICATIVO is
	 * "true". Any exception, such as a missing control file, shows ERRO_ARQ_CONTROLE and startup
	 * continues.
	 */
	public void validaImpressoraFiscal(GerenciadorCMOS cmos, String numeroECF, String serialECF, String gtECF, String numeroUltimoCupomECF,
			Componente componente) {

		final String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		final String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
		final String strTelaErroFechaAplicativo = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_APLICATIVO").getDescricao();
		boolean telaErroFechaComEntra = true;

		CSIDebug.println("StartupPDV::validaImpressoraFiscal() -> ---------- TESTE ---- " + strTelaErroFechaComEntra);

		if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) {
			telaErroFechaComEntra = false;
		} else {
			telaErroFechaComEntra = true;
		}

		int tempoEsperaFecharTelaErro = 0;
		try {

			CSIDebug.println("StartupPDV::validaImpressoraFiscal() -> ---------- TESTE ---- " + strTempoEsperaFecharTelaErro);

			if (strTempoEsperaFecharTelaErro != null) {
				tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
			} else {
				tempoEsperaFecharTelaErro = 10;
			}

		} catch (NumberFormatException nfe) {
			tempoEsperaFecharTelaErro = 10;
		}

		String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
		String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
		String mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
		String url = ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao();

		try {
			InformacoesValidacaoECF infoValidacaoECF = ValidacaoImpressoraFiscal.getInstance().getInformacoesValidacaoECF(componente);

			boolean valido = infoValidacaoECF.isImpressoraValidada();
			CSIDebug.println("StartupPDV::validaImpressoraFiscal() -> impressora eh valida  -> " + valido);

			if (!valido) {
				try {
					cmos.setECFValidada(false);
				} catch (ExcecaoNaoLocal e) {
					e.printStackTrace();
				}

				boolean validaECFeSERIAL = ValidacaoImpressoraFiscal.comparaECFeSerial(numeroECF, serialECF);

				if (validaECFeSERIAL) {
					mensagem = MensagensPDV.getConstante("ECF_INVALIDA").getDescricao();

					CSIMessageManager.setUrlBase(url);
					CSIMessageManager mensagemErro = new CSIMessageManager();
					if (telaErroFechaComEntra) {
						mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
					} else {
						mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
					}

				} else {
					mensagem = MensagensPDV.getConstante("ECF_NAO_AUTORIZADO").getDescricao();
					CSIMessageManager.setUrlBase(url);
					CSIMessageManager mensagemErro = new CSIMessageManager();
					mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);

					if (strTelaErroFechaAplicativo.equalsIgnoreCase("true"))
						System.exit(0);

				}

			}
			else {
				try {
					cmos.setECFValidada(true);
				} catch (ExcecaoNaoLocal e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			CSIDebug.println("StartupPDV::validaImpressoraFiscal() -> arquivo de controle de impressora nao encontrado ");
			CSIDebug.println(e);

			mensagem = MensagensPDV.getConstante("ERRO_ARQ_CONTROLE").getDescricao();

			CSIMessageManager.setUrlBase(url);
			CSIMessageManager mensagemErro = new CSIMessageManager();

			if (telaErroFechaComEntra) {
				mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
			} else {
				mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
			}
		}
	}
	
	/**
	 * Fills a ConfCTFClient and passes it to the CTFClient singleton: stand-alone mode, store,
	 * establishment, version, card reader, PIN pad, terminal and service address. Every failure,
	 * including a missing file, bundle key or unknown host, is printed, and startup goes on
	 * without that configuration.
	 */
	private void configCTFPDV(String numeroImpressora) {

		try {

			boolean isVerifica = true;

			String separador = File.separator;

			CSIDebug.println("CTF CLIENT CONFIGURACAO INICIO");

			ConfCTFClient confCTFClient = new ConfCTFClient();
			confCTFClient.setStandAlone(false);

			// Only the exact string "true" in CAIXA_TROCA switches to stand-alone mode; a read
			// error keeps it off.
			try {
				String caixaTroca = ParametrosGeraisPDV.getConstante("CAIXA_TROCA").getDescricao();

				CSIDebug.println("configCTFPDV:: " + caixaTroca);
				if (caixaTroca.equals("true")) {
					confCTFClient.setStandAlone(true);
				}
				CSIDebug.println("configCTFPDV:: " + confCTFClient.isStandAlone());

			} catch (Exception e) {
				CSIDebug.println(e);
			}

			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_LOJA);
			String loja = bundle.getString("codigoLoja");
			// The store code is left-padded to four characters and the establishment to five, so
			// "12" becomes "0012".
			confCTFClient.setLoja(completarZeroEsquerda(loja, 4));
			CSIDebug.println("StartupPDV :: configCTFPDV -> setLoja = " + loja);

			ResourceBundle bundleE = ResourceBundle.getBundle(BUNDLE_ESTABELECIMENTO);
			String estabelecimento = bundleE.getString("ESTABELECIMENTO");
			confCTFClient.setEstabelecimento(completarZeroEsquerda(estabelecimento, 5));
			CSIDebug.println("StartupPDV :: configCTFPDV -> setEstabelecimento = " + estabelecimento);

			LeitorArquivo leitorArquivoVersao = new LeitorArquivo(separador + "p2k" + separador + "bin" + separador + "versaoPDV.dat");
			CSIDebug.println("StartupPDV :: configCTFPDV -> versaoPDV.dat no caminho...: = " + separador + "p2k" + separador + "bin" + separador + "versaoPDV.dat");
			String versaoAtual =  leitorArquivoVersao.getProximaLinha();

			// Only the text before the first underscore is kept, so "3.5_12" gives version "3.5".
			String versao[] = versaoAtual.split("_");
			versaoAtual = versao[0];

			confCTFClient.setVersaoAC(versaoAtual);
			CSIDebug.println("StartupPDV :: configCTFPDV -> setVersaoAC = " + versaoAtual);

			LeitorArquivo leitorArquivoPin = new LeitorArquivo(separador + "p2k" + separador + "bin" + separador + "PPVISA.INI");
			CSIDebug.println("StartupPDV :: configCTFPDV -> PPVISA.INI no caminho...: = " + separador + "p2k" + separador + "bin" + separador + "PPVISA.INI");
			String arquivoPin =  leitorArquivoPin.getProximaLinha();
		
			String driver = "";
			String porta = "";

			// The first pass stops at the first Driver= line; the loops stop when getProximaLinha
			// returns "EOF".
			while (!arquivoPin.equalsIgnoreCase("EOF")) {
				if (!arquivoPin.equals("") && arquivoPin.length() > 6 && arquivoPin.substring(0, 7).equals("Driver=")) {
					driver = arquivoPin.substring(7);
					break;
				}
				arquivoPin = "";
				arquivoPin = leitorArquivoPin.getProximaLinha();
			}

			if (!driver.equalsIgnoreCase("")) {
				// The file is read again from the start and scanned for a line whose first five
				// characters are "[" + driver + "]", which matches a three-character driver name
				// such as [VFN].
				leitorArquivoPin = new LeitorArquivo(separador + "p2k" + separador + "bin" + separador + "PPVISA.INI");
				arquivoPin =  leitorArquivoPin.getProximaLinha();

				while (!arquivoPin.equalsIgnoreCase("EOF")) {

					if (!arquivoPin.equals("") && arquivoPin.length() > 4 && arquivoPin.substring(0, 5).equals("[" + driver + "]")) {
						break;
					}
					arquivoPin = "";
					arquivoPin = leitorArquivoPin.getProximaLinha();
				}
				arquivoPin = "";
				arquivoPin =  leitorArquivoPin.getProximaLinha();

				while (!arquivoPin.equalsIgnoreCase("EOF")) {

					// Outside Linux the port restarts as "COM" on each line. It gets the one
					// character after Config= when the driver is VFN, or after Port=, so "Port=3"
					// gives "COM3", and the loop stops.
					if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
						porta = "COM";
						if (!arquivoPin.equals("") && arquivoPin.length() > 7 && driver.equals("VFN") && arquivoPin.substring(0, 7).equals("Config=")) {
							porta += arquivoPin.substring(7, 8);
							break;
						} else if (!arquivoPin.equals("") && arquivoPin.length() > 5 && arquivoPin.substring(0, 5).equals("Port=")) {
							porta += arquivoPin.substring(5, 6);
							break;
						}
						arquivoPin = "";
						arquivoPin =  leitorArquivoPin.getProximaLinha();
					} else
					{
						// On Linux only the first Config= or Port= digit is kept, appended to the
						// empty port. The loop then continues to the end of the file instead of
						// stopping.
						if (isVerifica) {
							if (!arquivoPin.equals("") && arquivoPin.length() > 7 && driver.equals("VFN") && arquivoPin.substring(0, 7).equals("Config=")) {
								porta += arquivoPin.substring(7, 8);
								isVerifica = false;
							} else if (!arquivoPin.equals("") && arquivoPin.length() > 5 && arquivoPin.substring(0, 5).equals("Port=")) {
								porta += arquivoPin.substring(5, 6);
								isVerifica = false;
							}
						}
						// Na secao [linux] o numero da porta e traduzido para o nome do dispositivo
						if (arquivoPin.trim().equalsIgnoreCase("[linux]")) {
							// Inside [linux], up to that many lines are checked for one whose
							// trimmed fifth character equals the number; its characters 6 to 15
							// become the port name.
							arquivoPin =  leitorArquivoPin.getProximaLinha();
							CSIDebug.println("StartupPDV :: configCTFPDV -> PORTA PROCURADA: "+porta);
							int portaPinPadLinux = Integer.parseInt(porta); 
							for (int i = 0; i < portaPinPadLinux; i++) {
								if (arquivoPin.trim().substring(4, 5).equalsIgnoreCase(""+ portaPinPadLinux)) {
									porta = arquivoPin.substring(6, 16);
									CSIDebug.println("StartupPDV :: configCTFPDV -> PORTA ENCONTRADA: " + porta);
									break;
								}
								arquivoPin =  leitorArquivoPin.getProximaLinha();
							}
						}
						arquivoPin =  leitorArquivoPin.getProximaLinha();
					}
				}
			} else {
				CSIDebug.println("StartupPDV :: configCTFPDV -> O driver não foi encontrado no arquivo PPVISA.INI");
			}

			// Both parameter lists are the port followed by fixed display texts, split on commas:
			// three entries for the card reader and four for the PIN pad.
			com.fensaro.devices.config.ConfPeriferico configLeitorCartao = new  com.fensaro.devices.config.ConfPeriferico("com.fensaro.ctfclient.tools.devices.LeitorCartaoHandler");
			String dadoCartao = porta+",PASSE O CARTAO,SEJA BEM-VINDO";
			CSIDebug.println("StartupPDV :: configCTFPDV -> LEITOR CARTAO portaSerial = "+porta);
			String[] listaParametrosCartao = dadoCartao.split(",");
			configLeitorCartao.setNomeClasse("com.fensaro.ctfclient.tools.devices.LeitorCartaoHandler");
			configLeitorCartao.setParametros(listaParametrosCartao);
			confCTFClient.setLeitorCartao(configLeitorCartao);


			com.fensaro.devices.config.ConfPeriferico configPinPad = new com.fensaro.devices.config.ConfPeriferico("PARAMS_PINPAD");
			String dadoPin = porta+",CSI,DIGITE A SENHA,PROCESSANDO...";
			CSIDebug.println("StartupPDV :: configCTFPDV -> PINPAD portaSerial = "+porta);
			String[] listaParametrosPin = dadoPin.split(",");
			configPinPad.setNomeClasse("com.fensaro.ctfclient.tools.devices.emvfull.BibliotecaPinpad");
			configPinPad.setParametros(listaParametrosPin);
			confCTFClient.setPin(configPinPad);

			// The terminal is the first three characters of the printer number, left-padded with
			// zeros, so "7" becomes "007" and "1234" becomes "123".
			String terminal = numeroImpressora;

			if (terminal.length() > 3) {
				terminal = terminal.substring(0, 3);
			}

			confCTFClient.setTerminal(completarZeroEsquerda(terminal, 3));
			CSIDebug.println("StartupPDV :: configCTFPDV -> setTerminal = " + terminal);

			// The CTF host and service port are the HOST_CTF and PORTA_CTF settings of ConfAPITEF.
			String ip = InetAddress.getByName(bundleE.getString("HOST_CTF")).getHostAddress();
			// The host name is resolved to an address before it is passed in, and the resulting
			// single-service set is the only address given to the client.
			CSIDebug.println("StartupPDV :: configCTFPDV -> ip = " + ip);

			com.fensaro.services.communication.Host host = new com.fensaro.services.communication.Host(ip);
			com.fensaro.services.communication.Servico servico = new com.fensaro.services.communication.Servico(host, bundleE.getString("PORTA_CTF"));
			Set ips = new HashSet();
			ips.add(servico);
			confCTFClient.setIps(ips);

			CTFClient ctfClient = CTFClient.getInstancia();
			ctfClient.config(confCTFClient);


		} catch (ExcecaoApiAc e) {
			e.printStackTrace();
			CSIDebug.println("Erro CTF Instancia");
		} catch (Exception e) {
			System.out.println("");
			e.printStackTrace();
		}
		CSIDebug.println("CTF CLIENT CONFIGURACAO FIM");
	}

	/**
	 * Prepends zeros until the length reaches size; longer values are returned unchanged.
	 */
	private String completarZeroEsquerda(String value, int size) {
		while (value.length() < size) {
			value = "0" + value;
		}
		return value;
	}
	
	/**
	 * Skipped for the emulated printer manager. It updates the PAF-ECF identification file, or
	 * creates it when dadosArquivoIdentPAFECF.txt is missing, refreshes the MD5 control data, and
	 * shows a timed dialog with the MD5.TXT path. It then stores the identification data in the
	 * CMOS manager. Any exception is logged and startup continues.
	 */
	private void atualizaMD5Dinamico(Componente componente) {
		
		if (componente.getPerifericos().getGerenciadorImpressora() instanceof com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV) {
			return;
		}
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		try {
			if (new File("dadosArquivoIdentPAFECF.txt").exists()) {
				AnalisadorIdentificacaoPAFECF.atualizaArquivoIdentificacaoPAFECF();
			} else {
				CSIDebug.println("StartupPDV :: atualizaMD5Dinamico :: arquivo dadosArquivoIdentPAFECF.txt não existe. Vou criar.");
				AnalisadorIdentificacaoPAFECF.recuperaDadosIdentificacaoPAFECF(pdv, true);
			}
			
			
			AnalisadorIdentificacaoPAFECF.atualizarArquivoControleECFMD5(cmos);
			String caminhoMD5 = FILE_SEP + "p2k" + FILE_SEP + "bin" + FILE_SEP;

			File arqMD5 = new File(caminhoMD5 , "MD5.TXT");
			StringBuffer msg = new StringBuffer();
			msg.append("Arquivo gerado com sucesso no diretório:\n");
			msg.append(arqMD5.getAbsolutePath());
			
			TimeOutOptionPane optionPane = new TimeOutOptionPane();
			optionPane.showTimeoutDialog(null, msg.toString(), -1, 1);
			
			
			
			if (cmos != null) {
				cmos.setDadosIdentPAFECF(AnalisadorIdentificacaoPAFECF.recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(true, "Linux"));
			}
	
			
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Returns six entries only when the raw CMOS state is FECHADO, in this order: evtusaplev,
	 * lojasfl, valmincarpre, valmaxcarpre, perminpagnrt and permaxpagnrt. Each numeric value may
	 * be stored as a CSIBigDecimal or as a String and is turned into a CSIBigDecimal. An exception
	 * leaves a partial vector, which carregaLojasFlagCmosFechado then ignores.
	 */
	public Vector resgataLojasFlagCmos() throws ExcecaoPerifericos {
		Vector vetor = new Vector();

		try {
			String estado = ((String) cmos.leDados("est"));
			CSIDebug.println("StartupPDV::resgataLojasFlagCmos() -> Estado=" + estado);

			if (estado.equals("FECHADO")) {
				vetor.add(((String) cmos.leDados("evtusaplev")));
				vetor.add(((LojasFlags) cmos.leDados("lojasfl")));
				if(cmos.leDados("valmincarpre") instanceof CSIBigDecimal) {
					vetor.add((CSIBigDecimal) cmos.leDados("valmincarpre"));
				} else {
					vetor.add(new CSIBigDecimal( (String)cmos.leDados("valmincarpre")));
				}
				if(cmos.leDados("valmaxcarpre") instanceof CSIBigDecimal) {
					vetor.add((CSIBigDecimal) cmos.leDados("valmaxcarpre"));
				} else {
					vetor.add(new CSIBigDecimal((String) cmos.leDados("valmaxcarpre") ));
				}
				if(cmos.leDados("perminpagnrt") instanceof CSIBigDecimal) {
					vetor.add((CSIBigDecimal) cmos.leDados("perminpagnrt"));	
				} else {
					vetor.add(new CSIBigDecimal((String) cmos.leDados("perminpagnrt") ));	
				}
				if(cmos.leDados("permaxpagnrt") instanceof CSIBigDecimal) {
					vetor.add((CSIBigDecimal) cmos.leDados("permaxpagnrt"));
				} else {
					vetor.add(new CSIBigDecimal((String) cmos.leDados("permaxpagnrt")));
				}
			}
		} catch (Exception e) {
			CSIDebug.println("StartupPDV::resgataLojasFlagCmos() -> Exception=" + e);
		}

		return vetor;
	}

	/**
	 * Writes the six saved values back only when the state is still FECHADO and the vector holds
	 * exactly six entries. Each value goes both to the raw CMOS key and to the matching manager
	 * setter, so the index order must match resgataLojasFlagCmos.
	 */
	public void carregaLojasFlagCmosFechado(Vector vetor, com.fensaro.components.ControladorPerifericos controladorPerifericos) throws ExcecaoPerifericos {
		GerenciadorCMOS gcmos = null;

		try {
			gcmos = (GerenciadorCMOS) controladorPerifericos.getCmos();
		} catch (ClassCastException e) {
			throw new ExcecaoPerifericos(cmos, "ERRO3");
		}
		try {
			String estado = ((String) cmos.leDados("est"));
			CSIDebug.println("StartupPDV::carregaLojasFlagCmosFechado() -> Estado=" + estado);

			if (estado.equals("FECHADO") && vetor.size() == 6) {
				String usaNovosPlanos = (String) vetor.get(0);
				LojasFlags lojasFlags = (LojasFlags) vetor.get(1);
				CSIBigDecimal valorMinimoNovoCartaoPresente = (CSIBigDecimal) vetor.get(2);
				CSIBigDecimal valorMaximoNovoCartaoPresente = (CSIBigDecimal) vetor.get(3);
				CSIBigDecimal percentualMinimoPagamentoNovoRotativo = (CSIBigDecimal) vetor.get(4);
				CSIBigDecimal percentualMaximoPagamentoNovoRotativo = (CSIBigDecimal) vetor.get(5);


				cmos.colocaDados("evtusaplev", usaNovosPlanos);
				cmos.colocaDados("lojasfl", lojasFlags);
				cmos.colocaDados("valmincarpre", valorMinimoNovoCartaoPresente);
				cmos.colocaDados("valmaxcarpre", valorMaximoNovoCartaoPresente);
				cmos.colocaDados("perminpagnrt", percentualMinimoPagamentoNovoRotativo);
				cmos.colocaDados("permaxpagnrt", percentualMaximoPagamentoNovoRotativo);

				gcmos.setUsaNovosPlanosEventos(usaNovosPlanos);
				gcmos.setLojasFlags(lojasFlags);
				gcmos.setValorMinimoNovoCartaoPresente(valorMinimoNovoCartaoPresente);
				gcmos.setValorMaximoNovoCartaoPresente(valorMaximoNovoCartaoPresente);
				gcmos.setPercentualMinimoPagamentoNovoRotativo(percentualMinimoPagamentoNovoRotativo);
				gcmos.setPercentualMaximoPagamentoNovoRotativo(percentualMaximoPagamentoNovoRotativo);
			}

			CSIDebug.println("Startup.processa :: carregaLojasFlagCmosFechado depois:: carregou");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * A null message falls back to the configuration error text. The dialog follows the given
	 * close mode, and the process exits with status 1 when encerraComponente is set.
	 */
	private static void exibeMensagemErroInicializacaoConfComponente(String btnOk, String titulo, String url, int tempoEsperaFecharTelaErro,
			boolean telaErroFechaComEntra, String msg, boolean encerraComponente) {

		String mensagem = msg;

		if (msg == null) {
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE).getDescricao();
		}

		CSIMessageManager.setUrlBase(url);
		CSIMessageManager mensagemErro = new CSIMessageManager();

		if (telaErroFechaComEntra) {
			mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
		} else {
			mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);
		}

		if (encerraComponente) {
			System.exit(1);
		}

	}
	
	/**
	 * Does anything only when SOLICITA_NUMERO_PDV_ELETRONICO is "true". The operator enters a
	 * number, and "-1" shows the configuration error and exits. Otherwise the number is stored as
	 * numeroEquipamento and both installers run again, with closeApplication cleared before each
	 * main call.
	 */
	private static void configuraNumeroImpressora(String btnOk, String titulo, String url, int tempoEsperaFecharTelaErro, boolean telaErroFechaComEntra) {
		boolean solicitaNumeroCaixa = false;
		String numeroImpressoraAux = numeroImpressora;

		if (ParametrosGeraisPDV.existeConstante("SOLICITA_NUMERO_PDV_ELETRONICO")) {
			solicitaNumeroCaixa = ParametrosGeraisPDV.getDescricao("SOLICITA_NUMERO_PDV_ELETRONICO").equalsIgnoreCase("true");
		}

		if (solicitaNumeroCaixa) {
			TelaSolicitaNumeroComponente tela = new TelaSolicitaNumeroComponente();

			numeroImpressoraAux = tela.play();

			if (numeroImpressoraAux.equals("-1")) {
				exibeMensagemErroInicializacaoConfComponente(btnOk, titulo, url, tempoEsperaFecharTelaErro, telaErroFechaComEntra, null, true);
			}

			PropertyUpdater.updateProperty("EmuladorImpressora.properties", "numeroEquipamento", numeroImpressoraAux);

			InstaladorPerifericos.closeApplication = false;
			InstaladorPerifericos.main(new String[] { "99", "p2ksp" });

			InstaladorConfPDV.closeApplication = false;
			InstaladorConfPDV.main(new String[] { "999", "p2ksp" });
		}
	}
	
	/**
	 * The facade is given a timeout argument of 20000 and the client name CLIENTE_ALTSA, with null
	 * for the other settings. Invalid-address and authentication exceptions are only logged.
	 */
	private void configuraParametrosComunicacaoWS() {
		CSIDebug.println("Iniciando o cliente Comunicacao WS...");
		try {
			FachadaComunicacaoWS.getInstance().configuraComunicacao(null, null, 20000L, "CLIENTE_ALTSA", null, null);
		} catch (HostPortClienteInvalidoException e) {
			CSIDebug.println(e);
		} catch (AutenticacaoException e) {
			CSIDebug.println(e);
		}
	}
	/**
	 * Returns true only when PARAM_NFCE_AUTORIZADOR exists and its trimmed, lower-cased value is
	 * "sat".
	 */
	private boolean isPDVSAT() {
		if (ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) &&
				AUTORIZADOR_SAT.equals(ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).trim().toLowerCase())) {
			return true;
		}
		
		return false;
	}
}
