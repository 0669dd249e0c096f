package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.odi.ExcecaoCADTimeout;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ComandosRuntimeSO;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * Classe abstrata onde estão os metodos comuns a todas as implementações do GP.
 *
 */
public abstract class EntradaComponentePrisma implements InterpretadorMensagens
{

	// acesso ao banco de dados de componentes
	private CADBancoConfComponente bancoComponentes;
	// acesso ao banco de dados da comunicação
	private CADBancoComunicacao bancoComunicacao;
	// contem as configurações dos componentes do SH
	private CadastroConfComponentes cadComponente;
	// cadastro de mensagens pendentes
	private CadastroMsgPendentesComponentes cadMsgPendComp;
	// exceção ocorrida na inicialização dos bancos
	private ExcecaoLocal exInicCads;
	// flag que inidica o final da inicialização dos cadastros
	private boolean fimInicCads;
	// INDICA QUE O SERVER ESTÁ SENDO INICIADO (PRIMEIRO INÍCIO DO DIA)
	public static final String IND_INICIO_DIA_SERVER_SIM = "L";
	public static final String IND_INICIO_DIA_SERVER_NAO = "N";

	static final String PREF_CHAVE_FILA_AMANHA = "AMA";


	private Data dataMovimento;

	private CSIServerSocket serverPing;
	// Arquivo de inicializacao do GP. 
	public static final String ARQ_CONF_GP = "confgp.properties";
	private ParametrosGP parametrosGP;
	private ConfComponente confComp;
	private IntLogErroGPListener erroListener;
	private Host hostLocal;
	/**
	 * Tratador de mensagens do GP.
	 */
	protected TratadorMensagensGP tratadorMensagensGP;
	/**
	 * Tratador de mensagens de erro do GP.
	 */
	protected TratadorMensagensErroGP tratadorMensagensErroGP;
	protected int INICIALIZACAO = 0;
	protected int INCLUSAO = 1;
	protected int EXCLUSAO = 2;
	protected int ALTERACAO = 3;

	/**
	 * Construtor padrão. Le o arquivo de configuração, inicializa o servidor
	 * de ping, os cadastros, a configuração do componente, o servidor socket
	 * do interpretador de mensagens e os tratadores de mensagens.
	 */
	public EntradaComponentePrisma() throws Exception
	{

		CSIDebug.println("** EntradaComponentePrisma: construtor: Inicio", Integer.MAX_VALUE);

		// instancia o log de erros
		CSIDebug.println("** EntradaComponentePrisma: construtor: Instanciando o log de erros", Integer.MAX_VALUE);
		erroListener = LogErroFactory.getInstance().getErrorListener();

		// le os parametros da configuracao dos gps 		
		CSIDebug.println("** EntradaComponentePrisma: construtor: lendo arquivo com parametros de configuracao", Integer.MAX_VALUE);
		try
		{
			this.parametrosGP = EntradaComponentePrisma.readArqConfiguracao();
		}
		catch (ExcecaoArquivoNaoExiste e)
		{
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro(
				"999",
				"readArqConfiguracao()",
				"EntradaComponentePrisma()",
				this.getClass().getName(),
				"GWPR0108",
				"File name is " + ARQ_CONF_GP,
				e);
			throw e;
		}
		catch (ExcecaoAcessoArquivo e)
		{
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro(
				"999",
				"readArqConfiguracao()",
				"EntradaComponentePrisma()",
				this.getClass().getName(),
				"GWPR0108",
				"Please verify file path." + ARQ_CONF_GP,
				e);
			throw e;
		}

		// obtem a data de movimento
		dataMovimento = getDataMovimento();

		// inicializa o servico ping 
		CSIDebug.println("** EntradaComponentePrisma: construtor: vai inicializar servico", Integer.MAX_VALUE);
		// The ping server is started before the databases are opened, so it can already answer
		// pings while the rest of startup is still running or has failed.
		inicializaServerPing(this.parametrosGP.getPortaPingGP());

		// inicializa os cadastros.
		CSIDebug.println("** EntradaComponentePrisma: construtor: vai inicializar cadastros", Integer.MAX_VALUE);
		try
		{
			// The bancos and cadastros must exist before buscaConfComponenteGP runs, because that
			// method uses both.
			inicializaCadastros();
		}
		catch (ExcecaoNaoLocal e)
		{
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro("999", "instanciaCadastros()", "EntradaComponentePrisma()", this.getClass().getName(), "GWPR0005", "", e);
			throw e;
		}
		CSIDebug.println("** EntradaComponentePrisma: construtor: cadastros inicializados com sucesso", Integer.MAX_VALUE);

		// lê a configuracao do componentePrisma          
		confComp = this.buscaConfComponenteGP(this.parametrosGP.getNumeroGateway());
		hostLocal = new Host(InetAddress.getLocalHost().getHostAddress());
		try
		{
			// The file values may override the communication settings loaded from the database,
			// but only when ajustaConfComunicacao is true; the changes are applied to the object
			// in memory.
			this.ajustaConfComunicacaoComponente(confComp);
		}
		catch (ExcecaoNaoLocal e)
		{
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro(
				"999",
				"ajustaConfComunicacaoComponente(conf)",
				"EntradaComponentePrisma()",
				this.getClass().getName(),
				"GWPR0133",
				"",
				e);
			throw e;
		}

		// exibe dados da conf do componente
		CSIDebug.println("** EntradaComponentePrisma: construtor: configuracao do componente", Integer.MAX_VALUE);
		CSIDebug.println("\t\t\t==> diretorio de lotes" + confComp.getConfComunicacao().getDiretorioLote(), Integer.MAX_VALUE);
		CSIDebug.println("\t\t\t==> host ftp " + confComp.getConfComunicacao().getHostFTP(), Integer.MAX_VALUE);
		CSIDebug.println("\t\t\t==> porta ftp" + confComp.getConfComunicacao().getPortaFTP(), Integer.MAX_VALUE);
		CSIDebug.println("\t\t\t==> login " + confComp.getConfComunicacao().getLoginFTP(), Integer.MAX_VALUE);
		CSIDebug.println("\t\t\t==> senha ****", Integer.MAX_VALUE);

		// INICIALIZA O INTERPRETADOR DE MENSAGENS
		CSIDebug.println("** EntradaGPDistribuido: construtor: inicializando o servidor socket do interpretador...");
		try
		{
			// Startup failures are logged through the error listener and then rethrown, so the
			// constructor either completes every step or throws.
			InterpretadorComandoPRISMA interpretador = new InterpretadorComandoPRISMA(this.getErroListener(), getParametrosGP().getTamanhoBlocoMensagens());
			//-> cria o servidor socket do interpretador                        
			CSIServerSocket socketServer =
				new CSIServerSocket(
					this.getParametrosGP().getPortaIntMensagens(),
					interpretador,
					this.getParametrosGP().getTimeoutIntMensagens(),
					true);
			//-> inicializa o server socket do interpretador
			socketServer.inicializaServidor();
			CSIDebug.println("** EntradaGPDistribuido: construtor: servidor socket do interpretador inicializado...");
		}
		catch (ExcecaoInicializacaoServico e)
		{
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErroListener().gravaErro(
				"999",
				"setCaminhoRTCL()",
				"EntradaGPCentralizado()",
				this.getClass().getName(),
				"GWPR0109",
				"",
				e);
			throw e;
		}

		// inicializa o tratador de mensagens
		this.inicializaTratadores();
	}

	/**
	 * ajusta configuracoes de comunicacao do componente conforme parametros
	 * passados no arquivo de inicializacao do componente.
	 */
	private void ajustaConfComunicacaoComponente(ConfComponente conf) throws ExcecaoNaoLocal
	{
		boolean ajustaConfComunicacao = this.parametrosGP.getAjustaConfComunicacao();
		CSIDebug.println("** EntradaComponentePrisma: ajustaConfComunicacaoComponente: ajustaConfComunicacao --> " + ajustaConfComunicacao, Integer.MAX_VALUE);
		try
		{
			if (ajustaConfComunicacao)
			{
				// diretorio de lote
				conf.getConfComunicacao().setDiretorioLote(this.parametrosGP.getDiretorioLotesDestino());
				// login do ftp
				conf.getConfComunicacao().setLoginFTP(this.parametrosGP.getLogin());
				// host do ftp
				conf.getConfComunicacao().setNomeHostFTP(this.parametrosGP.getHostFTP());
				// porta 
				conf.getConfComunicacao().setPortaFTP(this.parametrosGP.getPortaFTP());
				// senha
				conf.getConfComunicacao().setSenhaFTP(this.parametrosGP.getSenha());
				// diretorio de leitura dos xmls de configuracao
				String strConf[] = new String[1];
				// The source lot directory becomes the only entry in the configuration directory
				// list.
				strConf[0] = this.parametrosGP.getDiretorioLotesFonte();
				conf.getConfComunicacao().setDiretorioConfiguracao(strConf);
			}
			return; // sucesso.							
		}
		catch (ExcecaoHostInvalido e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "GWPR0074");
		}
		catch (ExcecaoPortaInvalida e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "GWPR0073");
		}
		catch (ExcecaoSenhaInvalida e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "GWPR0078");
		}
	}

	/**
	 * Traz a configuracao do componente passado solicitado Retorno: Objeto
	 * ConfComponente recuperado.
	 */
	private ConfComponente buscaConfComponenteGP(String numeroComponente) throws ExcecaoNaoLocal
	{
		try
		{

			// The configuration lookup runs inside its own transaction on the components bank,
			// which is committed right after a successful read.
			this.getBancoComponentes().beginTransaction(6); // inicia transacao			
			ConfComponente cc = this.getCadastroConfComponente().busca(new ChaveString(numeroComponente));
			this.getBancoComponentes().commitTransaction();
			return cc;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(
				"** EntradaComponentePrisma: buscaConfComponente: componente nao existe -> " + e,
				Integer.MAX_VALUE);
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0113");
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0041");

		}
		catch (ExcecaoCADTimeout e)
		{
			CSIDebug.println(
				"** EntradaComponentePrisma: buscaConfComponente: timeout do bancos -> " + e,
				Integer.MAX_VALUE);
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0043");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0044");
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0042");
		}
		catch (ExcecaoCADFatal e)
		{
			CSIDebug.println(
				"** EntradaComponentePrisma: buscaConfComponente: Erro de acesso ao banco -> " + e,
				Integer.MAX_VALUE);
			rollbackComponentes();
			throw new ExcecaoNaoLocal(e, "GWPR0025");
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println(
				"** EntradaComponentePrisma: buscaConfComponente: Erro de acesso ao banco -> " + e,
				Integer.MAX_VALUE);
			rollbackComponentes();
			throw e;
		}
	}

	/**
	 * Cria um array de String com os comandos separados por '#' na entrada.
	 * O array tem uma posicao a mais que o numero de comandos.
	 */
	private static String[] criaComandosRuntimeSO(String entrada)
	{
		CSIDebug.println("** EntradaComponentePrisma: criaComandosRuntimeSO: Inicio... ", Integer.MAX_VALUE);
		int i = 0;
		StringTokenizer st = new StringTokenizer(entrada, "#");
		CSIDebug.println(
			"** EntradaComponentePrisma: criaComandosRuntimeSO: st.countTokens()" + st.countTokens(),
			Integer.MAX_VALUE);
		// The array gets one slot more than the token count, so its last element is always null;
		// for "a#b" the result is {"a", "b", null}. Adjacent or edge '#' characters produce no
		// empty tokens, so "#a##b#" gives the same result.
		String lista[] = new String[st.countTokens() + 1];
		CSIDebug.println("** EntradaComponentePrisma: criaComandosRuntimeSO: Vai para o While", Integer.MAX_VALUE);
		while (st.countTokens() > 0)
		{
			CSIDebug.println("criaComandosRuntimeSO: I : " + i, Integer.MAX_VALUE);
			lista[i] = st.nextToken();
			i++;
		}
		CSIDebug.println("** EntradaComponentePrisma: criaComandosRuntimeSO: Vai retornar...", Integer.MAX_VALUE);
		return lista;
	}
	/**
	 * Retorna o gerenciador dos componentes que estão registrados no sistema.
	 */
	protected CADBancoConfComponente getBancoComponentes()
	{
		return this.bancoComponentes;
	}
	/**
	 * recupera o banco de dados com as configuracoes de comunicacao dos
	 * componentes
	 */
	protected CADBancoComunicacao getBancoComunicacao()
	{
		return this.bancoComunicacao;
	}
	/**
	 * Retorna o acesso ao cadastro de componentes que estão
	 * registrados no sistema.
	 */
	protected CadastroConfComponentes getCadastroConfComponente()
	{
		return this.cadComponente;
	}
	/**
	 * Cadastro de mensagens enviadas e não confirmadas
	 */
	protected CadastroMsgPendentesComponentes getCadastroMensagens()
	{
		return this.cadMsgPendComp;
	}

	/**
	 * Traz a configuracao do processo que esta inicializando. Retorno: Objeto
	 * ConfComponente recuperado.
	 */
	protected ConfComponente getConfComponenteGP()
	{
		return confComp;
	}

	/**
	 * Método que retorna a data de movimento. Se a data de movimento for
	 * nula, seta a data de movimento para a data atual. Retorno: objeto do
	 * tipo Data com a data de movimento.
	 */
	protected Data getDataMovimento()
	{
		// The date is created lazily on the first call and reused on later calls.
		if (this.dataMovimento == null)
		{
			this.dataMovimento = new Data();
		}
		return dataMovimento;
	}

	/**
	 * Método que retorna o ListenerErro
	 */
	protected IntLogErroGPListener getErroListener()
	{
		return erroListener;
	}

	/**
	 * retorna hostLocal
	 */
	protected Host getHostLocal()
	{
		return hostLocal;
	}

	/**
	 * Method getParametrosGP.
	 * @return ParametrosGP
	 */
	public ParametrosGP getParametrosGP()
	{
		return parametrosGP;
	}

	/**
	 * Método que instancia os acessos ao banco de dados e os cadastros
	 * usados pelo GP.
	 */
	private void inicializaCadastros() throws ExcecaoNaoLocal
	{
		try
		{
			CSIDebug.println("** EntradaComponentePrisma: inicializaCadastros: antes de banco confComponente", Integer.MAX_VALUE);
			bancoComponentes = new CADBancoConfComponente();
			CSIDebug.println("** EntradaComponentePrisma: inicializaCadastros: antes de banco comunicacao", Integer.MAX_VALUE);
			bancoComunicacao = new CADBancoComunicacao();
			CSIDebug.println("** EntradaComponentePrisma: inicializaCadastros: antes de cadastro confcomponente", Integer.MAX_VALUE);
			cadComponente = new CadastroConfComponentes(new CADComponentes(bancoComponentes));
			CSIDebug.println("** EntradaComponentePrisma: inicializaCadastros: antes de cadastro mensagens", Integer.MAX_VALUE);
			cadMsgPendComp = new CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao));
		}
		catch (ExcecaoCADFatal e)
		{
			CSIDebug.println("** EntradaComponentePrisma: inicializaCadastros: ERRO NA INICIALIZACAO DOS CADASTROS "	+ e, Integer.MAX_VALUE);
			throw new ExcecaoNaoLocal(e, "GWPR0005");
		}
	}

	/**
	 * Método para inicializar o Servidor de PING do SP
	 */
	private void inicializaServerPing(int porta)
	{
		CSIDebug.println(
			"EntradaComponentePrisma: inicializaServerPing: porta ping = " + porta,
			Integer.MAX_VALUE);
		// The ping server uses this object as its interpreter and is given a timeout of -1.
		serverPing = new CSIServerSocket(porta, this, -1, false);
		serverPing.inicializaServidor();
	}

	/**
	 * Cria os tratadores de mensagens e de erros e os registra no
	 * controlador de mensagens.
	 */
	private void inicializaTratadores() throws ExcecaoLocal
	{

		TratadorMensagensGP tratadorMsg = new TratadorMensagensGP();
		TratadorMensagensErroGP tratadorMsgErro = new TratadorMensagensErroGP(erroListener, confComp.getNomeComponente());
		try
		{
			TratadorMensagensGP arrayTratadorMsg[] = { tratadorMsg };
			TratadorMensagensErroGP arrayTratadorMsgErro[] = { tratadorMsgErro };
			// If handlers are already registered, the exception below is ignored and the existing
			// handlers remain in place.
			ControladorDeMensagens.getInstanciaControladorDeMensagens(arrayTratadorMsg, arrayTratadorMsgErro);
		}
		catch (ExcecaoMensagemJaPossuiTratador tratador)
		{
			// o tratador ja foi registrado previamente
		}
	}
	/**
	 * Método que recebe as mensagens do servidor de ping e as devolve
	 * sem alteracao.
	 */
	public String interpretaMensagem(String mensagem)
	{
		CSIDebug.println(
			"** EntradaComponentePrisma: interpretaMensagem: Recebi ping " + mensagem,
			Integer.MAX_VALUE);
		return mensagem;
	}

	public static synchronized void logErroGP(Exception erro)
	{
	}

	public static void main(String[] args)
	{
	}

	/**
	 * The file is read strictly by position, one value per line, in the order below; inserting,
	 * removing or reordering a line shifts every later value. A missing line makes readLine return
	 * null, so the next parseInt or trim fails with an unchecked exception that the IOException
	 * handlers do not catch.
	 */
	public static ParametrosGP readArqConfiguracao() throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo
	{
		// le o arquivo com os parametros do SP, um parametro por linha.

		CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: inicio", Integer.MAX_VALUE);

		String strAux = "";
		ParametrosGP paramGP = new ParametrosGP();
		ComandosRuntimeSO comandosRuntimeSO = null;
		try
		{
			FileReader fr = new FileReader(ARQ_CONF_GP);
			BufferedReader br = new BufferedReader(fr);
			//caminho do arquivo de controle do prisma
			paramGP.setCaminhoArqCtrlPrisma(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminhoArqCtrlPrisma  --> " + paramGP.getCaminhoArqCtrlPrisma(), Integer.MAX_VALUE);
			//caminho do arquivo de lote do prisma
			paramGP.setCaminhoArqLotePrisma(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminhoArqLotePrisma --> " + paramGP.getCaminhoArqLotePrisma(), Integer.MAX_VALUE);
			//caminho do arquivo temporario de base do prisma
			paramGP.setCaminhoArquivoTmpBasePrisma(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminhoArqTmpBasePrisma --> " + paramGP.getCaminhoArquivoTmpBasePrisma(), Integer.MAX_VALUE);
			//Porta do servico do gp
			paramGP.setPortaServicoGP(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: portaServicoGP --> " + paramGP.getPortaServicoGP(), Integer.MAX_VALUE);
			//nome do servico gp
			paramGP.setNomeServicoGP(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: nomeServicoGP --> " + paramGP.getNomeServicoGP(), Integer.MAX_VALUE);
			//porta ping do servico gp
			paramGP.setPortaPingGP(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: porta Ping --> " + paramGP.getPortaPingGP(), Integer.MAX_VALUE);
			//IP do servico sp
			paramGP.setIpServicoSP(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: ipservicoSP--> " + paramGP.getIpServicoSP(), Integer.MAX_VALUE);
			//Porta servico sp
			paramGP.setPortaServicoSP(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: porta servicoSP--> " + paramGP.getPortaServicoSP(), Integer.MAX_VALUE);
			//nome do servico dos componentes no sp
			paramGP.setNomeServicoComponentesSP(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: nomeservicoSP--> " + paramGP.getNomeServicoComponentesSP(), Integer.MAX_VALUE);
			//tempo para conferir se o componente esta vivo
			paramGP.setTSleepStatusComponente(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: tSleepStatus Componente --> " + paramGP.getTSleepStatusComponente(), Integer.MAX_VALUE);
			//tempo de sleep dos logs prisma
			paramGP.setTSleepLogsPrisma(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: tSleep logs prisma --> " + paramGP.getTSleepLogsPrisma(), Integer.MAX_VALUE);
			//caminho base do sp
			paramGP.setCaminhoBaseSP(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminho base sp --> " + paramGP.getCaminhoBaseSP(), Integer.MAX_VALUE);
			strAux = br.readLine();
			// Only the exact text "true", after trimming, enables the flag; "TRUE", "yes" or "1"
			// all read as false. The same rule applies to every boolean line in this file.
			if (strAux.trim().equals("true"))
			{
				paramGP.setUsaCtrlGP(true);
			}
			else
			{
				paramGP.setUsaCtrlGP(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: usaCtrl --> " + paramGP.getUsaCtrlGP(), Integer.MAX_VALUE);
			//numero da loja
			paramGP.setNumeroLoja(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: num loja --> " + paramGP.getNumeroLoja(), Integer.MAX_VALUE);
			//numero do gateway
			paramGP.setNumeroGateway(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: num gateway --> " + paramGP.getNumeroGateway(), Integer.MAX_VALUE);
			//linha chamada dos logs
			paramGP.setLinhaChamadaLogs(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: linha chamada logs--> " + paramGP.getLinhaChamadaLogs(), Integer.MAX_VALUE);
			//linha chamada dos lotes
			paramGP.setLinhaChamadaLote(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: linha chamada lote--> " + paramGP.getLinhaChamadaLote(), Integer.MAX_VALUE);
			//linha chamada dos lotes Carga
			paramGP.setLinhaChamadaCarga(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: linha chamada carga --> " + paramGP.getLinhaChamadaCarga(), Integer.MAX_VALUE);
			//linha chamada dos lotes NF
			paramGP.setLinhaChamadaNF(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: linha chamada NF--> " + paramGP.getLinhaChamadaNF(), Integer.MAX_VALUE);
			//linha chamada dos lotes RDM
			paramGP.setLinhaChamadaRDM(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: linha chamada rdm --> " + paramGP.getLinhaChamadaRDM(), Integer.MAX_VALUE);
			//caminho do flag de validacao do lote
			paramGP.setCaminhoArquivoFlagLote(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminho flag lote --> " + paramGP.getCaminhoArquivoFlagLote(), Integer.MAX_VALUE);
			//validar o lote
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setProcessaArquivo(true);
			}
			else
			{
				paramGP.setProcessaArquivo(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: processa Arquivo --> " + paramGP.getProcessaArquivo(), Integer.MAX_VALUE);
			//tamanho do bloco de mensagens
			paramGP.setTamanhoBloco(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: tamanho bloco --> " + paramGP.getTamanhoBloco(), Integer.MAX_VALUE);
			//diretorio de lotes FTP
			paramGP.setDiretorioLotesDestino(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio destino dos lotes -> " + paramGP.getDiretorioLotesDestino(), Integer.MAX_VALUE);
			//host do FTP
			paramGP.setHostFTP(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: host FTP -> " + paramGP.getHostFTP(), Integer.MAX_VALUE);
			//porta do servidor FTP
			paramGP.setPortaFTP(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: porta ftp -> " + paramGP.getPortaFTP(), Integer.MAX_VALUE);
			//login do FTP
			paramGP.setLogin(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: login -> " + paramGP.getLogin(), Integer.MAX_VALUE);
			//senha do FTP
			paramGP.setSenha(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: senha -> ****", Integer.MAX_VALUE);
			//verifica se pode ajustar a configuracao
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setAjustaConfComunicacao(true);
			}
			else
			{
				paramGP.setAjustaConfComunicacao(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: ajustaConfComunicacao-> " + paramGP.getAjustaConfComunicacao(), Integer.MAX_VALUE);
			//caminho dos lotes
			paramGP.setDiretorioLotesFonte(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio fonte dos lotes -> " + paramGP.getDiretorioLotesFonte(), Integer.MAX_VALUE);
			//caminho dos logsprisma
			paramGP.setCaminhoArquivoLogsPrisma(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: caminho dos logs prisma -> " + paramGP.getCaminhoArquivoLogsPrisma(), Integer.MAX_VALUE);
			//nome do layout de transacao
			paramGP.setNomeLayoutTransVendaEntrada(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: nome do layout de transacao-> " + paramGP.getNomeLayoutTransVendaEntrada(), Integer.MAX_VALUE);
			// reprocessa cabecalho
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setReprocessaCabecalho(true);
			}
			else
			{
				paramGP.setReprocessaCabecalho(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: reprocessa cabecalho -> " + paramGP.getReprocessaCabecalho(), Integer.MAX_VALUE);
			//diretorio raiz
			paramGP.setDiretorioRaiz(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio Raiz -> " + paramGP.getDiretorioRaiz(), Integer.MAX_VALUE);
			//timeout RLG
			paramGP.setTimeoutRLG(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio Raiz -> " + paramGP.getDiretorioRaiz(), Integer.MAX_VALUE);

			//layout de lotes de produtos
			paramGP.setNomeLayoutLoteProduto(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: layout de lote de produto -> " + paramGP.getNomeLayoutLoteProduto(), Integer.MAX_VALUE);
			//layout de carga de base
			paramGP.setNomeLayoutCargaBase(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: layout de carga de base -> " + paramGP.getNomeLayoutCargaBase(), Integer.MAX_VALUE);
			//layout de mercadologico
			paramGP.setNomeLayoutMercadologico(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: layout de mercadologico -> " + paramGP.getNomeLayoutMercadologico(), Integer.MAX_VALUE);
			//layout de lista negra
			paramGP.setNomeLayoutListaNegra(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: layout de lista negra -> " + paramGP.getNomeLayoutListaNegra(), Integer.MAX_VALUE);
			//arquivo de base dos produtos
			paramGP.setArqBaseProduto(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: arquivo de base de produtos -> " + paramGP.getArqBaseProduto(), Integer.MAX_VALUE);
			//arquivo de base dos mercadologicos
			paramGP.setArqBaseMercadologico(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: arquivo de base de mercadologico -> " + paramGP.getArqBaseMercadologico(), Integer.MAX_VALUE);
			//arquivo de lista negra
			paramGP.setArqBaseListaNegra(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: arquivo de lista negra -> " + paramGP.getArqBaseListaNegra(), Integer.MAX_VALUE);
			//pasta de destino das notas
			paramGP.setCaminhoNFDestino(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio NF -> " + paramGP.getCaminhoNFDestino(), Integer.MAX_VALUE);
			//pasta de origem das notas
			paramGP.setCaminhoNFFonte(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio NF -> " + paramGP.getCaminhoNFFonte(), Integer.MAX_VALUE);
			//tempo de sleep da thread das notas
			paramGP.setTimeToSleepNF(Integer.parseInt(br.readLine()));
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: time to sleep NF -> " + paramGP.getTimeToSleepNF(), Integer.MAX_VALUE);
			//parametro de layout de saida de venda
			paramGP.setNomeLayoutTransVendaSaida(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: layout de transacao (saida) -> " + paramGP.getNomeLayoutTransVendaSaida(), Integer.MAX_VALUE);
			// nome do arquivo de saida
			paramGP.setArqBaseTransacaoVenda(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: arquivo das transacoes (saida) -> " + paramGP.getArqBaseTransacaoVenda(), Integer.MAX_VALUE);
			//pasta de origem das bases compactadas
			paramGP.setDirBaseZipadaFonte(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio fonte das bases compactadas -> " + paramGP.getDirBaseZipadaFonte(), Integer.MAX_VALUE);
			// pasta de destino das bases compactadas
			paramGP.setDirBaseZipadaDestino(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio destino das bases compactadas -> " + paramGP.getDirBaseZipadaDestino(), Integer.MAX_VALUE);
			// pasta das bases descompactadas
			paramGP.setDirBaseDescompactada(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: diretorio destino das bases descompactadas -> " + paramGP.getDirBaseDescompactada(), Integer.MAX_VALUE);
			// inicializa logs
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setInicializaLogs(true);
			}
			else
			{
				paramGP.setInicializaLogs(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: inicializa Controle de Logs -> " + paramGP.getInicializaLogs(), Integer.MAX_VALUE);
			// inicializa lotes
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setInicializaLotes(true);
			}
			else
			{
				paramGP.setInicializaLotes(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: inicializa Controle de Lotes -> " + paramGP.getInicializaLotes(), Integer.MAX_VALUE);
			// inicializa nota
			strAux = br.readLine();
			if (strAux.trim().equals("true"))
			{
				paramGP.setInicializaNota(true);
			}
			else
			{
				paramGP.setInicializaNota(false);
			}
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: inicializa Controle de Nota -> " + paramGP.getInicializaNota(), Integer.MAX_VALUE);

			paramGP.setIpTransacaoNota(br.readLine());
			CSIDebug.println("** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> " + paramGP.getIpTransacaoNota(), Integer.MAX_VALUE);
			// Parse errors while registering the runtime command sets are swallowed here; when
			// ExcecaoObjetoJaExistente or ExcecaoDadoInvalido is thrown, the remaining lines,
			// including the interpreter port, timeout and block size, are left unread and keep
			// their defaults.
			try
			{
				// atribui os comandos do sistema operacional
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: comandosRuntimeSO.CHAVE_WIN95 " + "Windows 95",
					Integer.MAX_VALUE);
				// The six command lines must appear in this order: Windows 95, Windows 98, Windows
				// 2000, Windows NT, LINUX and then "Aberto". Each line holds the commands for one
				// key, separated by '#'.
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("Windows 95", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> Passou ",
					Integer.MAX_VALUE);
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("Windows 98", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> "
						+ paramGP.getIpTransacaoNota(),
					Integer.MAX_VALUE);
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("Windows 2000", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> "
						+ paramGP.getIpTransacaoNota(),
					Integer.MAX_VALUE);
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("Windows NT", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> "
						+ paramGP.getIpTransacaoNota(),
					Integer.MAX_VALUE);
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("LINUX", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> "
						+ paramGP.getIpTransacaoNota(),
					Integer.MAX_VALUE);
				paramGP.getConjuntoComandosRuntimeSO().inclui(
					new ComandosRuntimeSO("Aberto", criaComandosRuntimeSO(br.readLine())));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: ip banco de transacao NOTA -> "
						+ paramGP.getIpTransacaoNota(),
					Integer.MAX_VALUE);

				// porta do interpreador de mensagens
				paramGP.setPortaIntMensagens(Integer.parseInt(br.readLine()));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: porta do int mensagens -> " + paramGP.getPortaIntMensagens(),
					Integer.MAX_VALUE);
				// timeout do interpretador de mensagens
				paramGP.setTimeoutIntMensagens(Integer.parseInt(br.readLine()));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: timeout do int. mensagens -> " + paramGP.getTimeoutIntMensagens(),
					Integer.MAX_VALUE);
				// tamanho maximo do bloco de mensagens
				paramGP.setTamanhoBlocoMensagens(Integer.parseInt(br.readLine()));
				CSIDebug.println(
					"** EntradaComponentePrisma: readArqConfiguracao: tam. maximo do boco de mensagens -> " + paramGP.getTamanhoBlocoMensagens(),
					Integer.MAX_VALUE);
			}
			catch (ExcecaoObjetoJaExistente | ExcecaoDadoInvalido e)
			{
			}

			// fecha arquivos textos
			fr.close();
			br.close();
		}
		catch (FileNotFoundException e)
		{
			CSIDebug.println(
				"**************************************************************************************************",
				Integer.MAX_VALUE);
			CSIDebug.println(
				"** EntradaComponentePrisma: readArqConfiguracao: Erro na leitura do arquivo de configuração: ",
				Integer.MAX_VALUE);
			CSIDebug.println(e, Integer.MAX_VALUE);
			CSIDebug.println(
				"**************************************************************************************************",
				Integer.MAX_VALUE);
			throw new ExcecaoArquivoNaoExiste("GWPR0107", e);
		}
		catch (IOException e)
		{
			throw new ExcecaoAcessoArquivo("GWPR0105", e);
		}
		return paramGP;
	}

	/**
	 * Efetua rollback no banco de componentes.
	 */
	protected void rollbackComponentes() throws ExcecaoNaoLocal
	{
		// Each rollback failure is wrapped: GWPR0049 when there is no transaction in progress,
		// GWPR0025 for a fatal error.
		try
		{
			this.bancoComponentes.rollbackTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoNaoLocal(e, "GWPR0049");
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoNaoLocal(e, "GWPR0025");
		}
	}

	/**
	 * Efetua rollback no banco de configuracao e sessoes
	 */
	protected void rollbackComunicacao() throws ExcecaoNaoLocal
	{
		// The same mapping as rollbackComponentes, applied to the communication bank.
		try
		{
			this.bancoComunicacao.rollbackTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoNaoLocal(e, "GWPR0049");
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoNaoLocal(e, "GWPR0025");
		}
	}
	/**
	 * Metodo responsavel por adicionar O NOME do servico.
	 */
	private void setNomeServico(String valor) throws ExcecaoDadoInvalido
	{

	}
	/**
	 * Metodo responsavel por setar o valor da porta de servico do Backoffice.
	 */
	private void setPortaServico(int valor) throws ExcecaoDadoInvalido
	{

	}
}
