/*
 * Starts one TiraTeima process on this machine. main shows a progress bar, reads the command-line
 * flags, refuses to start if the lock file shows another instance is running, and stops with an
 * error dialog if any required parameter file is missing. It then calls inicializa. That method
 * gets the configuration and CMOS through criaConfiguracaoPDV, builds the peripheral controller,
 * preloads the registers through conectaBD, creates the PDV and starts its threads, records the
 * version file number, and opens the price-query server. The shared fields pdv and cmos tie these
 * steps together, so criaConfiguracaoPDV must run before the controller is built.
 */
package com.fensaro.components.tiraTeima;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ArquivosPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.background.ThreadViraDataMovimento;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.Locale;
import java.util.Vector;

/**
 * Main class used to start up the TiraTeima.
 */
public class StartupTiraTeima
{
	/**
	 * Assigned only inside inicializa, once the PDV constructor succeeds; until then getPDV
	 * returns null, which is what inicializaPerifericos receives.
	 */
	private PDV pdv = null;
	/**
	 * Instantiated and enabled by criaConfiguracaoPDV and then wrapped in a GerenciadorCMOS when
	 * inicializa builds the peripheral controller, so it is null if read before
	 * criaConfiguracaoPDV has run.
	 */
	private CMOS cmos;
	/**
	 * This and the other string constants are lookup keys into MensagensPDV or
	 * ParametrosGeraisPDV, not the text that is shown.
	 */
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	/**
	 * Created lazily by getMsg; stays null until the first error dialog that existeTiraTeima
	 * needs.
	 */
	private CSIMessageManager msg;
	private static final String MSG_ERRO_PDV_EXISTENTE = "MSG_ERRO_PDV_EXISTENTE";
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Touches each register getter on the concentrador in a fixed order, discarding the results,
	 * so only the side effects of the calls matter here. Each call sits in its own try, so an
	 * ExcecaoCADFatal from one register is swallowed and the remaining ones are still attempted.
	 * Only ExcecaoNaoLocal can escape the method.
	 */
	private final ConcentradorCadastrosPDV conectaBD(
		ConcentradorCadastrosPDV concentrador,
		ControladorPerifericos control)
		throws ExcecaoNaoLocal
	{
		try
		{
			concentrador.getCadastroBancoInformacoesCredito();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroHistoricosCliente();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroRestricoesCheque();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroBanco();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroTecla();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroUsuarios();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroEventos();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroProduto();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroMercadologico();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroNivelMercadologico();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroCategoriasFiscais();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroFuncoes();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroTipoProduto();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroItemGrupo();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroEstadosMacroOperacoes();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroPlanoPagamento();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroPercentuais();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroLayout();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroMoeda();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroEstadosPDV();
		} catch (ExcecaoCADFatal e)
		{
		}
		try{
		    concentrador.getCadastroBancoTransacoes();
		}
		catch(ExcecaoCADFatal e){}
		
		try{
		    concentrador.getCadastroTransacoes();
		}
		catch(ExcecaoCADFatal e){}
		
		try{
			concentrador.getCadastroTransacoesVenda();
		    }
		    catch(ExcecaoCADFatal e){}

		
		try
		{
			concentrador.getCadastroBancoConfComponente();
		} catch (ExcecaoCADFatal e)
		{
		}

		try
		{
			concentrador.getCadastroTelas();
		} catch (ExcecaoCADFatal e)
		{
		}

		// For each named list key, the credit-information bank is touched first and then the
		// generic history or restriction register for the same key, both with the local loopback
		// host; the key object is replaced between pairs.
		ChaveString chave = new ChaveString("ListaHistoricoCupom");
		try
		{
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroHistoricosGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}

		chave = new ChaveString("ListaRestrCupom");
		try
		{
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroRestricoesGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}

		chave = new ChaveString("ListaHistoricoConvenio");
		try
		{
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroHistoricosGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}

		chave = new ChaveString("ListaRestrConvenio");
		try
		{
			concentrador.getCadastroBancoInformacoesCredito(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroRestricoesGenericos(chave, "127.0.0.1");
		} catch (ExcecaoCADFatal e)
		{
		}

		try
		{
			concentrador.getCadastroBancoPedidos();
		} catch (ExcecaoCADFatal e)
		{
		}
		try
		{
			concentrador.getCadastroPedidos();
		} catch (ExcecaoCADFatal e)
		{
		}

		// carrega o dicionario
		try
		{
			// Unlike the register calls above, this one is guarded by ExcecaoLocal instead of
			// ExcecaoCADFatal.
			concentrador.getCadastroDicionario();
		}
		catch(ExcecaoLocal e)
		{
		}

		// Returns the same instance it was given, so the reassignment in inicializa keeps the same
		// object.
		return concentrador;
	}

	private final PDV getPDV()
	{
		return this.pdv;
	}

	/**
	 * Prints the usage text. The positions map to main's args as follows: index 1 host, 2 port, 3
	 * login, 4 password, 5 file name, 6 directory. Index 0 (local directory) is never passed to
	 * inicializa.
	 */
	private static void imprimeAjuda()
	{
		CSIDebug.println("Inicia o TiraTeima");
		CSIDebug.println("");
		CSIDebug.println(
			"uso TestesTiraTeima <dirLocal> <host> <porta> <login> <senha> <nomeArq> <dir> </v> </z>");
		CSIDebug.println("");
		CSIDebug.println(
			"<dirLocal>    diret\u00f3rio local onde se encontram os arquivos de configura\u00e7\u00e3o do pdv.");
		CSIDebug.println("<host> \t\tn\u00famero IP do servidor de ftp");
		CSIDebug.println("<porta> \t\tn\u00famero da porta para conex\u00e3o com o servidor de ftp");
		CSIDebug.println("<login> \t\tlogin do usu\u00e1rio para sess\u00e3o de ftp");
		CSIDebug.println("<senha> \t\tsenha do usu\u00e1rio para sess\u00e3o de ftp");
		CSIDebug.println(
			"<nomeArq> \tnome do arquivo a ser recuperado, incluindo o caminhi completo.");
		CSIDebug.println("<dir> \t\tnome do diret\u00f3rio fonte para realizar o ftp");
		CSIDebug.println("</v> \t\t\tSe os perifericos serao virtuais (facultativo)");
		CSIDebug.println("</z>\t\t\tSe a CMOS deve ser zerada (facultativo)");
	}

	/**
	 * Runs the startup steps in an order that matters: configuration and CMOS, locales, peripheral
	 * controller, registers, peripheral initialization, PDV creation, threads, movement date,
	 * version, status, and finally the query server. A few sub-steps call System.exit(1) on
	 * failure. Any other Exception reaches the outer catch and becomes an Error.
	 */
	private final void inicializa(boolean perifericosVirtuais,
		String nomeArq,
		String caminhoRemoto,
		String usuario,
		String senha,
		String hostFTP,
		int portaFTP)
	{
		String msg = "";
		ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
		try
		{
			// Progress values climb 100, 200, 300 and then 1000, the maximum set when main created
			// the bar.
			Componente.pb.setValor(200);

			// Must come before the ControladorPerifericos is built, because this call sets the
			// cmos field that GerenciadorCMOS wraps.
			ConfPDV confPDV = criaConfiguracaoPDV(perifericosVirtuais, nomeArq, concentrador);

			// The three message catalogs are set to Brazilian Portuguese before
			// ParametrosInternacionalizacao is created and handed to the controller.
			TiposOperacao.setLocalPadrao(new Locale("pt", "br"));
			MensagensPDV.setLocalPadrao(new Locale("pt", "br"));
			Mensagens.setLocalPadrao(new Locale("pt", "br"));
			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
			//inicializa o controlador de perifericos	                	
			ControladorPerifericos controladorPerifericos =
				new ControladorPerifericos(
					perifericosVirtuais,
					new GerenciadorCMOS(cmos, concentrador),
					inter,
					concentrador,
					confPDV.getConfPerifericos());

			ConfComunicacao confCom = confPDV.getConfComunicacao();

			// Conecta-se com o Banco de Dados
			concentrador = conectaBD(concentrador, controladorPerifericos);

			// Agora que Controlador de Perifericos esta completo
			// ele pode ser inicializado, terminando a instancia

			controladorPerifericos.inicializaPerifericos(null, getPDV());
			// inicializaPerifericos receives getPDV(), which is still null here because the PDV is
			// only created further down.
			Componente.pb.setValor(300);

			// Cria a interface de comunicacao com o SP; falhas sao ignoradas
			ImplIntComponenteSP imp = null;
			try
			{
				// If construction throws, imp stays null and that null is what the PDV constructor
				// receives.
				imp = new ImplIntComponenteSP(confPDV.getConfComunicacao());
			} catch (Exception e){}

			try
			{
				// System operations come from the events register; a fatal register error ends the
				// process with status 1 instead of continuing without them.
				confPDV.setOperacoesSistema(concentrador.getCadastroEventos());
			} catch (ExcecaoCADFatal e)
			{
				e.printStackTrace();
				System.exit(1);
			}

			GerenciadorImpressoraPDV gerImp = controladorPerifericos.getGerenciadorImpressora();
			System.out.println("========" + gerImp);
			// O numero do componente e o numero do caixa lido da impressora
			try
			{
				// The int read from the printer becomes a string by concatenation, e.g. 5 gives
				// "5"; a read failure exits with status 1.
				confPDV.setNumeroComponente("" + gerImp.getLeituraNumeroCaixa());
			} catch (ExcecaoLocal e)
			{
				e.printStackTrace();
				System.exit(1);
			}

			try
			{
				// Cria o componente
				Estado estado = new EstadoPDV("ESTADO_DISPONIVEL_TIRA_TEIMA");
				// The PDV starts in the ESTADO_DISPONIVEL_TIRA_TEIMA state, and the printer
				// manager is then pointed back at it so both sides refer to each other.
				this.pdv = new PDV(
					estado,
					confPDV,
					controladorPerifericos,
					null,
					null,
					concentrador,
					nomeArq,
					confCom,
					imp);
				controladorPerifericos.getGerenciadorImpressora().setComponente(pdv);
			} catch (ExcecaoEstadoInvalido e)
			{
				e.printStackTrace();
				System.exit(1);
			}

			// Cria os tratadores e inicia as threads
			System.out.println("==> CRIANDO TRATADORES...");
			// Handlers are created before the threads start, so the threads have them from the
			// outset.
			getPDV().criaTratadores();

			System.out.println("==> INICIANDO THREADS...");
			getPDV().iniciaThreads();

			// recupera a data de movimento 
			getPDV().setDataMovimento(gerImp.getLeituraDataUltimaAbertura());
			System.out.println(
				"==> SETANDO DATA DE MOVIMENTO:" + gerImp.getLeituraDataUltimaAbertura());

			ThreadViraDataMovimento threadViraDataMovimento = new ThreadViraDataMovimento(pdv);
			threadViraDataMovimento.start();

			// armazena a versao do arquivo
			try
			{
				// Only the first line is read. Example: "arquivo_12" has its last "_" at index 7,
				// so substring(8) gives "12" and the version is 12. A line with no "_" gives
				// lastIndexOf -1, so the whole line is parsed, e.g. "12" gives 12.
				BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE));
				String versao = reader.readLine();
				// o numero da versao fica depois do ultimo "_"
				int numVersao = Integer.parseInt(versao.substring(versao.lastIndexOf("_") + 1));
				Status status = getPDV().getStatus();
				// no status tem um campo arquivo, onde eh gravado nome, versao do arquivo, etc
				Arquivo arquivo = status.getArquivo();
				// An Arquivo already held by the status is reused and updated in place; a new one
				// is created only when none exists.
				if (arquivo == null)
					arquivo = new Arquivo();

				arquivo.setNomeArquivo(VERSION_FILE);
				arquivo.setNumeroVersao(numVersao);
				status.setArquivo(arquivo);
				CSIDebug.println("StartupTiraTeima::inicializa - versao = " + numVersao);
			} catch (NumberFormatException e)
			{
				CSIDebug.println(
					"StartupTiraTeima::inicializa - erro no formato da vers\u00e3o dentro do arquivo.");
			} catch (FileNotFoundException e)
			{
				CSIDebug.println(
					"StartupTiraTeima::inicializa - arquivo " + VERSION_FILE + " nao foi encontrado.");
			} catch (IOException e)
			{
				CSIDebug.println(
					"StartupTiraTeima::inicializa - erro no acesso ao arquivo " + VERSION_FILE);
			}

			// The bar is driven to its maximum before the status is sent to the SP.
			Componente.pb.setValor(1000);
			getPDV().enviaStatusSP();

			// Os terminais de consulta de preco chegam pela porta de consulta (como no AV)
			GerenciadorDeAcesso.getInstanciaServidor("TCP/IP",
				new Servico(new Host(InetAddress.getLocalHost().getHostAddress()), ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA")),
				new TratadorConsultasTiraTeima(getPDV()), Integer.parseInt(ParametrosGeraisPDV.getDescricao("MAX_CON_SERV_CONS")));

			CSIDebug.println(
				"\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "************************************************************"
					+ "\n"
					+ "**********          TIRA TEIMA NO AR       *****************"
					+ "\n"
					+ "************************************************************"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n"
					+ "\n");

			// The progress bar is disposed only on this successful path; the failure paths leave
			// it as it is.
			Componente.pb.dispose();
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o geral");
		}
	}

	/**
	 * @param args The command line arguments
	 */
	public static void main(String[] args)
	{

		try
		{
			// The bar runs from 1 to 1000 and is a shared static that inicializa keeps advancing.
			// Creation failures are swallowed, and the later setValor calls then run against
			// whatever value Componente.pb holds.
			Componente.pb =
				new FrameProgressBarComponente(
					Mensagens.getDescricao("COMP015"),
					1,
					1000,
					Componente.frame,
					" ");
			Componente.pb.setVisible(true);
		} catch (Exception e)
		{
		}

		
		// Debug output goes to this file from here on; the lines logged afterwards mark each
		// startup milestone.
		CSIDebug.inicializaDebug("CSIDebugFile.txt");

		CSIDebug.println("Inicializando Tira Teima...");

		boolean perifericosVirtuais = false;

		CSIDebug.println("- Metodos finalizers OK");
		
		// processa os parametros
		if (args.length < 7)
		{
			if (args.length > 0 && args[0].equals("/?"))
			{
				imprimeAjuda();
				System.exit(1);
			} else
				CSIDebug.println(
					"Numero de parametros invalidos. TestesTiraTeima /? para ajuda");
		}

		// Every argument is scanned and any case-insensitive match of "/V" (e.g. "/v") turns on
		// virtual peripherals; this loop looks for no other flag.
		if (args.length > 0)
			for (int i = 0; i < args.length; i++)
			{
				if (args[i].equalsIgnoreCase("/V"))
				{
					perifericosVirtuais = true;
				}
			}
		CSIDebug.println("- Parametros OK");
		
		StartupTiraTeima testesTiraTeima = new StartupTiraTeima();
		CSIDebug.println("- Instanciacao do TiraTeima OK");
		
		// Verifica se existe ja existe uma instancia do TiraTeima no ar nesta maquina.
		// Se ja existir nao prossegue             
		boolean existeTiraTeima = testesTiraTeima.existeTiraTeima();
		System.out.println("-----------------------------------------------------------");
		if (existeTiraTeima)
		{
			System.out.println("EXISTE OUTRA INSTANCIA DE TiraTeima NO AR NESTA MAQUINA");
			System.out.println("-----------------------------------------------------------");
			System.exit(1);
		} else
		{
			System.out.println("NAO EXISTE OUTRA INSTANCIA DE TiraTeima NO AR NESTA MAQUINA");
			System.out.println("-----------------------------------------------------------");
		}

		// Verifica se os arquivos de parametros existem; se faltar algum, avisa e sai
		String[] arquivos = testesTiraTeima.verificaArquivosTiraTeima();
		if (arquivos.length > 0)
		{
			CSIDebug.println(
				"com.fensaro.components.pointOfSale.StartupTiraTeima:main():Erro na inicializacao do TiraTeima!!!");
			StringBuffer arquivosString = new StringBuffer(arquivos[0]);
			for (int i = 1; i < arquivos.length; i++)
			{
				arquivosString.append("\n");
				arquivosString.append(arquivos[i]);
			}
			CSIMessageManager mensagemErro = new CSIMessageManager();
			CSIMessageManager.setUrlBase("http:////servidor.example//p2k/bin//imagens//");
			mensagemErro.mostraMensagemErro(
				"Arquivos Inexistentes",
				"Erro Inicializacao TiraTeima",
				"Sair",
				arquivosString.toString());
				
			System.exit(1);
		}

		// The positional arguments are handed over as file name, directory, login, password, host
		// and port; the port goes through Integer.parseInt before the call.
		Componente.pb.setValor(100);
		testesTiraTeima.inicializa(
			perifericosVirtuais,
			args[5],
			args[6],
			args[3],
			args[4],
			args[1],
			Integer.parseInt(args[2]));
	}

	/**
	 * Builds the message manager on first use only, setting the image URL base from URL_IMAGES
	 * just before that; later calls return the same instance and leave the URL base alone.
	 */
	public CSIMessageManager getMsg()
	{
		if (msg == null)
		{
			CSIMessageManager.setUrlBase(
				ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
			msg = new CSIMessageManager();
		}
		return msg;
	}

	/**
	 * Resolved once, when the class is initialized, from ParametrosGeraisPDV; inicializa uses it
	 * both as the path it reads and as the file name it stores.
	 */
	private static final String VERSION_FILE =
		ParametrosGeraisPDV.getDescricao("VERSION_FILE");
	private static final String BT_OK = "BT_OK";
	private static final String ERRO_INICIALIZACAO_PDV = "ERRO_INICIALIZACAO_PDV";
	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS =
		"ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE =
		"ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE";
	private static final String ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS =
		"ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS =
		"ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS";
	private static final String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA =
		"ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA";

	/*************************************************************
	* Evita que o TiraTeima seja executado mais de 1 vez.
	* Usa o arquivo pdvLocker.dat em disco para controlar acesso exclusivo.
	* Condicoes : 
	*      Se o arquivo nao existir, ou existir e puder ser apagado, ele e
	*           aberto para leitura/escrita e fica ocupado por esta instancia.
	*      Se o arquivo existir e nao puder ser apagado, ja existe outra
	*           instancia no ar nesta maquina.
	*/
	private boolean existeTiraTeima()
	{
		// Stays false unless the lock file exists and cannot be deleted; an IOException also
		// leaves it false, so startup proceeds after only a console message.
		boolean existeTiraTeima = false;
		CSIDebug.println("***************************************************");
		CSIDebug.println("StartupTiraTeima :: existeTiraTeima -> INICIO");
		CSIDebug.println("Verificando se ja existe TiraTeima no ar nesta maquina...");
		try
		{
			//verificando se ja existe arquivo "pdvLocker.dat" no disco 
			File file = new File("pdvLocker.dat");

			// The check relies on deleting the file failing while another running instance keeps
			// it open.
			if (file.exists())
			{
				CSIDebug.println("Arquivo pdvLocker.dat ja existe.");
				CSIDebug.println("Vou tentar deletar...");
				// sim, existe arq. entao tb vou apagar na marra 
				// e ja ocupo com random access, bloqueando o acesso
				if (file.delete())
				{
					// nao existe arq-> posso liberar o pdv saindo sem erro
					CSIDebug.println("Consegui");
					CSIDebug.println("Abrindo para pdvLocker.dat leitura e escrita");
					// Opening in "rw" mode creates the file again and holds it open; the stream is
					// not closed in this method.
					RandomAccessFile locker = new RandomAccessFile(file, "rw");
				} else
				{
					CSIDebug.println("NAO Consegui...");
					existeTiraTeima = true;
					String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
					String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
					getMsg().mostraMensagemErro(
						MensagensPDV.getConstante(MSG_ERRO_PDV_EXISTENTE).getDescricao(),
						titulo,
						btnOk);
				}
			} else
			{
				CSIDebug.println("Arquivo pdvLocker NAO existe.");
				CSIDebug.println("Abrindo para pdvLocker.dat leitura e escrita");
				RandomAccessFile locker = new RandomAccessFile(file, "rw");
			}
		} catch (IOException e)
		{
			System.out.println(
				"-----------------------------------------------------------------------------");
			System.out.println(
				"ERRO - StartupTiraTeima: Erro na verificao da exist\u00eancia de outro TiraTeima nesta m\u00e1quina");
			System.out.println(
				"-----------------------------------------------------------------------------");
		}

		CSIDebug.println("Existe TiraTeima = " + existeTiraTeima);
		CSIDebug.println("StartupTiraTeima :: existeTiraTeima -> FIM");
		CSIDebug.println("***************************************************");
		return existeTiraTeima;
	}

	/**
	* Método...  --> Verifica se todos os parametros a arquivos de TiraTeima estao no caminho
	*                setado nas constantes de configuração/parametros;
	*                Caso existam arquivos inexistentes(erro) retorna metodo com um array
	*                com o nome do arquivo e complemento, caso não existam nenhum arquivo
	*                inexistente ele retonara um array vazio.
	*/
	private final String[] verificaArquivosTiraTeima()
	{
		// If the main ".properties" file is missing, only that name is returned and the other
		// files are not checked. Otherwise each ArquivosPDV constant's description is treated as a
		// path, and the missing ones are collected into the Vector and then copied to the array.
		File arquivo = null;
		Vector arqIneTemp = new Vector();
		String[] arquivosInexistentes = null;
		//Verificando Parametros
		arquivo = new File(ArquivosPDV.NOME_ARQUIVO + ".properties");
		if (!arquivo.exists())
		{
			arquivosInexistentes = new String[1];
			arquivosInexistentes[0] = ArquivosPDV.NOME_ARQUIVO + ".properties";
		} else // continua verificando
		{
			Constante[] constantes = ArquivosPDV.getConstantes();
			for (int i = 0; i < constantes.length; i++)
			{
				arquivo = new File(constantes[i].getDescricao());
				if (!arquivo.exists())
					arqIneTemp.addElement(constantes[i].getDescricao());
			}
			// The array is sized to the number of missing files, so it is empty (length 0) when
			// none are missing, never null.
			arquivosInexistentes = new String[arqIneTemp.size()];
			for (int i = 0; i < arquivosInexistentes.length; i++)
				arquivosInexistentes[i] = (String) arqIneTemp.elementAt(i);
		}

		return arquivosInexistentes;
	}
	/**
	 * @param perifericosVirtuais
	 * @param nomeArqConfig
	 * @param concentrador
	 */
	private final ConfPDV criaConfiguracaoPDV(
		boolean perifericosVirtuais,
		String nomeArqConfig,
		ConcentradorCadastrosPDV concentrador)
	{
		// Holds the CMOS configuration found under "CMOS_PRINCIPAL"; it is used only to
		// instantiate the cmos field.
		ConfPeriferico conf = null;
		
		CSIDebug.println("StartUpTiraTeima :: criaConfiguracaoTiraTeima -> INICIO");
		
		// The button, title and image URL are looked up once up front and shared by every error
		// dialog below; only the message text changes per failure.
		String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
		
		String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
		
		String mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV).getDescricao();
		
		String url =  ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao();
		
		ConfPDV confPDV = null;

		//************************************************
		// Identificando numero da impressora
		/**
		 * Temporariamente FIXO
		 */
		String numeroImpressora = "22";
	    
		try
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Vou pegar numero da impressora");
			numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Numero da Impressora = "
					+ numeroImpressora);
		} catch (java.lang.Throwable e)
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Excecao Throwable");
			e.printStackTrace();

			//Mensagem de erro			
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA).getDescricao();

			CSIMessageManager.setUrlBase(url);
			
			CSIMessageManager mensagemErro = new CSIMessageManager();
			
			mensagemErro.mostraMensagemErro(
				mensagem,
				titulo,
				btnOk);		    
			
			System.exit(1);
		}
		//************************************************
		// Configuracao do TiraTeima
	    
		try
		{
			// The component configuration is looked up inside a transaction on the configuration
			// bank, keyed by the store code and the printer number. The result is cast to ConfPDV,
			// and the transaction is committed only if both steps succeed.
			concentrador.getCadastroBancoConfComponente().beginTransaction(6);
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Recuperando configuracao do TiraTeima");
			confPDV =
				(ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(
					ConstantesLoja.getDescricao("codigoLoja"),
					numeroImpressora);
			CSIDebug.println("StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Recuperando configuracao do TiraTeima OK");
			
			concentrador.getCadastroBancoConfComponente().commitTransaction();
		} catch (java.lang.Throwable e)
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Excecao Throwable");
			e.printStackTrace();
			
			//Mensagem de erro
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_COMPONENTE).getDescricao();

			CSIMessageManager.setUrlBase(url);
			
			CSIMessageManager mensagemErro = new CSIMessageManager();
			
			mensagemErro.mostraMensagemErro(
				mensagem,
				titulo,
				btnOk);		    
			
			System.exit(1);
		}

		//************************************************
		// Configuracao do Cmos
		try
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Recuperando configuracao do periferico");
			// ExcecaoObjetoInexistente here means no peripheral entry named "CMOS_PRINCIPAL" is in
			// this PDV's configuration.
			conf =
				confPDV.getConfPerifericos().busca("CMOS_PRINCIPAL");
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Recuperando configuracao do periferico OK");
		} catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Excecao Perifericos");
			e.printStackTrace();

			//Mensagem de erro
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_CONFIGURACAO_CMOS).getDescricao();

			CSIMessageManager.setUrlBase(url);
			
			CSIMessageManager mensagemErro = new CSIMessageManager();
			
			mensagemErro.mostraMensagemErro(
				mensagem,
				titulo,
				btnOk);		    
			
			System.exit(1);			
		}

		try
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Instanciando cmos");
			// The CMOS is instantiated from that configuration and stored in the field before
			// being enabled, and inicializa later wraps this same object.
			this.cmos =
				InstanciadorPerifericos.getCMOS(conf);
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Instanciando cmos OK");
		} catch (ExcecaoPerifericos e)
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Excecao Perifericos");
			e.printStackTrace();
			
			//Mensagem de erro	    	
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_INSTANCIACAO_CMOS).getDescricao();

			// Each CMOS failure has its own message key, and the URL base is set before the dialog
			// manager is built, so the dialog images come from URL_IMAGES.
			CSIMessageManager.setUrlBase(url);
			
			CSIMessageManager mensagemErro = new CSIMessageManager();
			
			mensagemErro.mostraMensagemErro(
				mensagem,
				titulo,
				btnOk);		    
			
			System.exit(1);
		}

		try
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Habilitando cmos");
			cmos.habilita();
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Habilitando cmos OK");
		} catch (ExcecaoPerifericos e)
		{
			CSIDebug.println(
				"StartUpTiraTeima :: criaConfiguracaoTiraTeima -> Excecao Perifericos");
			e.printStackTrace();

			//Mensagem de erro
			mensagem = MensagensPDV.getConstante(ERRO_INICIALIZACAO_PDV_HABILITACAO_CMOS).getDescricao();

			CSIMessageManager.setUrlBase(url);
			
			CSIMessageManager mensagemErro = new CSIMessageManager();
			
			mensagemErro.mostraMensagemErro(
				mensagem,
				titulo,
				btnOk);		    
			
			System.exit(1);
		}	
		// Only reached when every step succeeded, because each failure above calls System.exit(1).
		return confPDV;
	}
}
