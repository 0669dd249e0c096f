/*
 * Starts the mata-burro component from the command line and builds everything it needs before
 * handing control to MataBurro. main redirects the output streams, shows a progress frame and
 * reads the arguments. It stops with status 1 when the lock file shows another running instance or
 * when required files are missing; otherwise it calls inicializa. inicializa reads the field
 * dictionary and builds the configuration through criaConfiguracaoPDV, which also sets the cmos
 * field. It then creates the peripheral controller, loads the registries with conectaBD, opens the
 * main screen, creates MataBurro and starts its threads and the movement-date thread. The steps
 * run in a fixed order, because the peripheral controller is built from the cmos field that
 * criaConfiguracaoPDV sets.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ArquivosPDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.background.ThreadViraDataMovimento;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.fileReader.LeituraINIException;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LinxPatternPrintStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Vector;

import javax.swing.WindowConstants;

/**
 * Inicializa o componente mata-burro: carrega a configuracao,
 * os cadastros, os perifericos, a tela principal e as threads
 * de segundo plano.
 */
public class StartupMataBurro implements com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado {
	/**
	 * Set only by criaConfiguracaoPDV and read afterwards by inicializa when it builds the
	 * GerenciadorCMOSMB for the peripheral controller; it is null before that.
	 */
	private CMOS cmos;

	/**
	 * Key looked up in MensagensPDV for the title of every error dialog shown during startup.
	 */
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";

	/**
	 * Created lazily by getMsg; the local variable msg in inicializa is a separate String that
	 * shadows this field.
	 */
	private CSIMessageManager msg;

	private static final String MSG_ERRO_PDV_EXISTENTE = "MSG_ERRO_PDV_EXISTENTE";

	/**
	 * Key into ParametrosGeraisPDV whose description is set as the CSIMessageManager base URL
	 * before a dialog is created.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Resolved once, when the class is loaded; both getTituloFrame and inicializa read the first
	 * line of this file.
	 */
	private final static String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");

	private static final String BT_OK = "BT_OK";

	/**
	 * This and the following keys name the error message for a dialog; criaConfiguracaoPDV starts
	 * with this general one and replaces it with the key for the step that failed.
	 */
	private static final String ERRO_INICIALIZACAO_PDV = "ERRO_INICIALIZACAO_PDV";

	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS = "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS";

	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE = "ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE";

	private static final String ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS = "ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS";

	private static final String ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS = "ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS";

	private static final String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA = "ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA";
	
	
	/**
	 * Assigned only inside inicializa, after the peripherals are initialized; until then
	 * getMataBurro returns null.
	 */
	private MataBurro mataBurro = null;

	/**
	 * Carrega os cadastros no concentrador, ignorando os que falharem.
	 */
	private final ConcentradorCadastrosPDV conectaBD(	ConcentradorCadastrosPDV conc,
														ControladorPerifericos controlador) throws ExcecaoNaoLocal {
		// Each registry is requested in its own try, so an ExcecaoCADFatal on one is swallowed and
		// the remaining registries are still requested. The returned values are discarded, so
		// these calls matter only for what they do inside conc.
		try {
			conc.getCadastroBancoInformacoesCredito();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroHistoricosCliente();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroRestricoesCheque();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroBanco();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroTecla();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroUsuarios();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroEventos();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroProduto();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroMercadologico();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroNivelMercadologico();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroCategoriasFiscais();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroFuncoes();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroTipoProduto();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroItemGrupo();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroEstadosMacroOperacoes();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroPlanoPagamento();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroPercentuais();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroLayout();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroMoeda();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroEstadosPDV();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroBancoTransacoes();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroTransacoes();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroBancoConfComponente();
		} catch (ExcecaoCADFatal e1) {
		}
		try {
			conc.getCadastroTelas();
		} catch (ExcecaoCADFatal e1) {
		}
		// One key object serves a pair of calls and is then replaced for the next pair. Four keys
		// are used in turn, each paired first with the credit-information bank and then with the
		// generic history or restriction registry.
		ChaveString chaveRepositorio = new ChaveString("ListaHistoricoCupom");
		try {
			conc.getCadastroBancoInformacoesCredito(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e2) {
		}
		try {
			conc.getCadastroHistoricosGenericos(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e1) {
		}
		chaveRepositorio = new ChaveString("ListaRestrCupom");
		try {
			conc.getCadastroBancoInformacoesCredito(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e3) {
		}
		try {
			conc.getCadastroRestricoesGenericos(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e2) {
		}
		chaveRepositorio = new ChaveString("ListaHistoricoConvenio");
		try {
			conc.getCadastroBancoInformacoesCredito(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e4) {
		}
		try {
			conc.getCadastroHistoricosGenericos(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e3) {
		}
		chaveRepositorio = new ChaveString("ListaRestrConvenio");
		try {
			conc.getCadastroBancoInformacoesCredito(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e5) {
		}
		try {
			conc.getCadastroRestricoesGenericos(chaveRepositorio, "127.0.0.1");
		} catch (ExcecaoCADFatal e4) {
		}
		try {
			conc.getCadastroBancoPedidos();
		} catch (ExcecaoCADFatal exceptionCADFatal) {
		}
		try {
			conc.getCadastroPedidos();
		} catch (ExcecaoCADFatal exceptionCADFatal) {
		}
		// The dictionary registry throws ExcecaoLocal rather than ExcecaoCADFatal, so this is the
		// only call with a different catch.
		try {
			conc.getCadastroDicionario();
		} catch (ExcecaoLocal e5) {
		}
		// The same concentrador that was passed in is returned, so the caller's reassignment keeps
		// the object that criaConfiguracaoPDV already used.
		return conc;
	}

	/**
	 * Imprime a forma de uso do mata-burro.
	 */
	private static void imprimeAjuda() {
		// main calls this only when fewer than seven arguments are given and the first one is
		// "/?", then exits with status 1. Positions 1 to 6 are passed to inicializa; position 0 is
		// not used by the startup code.
		CSIDebug.println("Inicia o Mata-Burro");
		CSIDebug.println("");
		CSIDebug.println("uso TestesMataBurro <dirLocal> <host> <porta> <login> <senha> <nomeArq> <dir> </v> </z>");
		CSIDebug.println("");
		CSIDebug.println("<dirLocal>    diret\u00f3rio local onde se encontram os arquivos de configura\u00e7\u00e3o do pdv.");
		CSIDebug.println("<host> \t\tn\u00famero IP do servidor de ftp");
		CSIDebug.println("<porta> \t\tn\u00famero da porta para conex\u00e3o com o servidor de ftp");
		CSIDebug.println("<login> \t\tlogin do usu\u00e1rio para sess\u00e3o de ftp");
		CSIDebug.println("<senha> \t\tsenha do usu\u00e1rio para sess\u00e3o de ftp");
		CSIDebug.println("<nomeArq> \tnome do arquivo a ser recuperado, incluindo o caminhi completo.");
		CSIDebug.println("<dir> \t\tnome do diret\u00f3rio fonte para realizar o ftp");
		CSIDebug.println("</v> \t\t\tSe os perifericos serao virtuais (facultativo)");
		CSIDebug.println("</z>\t\t\tSe a CMOS deve ser zerada (facultativo)");
	}

	/** 
	 * Inicializa o componente mata-burro.
	 * 
	 * @param perifericosVirtuais Indica se os periféricos serão virtuais
	 * @param nomeArq nome do arquivo repassado à configuração e ao mata-burro
	 * @param caminhoRemoto caminho remoto
	 * @param usuario Nome do usuario para acesso via ftp
	 * @param senha senha do usuario
	 * @param hostFTP endereco do servidor
	 * @param portaFTP porta do servidor ftp
	 * 
	 * */
	private final void inicializa(	boolean perifericosVirtuais,
									String nomeArq,
									String caminhoRemoto,
									String usuario,
									String senha,
									String hostFTP,
									int portaFTP) {
		String msg = "";
		// One concentrador is shared by the configuration lookup, the peripheral controller,
		// conectaBD, the frames manager and MataBurro.
		ConcentradorCadastrosPDV conc = new ConcentradorCadastrosPDV();
		Dicionario dicionario = null;
		// The dictionary is read before the outer try, so a missing or unreadable field file
		// reaches the caller as ErroP2k, not as the generic Error below.
		try {
			LeitorArquivoCampos leitorCampos = new LeitorArquivoCampos(ParametrosGeraisPDV.getDescricao("dicCampos"));
			dicionario = leitorCampos.getDicionario();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ErroP2k(e.getMessage());
		} catch (LeituraINIException e) {
			e.printStackTrace();
			throw new ErroP2k(e.getMessage());
		}
		try {

			// Must run first: it sets the cmos field used a few lines below, and on any failure it
			// shows a dialog and ends the process.
			ConfPDV confIni = criaConfiguracaoPDV(perifericosVirtuais, nomeArq, conc);

			// Progress values are on the 1 to 1000 scale of the frame created in main: 100 before
			// this method, then 200, 300 and 1000.
			Componente.pb.setValor(200);

			TiposOperacao.setLocalPadrao(new Locale("pt", "br"));
			MensagensPDV.setLocalPadrao(new Locale("pt", "br"));
			com.fensaro.info.constantes.Mensagens.setLocalPadrao(new Locale("pt", "br"));
			ParametrosInternacionalizacao p = new ParametrosInternacionalizacao();
			// The CMOS manager is built from the cmos field and the same concentrador, and the
			// peripheral configuration comes from the component configuration just read.
			ControladorPerifericos controlador = new ControladorPerifericos(perifericosVirtuais, new GerenciadorCMOSMB(cmos, conc), p, conc, confIni.getConfPerifericos());

			com.fensaro.info.parametrizacoes.ConfComunicacao confCom = confIni.getConfComunicacao();
			// Registries are requested only after the controller exists, so that any failure in
			// them cannot stop the controller from being built.
			conc = conectaBD(conc, controlador);
			// The group code is joined to an empty string to turn it into the String this
			// constructor takes.
			GerenciadorFramesCSI gerenciadorFrames = new GerenciadorFramesCSI(	conc,
																				ParametrosGeraisPDV.getDescricao("backup_tela"),
																				ParametrosGeraisPDV.getDescricao("dicCampos"),
																				"",
																				confIni.getCodigoLoja(),
																				"" + confIni.getGrupo().getCodigo());
			gerenciadorFrames.setFrame(Componente.frame);
			gerenciadorFrames.getFrame().setTitle(getTituloFrame());
			// The window is fixed at 804 by 610 pixels and cannot be resized; its close button
			// does nothing, so the window is closed only through the application.
			gerenciadorFrames.getFrame().setBounds(0, 0, 800 + 4, 610);
			gerenciadorFrames.getFrame().setVisible(true);
			gerenciadorFrames.getFrame().setResizable(false);
			gerenciadorFrames.getFrame().setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			// The main screen is drawn with the field dictionary read at the start of this method.
			gerenciadorFrames.exibeTela("telaprincipalmb", dicionario);

			Componente.pb.setValor(300);

			controlador.inicializaPerifericos(Componente.frame, getMataBurro());

			ImplIntComponenteSP intSP = null;

			// Any failure to build the communication interface is ignored, and MataBurro then
			// receives null for it.
			try {
				intSP = new ImplIntComponenteSP(confIni.getConfComunicacao());
			} catch (Exception e) {
			}
			
			// Failure here, or in reading the cash register number below, prints the stack trace
			// and ends the process with status 1.
			try {
				confIni.setOperacoesSistema(conc.getCadastroEventos());
			} catch (ExcecaoCADFatal e1) {
				e1.printStackTrace();
				System.exit(1);
			}
			GerenciadorImpressoraPDV gerente = controlador.getGerenciadorImpressora();
			System.out.println("========" + gerente);
			try {
				// The component number is the printer's cash register reading, turned into a
				// String by joining it to an empty string.
				confIni.setNumeroComponente(gerente.getLeituraNumeroCaixa()+"");
			} catch (ExcecaoLocal e1) {
				e1.printStackTrace();
				System.exit(1);
			}
			
			try {
				// The initial state passed to MataBurro, built from a state name, a field name and
				// a Swing text field class name.
				Estado estado = new EstadoPDV("ESTADO_OPCAO_MB",	"MB_OPCAO", "javax.swing.JTextField");
				mataBurro = new MataBurro(	estado,
														confIni, 
														controlador, 
														dicionario,
														gerenciadorFrames, 
														conc, 
														nomeArq, 
														confCom, 
														intSP); 
				// Replaces the title from getTituloFrame with one that MataBurro builds from its
				// movement date.
				gerenciadorFrames.getFrame().setTitle(getMataBurro().getTituloFrame(getMataBurro().getDataMovimento(),null));
				// Links the printer manager back to the new MataBurro.
				controlador.getGerenciadorImpressora().setComponente(mataBurro);
			} catch (com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido e) {
				e.printStackTrace();
				System.exit(1);
			}

			Componente.pb.setValor(1000);

			// The events manager is set before the handlers are created and the threads are
			// started, in that order.
			getMataBurro().setGerenciadorEventos(new GerenciadorEventosCamposTelaComponente(getMataBurro()));
			System.out.println("==> CRIANDO TRATADORES...");
			getMataBurro().criaTratadores();
			System.out.println("==> INICIANDO THREADS...");
            getMataBurro().iniciaThreads();

			// Data de movimento a partir da data da ultima abertura lida pela impressora
			getMataBurro().setDataMovimento(gerente.getLeituraDataUltimaAbertura());
			System.out.println("==> SETANDO DATA DE MOVIMENTO:" + gerente.getLeituraDataUltimaAbertura());
			
            // Started only after the movement date has been set on MataBurro.
            ThreadViraDataMovimento threadViraDataMovimento = new ThreadViraDataMovimento(getMataBurro());
            threadViraDataMovimento.start();
            
			try {
				// The version number is the text after the last underscore of the first line: for
				// "x_12", lastIndexOf returns 1 and substring(2) gives "12", so numVersao is 12. A
				// line with no underscore gives -1 + 1 = 0, and the whole line is parsed.
				BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE)); 
				String versao = reader.readLine();
				int numVersao = Integer.parseInt(versao.substring(versao.lastIndexOf("_") + 1));
				Status status = getMataBurro().getStatus();
				// Reuses the Arquivo already held by the status when there is one, and creates one
				// only when it is null.
				Arquivo arquivo = status.getArquivo();
				if (arquivo == null) {
					arquivo = new Arquivo();
				}
				arquivo.setNomeArquivo(VERSION_FILE);
				arquivo.setNumeroVersao(numVersao);
				status.setArquivo(arquivo);
				
				CSIDebug.println("StartupMataBurro::inicializa - versao = " + numVersao);
			} catch (NumberFormatException e) {
				CSIDebug.println("StartupMataBurro::inicializa - erro no formato da vers\u00e3o dentro do arquivo.");
			} catch (FileNotFoundException e) {
				CSIDebug.println("StartupMataBurro::inicializa - arquivo " + VERSION_FILE + " nao foi encontrado.");
			} catch (IOException e) {
				CSIDebug.println("StartupMataBurro::inicializa - erro no acesso ao arquivo " + VERSION_FILE);
			}
			
			// The status is sent only after the version has been recorded on it; the progress
			// frame is then closed.
			getMataBurro().enviaStatusSP(); 
			Componente.pb.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o geral");
		}
	}

	/**
	 * Ponto de entrada do mata-burro.
	 * 
	 * @param args String[] parâmetros de linha de comando (ver imprimeAjuda)
	 */
	public static void main(String[] args) {
		// Both streams are wrapped before anything else prints, so all later output goes through
		// the wrappers.
		java.io.PrintStream erros = new LinxPatternPrintStream(System.err);
		java.io.PrintStream saida = new LinxPatternPrintStream(System.out);

		System.setErr(erros);
		System.setOut(saida);

		CSIDebug.inicializaDebug("CSIDebugFile.txt");
         
         
         // The progress frame counts from 1 to 1000 and is attached to the shared frame; if
         // creating it fails, the failure is ignored.
         try {
             Componente.pb = new FrameProgressBarComponente(Mensagens.getDescricao("COMP016"), 1, 1000, Componente.frame, Mensagens.getDescricao("COMP015"));
         	 Componente.pb.setVisible(true);
         } catch (Exception e2) {
		}

		boolean perifericosVirtuais = false;
		// With fewer than seven arguments, "/?" in first place prints the help and exits. Any
		// other short argument list is only logged, and execution continues.
		if (args.length < 7) {
			if (args.length > 0 && args[0].equals("/?")) {
				imprimeAjuda();
				System.exit(1);
			} else {
				CSIDebug.println("Numero de parametros invalidos. startupMataBurro /? para ajuda");
			}
		}
		// "/V" or "/v" in any position switches to virtual peripherals.
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equalsIgnoreCase("/V"))
					perifericosVirtuais = true;
			}
		}
		StartupMataBurro StartupMataBurro = new StartupMataBurro();
		// The running-instance check comes before the file check; if another instance holds the
		// lock file, the process ends with status 1.
		boolean existeMataBurroLocal = StartupMataBurro.existeMataBurro();
		System.out.println("-----------------------------------------------------------");
		if (existeMataBurroLocal) {
			System.out.println("EXISTE OUTRA INSTANCIA DE MataBurro NO AR NESTA MAQUINA");
			System.out.println("-----------------------------------------------------------");
			System.exit(1);
		} else {
			System.out.println("NAO EXISTE OUTRA INSTANCIA DE MataBurro NO AR NESTA MAQUINA");
			System.out.println("-----------------------------------------------------------");
		}
		// Missing file names are joined with newlines for the dialog: for ["a", "b"] the text is
		// "a\nb". The process then ends with status 1.
		String[] arquivos = StartupMataBurro.verificaArquivosMataBurro();
		if (arquivos.length > 0) {
			CSIDebug.println("com.fensaro.components.pointOfSale.StartupMataBurro:main():Erro na inicializacao do MataBurro!!!");
			StringBuffer arquivosString = new StringBuffer(arquivos[0]);
			for (int i = 1; i < arquivos.length; i++) {
				arquivosString.append("\n");
				arquivosString.append(arquivos[i]);
			}
			CSIMessageManager mensagemErro = new CSIMessageManager();
			CSIMessageManager.setUrlBase("http:////servidor.example//p2k/bin//imagens//");
			mensagemErro.mostraMensagemErro("Arquivos Inexistentes", "Erro Inicializacao MataBurro", "Sair", arquivosString.toString());
			System.exit(1);
		}
		Componente.pb.setValor(100);
		// Arguments are mapped as 5 to file name, 6 to remote path, 3 to user, 4 to password, 1 to
		// host and 2 to port. A port that is not an integer makes parseInt throw
		// NumberFormatException.
		StartupMataBurro.inicializa(perifericosVirtuais, args[5], args[6], args[3], args[4], args[1], Integer.parseInt(args[2]));
	}

	public CSIMessageManager getMsg() {
		// The static base URL is set before the first manager is created; later calls reuse that
		// manager and leave the URL as it is.
		if (msg == null) {
			CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
			msg = new CSIMessageManager();
		}
		return msg;
	}

	/**
	 * Verifica se já existe outra instância do
	 * MataBurro em operação nesta máquina, usando o
	 * arquivo pdvLocker.dat: se ele existe e não pode
	 * ser apagado, outra instância o mantém aberto.
	 * 
	 * @return boolean true caso exista uma instância ativa do MataBurro nesta máquina.
	 */
	private boolean existeMataBurro() {
		boolean existeMataBurroLocal = false;
		CSIDebug.println("***************************************************");
		CSIDebug.println("StartupMataBurro :: existeMataBurro -> INICIO");
		CSIDebug.println("Verificando se ja existe MataBurro no ar nesta maquina...");
		try {
			// The path is relative, so the lock file lives in the process's working directory.
			File arquivo = new File("pdvLocker.dat");
			if (arquivo.exists()) {
				CSIDebug.println("Arquivo pdvLocker.dat ja existe.");
				CSIDebug.println("Vou tentar deletar...");
				// When the delete succeeds, no other process holds the file, so it is opened again
				// in read-write mode and the handle is left open for this process.
				if (arquivo.delete()) {
					CSIDebug.println("Consegui");
					CSIDebug.println("Abrindo para pdvLocker.dat leitura e escrita");
					RandomAccessFile ra = new RandomAccessFile(arquivo, "rw");
				} else {
					CSIDebug.println("NAO Consegui...");
					existeMataBurroLocal = true;
					// The dialog has a single button, whose text comes from BT_OK.
					String[] erros = { MensagensPDV.getConstante(BT_OK).getDescricao()};
					String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
					getMsg().mostraMensagemErro(MensagensPDV.getConstante(MSG_ERRO_PDV_EXISTENTE).getDescricao(), titulo, erros[0]);
				}
			} else {
				CSIDebug.println("Arquivo pdvLocker NAO existe.");
				CSIDebug.println("Abrindo para pdvLocker.dat leitura e escrita");
				RandomAccessFile ra = new RandomAccessFile(arquivo, "rw");
			}
		} catch (IOException e) {
			System.out.println("-----------------------------------------------------------------------------");
			System.out.println("ERRO - StartupMataBurro: Erro na verificao da exist\u00eancia de outro MataBurro nesta m\u00e1quina");
			System.out.println("-----------------------------------------------------------------------------");
		}
		CSIDebug.println("Existe MataBurro = " + existeMataBurroLocal);
		CSIDebug.println("StartupMataBurro :: existeMataBurro -> FIM");
		CSIDebug.println("***************************************************");
		return existeMataBurroLocal;
	}

	/** 
	 * Verifica se há algum dos arquivos integrantes
	 * do mata-burro inexistente.
	 * Monta uma lista dos arquivos não encontrados
	 * para exibição para o operador.
	 * 
	 * @return String[] lista de arquivos inexistentes.
	 * */
	private final String[] verificaArquivosMataBurro() {

		File arquivo = null;
		Vector arqIneTemp = new Vector();
		String arquivosInexistentes[] = null;
		// When the properties file itself is missing, only its name is returned and the other
		// files are not checked.
		arquivo = new File(ArquivosPDV.NOME_ARQUIVO + ".properties");
		if (!arquivo.exists()) {
			arquivosInexistentes = new String[1];
			arquivosInexistentes[0] = ArquivosPDV.NOME_ARQUIVO + ".properties";
		} else {
			// Otherwise each ArquivosPDV constant's description is checked as a path; when all of
			// them exist, the result is an empty array, not null.
			com.fensaro.info.constantes.Constante[] cons = ArquivosPDV.getConstantes();
			for (int i = 0; i < cons.length; i++) {
				arquivo = new File(cons[i].getDescricao());
				if (!arquivo.exists()) {
					arqIneTemp.addElement(cons[i].getDescricao());
				}
			}
			arquivosInexistentes = new String[arqIneTemp.size()];
			for (int i = 0; i < arquivosInexistentes.length; i++) {
				arquivosInexistentes[i] = (String) arqIneTemp.elementAt(i);
			}
		}
		return arquivosInexistentes;
	}

	/**
	 * Configura o mata-burro usando o concentrador:
	 * recupera a configuração do componente e instancia
	 * e habilita a CMOS. Em caso de erro, exibe a mensagem
	 * e encerra a aplicação.
	 * 
	 * @param perifericosVirtuais Se a configuração dos perifericos e virtual
	 * @param nomeArqConfig Nome do arquivo de configuração mata burro
	 * @param concentrador concentrador de onde é lida a configuração do mata burro
	 * 
	 * @return ConfPDV configuracao do mata-burro
	 * */
	private final ConfPDV criaConfiguracaoPDV(	boolean perifericosVirtuais,
												String nomeArqConfig,
												ConcentradorCadastrosPDV concentrador) {
		// Each step has its own try, and on failure it shows a dialog with the key for that step
		// and ends with status 1. A normal return therefore means every step completed.
		ConfPeriferico confPeriferico = null;
		CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> INICIO");
		String[] btnOK = { MensagensPDV.getConstante(BT_OK).getDescricao()};
		String mensagemTitulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
		String mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
		String[] filePath = { ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao() };
		com.fensaro.info.parametrizacoes.ConfPDV confIni = null;
		String numeroImpressora = "22";
		try {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Vou pegar numero da impressora");
			// The printer number is the component number used in the store lookup below.
			numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Numero da Impressora = " + numeroImpressora);
		} catch (Throwable e) {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Excecao Throwable");
			e.printStackTrace();
			mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA).getDescricao();
			// The base URL is set before the manager is created, in the same order as in getMsg.
			CSIMessageManager.setUrlBase(filePath[0]);
			CSIMessageManager mensagemErroManager = new CSIMessageManager();
			mensagemErroManager.mostraMensagemErro(mensagemErro, mensagemTitulo, btnOK[0]);
			System.exit(1);
		}

		try {
			// The lookup runs between begin and commit on the component configuration bank. The
			// store code comes from ConstantesLoja under "codigoLoja".
			concentrador.getCadastroBancoConfComponente().beginTransaction(6);
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Recuperando configuracao do MataBurro");
			confIni = (ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(com.fensaro.info.constantes.ConstantesLoja.getDescricao("codigoLoja"), numeroImpressora);
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Recuperando configuracao do MataBurro OK");
			concentrador.getCadastroBancoConfComponente().commitTransaction();
		} catch (Throwable e) {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Excecao Throwable");
			e.printStackTrace();
			mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE).getDescricao();
			CSIMessageManager.setUrlBase(filePath[0]);
			CSIMessageManager mensagemErroManager = new CSIMessageManager();
			mensagemErroManager.mostraMensagemErro(mensagemErro, mensagemTitulo, btnOK[0]);
			System.exit(1);
		}

		try {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Recuperando configuracao do periferico");
			// Only the "CMOS_PRINCIPAL" peripheral entry is needed here; it becomes
			// missing-object, which has its own error key.
			confPeriferico = confIni.getConfPerifericos().busca("CMOS_PRINCIPAL");
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Recuperando configuracao do periferico OK");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Excecao Perifericos");
			e.printStackTrace();
			mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS).getDescricao();
			CSIMessageManager.setUrlBase(filePath[0]);
			CSIMessageManager mensagemErroManager = new CSIMessageManager();
			mensagemErroManager.mostraMensagemErro(mensagemErro, mensagemTitulo, btnOK[0]);
			System.exit(1);
		}
		try {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Instanciando cmos");
			// Sets the field that inicializa passes to GerenciadorCMOSMB.
			cmos = InstanciadorPerifericos.getCMOS(confPeriferico);
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Instanciando cmos OK");
		} catch (ExcecaoPerifericos e) {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Excecao Perifericos");
			e.printStackTrace();
			mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS).getDescricao();
			CSIMessageManager.setUrlBase(filePath[0]);
			CSIMessageManager mensagemErroManager = new CSIMessageManager();
			mensagemErroManager.mostraMensagemErro(mensagemErro, mensagemTitulo, btnOK[0]);
			System.exit(1);
		}

		try {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Habilitando cmos");
			// Enabling must follow instantiation, because it is called on the object created just
			// above.
			cmos.habilita();
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Habilitando cmos OK");
		} catch (ExcecaoPerifericos e) {
			CSIDebug.println("StartUpMataBurro :: criaConfiguracaoMataBurro -> Excecao Perifericos");
			e.printStackTrace();
			mensagemErro = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS).getDescricao();
			CSIMessageManager.setUrlBase(filePath[0]);
			CSIMessageManager mensagemErroManager = new CSIMessageManager();
			mensagemErroManager.mostraMensagemErro(mensagemErro, mensagemTitulo, btnOK[0]);
			System.exit(1);
		}
		return confIni;
	}

	/**
	 * Recupera o conteudo do arquivo de versao
	 * para colocar no titulo do frame a versao
	 * atual do sistema.
	 * 
	 * @return String Contendo o título para o frame principal.
	 * */
	private String getTituloFrame() {
		// The title starts as a fixed text, and the version label and the first line of the
		// version file are added to it. A missing file, or a null first line, leaves only the
		// fixed text.
		String tituloFrame = "CSI";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE));
			String versao = reader.readLine();
			String semVersao = MensagensPDV.getConstante("LBL_VERSAO").getDescricao();
			if (versao != null) {
				tituloFrame += " - " + semVersao + " " + versao;
			}
		} catch (FileNotFoundException e) {
			System.out.println("-------------------------------------------------------------------------");
			System.out.println("ERRO - StartupPDV: Arquivo " + VERSION_FILE + " nao foi encontrado.");
			System.out.println("-------------------------------------------------------------------------");
		} catch (IOException e) {
			System.out.println("-------------------------------------------------------------------------");
			System.out.println("ERRO - StartupPDV: Erro no acesso ao arquivo " + VERSION_FILE + ".");
			System.out.println("-------------------------------------------------------------------------");
		}
		return tituloFrame;
	}
	/**
	 * Returns null until inicializa has created MataBurro.
	 */
	private final MataBurro getMataBurro() {
		return mataBurro;
	}
}
