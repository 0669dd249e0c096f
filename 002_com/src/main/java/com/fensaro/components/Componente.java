package com.fensaro.components;
import com.fensaro.components.consultaPDV.TratadorMensagemConsultaPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.InterfaceTransacoesOnLine;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.comm.transacoesAssincronas.ConcentradorMonitorTrAssincronas;
import com.fensaro.services.comm.transacoesAssincronas.MonitorTransacoesAssincronas;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.GerenciadorExcecoes;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Base class for a component driven by a state machine, notified through TransicaoEstadoListener.
 * Each constructor first resets its flags and collections to their initial values and then runs
 * construtorBasico, which creates the status from the given state and validates the configuration.
 * Message handlers are not created here. They are only created when criaTratadores is called.
 */
public abstract class Componente implements TransicaoEstadoListener {

		private boolean onLine = false;

	private  boolean checkMonitor = false;
	//thread para sinalizar qto tempo esta online
	private Thread threadIndicaOnLine;

	private TratadorDeMensagensChecaMovComponente tratadorMsgChecaMovComponente;
	
	private com.fensaro.services.manutencaoDados.IntGerenciadorDados gerenciadorDados;
	
	private String mensagemPadrao="";
	
private TratadorDeMensagensResgatePedido tratadorMsgResgatePedido;
		
		private TratadorDeMensagemAtualizacaoPrecoProduto tratadorMensAtlPrecoProd;
		
		private com.fensaro.services.processadorBase.IntProcessadorBase processadorBase;

		private TratadorDeMensagensVendaComPedido tratadorMsgVenda;
		
	public static final String NUM_ESTAB = "ESTABELECIMENTO";
	
	private IdentTerminal idTerminal ;

	private String tipoComponente = "00";
	
	private ImplIntComponenteSP interfaceSP;

	private ThreadProcessamentoBase threadProcessamentoBase;

	private com.fensaro.services.exceptions.manager.Jornal jornal;
	
	private com.fensaro.services.dal.tipos.IntFilaPersistente filaObjetosRecebidos;
	
	private com.fensaro.services.exceptions.manager.GerenciadorExcecoes gerenciadorExcecoes;
	
	private int versao;

	private ConcentradorCadastrosComponente concentradorCadastros;

	protected ConjuntoTecla conjuntoTeclas;

	/**
	 * the next state in the state machine
	 */
	private Estado proximoEstado;

	private boolean cmosLimpa;					

	private PontoSincronizacao pontoSinc;		

	private Usuario operadorAtual;				

	private ConfComponente conf;

	private ControladorPerifericos perifericos;

	private Status status;

	private Data dataMovimento;

	private InterfaceTransacoesOnLine intTrOnLine;

	private ConjuntoRespostaTrOnLineAssicronas respTrAss = new ConjuntoRespostaTrOnLineAssicronas();

	private Vector formasRec = new Vector();

	private boolean indErroGraveTrAssinc = false;

	private String diretorioLocal;

	private MonitorTransacoesAssincronas monAcatCheque;

	private boolean processandoEventoTransicao = false;

	private volatile boolean emProcessamentoParalelo = false;

	private ConcentradorMonitorTrAssincronas concMonitorTrAssincronas;

	private static int qtdCompInic = 0;

	private String mascaraMercadologico = "";

	private EstadoMacroOperacao estadoMacro;

	private MacroOperacao macAtual;

	private TratadorDeMensagensLote tratadorMsgLote;

	private TratadorDeMensagensErroComponente tratadorMensErro;

	private TratadorDeMensagensPing tratadorMsgPing;

	private TratadorDeMensagensCargaDeBase tratadorMsgCargaDeBase;

	private MensagemCargaDeBase mensagem;

	private ControladorDeMensagens controlMens;

	private long idMsg;

	private MapeamentoBancoCadastro mapeador;

	private static final String OP_NAO_PROCESSADA = "PDV153";

	private ThreadEnvioStatus threadEnvioStatus;

	private boolean pausarProcBaseLote = false;

	private boolean processandoBaseLote = false;

	private TratadorMensagemListasCasamentoDisponiveisComponentes tratadorMsgLstsCsmntDisp;

	private TratadorMensagemDesbloqueioUsuario tratadorMensagemDesbloqueioUsuario;

	private TratadorMensagemSolicitacaoConfirmaSenha tratadorMensagemSolicitacaoConfirmaSenha;

	private TratadorMensagemContadoresInconsistentes tratadorMensagemContadoresInconsistentes;

	private TratadorMensagemConsultaPDV tratadorMsgConsultaPDV;

	private static final String ECF_NAO_CONFIGURADA = MensagensPDV.getDescricao("ECF_NAO_CONFIGURADA");

	private static final String MENU_FISCAL_INACESSIVEL_TITULO = "MENU_FISCAL_INACESSIVEL_TITULO";

	private Servico servico;

	private Servico servicoServidor;

	GerenciadorTransmissaoTransacao gtt;


	/**
	 * Creates a new instance of Componente
	 */
	public Componente() 
	{
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
	}

	/**
	 * This constructor never sets the peripherals. criaThreads still reads the CMOS through
	 * getPerifericos(), but it does so inside a catch of Throwable, so a failure there is only
	 * logged.
	 */
	public Componente(Estado estado, ConfComponente conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
		construtorBasico(estado, conf);
		criaThreads();
	}

	/**
	 * Creates a new instance of Componente
	 * @param estado 
	 * @param conf 
	 * @param contrPerifericos 
	 * @throws com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida
	 * @throws com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido 
	 * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	public Componente(Estado estado, ConfComponente conf, ControladorPerifericos contrPerifericos, ConcentradorCadastrosComponente concentrador) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido, ExcecaoNaoLocal {
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
		// The concentrator is stored before construtorBasico runs. It is kept on the instance, but
		// criaThreads builds its own separate ConcentradorCadastrosComponente.
		concentradorCadastros = concentrador;
		construtorBasico(estado, conf);
		// The peripherals must be set before setCmosLimpa and criaThreads, because both read the
		// CMOS through them.
		setPerifericos(contrPerifericos);
		setPontoSinc(new PontoSincronizacao());
		setCmosLimpa(perifericos.getCmos().getCmosVazia());
		criaThreads();
		inicializaDadosCmosBD();
	}

	/**
	 * @param estado
	 * @param conf
	 * @param contrPerifericos
	 * @param concentrador
	 * @param dataMov
	 * @param impInt
	 */
	public Componente(	Estado estado, ConfComponente conf, ControladorPerifericos contrPerifericos, ConcentradorCadastrosComponente concentrador,Data dataMov,ImplIntComponenteSP impInt) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido, ExcecaoNaoLocal 
	{
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
		// Here the SP interface and the peripherals are set before construtorBasico. In the other
		// constructors the peripherals are set afterwards.
		setImplIntComponenteSP(impInt);
		setPerifericos(contrPerifericos);
		concentradorCadastros = concentrador;
		construtorBasico(estado, conf);
		// The movement date is only set by this constructor. The other constructors leave it null.
		setDataMovimento(dataMov);
		setPontoSinc(new PontoSincronizacao());
		setCmosLimpa(perifericos.getCmos().getCmosVazia());
		criaThreads();
		inicializaDadosCmosBD();
	}

	/**
	 * Creates a new instance of Componente
	 * @param estado 
	 * @param conf 
	 * @param contrPerifericos 
	 * @param concentrador 
	 * @param ativaCtrlEntradaLotes
	 * @throws com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida
	 * @throws com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido 
	 * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	public Componente(	Estado estado, ConfComponente conf, ControladorPerifericos contrPerifericos, ConcentradorCadastrosComponente concentrador, boolean ativaCtrlEntradaLotes) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido, ExcecaoNaoLocal 
	{
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
		concentradorCadastros = concentrador;
		construtorBasico(estado, conf);
		setPerifericos(contrPerifericos);
		setPontoSinc(new PontoSincronizacao());
		setCmosLimpa(perifericos.getCmos().getCmosVazia());
		CSIDebug.println("** Componente: construtor(): criando threads e tratadores");
		// When ativaCtrlEntradaLotes is false, no data manager, base processor or threads are
		// created. The backup restore in criaThreads is skipped as well.
		if (ativaCtrlEntradaLotes)
		{
			criaThreads();
		}		
		inicializaDadosCmosBD();
	}

	public Componente(Estado estado, ConfComponente conf, boolean ativaCtrlEntradaLotes) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		tipoComponente = "00";
		respTrAss=new ConjuntoRespostaTrOnLineAssicronas();
		formasRec=new Vector();
		indErroGraveTrAssinc=false;
		processandoEventoTransicao=false;
		emProcessamentoParalelo=false;
		mascaraMercadologico="";
		this.onLine=false;
		this.checkMonitor=false;
		construtorBasico(estado, conf);
		if (ativaCtrlEntradaLotes) {
			criaThreads();
		}		
	}

	/**
	 * Method construtorBasico.
	 * @param estado
	 * @param conf
	 */
	private void construtorBasico(Estado estado, ConfComponente conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido 
	{
		try{
		System.out.println("Componente :: construtorBasico -> Tentando verificar valor do check monitor");			
		String valor= com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("MONITOR").getDescricao();
		// Boolean.valueOf is true only for "true", ignoring case. Any other text gives false. If
		// the constant cannot be read, the exception is caught and checkMonitor keeps the false
		// set by the constructor.
		this.checkMonitor=Boolean.valueOf(valor).booleanValue();
		System.out.println("Componente :: construtorBasico -> Tentando verificar valor do check monitor OK");
		
		System.out.println("*********************************************************************");	
		System.out.println(""); 
		System.out.println("");
		System.out.println("CONSTANTE = "+valor);
		System.out.println("MONITOR DO COMPONENTE = "+checkMonitor);
		System.out.println("");
		System.out.println("");
		System.out.println("*********************************************************************");	
		
		}catch (Exception e) {
			
			System.out.println("*********************************************************************");	
			System.out.println("ERRO: Componente :: construtorBasico -> Ao tentar inicializar monitor");
			System.out.println("TRACE                                   ");
			e.printStackTrace();
			System.out.println("*********************************************************************");	
			
		}
		
		mapeador = new MapeamentoBancoCadastro();
		gtt = GerenciadorTransmissaoTransacao.getMyInstance();
		// This counter is static, so it counts constructions across all instances for the life of
		// the class, not per component.
		qtdCompInic++;
		CSIDebug.println("Componente: construtorBasico(): qtdCompInst = " + qtdCompInic);
		
		if (estado == null) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido"
				, new ExcecaoDadoInvalido()
				, getEstadoMacroOperacao()
				, new String[] {getClass().getName()}
				, getNumeroTransacao()
				, getConfiguracao().getNumeroComponente()
				, getConfiguracao().getCodigoLoja());			
			trataExcecaoMic(transacaoErro);
			throw new ErroP2k("Estado Invalido");		
		}
		// The status is created before the configuration is checked. It therefore already exists
		// when a null configuration causes the throw.
		status = new Status(estado);
		if (conf == null)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido"
				, new ExcecaoDadoInvalido()
				, getEstadoMacroOperacao()
				, new String[] {getClass().getName()}
				, getNumeroTransacao()
				, getConfiguracao().getNumeroComponente()
				, getConfiguracao().getCodigoLoja());			
			trataExcecaoMic(transacaoErro);
			throw new ErroP2k("Configuração Invalida");
		}
		

		this.conf = conf;
		
		try
		{
			// The CRN host name and port come from the communication configuration. The port is
			// turned into text because Servico takes it as a String.
			Host hostServidor=new Host(conf.getConfComunicacao().getNomeCRN());
			String porta=String.valueOf(conf.getConfComunicacao().getPortaCRN());
			servicoServidor=new Servico(hostServidor,porta);		
		}
		catch (ExcecaoParametroInvalido e)
		{
			// A bad host or port is reported to the caller as an invalid configuration and keeps
			// the original error code.
			throw new ExcecaoConfiguracaoInvalida(e.getCodigo());
		}		
		filaObjetosRecebidos=null; 
		setGerenciadorExcecoes(new GerenciadorExcecoes());
		
		
		
		mensagemPadrao = com.fensaro.info.constantes.MensagensPDV.getConstante("LBL_LOTE").getDescricao();
	}
	
	/**
	 * Method criaThreads.
	 */
	private void criaThreads() 
	{
		ConcentradorCadastrosComponente conCadComp = new ConcentradorCadastrosComponente();
		com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente instMontas = new com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente(conCadComp);
		
		// This configures the XML entry handler, which is then fetched below as the handler passed
		// to GerenciadorDados.
		com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML.configuraManipuladorEntradas(null, null, 500);
		
		com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas manipulador = com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML.getManipuladorEntradas();
		gerenciadorDados = new com.fensaro.services.manutencaoDados.impl.GerenciadorDados(instMontas, false, manipulador);
		//Passando o gerenciador de dados como parametro
		processadorBase = new com.fensaro.services.processadorBase.impl.ProcessadorBase(gerenciadorDados);		
				
		CSIDebug.println("** Componente: criaThreads(): criando thread de base");
		threadProcessamentoBase = new ThreadProcessamentoBase(this);
		CSIDebug.println("** Componente: criaThreads(): criando thread indica OnLine");
		// These thread objects are only created here. Nothing in this method starts them.
		threadIndicaOnLine=new ThreadIndicaOnLine(this);

		//Verifica se foi derrubada enquanto processava base e volta backup
		try
		{
			// A set processing-base flag in the CMOS means base loading did not finish. The
			// scheduled base info is then used to roll back to the backup.
			if (getPerifericos().getCmos().getProcessandoBase())
			{
				CSIDebug.println("** Componente: criaThreads(): Voltando o backup das bases...");
				InfoBase infoBase = getPerifericos().getCmos().getAgendaCargaBase();
				//Chama procedimento de backup
				processadorBase.voltaBackup(
					getConfiguracao().getNumeroComponente(),
					infoBase.getDataBase(),
					infoBase.getArquivo().getNomeArquivo(),
					infoBase.getBase(),
					getConfComunicacao().getDiretorioBases(),
					infoBase.getUlgComponente());
				CSIDebug.println("** Componente: criaThreads(): Backup restaurado!!!");
			}
		}
		catch (Throwable e)
		{
			CSIDebug.println("** Componente: criaThreads(): Nao foi possivel voltar o backup das bases!!!");
			CSIDebug.println(e);
		}
	}

	/**
	 * Creates every message handler and registers them with the message controller. It then starts
	 * the status-sending thread, and the background version-update thread when that is configured.
	 */
	public void criaTratadores() 
	{
		// This guard makes repeated calls do nothing once the controller exists. If getting the
		// controller fails, controlMens stays null, so a later call builds all the handlers again.
		if (controlMens == null)
		{	
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de lote");
			tratadorMsgLote = new TratadorDeMensagensLote(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de ping");
			tratadorMsgPing = new TratadorDeMensagensPing(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de carga de base");
			tratadorMsgCargaDeBase = new TratadorDeMensagensCargaDeBase(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de erro");
			tratadorMensErro = new TratadorDeMensagensErroComponente(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de checagem de movimento");
			tratadorMsgChecaMovComponente=new TratadorDeMensagensChecaMovComponente(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de resgate de pedido");
			tratadorMsgResgatePedido = new TratadorDeMensagensResgatePedido(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de atualizacao de precos de produto");
			tratadorMensAtlPrecoProd = new TratadorDeMensagemAtualizacaoPrecoProduto(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de venda com pedido");
			tratadorMsgVenda = new TratadorDeMensagensVendaComPedido(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de listas de casamento disponíveis");
			tratadorMsgLstsCsmntDisp = new TratadorMensagemListasCasamentoDisponiveisComponentes(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de desbloqueio de usuário");
			tratadorMensagemDesbloqueioUsuario = new TratadorMensagemDesbloqueioUsuario(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de desbloqueio de usuário");
			tratadorMensagemSolicitacaoConfirmaSenha = new TratadorMensagemSolicitacaoConfirmaSenha(this);
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de consulta pdv");
			tratadorMsgConsultaPDV = new com.fensaro.components.consultaPDV.TratadorMensagemConsultaPDV(this);	
			CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens contadores inconsistentes");
					tratadorMensagemContadoresInconsistentes = new TratadorMensagemContadoresInconsistentes(this);		
			
			// All data-message handlers are registered together in a single call. tratadorMensErro
			// is left out here because it goes in the separate error-handler array.
			com.fensaro.services.communication.messaging.TratadorDeMensagens[] tratMen =
			{
				tratadorMsgLote,
				tratadorMsgPing,
				tratadorMsgCargaDeBase,		
				tratadorMsgChecaMovComponente,
				tratadorMsgResgatePedido,	
				tratadorMensAtlPrecoProd,
				tratadorMsgVenda,
				tratadorMsgLstsCsmntDisp,
				tratadorMensagemDesbloqueioUsuario,
				tratadorMensagemSolicitacaoConfirmaSenha,
				tratadorMsgConsultaPDV,
						tratadorMensagemContadoresInconsistentes
			};
			com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens[] tratMenErro =
			{
				tratadorMensErro
			};
			
			try
			{
				CSIDebug.println("** Componente: criaTratadores(): criando controlador de mensagens");
				// The controller throws ExcecaoMensagemJaPossuiTratador when a handler's message
				// type already has a handler registered. In that case neither thread below is
				// started.
				controlMens = com.fensaro.services.communication.messaging.ControladorDeMensagens.getInstanciaControladorDeMensagens(tratMen, tratMenErro);
				CSIDebug.println("** Componente: criaTratadores(): criando thread para envio de status");
				// The status thread only starts after the controller has been obtained
				// successfully.
				threadEnvioStatus = new ThreadEnvioStatus(this);
				CSIDebug.println("** Componente: criaTratadores(): ativando thread para envio de status");
				Thread t = new Thread(threadEnvioStatus);
				t.start();
				CSIDebug.println("** Componente: criaTratadores(): ativei thread para envio de status");
				boolean atualizacaoEmBackground = false;
				try
				{
					// Background updating is turned on only when the value is exactly "true" after
					// lowercasing and trimming. A missing key leaves it off.
					atualizacaoEmBackground = 
							com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente.getDescricao("ATUALIZACAO_EM_BACKGROUND").toLowerCase().trim().equals("true");
				}
				catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("** Componente: criaTratadores(): Arquivo ConstantesAtualizadorVersaoComponente incompleto");
				}
				if (atualizacaoEmBackground)
				{
					try
					{
						CSIDebug.println("** Componente: criaTratadores(): criando thread para de atualizacao em background");
						ThreadAtualizacaoVersao threadAtualizacaoVersao = new ThreadAtualizacaoVersao(this);
						CSIDebug.println("** Componente: criaTratadores(): ativando thread de atualizacao em background");
						Thread th = new Thread(threadAtualizacaoVersao);
						th.start();
						CSIDebug.println("** Componente: criaTratadores(): ativei thread de atualizacao em background");
					}
					catch (Throwable e)
					{
						CSIDebug.println("** Componente: criaTratadores(): Nao foi possivel criar a thread para de atualizacao em background");
					}
				}
			}
			catch (com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador e)
			{
				CSIDebug.println("** Componente: criaTratadores(): ERRO-->mensagem ja possui tratador");
				e.printStackTrace();
				String complemento = e.getComplemento();
				String[] detalhe = {e.getDetalhe()};
				TransacaoErroComunicacao transacao = TransacaoErroComunicacao.getTransacao(
					complemento
					, e
					, null
					, detalhe
					, getNumeroTransacao()
					, getConfiguracao().getNumeroComponente()
					, getConfiguracao().getCodigoLoja()
				);
				logaTransacao(transacao);
			}
			catch (com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador e)
			{
				CSIDebug.println("** Componente: criaTratadores(): ERRO-->erro na instanciacao do controlador");
				e.printStackTrace();
							String complemento = e.getComplemento();
							String[] detalhe = {e.getDetalhe()};
							TransacaoErroComunicacao transacao = TransacaoErroComunicacao.getTransacao(
								complemento
								, e
								, null
								, detalhe
								, getNumeroTransacao()
								, getConfiguracao().getNumeroComponente()
								, getConfiguracao().getCodigoLoja()
							);
							logaTransacao(transacao);
			}
		}
	}
	
}
