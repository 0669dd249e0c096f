/*
 * Abstract base for a store terminal that runs a key-driven state machine, keeps its progress in
 * the CMOS store so an interrupted operation resumes at power-on, and coordinates base loads and
 * batch (lote) processing. A key event enters eventoOcorrido, which claims the machine through
 * testAndSetProcessandoEventoTransicao. trataFuncao then maps the key to a macro operation, and
 * processaOperacao runs its chain of micro-operations, saving flow position, next state and event
 * to the CMOS between steps. Errors become error transactions in trataExcecaoMic, which stores
 * them and sends them to the server. Incoming base loads reach the processing thread through the
 * one-slot setMensagem/getMensagem handoff.
 */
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
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.screens.FrameCSIPDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.Jornal;
import java.util.Collection;
import java.util.Enumeration;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.status.MensagemConfirmaSenhaEntradaOFF;
import com.fensaro.info.mensagens.status.MensagemRespostaConfirmaSenhaEntradaOFF;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.analisadores.loginAuditoria.AnalisadorLoginAuditoria;
import java.io.File;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import java.util.Hashtable;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.ServiceAlreadyRegisteredException;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.monitor.memory.MemoryStatusMonitor;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.MonitorDownloadFtpSwing;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.processadorBase.IntProcessadorBase;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.StringTokenizer;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.info.constantes.APITEFConfig;

/**
 * Subclasses supply fimMudancaEstado (run after each handled transition and after a resumed
 * operation), preparaTelaPowerOn, indicaOnLine, trataExcecaoProcessamentoOperacao (which picks the
 * flow branch after a micro-operation throws) and the two-argument trataExcecaoMic. Several paths
 * also cast this to PDV: the password confirmation in trataFuncao,
 * realizaConfirmacaoSenhaEntradaOFF and atualizaTela. Those paths throw ClassCastException for any
 * other subclass.
 */
public abstract class Componente implements TransicaoEstadoListener {

		/**
		 * Upload-server online flag. It starts false and changes only through
		 * setStatusUploadServer.
		 */
		private boolean onLine = false;

	/**
	 * When true, processaOperacao brackets every micro-operation with enterMic and exitMic so the
	 * call monitor records its timing. construtorBasico loads it from the MONITOR general
	 * parameter, and it stays false if that lookup throws.
	 */
	private  boolean checkMonitor = false;
	//thread para sinalizar qto tempo esta online
	private Thread threadIndicaOnLine;

	/**
	 * Handler for movement-check messages. It is created in criaTratadores with the other handlers
	 * and registered with the message controller in the same array.
	 */
	private TratadorDeMensagensChecaMovComponente tratadorMsgChecaMovComponente;
	
	/**
	 * Data manager built in criaThreads over a private ConcentradorCadastrosComponente, not the
	 * concentradorCadastros field. Constructors that skip criaThreads leave it null, and
	 * getGerenciadorDados then returns null.
	 */
	private com.fensaro.services.manutencaoDados.IntGerenciadorDados gerenciadorDados;
	
	/**
	 * Default text for the window title. construtorBasico loads it from the LBL_LOTE message, and
	 * getTituloFrame appends the CMOS base ULG to it when no explicit message is passed.
	 */
	private String mensagemPadrao="";
	
private TratadorDeMensagensResgatePedido tratadorMsgResgatePedido;
		
		private TratadorDeMensagemAtualizacaoPrecoProduto tratadorMensAtlPrecoProd;
		
		/**
		 * Base processor wrapped around gerenciadorDados. criaThreads creates it and also uses it
		 * to restore base backups when the CMOS shows that a base load was cut short.
		 */
		private com.fensaro.services.processadorBase.IntProcessadorBase processadorBase;

		private TratadorDeMensagensVendaComPedido tratadorMsgVenda;
		
	public static final String NUM_ESTAB = "ESTABELECIMENTO";
	
	/**
	 * Terminal identity cached by getIdTerminal on first use. Later configuration changes do not
	 * rebuild it.
	 */
	private IdentTerminal idTerminal ;

	/**
	 * Component type code. setTipoComponente accepts only values that IntTipoComponente.tipoValido
	 * approves.
	 */
	private String tipoComponente = "00";
	
	private ImplIntComponenteSP interfaceSP;

	/**
	 * Runnable that processes base loads. criaThreads builds it and iniciaThreads wraps it in a
	 * new Thread. trataMensagensProcessamento also calls its checaCargaDeBase directly.
	 */
	private ThreadProcessamentoBase threadProcessamentoBase;

	private com.fensaro.services.exceptions.manager.Jornal jornal;
	
	/**
	 * construtorBasico sets this to null, and getFilaObjetosRecebidos returns whatever it holds.
	 */
	private com.fensaro.services.dal.tipos.IntFilaPersistente filaObjetosRecebidos;
	
	private com.fensaro.services.exceptions.manager.GerenciadorExcecoes gerenciadorExcecoes;
	
	private int versao;

	/**
	 * Store concentrator used for every database access in this class. It can be passed in by a
	 * constructor or setter, or is created lazily by getConcentradorCadastros.
	 */
	private ConcentradorCadastrosComponente concentradorCadastros;

	/**
	 * Keys known to the component, looked up by event id in getEstadoMacroOperacao and
	 * eventoOcorrido. inicializaDadosCmosBD fills it, and recarregaConfiguracao replaces it whole.
	 */
	protected ConjuntoTecla conjuntoTeclas;

	/**
	 * the next state in the state machine
	 */
	private Estado proximoEstado;

	/**
	 * Copied from the CMOS's getCmosVazia by the constructors that receive peripherals. powerOn
	 * branches on it: a fresh start, or resuming whatever operation the CMOS still holds.
	 */
	private boolean cmosLimpa;					

	/**
	 * Sync point that processaOperacao writes to the CMOS after every micro-operation step.
	 * powerOn reads it back from the CMOS and calls resetAtual before resuming.
	 */
	private PontoSincronizacao pontoSinc;		

	/**
	 * Operator whose password is re-confirmed in trataFuncao and whose code
	 * realizaConfirmacaoSenhaEntradaOFF compares against the server's answer.
	 */
	private Usuario operadorAtual;				

	/**
	 * Component configuration. getConfiguracao exposes it, and almost every error path reads the
	 * component number and shop code from it. Most methods therefore need it to be non-null.
	 */
	private ConfComponente conf;

	/**
	 * Peripheral controller: CMOS, display, keyboard and printers. The constructors that take it
	 * dereference it right away, so it must be non-null there.
	 */
	private ControladorPerifericos perifericos;

	/**
	 * Live status holding the current state. eventoOcorrido rebuilds its state from the CMOS when
	 * it has none, and enviaStatusSP sends a clone of it.
	 */
	private Status status;

	/**
	 * Store movement date. setDataMovimento also copies it into the configuration's status and
	 * into status.
	 */
	private Data dataMovimento;

	private InterfaceTransacoesOnLine intTrOnLine;

	private ConjuntoRespostaTrOnLineAssicronas respTrAss = new ConjuntoRespostaTrOnLineAssicronas();

	/**
	 * Payment forms added with incluiForma, listed with getFormas and cleared with releaseFormas.
	 * Vector synchronizes each of these calls.
	 */
	private Vector formasRec = new Vector();

	private boolean indErroGraveTrAssinc = false;

	private String diretorioLocal;

	/**
	 * Asynchronous-transaction monitor for cheques, created lazily from the CMOS by
	 * getMonAcatCheque.
	 */
	private MonitorTransacoesAssincronas monAcatCheque;

	/**
	 * Claim flag for the state machine. It is changed only inside the synchronized
	 * testAndSetProcessandoEventoTransicao, so eventoOcorrido handles one event at a time.
	 */
	private boolean processandoEventoTransicao = false;

	/**
	 * Volatile so a flag set by one thread is seen by trataMensagensProcessamento running on
	 * another. While true, pending base and lote work is skipped.
	 */
	private volatile boolean emProcessamentoParalelo = false;

	private ConcentradorMonitorTrAssincronas concMonitorTrAssincronas;

	/**
	 * Counts construtorBasico runs across all instances. It is static and incremented without
	 * synchronization.
	 */
	private static int qtdCompInic = 0;

	/**
	 * Merchandise-level code mask built by setMascaraMercadologico, for example ZZ.ZZZ for a
	 * two-level tree.
	 */
	private String mascaraMercadologico = "";

	/**
	 * Macro-operation state of the current key. trataFuncao sets it for every event, and
	 * processaOperacao fills it only when it is still null.
	 */
	private EstadoMacroOperacao estadoMacro;

	private MacroOperacao macAtual;

	private TratadorDeMensagensLote tratadorMsgLote;

	private TratadorDeMensagensErroComponente tratadorMensErro;

	private TratadorDeMensagensPing tratadorMsgPing;

	private TratadorDeMensagensCargaDeBase tratadorMsgCargaDeBase;

	/**
	 * Single-slot buffer between setMensagem (producer) and getMensagem (consumer). A null value
	 * means the slot is free.
	 */
	private MensagemCargaDeBase mensagem;

	/**
	 * Message controller created by criaTratadores. It stays null if creating it throws, so
	 * getControladorDeMensagens tries again on the next call.
	 */
	private ControladorDeMensagens controlMens;

	private long idMsg;

	private MapeamentoBancoCadastro mapeador;

	private static final String OP_NAO_PROCESSADA = "PDV153";

	/**
	 * Runnable that sends status to the server. enviaStatusSP hands status to it only after
	 * criaTratadores has created and started it.
	 */
	private ThreadEnvioStatus threadEnvioStatus;

	/**
	 * Set by notificaEventoPrioritario and read between steps of trataMensagensProcessamento to
	 * stop base and lote work early.
	 */
	private boolean pausarProcBaseLote = false;

	/**
	 * True while trataMensagensProcessamento runs. It makes a second concurrent call return at
	 * once and lets notificaEventoPrioritario do nothing when idle.
	 */
	private boolean processandoBaseLote = false;

	private TratadorMensagemListasCasamentoDisponiveisComponentes tratadorMsgLstsCsmntDisp;

	private TratadorMensagemDesbloqueioUsuario tratadorMensagemDesbloqueioUsuario;

	private TratadorMensagemSolicitacaoConfirmaSenha tratadorMensagemSolicitacaoConfirmaSenha;

	private TratadorMensagemContadoresInconsistentes tratadorMensagemContadoresInconsistentes;

	private TratadorMensagemConsultaPDV tratadorMsgConsultaPDV;

	/**
	 * Resolved once when the class loads, from the ECF_NAO_CONFIGURADA message constant.
	 * eventoOcorrido shows it when a key is blocked because the fiscal printer is not validated.
	 */
	private static final String ECF_NAO_CONFIGURADA = MensagensPDV.getDescricao("ECF_NAO_CONFIGURADA");

	private static final String MENU_FISCAL_INACESSIVEL_TITULO = "MENU_FISCAL_INACESSIVEL_TITULO";

	/**
	 * Service passed to checaCargaDeBase in trataMensagensProcessamento. It is set only through
	 * setServico.
	 */
	private Servico servico;

	/**
	 * Server endpoint built in construtorBasico from the configuration's CRN host name and port.
	 * solicitaCargaDeBase sends to it, and transmiteTransacao logs its address.
	 */
	private Servico servicoServidor;

	/**
	 * Shared transmission manager from GerenciadorTransmissaoTransacao.getMyInstance. Both
	 * transaction upload paths send through it.
	 */
	GerenciadorTransmissaoTransacao gtt;


	/**
	 * Creates a new instance of Componente
	 */
	public Componente() 
	{
		// This constructor only resets fields. It skips construtorBasico, so conf, status,
		// servicoServidor and gtt stay null until setters or a subclass fill them.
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
	 * Builds state, configuration and threads but assigns no peripherals. The CMOS backup check in
	 * criaThreads therefore throws, and that error is only logged. Keys are not loaded either.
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
		// The concentrator is stored before construtorBasico so that any error transaction built
		// during construction already uses these stores.
		concentradorCadastros = concentrador;
		construtorBasico(estado, conf);
		// Peripherals must be set before the next lines, which read the CMOS for the clean flag. A
		// null controller throws a NullPointerException here.
		setPerifericos(contrPerifericos);
		setPontoSinc(new PontoSincronizacao());
		setCmosLimpa(perifericos.getCmos().getCmosVazia());
		// criaThreads runs before inicializaDadosCmosBD, so the backup of an interrupted base load
		// is restored before keys are read from the operations store.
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
		// In this variant the SP interface and peripherals are set before construtorBasico, so
		// they already exist if construction reports an error.
		setImplIntComponenteSP(impInt);
		setPerifericos(contrPerifericos);
		concentradorCadastros = concentrador;
		construtorBasico(estado, conf);
		// setDataMovimento must follow construtorBasico because it dereferences the configuration
		// and the status that construtorBasico creates.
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
		// With ativaCtrlEntradaLotes false, threadProcessamentoBase, threadIndicaOnLine,
		// gerenciadorDados and processadorBase all stay null. iniciaThreads must then not be
		// called, since it starts those threads.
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
		// Same switch as the peripheral variant. Without threads this instance has no base
		// processor, and no keys are loaded because inicializaDadosCmosBD is not called here.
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
		// Boolean.valueOf yields true only for the text "true" in any letter case. Any other
		// value, or any exception while reading the parameter, leaves checkMonitor false.
		try{
		System.out.println("Componente :: construtorBasico -> Tentando verificar valor do check monitor");			
		String valor= com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("MONITOR").getDescricao();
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
		
		// The mapper and the shared transmission manager are set before the argument checks, so
		// they exist even in the error paths below.
		mapeador = new MapeamentoBancoCadastro();
		gtt = GerenciadorTransmissaoTransacao.getMyInstance();
		qtdCompInic++;
		CSIDebug.println("Componente: construtorBasico(): qtdCompInst = " + qtdCompInic);
		
		// A null state stops construction with an exception, after an attempt to log an
		// invalid-data error transaction.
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
		// The status wraps the initial state here. powerOn may later replace that state with the
		// one saved in the CMOS.
		status = new Status(estado);
		// A null configuration also stops construction. The check comes before the assignment, so
		// conf is never set to null here.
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
		
		// The server service is built from the CRN host and port. An invalid parameter becomes
		// ExcecaoConfiguracaoInvalida carrying the same error code.
		try
		{
			Host hostServidor=new Host(conf.getConfComunicacao().getNomeCRN());
			String porta=String.valueOf(conf.getConfComunicacao().getPortaCRN());
			servicoServidor=new Servico(hostServidor,porta);		
		}
		catch (ExcecaoParametroInvalido e)
		{
			throw new ExcecaoConfiguracaoInvalida(e.getCodigo());
		}		
		filaObjetosRecebidos=null; 
		setGerenciadorExcecoes(new GerenciadorExcecoes());
		
		
		
		// Title label loaded last. A missing LBL_LOTE constant would surface only after everything
		// above has been set.
		mensagemPadrao = com.fensaro.info.constantes.MensagensPDV.getConstante("LBL_LOTE").getDescricao();
	}
	
	/**
	 * Method criaThreads.
	 */
	private void criaThreads() 
	{
		// The data manager gets its own concentrator, so its database sessions are separate from
		// those reached through getConcentradorCadastros.
		ConcentradorCadastrosComponente conCadComp = new ConcentradorCadastrosComponente();
		com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente instMontas = new com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente(conCadComp);
		
		// The static XML entry handler is configured first and then fetched, and the same handler
		// object is passed to GerenciadorDados.
		com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML.configuraManipuladorEntradas(null, null, 500);
		
		com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas manipulador = com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML.getManipuladorEntradas();
		gerenciadorDados = new com.fensaro.services.manutencaoDados.impl.GerenciadorDados(instMontas, false, manipulador);
		//Passando o gerenciador de dados como parametro
		processadorBase = new com.fensaro.services.processadorBase.impl.ProcessadorBase(gerenciadorDados);		
				
		CSIDebug.println("** Componente: criaThreads(): criando thread de base");
		// The threads are only created here. iniciaThreads starts them, so the order must be
		// criaThreads then iniciaThreads.
		threadProcessamentoBase = new ThreadProcessamentoBase(this);
		CSIDebug.println("** Componente: criaThreads(): criando thread indica OnLine");
		threadIndicaOnLine=new ThreadIndicaOnLine(this);

		//Verifica se foi derrubada enquanto processava base e volta backup
		try
		{
			// If the CMOS shows a base load was running when the process stopped, the agenda's
			// base date, file, bank and ULG are used to restore the backup. Any Throwable,
			// including missing peripherals, is only logged, so construction goes on.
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
	 * The body runs only while controlMens is null, so repeated calls, including the lazy one from
	 * getControladorDeMensagens, register the handlers once. If controller creation throws,
	 * controlMens stays null and the next call rebuilds every handler.
	 */
	public void criaTratadores() 
	{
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
			
			// Handlers registered with the controller. The error handler goes in a separate array
			// passed as the second argument.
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
				// The status-sending thread starts only after the controller exists. When the
				// controller throws, no status thread is started and enviaStatusSP keeps skipping.
				controlMens = com.fensaro.services.communication.messaging.ControladorDeMensagens.getInstanciaControladorDeMensagens(tratMen, tratMenErro);
				CSIDebug.println("** Componente: criaTratadores(): criando thread para envio de status");
				threadEnvioStatus = new ThreadEnvioStatus(this);
				CSIDebug.println("** Componente: criaTratadores(): ativando thread para envio de status");
				Thread t = new Thread(threadEnvioStatus);
				t.start();
				CSIDebug.println("** Componente: criaTratadores(): ativei thread para envio de status");
				// The flag is read from ConstantesAtualizadorVersaoComponente, lowercased and
				// trimmed, so "TRUE " counts as true. A missing key leaves it false, and no update
				// thread is started.
				boolean atualizacaoEmBackground = false;
				try
				{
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
				// A handler clash is recorded with logaTransacao, which stores the error without
				// transmitting it. controlMens stays null.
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
	

   /**
    * Objeto estatico que demonstra o andamento da inicialização do componente
    */
   public static FrameProgressBarComponente pb;

   /**
    * Shared frame created when the class loads. powerOn rebinds the keyboard to it before resuming
    * an interrupted operation.
    */
   public static FrameCSIPDV frame = new FrameCSIPDV();

   /**
    * Imprime os dados da excecao e das excecoes originais encadeadas.
    */
   public static void dumpExcecao(Throwable e)
   {
      // The chain is walked recursively: peripheral and non-local exceptions print their original
      // exception first, then the outer stack trace is printed.
      System.out.println("Ocorreu uma excecao : " + e + " da classe : "
               + e.getClass().getName() + " com mensagem : " + e.getMessage());

      if (e instanceof ExcecaoLocal)
      {}

      if (e instanceof ExcecaoPerifericos)
      {
         ExcecaoPerifericos ep = (ExcecaoPerifericos) e;
         Throwable exc = ep.getExcecaoOriginal();

         System.out.println("A excecao e' subclasse de ExcecaoPerifericos.");
         dumpExcecao(exc);
      }

      if (e instanceof ExcecaoNaoLocal)
      {
         ExcecaoNaoLocal ebl = (ExcecaoNaoLocal) e;

         System.out.println("A excecao e' subclasse de ExcecaoNaoLocal.");
         dumpExcecao(ebl.getExcecaoOriginal());
      }

      System.out.println("Esvaziamento da pilha:");
      e.printStackTrace();
   }

   /**
    * Envia o status para o SP, verificando primeiro se a thread que o compoe
    * para isso existe.
    */
   public void enviaStatusSP()
   {
      // The sending thread gets a clone of the status, not the live object. Status is dropped
      // silently when criaTratadores has not run yet.
      if (threadEnvioStatus != null)
      {
         CSIDebug.println("** Componente: enviaStatusSP(): thread ok, posso enviar o status");
         threadEnvioStatus.setStatus((Status) ObjetoClonavel.clone(getStatus()));
      }
      else
         CSIDebug.println("** Componente: enviaStatusSP(): thread nao inicializado, vou esperar a proxima vez");
   }

   /**
    * Este metodo eh chamado apos uma mudanca de estado.
    */
   public abstract void fimMudancaEstado();

   /**
    * Indica se a CMOS estah limpa
    */
   public boolean getCmosLimpa()
   {
      return cmosLimpa;
   }

   public ConcentradorCadastrosComponente getConcentradorCadastros()
   {
      // Lazy creation means a concentrator always exists, even when a constructor passed null.
      if (concentradorCadastros == null)
      {
         concentradorCadastros = new ConcentradorCadastrosComponente();
      }
      return concentradorCadastros;
   }

   public ConcentradorMonitorTrAssincronas getConcMonitorTrAssicronas()
   {
      if (concMonitorTrAssincronas == null)
      {
         // The monitor is created from the CMOS on first call, so peripherals must already be set.
         concMonitorTrAssincronas = new ConcentradorMonitorTrAssincronas(perifericos.getCmos());
      }
      return concMonitorTrAssincronas;
   }

   /**
    * Retorna a configuracao de comunicacao do componente.
    */
   public ConfComunicacao getConfComunicacao()
   {
      return conf.getConfComunicacao();
   }

   /**
    * Retorna a configuracao do componente.
    */
   public ConfComponente getConfiguracao()
   {
      return conf;
   }

   /**
    * Este metodo pega o conjunto de teclas associado ao componente.
    *
    * @return Conjunto de teclas
    */
   public ConjuntoTecla getConjuntoTeclas()
   {
      return conjuntoTeclas;
   }

   public ControladorDeMensagens getControladorDeMensagens()
   {
      // Asking for the controller builds every message handler on first use.
      if (controlMens == null)
      {
         criaTratadores();
      }
      return controlMens;
   }

   /**
    * Retorna a data atual.
    */
   public Data getDataAtual()
   {
      // A fresh Data is returned on each call, so two calls may differ.
      return new Data();
   }

   /**
    * Retorna a data do movimento da loja.
    */
   public Data getDataMovimento()
   {
      return dataMovimento;
   }

   /**
    * Retorna a pasta local no sistema do componente.
    */
   public String getDiretorioLocal()
   {
      return diretorioLocal;
   }

   /**
    * Retorna se estah processando um evento em paralelo
    */
   protected boolean getEmProcessamentoParalelo()
   {
      return emProcessamentoParalelo;
   }

   /**
    * Retorna o estado da macro operacao.
    */
   public EstadoMacroOperacao getEstadoMacroOperacao()
   {
      return estadoMacro;
   }

   /**
    * Retorna o estado da macro operacao associado aquela tecla.
    */
   public EstadoMacroOperacao getEstadoMacroOperacao(EventoTransicaoEstado evento)
   {
      // A key is looked up by the event id, then asked for the macro-operation state bound to the
      // current status state. A missing key or missing binding returns null, which trataFuncao
      // treats as an unhandled key.
      EstadoMacroOperacao op = null;
      try
      {
         CSIDebug.println("Componente:getEstadoMacroOperacao - vai buscar a tecla " + evento.getIdEvento());
         Tecla tecla = conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));

         Estado estado = getStatus().getEstadoAtual();

         op = tecla.buscaEstadoMacroOperacao(estado);
      }
      catch (ExcecaoObjetoInexistente e)
      {
         return null;
      }

      return op;
   }

   /**
    * Retorna a Fila que contem os objetos persistentes.
    */
   public IntFilaPersistente getFilaObjetosRecebidos()
   {
      return filaObjetosRecebidos;
   }

   /**
    * Retorna o fluxo atual do componente.
    */
   public ElementoFluxo getFluxo()
   {
      return perifericos.getCmos().getElementoFluxo();
   }

   /**
    * Retorna o vector de formas de recebimento.
    */
   public Enumeration getFormas()
   {
      return formasRec.elements();
   }

   /**
    * Retorna o gerenciador de excecoes
    */
   public GerenciadorExcecoes getGerenciadorExcecoes()
   {
      return gerenciadorExcecoes;
   }

   /**
    * Retorna o identificador da mensagem.
    */
   public long getIdMsg()
   {
      return idMsg;
   }

   /**
    * Este metodo pega a implementacao de INT para SP utilizada pelo
    * componente.
    */
   public ImplIntComponenteSP getImplIntComponenteSP()
   {
      return interfaceSP;
   }

   /**
    * Retorna se houve erro grave em uma transacao assincrona.
    */
   public boolean getIndErroGraveTrAssinc()
   {
      return indErroGraveTrAssinc;
   }

   /**
    * Retorna a interface de transacoes on-line.
    */
   public InterfaceTransacoesOnLine getIntTrOnLine()
   {
      return intTrOnLine;
   }

   public Jornal getJornal()
   {
      return jornal;
   }

   /**
    * Retorna a macro operacao atual do componente.
    */
   public MacroOperacao getMacAtual()
   {
      return macAtual;
   }

   public MapeamentoBancoCadastro getMapeador()
   {
      return mapeador;
   }

   /**
    * Retorna a mascara mercadologica
    */
   public String getMascaraMercadologico()
   {
      return mascaraMercadologico;
   }

   public synchronized MensagemCargaDeBase getMensagem()
   {
      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): vou buscar mensagem");
      // The slot is checked once before waiting. If the thread wakes (interrupt or notifyAll)
      // while the slot is still empty, null is returned.
      if (mensagem == null)
         try
         {
            CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): mensagem eh nula, vou esperar");
            wait();
         }
         catch (InterruptedException e)
         {}

      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): mensagem nao eh nula, vou recupera-la");

      // Taking the message empties the slot, and notifyAll wakes a producer blocked in
      // setMensagem.
      MensagemCargaDeBase msg = null;
      msg = mensagem;

      /* libera a mensagem para marcar que a mesma foi processada */
      mensagem = null;

      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): vou notificar todos");
      notifyAll();

      return msg;
   }

   /**
    * Retorna o monitor de transacoes assincronas dos cheques.
    * Cria o monitor se ainda nao houver um.
    */
   public MonitorTransacoesAssincronas getMonAcatCheque()
   {
      // The monitor is created once from the CMOS and reused after that.
      if (monAcatCheque == null)
         monAcatCheque = new MonitorTransacoesAssincronas(getPerifericos().getCmos());
      return monAcatCheque;
   }

   /**
    * Este metodo busca o numero da transacao
    *
    * @return Numero da transacao atual.
    */
   public final int getNumeroTransacao()
   {
      // The number starts at 1 and is replaced by the shop's identifier read inside a transaction
      // store session. On ExcecaoLocal or ExcecaoNaoLocal the session is rolled back and 1 is
      // returned. Every error transaction built in this class calls this, so each error opens its
      // own store session.
      int numeroTransacao = 1;

      /* Recupera o codigo da loja */
      String loja = getConfiguracao().getCodigoLoja();

      CADBancoTransacoes cadBanco = null;

      try
      {
         cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();

         cadBanco.beginTransaction(7);
         // A non-numeric identifier makes Integer.parseInt throw NumberFormatException, which
         // neither catch here handles.
         numeroTransacao = Integer.parseInt(getConcentradorCadastros().getCadastroTransacoes()
                  .getIdentificadorPorLoja(loja));

         CSIDebug.println("** Componente: getNumeroTransacao(): novo identificador -> " + numeroTransacao);
         cadBanco.commitTransaction();
      }
      catch (ExcecaoLocal e)
      {
         // Rollback failures are ignored, and the default number 1 is returned.
         try
         {
            CSIDebug.println("** Componente: getNumeroTransacao(): erro-> ExcecaoLocal");
            e.printStackTrace();
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex)
         {}
      }
      catch (ExcecaoNaoLocal e)
      {
         try
         {
            CSIDebug.println("** Componente: getNumeroTransacao(): erro-> ExcecaoNaoLocal");
            e.printStackTrace();
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex)
         {}
      }

      return numeroTransacao;
   }

   /**
    * Retorna a versao do componente.
    */
   public int getNumeroVersao()
   {
      return versao;
   }

   /**
    * Retorna o usuario logado como operador atualmente.
    */
   public Usuario getOperadorAtual()
   {
      return operadorAtual;
   }

   /**
    * Retorna os perifericos do componente.
    */
   public ControladorPerifericos getPerifericos()
   {
      return perifericos;
   }

   /**
    * Retorna o ponto de sincronizacao do componente.
    */
   public PontoSincronizacao getPontoSinc()
   {
      return pontoSinc;
   }

   public boolean getProcessandoEventoTransicao()
   {
      return processandoEventoTransicao;
   }

   /**
    * Add uma forma de recebimento.
    */
   public void incluiForma(FormasRecebimento forma)
   {
      formasRec.addElement(forma);
   }

   /**
    * Busca as informacoes de teclas no banco de operacoes.
    */
   protected void inicializaDadosCmosBD() throws ExcecaoNaoLocal
   {
      /* Conjuntos de teclas do componente */
      conjuntoTeclas = new ConjuntoTecla();

      // conjuntoTeclas was already replaced with an empty set, so a failure below leaves the
      // component with no keys.
      Collection colecao;

      try
      {
         /* Obtem o banco de produtos e o cadastro de teclas */
         /*
          * OBSERVACAO: Para tornar esta operacao gerica deve-se permitir que
          * o componente informe a tabela e/ou filtro desejado.
          */
         getConcentradorCadastros().getCadastroBancoProdutos();

         getConcentradorCadastros().getCadastroTecla();

         // All keys are read inside one operations-store session that is committed before the set
         // is built.
         getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);

         colecao = getConcentradorCadastros().getCadastroTecla().busca();

         getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();

      }
      catch (ExcecaoNaoLocal e)
      {
         // Both exception kinds are logged as a database error and end initialization with
         // ErroP2k.
         TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
                  getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

         trataExcecaoMic(transacaoErro);
         throw new ErroP2k("Banco de operações inválido");
      }
      catch (ExcecaoLocal e)
      {
         TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
                  getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

         trataExcecaoMic(transacaoErro);
         throw new ErroP2k("Banco de operações inválido");
      }

      /* Monta o conjunto de Teclas associado ao componente */
      Object[] vetor = colecao.toArray();

      for (int i = 0; i < vetor.length; i++)
      {
         try
         {
            // A duplicate key aborts with ErroP2k. Keys added before it stay in conjuntoTeclas.
            conjuntoTeclas.inclui((Tecla) vetor[i]);
         }
         catch (ExcecaoObjetoJaExistente e)
         {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                     getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                     getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

            trataExcecaoMic(transacaoErro);
            throw new ErroP2k("Inicialização de Teclas Invalida");
         }
      }
   }

   /**
    * Inicia as threads de processamento de bases e de indicacao on-line.
    */
   public synchronized void iniciaThreads()
   {
      /* inicializa a thread que processa cargas de base */
      CSIDebug.println("** Componente: iniciaThreads(): iniciando thread de bases");
      // A new Thread wraps the base runnable on every call.
      Thread t1 = new Thread(threadProcessamentoBase);
      t1.start();

      CSIDebug.println("** Componente: iniciaThreads(): iniciando thread de IndicaOnLine");
      // threadIndicaOnLine is itself a Thread, so calling iniciaThreads twice makes this start
      // throw IllegalThreadStateException, per Thread's contract.
      threadIndicaOnLine.start();
   }

   /**
    * Metodo que registra a Transacao no cadastro de transacoes.
    */
   public void logaTransacao(TransacaoErro transacao)
   {
      // The error is stored in the transaction log but not transmitted, unlike trataExcecaoMic.
      // Any failure is rolled back silently and nothing is reported to the caller.
      CADBancoTransacoes cadBanco = null;

      try
      {
         cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();
         cadBanco.beginTransaction(7);
         TLog cad = getConcentradorCadastros().getCadastroTransacoes();
         cad.inclui(transacao);
         cadBanco.commitTransaction();
      }
      catch (ExcecaoLocal ex1)
      {
         try
         {
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex2)
         {}
      }
      catch (ExcecaoNaoLocal ex1)
      {
         try
         {
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex2)
         {}
      }
   }

   /**
    * Este metodo implementa o procedimento de ligacao do componente
    * (processa operacoes que deviam estar na CMOS, e que nao foram
    * processadas ainda).
    * Ele tbem recupera do banco o status anterior do componente.
    */
   public void powerOn()
   {
      // pb is static and dereferenced below to advance the progress bar, so it must be assigned
      // before powerOn runs.
      CSIDebug.println("componente vai ser startado");
      GerenciadorCMOSComponente cmos = getPerifericos().getCmos();

      ControladorPerifericos control = getPerifericos();

      boolean bUsa_Venda_Sessao = true;
      String sUsa_Venda_Sessao = ParametrosGeraisPDV.getConstante("USA_VENDA_SECAO").getDescricao();

      // Only the text "false" (case and surrounding spaces ignored) turns the mask off. Any other
      // value builds the mask.
      if (sUsa_Venda_Sessao.trim().equalsIgnoreCase("false"))
         bUsa_Venda_Sessao = false;

      /* Se a CMOS estiver limpa... */
      if (cmosLimpa)
      {
         CSIDebug.println("Componente :: powerOn() :: CMOS limpa.", 3);
         try
         {
            // On a clean CMOS the flow is cleared and the current state is written, so nothing is
            // resumed later.
            setFluxo(null);

            /* Zera o fluxo e grava o estado atual na CMOS */
            cmos.beginTransaction();
            cmos.setElementoFluxo(null);

            cmos.setEstado(getStatus().getEstadoAtual());
            cmos.commitTransaction();
         }
         catch (ExcecaoNaoLocal e)
         {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                     "Erro ocorrido na CMOS", e, getEstadoMacroOperacao(), new String[]{getClass().getName()},
                     getNumeroTransacao(), getConfiguracao().getNumeroComponente(),
                     getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
         }

         CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC  2" + bUsa_Venda_Sessao);
         if (bUsa_Venda_Sessao)
            setMascaraMercadologico();

         pb.setValor(700);
      }
      else
      /* Se a CMOS nao estiver limpa, ... */
      {
         // The state saved in the CMOS overrides the constructor's state. A null saved state keeps
         // the constructor's state.
         CSIDebug.println("Componente :: powerOn() :: CMOS NAO esta limpa.", 3);
         //Obtem o ultimo status do componente
         if (cmos.getEstado() != null)
            getStatus().setEstadoAtual(cmos.getEstado());

         try
         {
            // Errors while restoring the flow are ignored, so getFluxo below may still be null.
            cmos.beginTransaction();

            setFluxo(cmos.getElementoFluxo());

            cmos.commitTransaction();
         }
         catch (ExcecaoNaoLocal e)
         {}

         CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC  2" + bUsa_Venda_Sessao);
         if (bUsa_Venda_Sessao)
         {
            setMascaraMercadologico();
            CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC FALSE");
         }

         // The screen is prepared before any resume, so the interrupted operation continues on a
         // ready screen.
         pb.setValor(700);

         /* prepara a tela para a retomada */
         preparaTelaPowerOn();

         /* Existe uma operacao nao finalizada */
         if (getFluxo() != null && cmos.getEventoTransicaoEstado() != null
                  && cmos.getParametroMacroOperacao() != null)
         {
            // Resuming needs all three items in the CMOS: the flow, the triggering event and the
            // macro parameters.
            CSIDebug.println("Componente :: powerOn() :: Continuando a execucao da operacao...", 3);
            /* Normaliza o frame novamente (the AV and the mata-burro have no keyboard peripheral) */
            if (getPerifericos().getTeclado() != null)
               getPerifericos().getTeclado().setJanelaAplicacao(frame);

            /* fecha a barra de progresso */
            pb.dispose();

            /* Se o evento nao tiver origem, recria-o com o teclado como origem */
            if (cmos.getEventoTransicaoEstado() == null || cmos.getEventoTransicaoEstado().getSource() == null)
            {
               EventoTransicaoEstado eventoTemp = cmos.getEventoTransicaoEstado();

               // A saved event without a source is rebuilt around a new keyboard input, keeping
               // its id and parameter, and written back to the CMOS.
               EntradaDeDados entrada = new EntradaDeDados(control.getTeclado());

               EventoTransicaoEstado eventoNovo = new EventoTransicaoEstado(entrada, eventoTemp.getIdEvento(),
                        eventoTemp.getParam());

               try
               {
                  cmos.beginTransaction();
                  cmos.setEventoTransicaoEstado(eventoNovo);
                  cmos.commitTransaction();
               }
               catch (Exception ex)
               {}
            }

            /* recuperando e processando a operacao */
            pontoSinc = cmos.getPontoSincronizacao();

            if (pontoSinc != null)
            {
               pontoSinc.resetAtual();
            }
            // The pending next state is restored from the CMOS. It becomes current only if the
            // resumed chain's last step returned 0.
            proximoEstado = cmos.getProximoEstado();

            if (processaOperacao(cmos.getEventoTransicaoEstado(), cmos.getParametroMacroOperacao()))
               getStatus().setEstadoAtual(proximoEstado);

            /* zerando proximo estado */
            proximoEstado = null;

            /* atualizando a CMOS, zerando os dados */
            try
            {
               // After resuming, the state is written and every resume item is cleared, so the
               // same operation is not replayed at the next power-on.
               cmos.beginTransaction();
               cmos.setEstado(getStatus().getEstadoAtual());
               cmos.setProximoEstado(proximoEstado);
               cmos.setEventoTransicaoEstado(null);
               cmos.setParametroMacroOperacao(null);
               cmos.commitTransaction();

               fimMudancaEstado();
            }
            catch (ExcecaoNaoLocal e)
            {
               TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e, getEstadoMacroOperacao(), new String[]{getClass().getName()},
                        getNumeroTransacao(), getConfiguracao().getNumeroComponente(),
                        getConfiguracao().getCodigoLoja());
               trataExcecaoMic(transacaoErro);
            }
         }
      }

      try
      {
         // An event queued in the CMOS is replayed through the normal event path. Any exception is
         // only logged.
         EventoTransicaoEstado eventoTransicao = cmos.getElementoFilaEventos();

         if (eventoTransicao != null)
            eventoOcorrido(eventoTransicao);

      }
      catch (Exception e)
      {
         CSIDebug.println(e);
      }

      pb.setValor(800);

      /* Recupera do BANCO informacoes sobre o STATUS ANTERIOR do componente (ULTIMO LOTE PROCESSADO)
       * */
      try
      {
         // The last processed lote and its time are read from the stored component record. If that
         // record has no status, a new one is created from the current state inside a second,
         // write session.
         getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);

         Status statusBanco = getConcentradorCadastros().getCadastroComponentes().busca(
                  (ChaveString) getConfiguracao().getChave()).getStatus();

         if (statusBanco == null)
         {
            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
            getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(7);

            getConcentradorCadastros().getCadastroComponentes().busca((ChaveString) getConfiguracao().getChave())
                     .setStatus(statusBanco = new Status(getStatus().getEstadoAtual()));
         }
         getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction(5);

         /* Atualizando do status */
         getStatus().setDataHoraUltimoLoteProcessado(statusBanco.getDataHoraUltimoLoteProcessado());
         // Only the lote information is copied from the stored status. The current state is not
         // touched.
         getStatus().setUltimoLoteProcessado(statusBanco.getUltimoLoteProcessado());
      }
      catch (ExcecaoP2k e)
      {
         // Any ExcecaoP2k rolls back the configuration session, and startup continues without the
         // stored lote data.
         try
         {
            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
         }
         catch (ExcecaoCAD e1)
         {}
      }

      // The status is sent once at the end of startup, carrying the restored state and lote
      // information.
      enviaStatusSP();

      /* Forca a carga da classe de criptografia */
      new CSICipher();
   }

   /**
    * Prepara a tela do componente na ligacao.
    */
   protected abstract void preparaTelaPowerOn();

	/**
	 * Runs the micro-operations linked in the CMOS flow, one per loop pass. Each pass instantiates
	 * the class named by the current element, runs it, then follows the branch its result picks
	 * and saves the position. It returns true only when the last step returned 0. For example,
	 * with chain A then B: A returns 1, its first alternative B returns 0 and has no default, so
	 * the loop ends and true is returned. If B returned -1, the result would be false.
	 */
	private final synchronized boolean processaOperacao(
			EventoTransicaoEstado evento,
			ParametroMacroOperacao paramMacro) {

		CSIDebug.println("** Componente: processaOperacao(): INICIO");

		int resultadoOperacao = -1;
		ControladorPerifericos perifericos = getPerifericos();
		GerenciadorCMOSComponente cmos = perifericos.getCmos();

		// estadoMacro is filled only if empty, because trataFuncao already set it for live events,
		// while powerOn's resume may arrive with it unset.
		if (estadoMacro == null) {
			estadoMacro = getEstadoMacroOperacao(evento);
		}

		// The loop runs while the CMOS holds a flow element with a class name. getFluxo reads the
		// CMOS each time, so setFluxo below drives the loop.
		while (getFluxo() != null && getFluxo().getOperacao() != null) {
			MicroOperacao umaMicroOperacao = null;
			String nomeClasse = "";

			try {
				nomeClasse = getFluxo().getOperacao();
				CSIDebug.println("** Componente: processaOperacao(): classe ->["
						+ nomeClasse + "] " + getFluxo().getCodigo());
				// The micro-operation is created through reflection with its public no-argument
				// constructor. If that fails, an error is logged and umaMicroOperacao stays null,
				// so the processa call below throws and is handled by the Throwable branch.
				Class classe = Class.forName(nomeClasse);
				Constructor construtor = classe.getConstructor(null);
				Object objeto = construtor.newInstance(null);
				umaMicroOperacao = (MicroOperacao) objeto;
			}

			catch (Exception e) {
				e.printStackTrace();
				TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
						"Classe não encontrada", new ExcecaoDadoInvalido(),
						getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
						}, this.getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				this.trataExcecaoMic(trans);
			}

			try {
				if (checkMonitor) {
					enterMic(nomeClasse);
				}

				long tempoInicio = System.currentTimeMillis();

				// Each micro-operation gets this component, the original event and the macro
				// parameters. Its return code chooses the next flow element below.
				resultadoOperacao =
					umaMicroOperacao.processa(this, evento, paramMacro);

				long tempoFim = System.currentTimeMillis();

				CSIDebug.println("** Componente: processaOperacao(): processei a operacao. " +
								"Classe ->[" +
						nomeClasse +
						"]" +
						" Tempo -> " +
						(tempoFim - tempoInicio) + " milisegundos");
			} catch (Throwable e) {
				CSIDebug.println(
						"** Componente: processaOperacao(): excecao no processamento da operacao. ");
				e.printStackTrace();

				try {
					// The subclass maps the exception to a result code. If that mapping itself
					// throws, the operator sees the PDV153 message, the previous display text is
					// restored, and the chain ends with -1.
					resultadoOperacao = trataExcecaoProcessamentoOperacao(e);
				} catch (Throwable t) {
					try {
						CSIDebug.println("** Componente: processaOperacao(): Erro no tratamento da excecao");
						String mensagem = perifericos.getDisplay().getTexto();
						perifericos.limpaDisplay("Operador");
						perifericos.esperaVolta(MensagensPDV.getDescricao("PDV153"), mensagem, "");
					}

					catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", ex,
								getEstadoMacroOperacao(), new String[] {
										this.getClass().getName()
								}, this.getNumeroTransacao(),
								getConfiguracao().getNumeroComponente(),
								getConfiguracao().getCodigoLoja());
						this.trataExcecaoMic(trans);
					} catch (ExcecaoPerifericos ex) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", ex,
								getEstadoMacroOperacao(), new String[] {
										this.getClass().getName()
								}, this.getNumeroTransacao(),
								getConfiguracao().getNumeroComponente(),
								getConfiguracao().getCodigoLoja());
						this.trataExcecaoMic(trans);
					}
					resultadoOperacao = -1;
				}
			}

			finally {
				if (checkMonitor) {
					exitMic(nomeClasse);
				}

			}

			// Each step moves the flow and saves the sync point in its own CMOS session, so a
			// restart resumes from the last finished step. A result other than 0, 1, 2 or -1
			// leaves the flow element unchanged.
			cmos.beginTransaction();

			try {
				// 0: opcao default, 1 e 2: alternativas, -1: encerra o fluxo
				if (resultadoOperacao == 0) {
					setFluxo(getFluxo().getOpcaoDefault());
				} else if (resultadoOperacao == 1) {
					setFluxo(getFluxo().getAlternativaUm());
				} else if (resultadoOperacao == 2) {
					setFluxo(getFluxo().getAlternativaDois());
				} else if (resultadoOperacao == -1) {
					// -1 also clears the saved parameters, next state and event, so powerOn finds
					// nothing to resume.
					setFluxo(null);
					cmos.setElementoFluxo(null);
					cmos.setParametroMacroOperacao(null);
					cmos.setProximoEstado(null);
					cmos.setEventoTransicaoEstado(null);
				}

				cmos.setPontoSincronizacao(getPontoSinc());
				cmos.commitTransaction();
			}

			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", e,
						getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
						}, this.getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				this.trataExcecaoMic(trans);
			}

		}
		return resultadoOperacao == 0;
	}

	public int recarregaConfiguracao() throws ExcecaoNaoLocal {
		// The component record is looked up by the communication config's component name. The new
		// key set is built fully before anything is swapped in, so any failure returns 1 and
		// leaves the old keys and configuration in place.
		ConcentradorCadastrosComponente concentradorCadastros = getConcentradorCadastros();

		try {
			concentradorCadastros.getCadastroBancoConfComponente().beginTransaction(6);
			ConfComponente configuracao =
				concentradorCadastros.getCadastroComponentes().buscaConfComponenteIP(
					getConfComunicacao().getNomeComponente());
			concentradorCadastros.getCadastroBancoConfComponente().commitTransaction();

			ConjuntoTecla conjuntoTecla = new ConjuntoTecla();
			Collection teclas;

			try {
				getConcentradorCadastros().getCadastroBancoProdutos();
				getConcentradorCadastros().getCadastroTecla();
				getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
				teclas = getConcentradorCadastros().getCadastroTecla().busca();

				getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoLocal e) {
				// Local errors are wrapped as ExcecaoNaoLocal so the outer catch turns them into
				// return code 1.
				throw new ExcecaoNaoLocal(e);
			}

			Object[] vetorTemporario = teclas.toArray();
			for (int i = 0; i < vetorTemporario.length; i++) {
				try {
					conjuntoTecla.inclui((Tecla) vetorTemporario[i]);
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(
							"** Componente: recarregaConfiguracao(): tecla ja existente no conjunto");
					throw new ExcecaoNaoLocal(e);
				}
			}

			CSIDebug.println("___ RecarregaConfiguracao::recarregou teclas");

			CSIDebug.println("___ RecarregaConfiguracao::reinicializou os perifericos");

			// Keys and configuration are swapped only after both loaded. The keyboard is then
			// reconfigured from the new TECLADO_PRINCIPAL settings.
			setConjuntoTeclas(conjuntoTecla);
			setConfiguracao(configuracao);

			// The cast requires the TECLADO_PRINCIPAL settings to be a ConfiguracaoTeclado. A
			// ClassCastException is not caught and propagates to the caller.
			getPerifericos().getTeclado().carregaConfiguracao((ConfiguracaoTeclado) configuracao.getConfPeriferico("TECLADO_PRINCIPAL"));

			CSIDebug.println("___Recarregou as configuracoes de teclas OK___");

			// 0 means reloaded, 1 means not reloaded, for every caught exception type.
			return 0;
		} catch (ExcecaoConfiguracaoInvalida e) {
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		} catch (ExcecaoObjetoInexistente e) {
			return 1;
		} catch (ExcecaoLocal e) {
			return 1;
		}
	}

	public void releaseFormas() {
		// Every registered payment form is removed.
		formasRec.removeAllElements();
	}

	public void setCmosLimpa(boolean newCmosLimpa) {
		cmosLimpa = newCmosLimpa;
	}

	public void setConcentradorCadastros(
			ConcentradorCadastrosComponente newCadastrosConcentrados) {
		concentradorCadastros = newCadastrosConcentrados;
	}

	protected void setConfComunicacao(ConfComunicacao confCom)
			throws ExcecaoConfiguracaoInvalida {
		conf.setConfComunicacao(confCom);
	}

	/**
	 * Informa a configuração ao componente.
	 *
	 * @param conf Objeto ConfComponente
	 * @exception ExcecaoConfiguracaoInvalida Parâmetro do método é nulo.
	 */
	public void setConfiguracao(ConfComponente conf)
			throws ExcecaoConfiguracaoInvalida {
		// A null configuration is rejected with code COM02, so conf keeps its previous value.
		if (conf == null) {
			throw new ExcecaoConfiguracaoInvalida("COM02");
		}
		this.conf = conf;
	}

	public void setConjuntoTeclas(ConjuntoTecla newConjuntoTeclas) {
		conjuntoTeclas = newConjuntoTeclas;
	}

	public void setDataMovimento(Data newDataMovimento) {
		// The date is copied into the configuration's status and the live status when they exist.
		// The configuration itself must be non-null.
		dataMovimento = newDataMovimento;
		if (getConfiguracao().getStatus() != null) {
			getConfiguracao().getStatus().setDataMovimento(newDataMovimento);
		}
		if (getStatus() != null) {
			getStatus().setDataMovimento(newDataMovimento);
		}
	}

	private final void setFluxo(ElementoFluxo novoFluxo) {
		// The flow position lives only in the CMOS: getFluxo reads it back from there. A CMOS
		// write error is logged as a peripheral error and the old flow stays.
		try {
			this.getPerifericos().getCmos().setElementoFluxo(novoFluxo);
		}

		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, getEstadoMacroOperacao(),
					new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		}

	}

	private void setMascaraMercadologico() {
		NivelMercadologico nivelMercadologicoRaiz = null;
		NivelMercadologico nivelMercadologicoCorrente = null;
		Collection colecaoNivelMercadologico = null;
		CADBancoProdutos cad = null;

		// Merchandise levels are read in one product-store session. On failure the error is
		// logged, the session rolled back, and the mask becomes empty.
		try {
			cad = getConcentradorCadastros().getCadastroBancoProdutos();
			cad.beginTransaction(6);
			colecaoNivelMercadologico = getConcentradorCadastros().getCadastroNivelMercadologico().busca();
			cad.commitTransaction();
		} catch (ExcecaoP2k f) {
			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", f,
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
			try {
				cad = getConcentradorCadastros().getCadastroBancoProdutos();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal g) {
				CSIDebug.println(
						"** Componente: setMascaraMercadologico(): Erro de rollback no banco de produtos.");
			}
		}
		boolean continua = true;
		// The first level with no parent is taken as the root. nivelMercadologicoCorrente is left
		// pointing at that root.
		if (colecaoNivelMercadologico != null) {
			Iterator iterator = colecaoNivelMercadologico.iterator();
			while (iterator.hasNext() && continua) {
				nivelMercadologicoCorrente =
					(NivelMercadologico) iterator.next();
				if (nivelMercadologicoCorrente.getNivelSuperior() == null) {
					nivelMercadologicoRaiz = nivelMercadologicoCorrente;
					continua = false;
				}
			}
		}
		String sufixoMascaraMercadologico = "";
		// The mask is built from the root down through each lower level: one Z per code digit,
		// with a dot between levels. Levels of 2, 3 and 2 digits give ZZ.ZZZ.ZZ. With no root
		// found the mask is the empty string.
		if (nivelMercadologicoRaiz != null) {
			while (nivelMercadologicoCorrente != null) {
				if (nivelMercadologicoCorrente != nivelMercadologicoRaiz) {
					sufixoMascaraMercadologico += ".";
				}
				int quantidadeDigitos = nivelMercadologicoCorrente.getQtdeDigitosCodigo();
				for (int i = 0; i < quantidadeDigitos; i++) {
					sufixoMascaraMercadologico += "Z";
				}
				nivelMercadologicoCorrente =
					nivelMercadologicoCorrente.getNivelInferior();
			}
		}
		mascaraMercadologico = sufixoMascaraMercadologico;
	}

	public synchronized void setMensagem(MensagemCargaDeBase valor) {
		CSIDebug.println("** Componente: setMensagem(): inicio");
		// A full slot makes the producer wait once. notifyAll from getMensagem wakes it after the
		// slot is emptied.
		if (mensagem != null) {
			CSIDebug.println(
					"** Componente: setMensagem(): mensagem nao eh nula, vou esperar");
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		CSIDebug.println(
				"** Componente: setMensagem(): mensagem eh nula, vou seta-la");
		// The new message is stored and the consumer waiting in getMensagem is woken.
		mensagem = valor;
		CSIDebug.println(
				"** Componente: setMensagem(): vou notificar todos");
		notifyAll();
	}

	protected void setTipoComponente(String tipoComponente) {
		// An invalid type is logged and raises ErroP2k, and the old type is kept.
		if (!IntTipoComponente.tipoValido(tipoComponente)) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
			throw new ErroP2k("Tipo componente inválido");
		}
		this.tipoComponente = tipoComponente;
	}

	/**
	 * Solicita ao servidor a carga de base do banco informado.
	 */
	public void solicitaCargaDeBase(String nomeBanco)
			throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
		// The load request carries the component number and bank name. It is sent to the CRN
		// server without waiting for a reply, through the controller that
		// getControladorDeMensagens may create here.
		MensagemSolicitacaoCargaDeBase mensagem = new MensagemSolicitacaoCargaDeBase(conf.getNumeroComponente(),
				nomeBanco);
		getControladorDeMensagens().enviaMensagemImediataSemEspera(mensagem,
				servicoServidor);
	}

	public void transmiteTransacao(ChaveTransacao chave) {
		Transacao transacao = null;
		CADBancoTransacoes cad;
		// The transaction is looked up by key in one store session. On failure an error
		// transaction is logged, and transacao stays null.
		try {
			cad = getConcentradorCadastros().getCadastroBancoTransacoes();
			cad.beginTransaction(6);
			transacao = getConcentradorCadastros().getCadastroTransacoes().busca(chave);
			cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", e, getEstadoMacroOperacao(),
					new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} catch (ExcecaoCAD e) {
			try {
				cad = getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} catch (ExcecaoErroCAD e) {
			try {
				cad = getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		}
		CSIDebug.println(
				"******************Componente : transmiteTransacao(Chave) : VAI TRANSMITIR TRANSACAO...****************");
		// This runs even after a failed lookup. transacao is then null, and the second overload
		// logs an extra invalid-data error.
		transmiteTransacao(transacao);
	}

	public void transmiteTransacao(Transacao transacao) {
		CSIDebug.println("** Componente: transmiteTransacao(Transacao) : inicio...");
		// A null transaction is logged as invalid data and nothing is sent.
		if (transacao == null) {
			CSIDebug.println("** Componente: transmiteTransacao(Transacao) : transacao nula, logando erro...");
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} else {
			try {
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): " + "ip do servidor -> " +
					servicoServidor.getHost().getEndereco());
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): " + "porta do servidor -> " +
					servicoServidor.getIdentificadorServico());

				// The server address is only logged. The actual send goes through the shared gtt
				// manager, and a local failure there is only printed.
				gtt.enviaTransacao(transacao);
			} catch (ExcecaoLocal e) {
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): erro no envio da mensagem...");
			}
		}
	}

	public void trataExcecaoMic(TransacaoErro trans) {
		// Errors are transmitted by default. Use the two-argument form with false to store them
		// only.
		trataExcecaoMic(trans, true);
	}

	public void trataExcecaoMic(TransacaoErro trans,
			boolean transmite) {
		// The error is stored first. It is transmitted only after the store commits, so a
		// rolled-back error is never sent. Because trans is not null, transmiteTransacao goes
		// straight to sending and does not call back here.
		CSIDebug.println(trans.getInformacoesDebug(), 1);
		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			TLog cad = getConcentradorCadastros().getCadastroTransacoes();
			cad.inclui(trans);
			cadBanco.commitTransaction();
			if (transmite) {
				transmiteTransacao(trans);
			}
		} catch (ExcecaoLocal ex1) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex2) {
			}
		} catch (ExcecaoNaoLocal ex1) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex2) {
			}
		}
	}

	protected boolean trataFuncao(EventoTransicaoEstado evento) throws ExcecaoPerifericos, ExcecaoNaoLocal {
		// The key is mapped to its macro state for the current state. The next steps check
		// fiscal-printer validation, pick an operations-permission file, run the operation or
		// explain the refusal, then reset the CMOS.
		boolean enviaStatus = false;
		GerenciadorCMOSComponente cmos = getPerifericos().getCmos();
		estadoMacro = getEstadoMacroOperacao(evento);
		boolean ecfValidada = false;
		// The fiscal printer matters only when BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is present and
		// exactly "true" after trimming. Otherwise the printer counts as validated.
		if (ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL")
				&& ParametrosGeraisPDV.getDescricao(
						"BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true")) {
			InformacoesValidacaoECF informacoesValidacaoECF = ValidacaoImpressoraFiscal
					.getInstance().getInformacoesValidacaoECF(this);
			if (informacoesValidacaoECF != null
					&& informacoesValidacaoECF.isImpressoraValidada()) {
				ecfValidada = true;
			}
		} else {
			ecfValidada = true;
		}

		// Se o estado da macro operacao for nulo o evento nao e tratado
		if (estadoMacro != null) {
			// A macro state without a macro operation still returns true, with no operation run
			// and no CMOS change.
			if (estadoMacro.getMacroOperacao() != null) {
				MacroOperacao imp = estadoMacro.getMacroOperacao();
				setMacAtual(imp);
				setFluxo(imp.getFluxo());
				proximoEstado = estadoMacro.getProximoEstado();

				// The operation, flow, next state, event and parameters go to the CMOS before
				// anything runs, so powerOn can resume from here after a crash.
				cmos.beginTransaction();
				cmos.setChaveOperacaoCorrente(imp.getChaveString());
				cmos.setElementoFluxo(getFluxo());
				cmos.setProximoEstado(proximoEstado);
				cmos.setEventoTransicaoEstado(evento);
				cmos.setParametroMacroOperacao(imp);
				cmos.commitTransaction();

				ajustaTituloFrame(null);

				boolean podeExecutarOperacao = true;
				String arq = "";
				boolean validaImp = getPerifericos()
						.getGerenciadorImpressora()
						.isValidarImpressoraFiscal();
				getPerifericos().getTemImpressora();

				// Escolhe o arquivo de operacoes permitidas conforme a situacao do PDV
				try {
					// File choice, in order: operator blocked or password pending gives
					// operacoesOperadorBloqueado. Otherwise receiving till, then exchange till.
					// Then, with an unvalidated printer in an idle state and validation on,
					// operacoesCTRLECF. Then sealing in progress, then a virtual fiscal printer.
					// If none applies, no file is checked.
					if (!cmos.getOperadorBloqueado() && !cmos.getConfirmarSenha()) {
						if (ParametrosGeraisPDV
								.getDescricao("CAIXA_RECEBIMENTO")
								.trim().equalsIgnoreCase("true")) {

							arq = "operacoes";
						} else if (ParametrosGeraisPDV.getDescricao(
								"CAIXA_TROCA").trim().equalsIgnoreCase("true")) {

							arq = "operacoes_ET";
						} else if ((!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("FECHADO"))
								|| (!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL"))
								|| (!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("FECHADO_PARCIAL"))) {

							// With validation off, an unvalidated printer in an idle state selects
							// no file at all, because the other checks are skipped.
							if (validaImp) {

								arq = "operacoesCTRLECF";
							}
						} else if (cmos.getEmLacracao() != null
								&& cmos.getEmLacracao().equals("S")) {

							arq = "operacoesEmLacracao";
						} else if (getPerifericos().getImpressoraFiscal() != null
								&& getPerifericos().getImpressoraFiscal() instanceof ImpressoraFiscalVirtual) {

							arq = "operacoes_sem_ECF";
						}
					} else {
						arq = "operacoesOperadorBloqueado";
					}

					if (!arq.equals("")) {
						String nomeArquivo = ConcentradorNomesArquivosP2K
								.getNomeArquivo(arq, ".properties");
						// The file path is built from the working directory plus the resolved name
						// with a .properties extension. A missing file means no restriction, and
						// the operation stays allowed.
						String dir = new StringBuffer()
								.append(System.getProperty("user.dir"))
								.append(File.separator)
								.append(nomeArquivo)
								.toString();
						File operacoes = new File(dir);

						if (operacoes.exists()) {
							if (!cmos.getOperadorBloqueado()
									&& !cmos.getConfirmarSenha()) {
								// The lookup key is the current state's key, an @ sign, then the
								// macro code. For state key S and macro code C that is S@C. Normal
								// mode refuses keys missing from the file.
								podeExecutarOperacao = podeExecutarOperacao(
										new StringBuffer()
												.append(estadoMacro
														.getEstadoAtual()
														.getChaveString())
												.append("@")
												.append(imp.getCodigo())
												.toString(), arq);
							} else {
								// Blocked or password-pending mode uses the same key but allows
								// keys missing from the file.
								podeExecutarOperacao = podeExecutarOperadorBloqueado(
										new StringBuffer()
												.append(estadoMacro
														.getEstadoAtual()
														.getChaveString())
												.append("@")
												.append(imp.getCodigo())
												.toString(), arq);
							}
						}
					}
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}

				// Inconsistent counters show a two-line warning and wait for VOLTA. The operation
				// then still follows the podeExecutarOperacao decision.
				if (cmos.getContadoresInconsistentes()) {
					ControladorPerifericos control = getPerifericos();
					String msgMenu = MensagensPDV.getDescricao("CONTADORES_INCONSISTENTES_1");
					String msgMenu2 = MensagensPDV.getDescricao("CONTADORES_INCONSISTENTES_2");
					esperaVoltaDuasLinhas(control, msgMenu, msgMenu2);
				}
				if (podeExecutarOperacao) {
					if (processaOperacao(evento, imp.getParametroMacroOperacao())) {
						// The status is sent only when the chain ended with 0 and the state
						// actually changes.
						if (!getStatus().getEstadoAtual().equals(proximoEstado)) {
							enviaStatus = true;
						}
						getStatus().setEstadoAtual(proximoEstado);
					}
				} else {
					// A refused operation explains why, checked in order: blocked operator,
					// password confirmation, unvalidated printer, sealing. Then the flow is
					// cleared.
					if (cmos.getOperadorBloqueado()) {
						ControladorPerifericos control3 = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_1");
						String msgMenu2 = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_2");
						esperaVoltaDuasLinhas(control3, msgMenu, msgMenu2);
					} else if (cmos.getConfirmarSenha()) {
						ControladorPerifericos control4 = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("CONFIRMAR_SENHA_1");
						String msgMenu2 = MensagensPDV
								.getDescricao("CONFIRMAR_SENHA_2");
						String mensagemAnterior = control4.getDisplay()
								.getTexto();
						String mascaraAnterior = control4.getTeclado()
								.getParametros().getMascara();
						// These prefix checks need the display text to be at least 6 characters,
						// and at least 16 when the first test fails. Shorter text throws
						// StringIndexOutOfBoundsException.
						if (mensagemAnterior.substring(0, 6).equals(
								MensagensPDV.getDescricao("ENOP08"))) {
							mascaraAnterior = "Z.ZZZ.ZZ9,99";
						} else if (mensagemAnterior.substring(0, 16)
								.equals(MensagensPDV
										.getDescricao("PDV22"))) {
							mascaraAnterior = "";
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV09");
						}
						if (mensagemAnterior.equals(MensagensPDV
								.getDescricao("PDV550"))) {
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV11");
						}
						ParametrosInternacionalizacao inter = getConfiguracao()
								.getParametroInternacionalizacao();
						// Repete ate a senha ser confirmada ou a tecla VOLTA ser pressionada
						while (true) {
							// The password prompt accepts ENTRA or VOLTA, with input masked while
							// ativeSenha is on.
							control4.limpaDisplay("Operador");
							control4.imprimeDisplayOperador(msgMenu,
									"");
							control4.imprimeDisplayOperador(false,
									false, true, "ZZZZZZ", 1, 22, inter
											.getSeparadorDecimal(),
									inter.getSeparadorGrupo(), true,
									msgMenu2, 1, 0, null, new String[] {
											"ENTRA", "VOLTA" }, false);
							control4.ativeSenha(true);

							EventoDispositivoEntrada evento1 = control4
									.leDados(new long[] { 1 });

							if (evento1 instanceof EventoTeclado) {
								EventoTeclado ev = (EventoTeclado) evento1;
								// VOLTA gives up: the confirmation is cleared, the operator is
								// blocked, and the blocked message waits for VOLTA.
								if (ev.getTeclaFinalizadora().equals(
										"VOLTA")) {
									CSIDebug
											.println("Componente :: Tecla VOLTA pressionada.");
									cmos.setConfirmarSenha(false);
									cmos.setOperadorBloqueado(true);
									esperaVoltaOperadorBloqueado(control4);
								} else {
									String senhaDigitada = "";
									// Only the characters typed in this read are taken, from the
									// end of the read string. With a 10-character string and 6
									// typed, substring(4) gives the last six.
									int num = ev.getStringLida()
											.length()
											- ev
													.getNumCaracteresDigitados();
									senhaDigitada = ev.getStringLida()
											.substring(num);
									GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV) ((PDV) this)
											.getGerenciadorUsuario();
									try {
										// A correct password is recorded as a successful
										// simultaneous-login attempt and then checked with the
										// server. A wrong one is recorded as failed, an error is
										// shown, and the prompt repeats.
										gerUsuario
												.confirmaSenhaEntradaOFF(
														operadorAtual,
														senhaDigitada,
														this);
										AnalisadorLoginAuditoria
												.getMyInstance()
												.enviaTentativaLogin(
														this,
														operadorAtual
																.getCodigo(),
														"Login simultâneo",
														true);
										realizaConfirmacaoSenhaEntradaOFF(control4);
									} catch (ExcecaoSenhaInvalida e) {
										AnalisadorLoginAuditoria
												.getMyInstance()
												.enviaTentativaLogin(
														this,
														operadorAtual
																.getCodigo(),
														"Login simultâneo",
														false);
										control4
												.esperaVolta(
														MensagensPDV
																.getDescricao("CONFIRMAR_SENHA_ERRO"),
														"", "");
										continue;
									}
								}
								// Any keyboard event other than a wrong password ends the loop.
								// Non-keyboard reads simply prompt again.
								break;
							}
						}

						// Password masking is turned off and the saved display text and mask are
						// restored.
						control4.ativeSenha(false);
						control4.limpaDisplay("Operador");
						control4
								.imprimeDisplayOperador(
										mensagemAnterior,
										mascaraAnterior,
										ConstantesComponentes.TODAS_TECLAS);

					} else if (!ecfValidada && validaImp) {
						// Unvalidated printer: the configuration message is shown until VOLTA,
						// then the previous text is restored, with PDV550 replaced by PDV11.
						ControladorPerifericos control = getPerifericos();
						String mensagemAnterior = control.getDisplay()
								.getTexto();
						if (mensagemAnterior.equals(MensagensPDV
								.getDescricao("PDV550"))) {
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV11");
						}
						control.esperaVolta(MensagensPDV
								.getDescricao("ECF_NAO_CONFIGURADA"),
								"", "");
						control
								.imprimeDisplayOperador(
										mensagemAnterior,
										"",
										ConstantesComponentes.TODAS_TECLAS);
					} else if (cmos.getEmLacracao() != null
							&& cmos.getEmLacracao().equals("S")) {
						ControladorPerifericos control = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("EM_LACRACAO_NAO_PERMITIDA_1");
						String msgMenu2 = MensagensPDV.getDescricao("EM_LACRACAO_NAO_PERMITIDA_2");
						esperaVoltaDuasLinhas(control, msgMenu, msgMenu2);
					}
					// A refused operation leaves no flow in the CMOS, so nothing is resumed.
					setFluxo(null);
				}

				// new Boolean(String) is true only for "true" in any case. Timing runs before the
				// reset below, while the CMOS still holds the old state and the pending next
				// state.
				if (new Boolean(ParametrosGeraisPDV.getDescricao("CALCULA_PRODUTIVIDADE")).booleanValue()) {
					calculaTempoEstado();
				}

				proximoEstado = null;
				cmos.beginTransaction();
				// The time the new state starts is recorded so calculaTempoEstado can measure it
				// later.
				cmos.setHoraInicioEstado(System.currentTimeMillis());
				cmos.setEventoTransicaoEstado(null);
				cmos.setEstado(getStatus().getEstadoAtual());
				cmos.setProximoEstado(proximoEstado);
				cmos.setParametroMacroOperacao(null);
				cmos.commitTransaction();

				// fimMudancaEstado runs on every handled key, even when the state did not change
				// or the operation was refused.
				fimMudancaEstado();
				if (enviaStatus) {
					enviaStatusSP();
				}
				CSIDebug.println(new StringBuffer()
						.append("** Componente: trataFuncao(): Estado atual da Maq. Estados :")
						.append(getStatus().getEstadoAtual().getEstado()).toString());
			}
			// true means the key had a macro state here, whether or not it ran. false lets
			// eventoOcorrido treat the key as unhandled.
			return true;
		}
		return false;
	}

	private void esperaVoltaDuasLinhas(ControladorPerifericos control, String msgMenuCima, String msgMenuBaixo)
			throws ExcecaoPerifericos, ExcecaoNaoLocal {

		// The current display text and mask are saved, and some known prompts are remapped so the
		// restore at the end shows a usable prompt.
		String mensagemAnterior = control.getDisplay().getTexto();
		String mascaraAnterior = control.getTeclado().getParametros().getMascara();
		if (mensagemAnterior.substring(0, 6).equals(MensagensPDV.getDescricao("ENOP08"))) {
			mascaraAnterior = "Z.ZZZ.ZZ9,99";
		} else if (mensagemAnterior.substring(0, 16).equals(MensagensPDV.getDescricao("PDV22"))) {
			mascaraAnterior = "";
			mensagemAnterior = MensagensPDV.getDescricao("PDV09");
		}
		if (mensagemAnterior.equals(MensagensPDV.getDescricao("PDV550"))) {
			mensagemAnterior = MensagensPDV.getDescricao("PDV11");
		}
		ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msgMenuCima, "");
		// The prompt accepts only VOLTA. Each read is cast to EventoTeclado, so a non-keyboard
		// event throws ClassCastException.
		control.imprimeDisplayOperador(false, false, true, "", 1, 22, 
				inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msgMenuBaixo, 1, 0, null, new String[] { "VOLTA" }, false);
		EventoTeclado ev;
		do {
			EventoDispositivoEntrada evento1 = control.leDados(new long[] { 1 });
			ev = (EventoTeclado) evento1;
		} while (!ev.getTeclaFinalizadora().equals("VOLTA"));
		CSIDebug.println("Componente :: Tecla VOLTA pressionada.");
		control.limpaDisplay("Operador");
		// The saved text and mask come back with every key enabled.
		control.imprimeDisplayOperador(mensagemAnterior, mascaraAnterior, ConstantesComponentes.TODAS_TECLAS);
	}

	private void realizaConfirmacaoSenhaEntradaOFF(ControladorPerifericos control) {
		// The casts need this to be a PDV and the CMOS to be a GerenciadorCMOS. On failure the
		// error is logged and the server-error path blocks the operator.
		MensagemConfirmaSenhaEntradaOFF msg = null;
		MensagemRespostaConfirmaSenhaEntradaOFF resposta = null;
		GerenciadorCMOS cmos = null;
		PDV pdv = null;
		try {
			msg = new MensagemConfirmaSenhaEntradaOFF();
			resposta = new MensagemRespostaConfirmaSenhaEntradaOFF();
			cmos = (GerenciadorCMOS) getPerifericos().getCmos();
			pdv = (PDV) this;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido("EX13"),
							getEstadoMacroOperacao(), new String[] { getClass()
									.getName() }, 0,
							getConfiguracao().getNumeroComponente(),
							getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			tratarErroServidorValidaSenha(control, cmos);
		}
		try {
			// The request goes to the upload endpoint's IP and port. It carries the operator code,
			// shop, component and login time, and the reply is awaited.
			String ipEp = ParametrosUploadTransacao.getDescricao("IP");
			String portaEp = ParametrosUploadTransacao.getDescricao("PORTA");

			msg.setChapaOperador(cmos.getOperador().getCodigo());
			msg.setLoja(pdv.getConfiguracao().getCodigoLoja());
			msg.setPdv(pdv.getConfiguracao().getNumeroComponente());
			msg.setDataLogin(cmos.getDataHoraEntradaOperador());
			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp, portaEp);
			ControladorDeMensagens instanciaContrl = ControladorDeMensagens
					.getInstanciaControladorDeMensagens();
			resposta = (MensagemRespostaConfirmaSenhaEntradaOFF) instanciaContrl
					.enviaMensagemImediata(msg, servico);

			// The password counts as confirmed only when the server confirms and echoes this
			// operator, this shop and this component.
			if (resposta.isConfirmado()
					&& resposta.getOperador() != null
					&& resposta.getLoja() != null
					&& resposta.getPdv() != null
					&& resposta.getOperador().equals(operadorAtual.getCodigo())
					&& resposta.getLoja().equals(
							getConfiguracao().getCodigoLoja())
					&& resposta.getPdv().equals(
							getConfiguracao().getNumeroComponente())) {

				cmos.setConfirmarSenha(false);
			} else if (resposta.getLoja() != null && resposta.getPdv() != null) {
				control = getPerifericos();
				String msgMenuCima = new StringBuffer().append(MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN1_1"))
						.append(" ").append(resposta.getPdv()).append(" ")
						.append(MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN1_2"))
						.append(" ").append(resposta.getLoja()).toString();
				String msgMenuBaixo = MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN2_1");
			    control.limpaDisplay("Ambos");					
			    esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
				cmos.setConfirmarSenha(false);
				cmos.setOperadorBloqueado(true);
			} else {
				// Any other reply, or any send failure below, is treated as a server error.
				tratarErroServidorValidaSenha(control, cmos);
			}
		} catch (ExcecaoErroInstanciacaoControlador e) {
			CSIDebug
					.println("MicConsultaStatusOperadorPDV:: enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 1"
							+ e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 2 " +e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		} catch (Exception e) {
			CSIDebug
					.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 3"
							+ e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		}
	}

	private void tratarErroServidorValidaSenha(
			ControladorPerifericos control, GerenciadorCMOS cmos) {
		// The operator is blocked first, then two messages are shown: the server error, and then
		// the blocked notice, each waiting for VOLTA. Display errors are only logged.
		try {
			String msgMenuCima = "";
			String msgMenuBaixo = "";
			cmos.setConfirmarSenha(false);
			cmos.setOperadorBloqueado(true);
			control.limpaDisplay("Ambos");					
			msgMenuCima = MensagensPDV.getDescricao("CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN1");
		    msgMenuBaixo = MensagensPDV.getDescricao("CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN2");
			esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
			esperaVoltaOperadorBloqueado(control);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	private void esperaVoltaOperadorBloqueado(ControladorPerifericos control) throws ExcecaoNaoLocal, ExcecaoPerifericos {
		// Both display sides are cleared, then the two operator-blocked lines are shown until
		// VOLTA.
		control.limpaDisplay("Ambos");					
		String msgMenuCima = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_1");
	    String msgMenuBaixo = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_2");
		esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
	}

    // processa a base e os lotes pendentes na CMOS, caso nao haja processamento em andamento
    void trataMensagensProcessamento()
    {
        // evita processar se ja' houver processamento paralelo ou de base/lote em andamento
        if (getEmProcessamentoParalelo() || processandoBaseLote)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): ja' processando!");
            return;
        }
                
        // Base and lote info are read once here. The lote is re-read from the CMOS after each loop
        // pass.
        InfoBase infoBase = getPerifericos().getCmos().getInfoBase();
        InfoLote infoLote = getPerifericos().getCmos().getInfoLote();        
        
        // With no pending work only the title is refreshed, so it shows the current base ULG.
        if (infoBase == null && infoLote == null)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): nao ha' base nem lotes!");  
            ajustaTituloFrame(null);
            return;
        }  
        
        pausarProcBaseLote = false;
        processandoBaseLote = true;

        if (pausarProcBaseLote)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
            processandoBaseLote = false;
            return;
        }
          
        CSIDebug.println("** Componente: trataMensagemProcessamento(): infoBase -> " + infoBase);  
        // Base comes before lotes. When checaCargaDeBase reports the load was not done, the base
        // info is handed to the processing thread through the message slot, which may block if the
        // slot is full.
        if (infoBase != null)
        {
            try
            {
                // aciona o tratador de base quando a carga nao for efetuada
                if (!getThreadProcessamentoBase().checaCargaDeBase(infoBase, servico))
                {
                    acionaTratador(infoBase);
                }
            }
            catch (ExcecaoLocal e)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): nao consegui efetuar a carga de base");
            }
            
            if (pausarProcBaseLote)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
                ajustaTituloFrame(null);                                                
                processandoBaseLote = false;
                return;
            }
        }
        
        CSIDebug.println("** Componente: trataMensagemProcessamento(): tentando processar lote");
        // processa os lotes da CMOS ate' esgotarem ou o processamento ser interrompido
        while (infoLote != null && (!pausarProcBaseLote))
        {
                        // Codes from defineTratamentoLote: 0 stops; 1 hands the lote to the lote
                        // handler; 3 stops because the lote is out of sequence. Code 2 falls
                        // through: the lote was already deleted from the CMOS, so the next read
                        // returns the following lote.
                        int result = defineTratamentoLote(infoLote, true);            
                        
            if (result == 0)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): interrompendo proc lote");
                break;
            }
            else
            if (result == 1)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): acionando evento de proc. de lote");   
                // A missing lote handler, or one that refuses the lote, also stops the loop, so
                // the same lote is retried on the next call.
                if (tratadorMsgLote == null || !tratadorMsgLote.acionaProcessamentoLote(infoLote))
                {
                    CSIDebug.println("** Componente: trataMensagemProcessamento(): nao consegui acionar evento: saindo do laco...");  
                    break;
                }
            }
			if(result == 3){
				// lote com ULG fora da sequencia na CMOS
				CSIDebug.println("** Componente: trataMensagemProcessamento(): cmos com ULG fora da sequencia, vou interrompendo processamento do lote.");
				break;
			}		
            CSIDebug.println("** Componente: trataMensagemProcessamento(): consegui acionar evento: pegando proximo lote...");  
            infoLote = getPerifericos().getCmos().getInfoLote();
            
            if (pausarProcBaseLote)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
                break;
            }
        }
        // The busy flag is cleared and the title refreshed whichever way the loop ended.
        processandoBaseLote = false;   
        ajustaTituloFrame(null);                            
    }

    // interrompe o processamento de base/lote em andamento
    public void notificaEventoPrioritario()
    {
        // Nothing happens when idle, so a stale pause flag is never left set here.
        // trataMensagensProcessamento clears it at its next start anyway.
        if (!processandoBaseLote)
        {
            return;
        }
        
        CSIDebug.println("Componente::notificaEventoPrioritario() -> interrompendo processamento de base/lote...");          
        pausarProcBaseLote = true;
    }

    public boolean eventoOcorrido(EventoTransicaoEstado evento)
    {
    	boolean retorno = false;
    	Hashtable hash = null;
    	// Flow: the state name is resolved, then PDV-only handling remaps typed menu codes and may
    	// block keys while the fiscal printer is unvalidated. Then the machine is claimed and
    	// trataFuncao runs. Returns true only when trataFuncao handled the event.
    	ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();     
    	
    	String estadoAtual = "";
    	
    	// When the status has no state, the CMOS state name is used and copied into the status.
    	if (status != null && status.getEstadoAtual() != null && 
    	    status.getEstadoAtual().getEstado() != null)
    	{
    	    estadoAtual = status.getEstadoAtual().getEstado();
    	}
    	else
    	{    
    	    CSIDebug.println("Componente :: eventoOcorrido() :: VAI PEGAR ESTADO DA CMOS");
    	    estadoAtual = getPerifericos().getCmos().getEstado().getEstado();
    		try
    		{
    			status.setEstadoAtual(new Estado(estadoAtual));
    		}
    		catch(ExcecaoEstadoInvalido e)
    		{
    		    CSIDebug.println("Componente :: eventoOcorrido() :: NAO CONSEGUIU CRIAR O ESTADO");
    		}
    	}
    	
    	if(this instanceof PDV)
    	{   		
    		if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
    		{
    			// The CMOS keeps a table from menu codes to key codes for the last menu shown by
    			// atualizaTela.
    			hash = ((GerenciadorCMOS)getPerifericos().getCmos()).getHashCodigoTecla();
    		}
    		
	    	CSIDebug.println("** Componente :: eventoOcorrido() :: Estado atual - " + estadoAtual);
	    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash - " + hash);
    		
    		if (evento != null)
    		{
        	    CSIDebug.println("** Componente: eventoOcorrido(): evento (original): " + evento.getIdEvento());    		    
    		    // The table is used only for ENTRA, that is, a typed menu number confirmed with
    		    // ENTRA. Any other key is taken as itself.
    		    if(!evento.getIdEvento().equals("ENTRA"))
    		    {
    		        hash = null;
    		    }
    		}

    		Tecla tecla = null;
    		
			try
			{
				// A key missing from conjuntoTeclas only prints a trace. tecla and codTecla stay
				// null.
				tecla = conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));
			}
			catch(ExcecaoObjetoInexistente e1)
			{
				e1.printStackTrace();
			}
    		String codTecla = null;
    		
    		if(tecla != null)
    		{
    		    codTecla = tecla.getCodigo();
    		}
    		
	    	// Se parametrizado, bloqueia as teclas no estado disponivel
	    	// enquanto a impressora fiscal nao estiver validada
	    	
        	if (ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL") && ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true"))
        	{
		    	boolean validaImp = getPerifericos().getGerenciadorImpressora().isValidarImpressoraFiscal();

				// With validation on and the state DISPONIVEL, every key except CONSULTA ITEM,
				// FUNCAO and TECLA_MENU_FISCAL (or an unknown key) triggers the printer check.
				if(	validaImp &&
					estadoAtual.equalsIgnoreCase("DISPONIVEL") &&
					(codTecla == null || (!codTecla.equalsIgnoreCase("CONSULTA ITEM") &&
										  !codTecla.equalsIgnoreCase("FUNCAO") &&
										  !codTecla.equalsIgnoreCase("TECLA_MENU_FISCAL")
					))
				)
	    		{	    			
	    			InformacoesValidacaoECF infoValidacaoECF = null;
	    			
	    			try
					{	    		
		    			// Se a impressora em uso difere da configurada como principal,
		    			// inicializa a configurada antes de validar
	    				if (getPerifericos().getImpressoraFiscal() != null)
		    			{
			    			// The running printer class is compared with the first comma-separated
			    			// field of IMPRESSORA_PRINCIPAL. For "a.B,p1,p2" the class is a.B and
			    			// the parameters are p1 and p2.
			    			String nomeImpressora = getPerifericos().getImpressoraFiscal().getClass().getName();
			    			
			    			String[] parametrosImpressora = ConstantesPerifericos.getDescricao("IMPRESSORA_PRINCIPAL").split(",");
			    			
			    			String nomeImpressoraProperties = parametrosImpressora[0];
			    			
			    			String[] parametros = new String[parametrosImpressora.length - 1];
			    			
			    			if (!nomeImpressoraProperties.equals(nomeImpressora))
			    			{
					    		for(int i = 1; i < parametrosImpressora.length; i++)
		    	 			    {
		    	 			    	parametros[i-1]=parametrosImpressora[i];
		    	 		    	}
		    		    		
		    		    		// If they differ, the configured class and parameters are written
		    		    		// into the configuration and the printer is started online. A
		    		    		// communication failure shows PER727 until VOLTA and rejects the
		    		    		// event.
		    		    		ConfPeriferico conf = getConfiguracao().getConfPerifericos().busca("IMPRESSORA_PRINCIPAL");
					    		conf.setNomeClasse(nomeImpressoraProperties);
		    	 			    conf.setParametros(parametros);
	
					    		try
								{
									getPerifericos().inicializaImpressoraOnLine(this,1);
								}
								catch (ExcecaoErroImpressoraSemComunicacao e)
								{
				        			String mensagemAnterior = perifericos.getDisplay().getTexto();
				        			// Se falhou a inicializacao, exibe o aviso e restaura a mensagem anterior
				        			exibeMensagem(Mensagens.getDescricao("PER727"), new String[] {"VOLTA"}, true);
				        			exibeMensagem(mensagemAnterior,ConstantesComponentes.TODAS_TECLAS, false);				        			
				        			return false;
				        		}
								
								if (this instanceof PDV) {
									PDV pdv = (PDV) this;
									pdv.sincronizaImpressora();
								}

			    			}	    			
	    				}
	    				
						// Any exception during the check is only logged. infoValidacaoECF then
						// stays null and the key is not blocked.
						infoValidacaoECF = ValidacaoImpressoraFiscal.getInstance().getInformacoesValidacaoECF(this);    			
	    			}
					catch (Exception e)
	    			{
						CSIDebug.println("Componente::eventoOcorrido::erroOcorrido=" + e);
					}
					
	    			// An unvalidated printer blocks the key unless it is a function key, VOLTA,
	    			// CONSULTA ITEM, or the state is one of the two consult states. The message
	    			// waits for VOLTA, then the previous text is restored.
	    			if(	infoValidacaoECF != null &&
	    				!infoValidacaoECF.isImpressoraValidada() && 
	    				(
	    					tecla == null || (
		    					!(tecla instanceof TeclaFuncao) && !evento.getIdEvento().equals("VOLTA") && !estadoAtual.equalsIgnoreCase("CONSULTA_DISPONIVEL") && !estadoAtual.equalsIgnoreCase("CONSULTA_VENDA") && !codTecla.equalsIgnoreCase("CONSULTA ITEM")
		    				)
	    			))
	    			{
	    				try
						{
			    			String mensagemAnterior = perifericos.getDisplay().getTexto();
			    			exibeMensagem(ECF_NAO_CONFIGURADA, new String[] {"VOLTA"}, true);
			    			exibeMensagem(mensagemAnterior,ConstantesComponentes.TODAS_TECLAS, false);
						}
	    				catch (Exception e)
						{						
						}
	    				
	    				return false;
	    			}
		    	}
        	}	
	    	
    		if(hash != null)
    		{
    		    CSIDebug.println("** Componente :: eventoOcorrido() :: Entrei no bloco da hash");
    			final String MSG_INFORME_ENTRA_DIGITADO = MensagensPDV.getDescricao("ENOP55");
    			
    			try
    			{
    				getPerifericos().imprimeDisplayOperador(MSG_INFORME_ENTRA_DIGITADO,"",1,0);
    			}
    			catch(ExcecaoNaoLocal e)
    			{				
    			}
    			
	    		String stringLida = null;
	
	    		CSIDebug.println("** Componente: eventoOcorrido(): stringLida: "+(String)evento.getParam());    	    		
	    		// The typed menu number comes from the event parameter. It is zero-filled to two
	    		// digits before lookup, so 5 becomes 05.
	    		stringLida = (String)evento.getParam(); // string com o parametro da tela anterior
	    		CSIDebug.println("** Componente: eventoOcorrido(): stringLida: "+stringLida);    	    		
	    		codTecla = (String) hash.get(StringUtil.completeStringZERO(stringLida, 2));
	
	            CSIDebug.println("** Componente: eventoOcorrido(): tecla: "+codTecla);    
	            
	    		// Only the two payment states pass the typed text on as the new event's parameter.
	    		// Other states send an empty string.
	    		String parametro = "";
	    		if(status.getEstadoAtual().getEstado().equals("PAGTO_CREDIARIO") || status.getEstadoAtual().getEstado().equals("PAGAMENTO_TITULO_MT"))
	    		{
	    		    parametro = stringLida;
	    		}
	    		
	    		if(status.getEstadoAtual().getEstado().equals("REC_PAGTO_CREDIARIO"))
	    		{
	    			// Outside MULTIPLAS_TRANSACOES, the receiving-payment state routes to a
	    			// _PENDENTE variant of the key. Key X becomes X_PENDENTE.
	    			if(	getPerifericos().getCmos().getTipoDeOperacao() == null ||
	    			    (	getPerifericos().getCmos().getTipoDeOperacao() != null && !getPerifericos().getCmos().getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES")))
	    			{
		    			codTecla = codTecla + "_PENDENTE";
		                CSIDebug.println("** Componente: eventoOcorrido(): nova tecla: "+codTecla);    
	    			}	    			
	    		}
	    		
	            // The event is replaced so every later step sees the mapped key and parameter,
	            // keeping the original source.
	            EventoTransicaoEstado eventoNovo = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),codTecla ,parametro);
	            evento = eventoNovo; 
    			
				// An empty entry or 00 shows the two-digit menu prompt again.
				if(stringLida.equalsIgnoreCase("00") || stringLida.equals(""))
				{
					try
					{
						getPerifericos().imprimeDisplayOperador(true,false,true,"ZZ",1,18,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(), false,MensagensPDV.getDescricao("ENOP55"),1,0,null, new String[] {"ENTRA", "VOLTA"},false);
					}catch(Exception e1){
						CSIDebug.println(e1);
					}
				} 		    			
    			
				try
				{
					if(this instanceof PDV)
					{
						// A real option other than FUNCAO clears the menu screen before the
						// operation runs.
						if(	!stringLida.equalsIgnoreCase("00") &&
						    codTecla != null && 
							!codTecla.equalsIgnoreCase("FUNCAO")
						)
						{
							getGerenciadorFrames().exibeTela("telaBranco", ((PDV)this).getDicionario());
							CSIDebug.println("** Componente: eventoOcorrido(): Limpei tela de menus");
						}
					}
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
					try
					{
						getPerifericos().imprimeDisplayOperador(true,false,true,"ZZ",1,18,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,MensagensPDV.getDescricao("ENOP55"),1,0,null, new String[] {"ENTRA", "VOLTA"},false);
					}catch(Exception e1){
						CSIDebug.println(e1);
					}					
				}
    		}
    	}
    	
    	try
    	{
    		// If another event holds the machine, this event is dropped and false is returned.
    		if(testAndSetProcessandoEventoTransicao(true))
    		{
    		    CSIDebug.println("** Componente: eventoOcorrido(): id do evento: "+evento);    
    		    if(evento != null)
    		    {
    		        CSIDebug.println("** Componente: eventoOcorrido(): id do evento: "+evento.getIdEvento());    
    		    }
    			if(evento.getIdEvento() != null && trataFuncao(evento))
    		    {
    		        CSIDebug.println("** Componente: eventoOcorrido(): tratou funcao");    
    				EventoTransicaoEstado eventoTransicao = getPerifericos().getCmos().getElementoFilaEventos();    				
    				// The claim is released before the queued CMOS event is replayed, because the
    				// recursive call must claim the machine itself.
    				testAndSetProcessandoEventoTransicao(false);
    				    				
    				if(eventoTransicao != null)
    				{    					
    					eventoOcorrido(eventoTransicao);
    				}
    				    				
    		    	if(this instanceof PDV)
    				{
    					// After a handled key, a PDV redraws the menu for the new state and stores
    					// the new code table. Pending base and lote work runs last.
    					hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
    					
    					if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
						{
    						((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);
		    			}	
    		    	}
    				trataMensagensProcessamento();
    				retorno = true;
    		    }
    			else
    			{
    				// Unhandled key: the claim is released. Receiving state keeps asking for a
    				// value, and the three idle PDV states redraw their prompt and menu.
    				testAndSetProcessandoEventoTransicao(false);
    					
    				if ( estadoAtual.equals("RECEBIMENTO") && !evento.getIdEvento().equals("TOTAL") && !evento.getIdEvento().equals("FUNCAO"))
    				{
    				    try
    				    {
    				        ControladorPerifericos control = getPerifericos();
    				        String valorString = null;
    				        
    				        control.imprimeDisplayOperador(false,false,true,"Z.ZZZ.ZZ9,99",1,0,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,"",0,0,valorString, ConstantesComponentes.TODAS_TECLAS,false);
    					}
    				    catch(Exception erro)
    					{
    					}
    				}
    				
    	    		if(this instanceof PDV)
    				{
    					if(estadoAtual.equalsIgnoreCase("DISPONIVEL"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado disponivel");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
			    		    getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV09"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);
			    			}	
    					}
    					else
    					if(estadoAtual.equalsIgnoreCase("FECHADO"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado fechado");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
							getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV10"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);	
			    			}
    					}
    					else
    					if(estadoAtual.equalsIgnoreCase("FECHADO_PARCIAL"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado fechado parcial");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
							getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV17"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);	
			    			}
    					}
    				    
    	    		    CSIDebug.println("** Componente :: eventoOcorrido() :: Saindo do bloco de erro");    					    					
    					
    				}				
    		    }
    		}
    	}
    	catch(Throwable e)
    	{    	
    	    // Any Throwable releases the claim and returns false, so one failure does not leave
    	    // the machine locked.
    	    CSIDebug.println("** Componente: eventoOcorrido(): Erro na maquina de estado");    		    	    
    	    testAndSetProcessandoEventoTransicao(false);
    	    CSIDebug.println(e, 1);
    	    e.printStackTrace();
    	    retorno = false;
    	}
    	return retorno;
    }

	private void exibeMensagem(String mensagem, String[] teclasFinalizadoras, boolean aguardaResposta) throws ExcecaoNaoLocal
	{
		// Without peripherals nothing is shown. Otherwise the operator display is cleared and
		// written, and with aguardaResposta it waits for one key.
		if (perifericos != null)
		{
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(mensagem,"",teclasFinalizadoras);
			if (aguardaResposta)
			{
				perifericos.leDados(new long[]{1});
			}
		}
	}

    public Servico getServico()
    {
        return servico;
    }

    public void setServico(Servico pServico)
    {
        servico = pServico;
    }

    public Servico getServicoServidor()
    {
        return servicoServidor;
    }

    // atomic operation
    protected synchronized boolean testAndSetProcessandoEventoTransicao(boolean querPegarAMaquina)
    {
        // Claiming succeeds only when free, and releasing only when held. Both are done under this
        // object's monitor, the same lock used by getMensagem, setMensagem and processaOperacao.
        boolean sucesso = false;
        
        if (querPegarAMaquina)
        {
            if (processandoEventoTransicao)
                sucesso = false;
            else
            {
                processandoEventoTransicao = true;
                sucesso = true;
            }
        }
        else
        {
            if (processandoEventoTransicao)
            {
                processandoEventoTransicao = false;
                sucesso = true;
            }
            else 
                sucesso = false;
        }
        CSIDebug.println("** Componente: testAndSetProcessandoEventoTransicao(): resultado? -> " + sucesso);        
        return sucesso;
    }

    public void transmiteTransacaoFechamento(ChaveTransacao ct)
                                throws ExcecaoErroTxFechoZ,
                                        ExcecaoTransacoesNaoTransmitidasEP {

        // Same lookup as transmiteTransacao, but only a closing transaction of the expected type
        // is sent, cast to TransFechamentoZ.
        Transacao transacao = null;

        CADBancoTransacoes cad;
        try {
            cad = getConcentradorCadastros().getCadastroBancoTransacoes();

            cad.beginTransaction(6);
            transacao =
                getConcentradorCadastros().getCadastroTransacoes().
                                                   busca(ct);

            cad.commitTransaction();

        } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                                    e,
                                    getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(),
                                    getConfiguracao().getNumeroComponente(),
                                    getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);

        } catch (ExcecaoCAD e) {
            try {
                cad = getConcentradorCadastros().getCadastroBancoTransacoes();
                cad.rollbackTransaction();
            } catch (ExcecaoLocal ex) {

            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.
                getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                             e,
                             getEstadoMacroOperacao(),
                             new String[]{this.getClass().getName()},
                             getNumeroTransacao(),
                             getConfiguracao().getNumeroComponente(),
                             getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
        } catch (ExcecaoErroCAD e) {
            try {
                cad = getConcentradorCadastros().getCadastroBancoTransacoes();
                cad.rollbackTransaction();
            } catch (ExcecaoLocal ex) {

            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.
                getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                             e,
                             getEstadoMacroOperacao(),
                             new String[]{this.getClass().getName()},
                             getNumeroTransacao(),
                             getConfiguracao().getNumeroComponente(),
                             getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
        }
         CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao) : inicio...");
         // 24 identifica a transacao de fechamento
         if ((transacao == null) || (transacao.getTipoTransacao() != 24)) {
           CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao) : transacao nula, logando erro...");
           TransacaoErroDadoInvalido transacaoErro =
               TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                                   new ExcecaoDadoInvalido(),
                                   getEstadoMacroOperacao(),
                                   new String[]{this.getClass().getName()},
                                   getNumeroTransacao(),
                                   getConfiguracao().getNumeroComponente(),
                                   getConfiguracao().getCodigoLoja());
           trataExcecaoMic(transacaoErro);

         } else {

           gtt.enviaTransacaoFechto((TransFechamentoZ) transacao);
           CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao): transacao enviada com sucesso!!");

         }
      }

      private static final String FRAME_PROGRESSO_MENSAGEM = "FRAME_PROGRESSO_MENSAGEM";

      /**
       * Created lazily by getCallMonitor and shared by all instances.
       */
      private static CallMonitor callMonitor;

      public boolean getStatusUploadServer(){		
		return onLine;	
			
      }

      public void setStatusUploadServer(boolean isOnLine){	
		
		  onLine=isOnLine;	
				
      }

      public static void getConfArq(String dirLocal,String host,
                                        int porta, String login,
                                        String senha,
                                        String nomeArq,
                                        String diretorioFonte,
                                        boolean ftpVisivel)    throws ExcecaoNaoLocal {
        // Connects and logs in to the FTP server, then downloads nomeArq from diretorioFonte into
        // dirLocal. A visible download uses a Swing monitor captioned with the progress message
        // and the file name.
        try {
          ClienteFtpSinc ftp = new ClienteFtpSinc(host, porta);
          ftp.login(login, senha);

          System.out.println("Buscando o pacote de atualizacao:" + diretorioFonte + nomeArq);
          if (ftpVisivel) {
			  String mensagemFrameProgresso = MensagensPDV.getConstante(FRAME_PROGRESSO_MENSAGEM).getDescricao();          
			  MonitorDownloadFtpSwing monitor = new MonitorDownloadFtpSwing();
			  monitor.setMensagem(mensagemFrameProgresso+ " "+nomeArq+"...");
			  ftp.download(nomeArq, diretorioFonte, dirLocal,monitor);
          } else {
			  ftp.download(nomeArq, diretorioFonte, dirLocal);
		  }
        } catch (ExcecaoDeConexao e) {
          // Every FTP error type is rethrown as ExcecaoNaoLocal. A plain IOException is first
          // wrapped in ExcecaoLocal with code FTP10.
          CSIDebug.println("** Componente: getConfArq(): erro de conexao");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDeDownload e) {
          CSIDebug.println("** Componente: getConfArq(): erro de download");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDeLigacao e) {
          CSIDebug.println("** Componente: getConfArq(): erro de ligacao");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDiretorioInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> diretorio invalido: " +
                          diretorioFonte);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoHostInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> host invalido: " +
                          host);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNomeArquivoInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> noe arquivo invalido: " +
                          nomeArq);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNomeUsuarioInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> nome usuario invalido: " +
                          login);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoPortaInvalida e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> porta invalida: " +
                          porta);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoSemRotaParaHost e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> sem rota para host: " +
                          host);
          throw new ExcecaoNaoLocal(e);
        } catch (com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> senha invalida");
          throw new ExcecaoNaoLocal(e);
        } catch (IOException e) {
          CSIDebug.println("** Componente: getConfArq(): erro de IO");
          throw new ExcecaoNaoLocal(new ExcecaoLocal("FTP10", e));
        }

      }

    protected abstract void indicaOnLine() throws ExcecaoNaoLocal;

	//chave do diretorio onde o monitor grava o log.
	private static final String DIRETORIO_MONITOR = "DIRETORIO_MONITOR";  

    private static MemoryStatusMonitor memoryMonitor;

    private static Monitor monitor;

    private static final String MONITOR = "MONITOR";

    /**
     * Port passed to Monitor.load in getMonitor.
     */
    private static final int PORT = 2001;

    private GerenciadorEventosCamposTelaComponente gerenciadorEventos;

    private GerenciadorFramesCSI gerenciadorFrames;

    private GerenciadorAutorizacoes gerenciadorAutorizacoes;

    private GerenciadorUsuario gerenciadorUsuario;

    private int loteEmProcessamento;

    /**
     * Extra text appended to the window title by getTituloFrame.
     */
    private String mensagemExtra;

    /**
   * Método que registra o evento para calculo de MIC
   * @param nomeDaClasse nome da classe que desejamos medir o tempo de execução do método.
   */
  public void enterMic(String nomeDaClasse) {
    // The package is stripped before recording, so com.x.MicVenda is recorded as MicVenda. A name
    // with no dot is kept whole, since lastIndexOf gives -1. Monitor errors are only printed.
    try {
      if (nomeDaClasse != null) {
        nomeDaClasse = nomeDaClasse.substring(nomeDaClasse.
                                              lastIndexOf(".") + 1);
      }
      getCallMonitor().enterCall(nomeDaClasse);
    } catch (Exception e) {
      System.out.println("Componente :: enterMic -> EXCECAO NO MONITOR");
      e.printStackTrace();
    }

  }

  /**
   * Método que registra o evento para medir o tempo de execução de um método.
   * @param nomeDaClasse String com o nome da classe que desejamos medir o tempo do método
   */
  public void exitMic(String nomeDaClasse) {
    // Must receive the same name as the matching enterMic, which processaOperacao ensures by
    // calling it in a finally block.
    try {
      if (nomeDaClasse != null) {
        nomeDaClasse = nomeDaClasse.substring(nomeDaClasse.
                                              lastIndexOf(".") + 1);
      }
      getCallMonitor().exitCall(nomeDaClasse);
    } catch (Exception e) {
      System.out.println("Componente :: exitMic -> EXCECAO NO MONITOR");
      e.printStackTrace();
    }

  }

  public static CallMonitor getCallMonitor() {
    // Created and registered once with the shared monitor. An already-registered service is only
    // reported. This is not synchronized, so concurrent first calls may each create one.
    if (callMonitor == null) {
      callMonitor = new CallMonitor("PDV_CALLS", false);
      try {
        getMonitor().registerService(callMonitor);
      } catch (ServiceAlreadyRegisteredException e) {

        System.out.println("Componente :: getCallMonitor ->Servico Ja Registrado");
      }
    }
    return callMonitor;
  }

  public static MemoryStatusMonitor getMemoryMonitor() {

    // Same lazy pattern as getCallMonitor, for the memory monitor.
    if (memoryMonitor == null) {
      memoryMonitor = new MemoryStatusMonitor("MemoryStatus", null, true, false,
                                              1000L);
      try {
        getMonitor().registerService(memoryMonitor);
      } catch (ServiceAlreadyRegisteredException e1) {
        System.out.println("Componente :: getMemoryMonitor ->Servico Ja Registrado");
      }
    }
    return memoryMonitor;
  }

  public static Monitor getMonitor() {
    try {
      // The monitor is loaded on PORT and logs to DIRETORIO_MONITOR. On any failure null is
      // returned, and the next call tries to load again.
      if (monitor == null) {
        System.out.println("Componente :: getMonitor -> Inicializando      ");
        monitor = Monitor.load("PDV_MONITOR", Componente.PORT);
        monitor.startLog(10000L,
        		ParametrosGeraisPDV.getConstante(DIRETORIO_MONITOR).getDescricao(), true);
        System.out.println("Componente :: getMonitor -> Inicializando    OK");

      }
    } catch (Exception e) {
      System.out.println(
          "*********************************************************************");
      System.out.println("ERRO: Componente :: getMonitor -> Ao tentar inicializar monitor      ");
      System.out.println("TRACE                                   ");
      e.printStackTrace();
      System.out.println(
          "*********************************************************************");
    }
    return monitor;
  }

  public boolean isCheckMonitor() {
    return checkMonitor;
  }

    protected void acionaTratador(InfoBase infoBase) {
        CSIDebug.println("** Componente: acionaTratador(): inicio");
        // The base info is wrapped in a load message and placed in the slot. This blocks while a
        // previous message is still unconsumed.
        MensagemCargaDeBase m = new MensagemCargaDeBase(infoBase);

        CSIDebug.println("** Componente: acionaTratador(): setando mensagem");
        this.setMensagem(m);


    }

    /**
     * @return Returns the gerenciadorEventos.
     */
    public GerenciadorEventosCamposTelaComponente getGerenciadorEventos() {
        return gerenciadorEventos;
    }

    /**
     * @return Returns the gerenciadorFrames.
     */
    public GerenciadorFramesCSI getGerenciadorFrames() {
        return gerenciadorFrames;
    }

    /**
     * @param ger The gerenciadorFrames to set.
     */
    public void serGerenciadorFrames(GerenciadorFramesCSI ger) {
        // Same effect as setGerenciadorFrames.
        gerenciadorFrames = ger;
    }

    /**
     * @param newGerenciadorEventos The gerenciadorEventos to set.
     */
    public void setGerenciadorEventos(GerenciadorEventosCamposTelaComponente newGerenciadorEventos) {
        gerenciadorEventos = newGerenciadorEventos;
    }

    public void setGerenciadorFrames(GerenciadorFramesCSI ger) {
        this.gerenciadorFrames = ger;
    }

    /**
     * Em tela devera aparecer o nome do PDV + a versão do sistema.
     * Seguido da mensagem escrita como extra.
     *
     */
    public String getTituloFrame() {
      // The title starts with a fixed prefix. It adds the version label and the first line of
      // VERSION_FILE when that line exists, then mensagemExtra. A missing or unreadable file keeps
      // just the prefix.
      String arquivoDeVersao = ParametrosGeraisPDV.getDescricao("VERSION_FILE");
      String titulo = "LINX";
      try {
        BufferedReader reader = new BufferedReader(new FileReader(arquivoDeVersao));
        String versao = reader.readLine();
        String labelVersao = MensagensPDV.getConstante("LBL_VERSAO").getDescricao();
        if (versao != null) {
          titulo += " - " + labelVersao + " " + versao;
        }

        if (mensagemExtra != null) {
          titulo += " " + mensagemExtra;
        }

      }
      catch (FileNotFoundException e) {
        System.out.println("-------------------------------------------------------------------------");
        System.out.println("ERRO - PDV: Arquivo " + arquivoDeVersao + " nao foi encontrado.");
        System.out.println("-------------------------------------------------------------------------");
      }
      catch (IOException e) {
        System.out.println("-------------------------------------------------------------------------");
        System.out.println("ERRO - PDV: Erro no acesso ao arquivo " + arquivoDeVersao + ".");
        System.out.println("-------------------------------------------------------------------------");
      }
      return titulo;
    }

    public GerenciadorAutorizacoes getGerenciadorAutorizacoes() {
        return gerenciadorAutorizacoes;
    }

    public GerenciadorUsuario getGerenciadorUsuario() {
        return gerenciadorUsuario;
    }

    public void setGerenciadorAutorizacoes(
            GerenciadorAutorizacoes newGerenciadorAutorizacoes) {
        gerenciadorAutorizacoes = newGerenciadorAutorizacoes;

    }

    public void setGerenciadorUsuario(
            GerenciadorUsuario newGerenciadorUsuario) {
        gerenciadorUsuario = newGerenciadorUsuario;
    }

    public int mostraMensagemTela(
        int tipoMensagem,
        String codigo) {
        // The base class ignores its arguments and returns 0.
        return 0;
    }

	/**
	 * Retorna o Gerenciador de  Dados 
	 * @return IntGerenciadorDados
	 */
	public IntGerenciadorDados getGerenciadorDados()
	{
		return gerenciadorDados ;
	}

	/**
	 * 1 - aceita o lote dado e prosseguir normalmente;
	 * 2 - descarta o lote (remove do banco) e prosseguir no mesmo banco no proximo lote que será fornecido depois (reinicializar este banco);
	 * 3 - prosseguir (nao aceitar o lote) aguardar o proximo lote que será fornecido depois;
	 * 0 - nao aceita o lote e finaliza;
	 */
	public int defineTratamentoLote(InfoLote infoLote, boolean origemCMOS)
	{
		// Decides what to do with a lote based on its origin and whether a base load is pending.
		// It compares the lote's ULG with the CMOS ULG, or with the pending base's ULG. A null
		// lote yields 0.
		if(infoLote == null)
			return 0;

		int ulgCMOS=getPerifericos().getCmos().getUlgBaseComponente();
		int ultimoBancoCarregado=getPerifericos().getCmos().getBancoComponente();
		int banco=infoLote.getBanco();

		CSIDebug.println("** Componente: defineTratamentoLote(): INFORMACOES IMPORTANTES:");		
		CSIDebug.println("** ==> banco da cmos\t\t-> "+ultimoBancoCarregado);		
		CSIDebug.println("** ==> ulg da cmos\t\t-> "+ulgCMOS);		
		CSIDebug.println("** ==> banco do infoLote\t-> "+banco);		
		CSIDebug.println("** ==> ulg do infoLote\t-> "+infoLote.getNumLote());		
		CSIDebug.println("** ==> id do infoLote\t\t-> "+infoLote.getIdLote());		
		CSIDebug.println("** ==> data do lote\t\t-> "+infoLote.getData());		
		CSIDebug.println("** ==> servico lote\t\t-> "+infoLote.getServico());		
		CSIDebug.println("** ==> host do lote\t\t-> "+infoLote.getServico().getHost());		
		
		InfoBase infoBase=getPerifericos().getCmos().getInfoBase();
		
		if(origemCMOS)
		{
			CSIDebug.println("** Componente: defineTratamentoLote(): origem do lote: CMOS");
			
			if(infoBase==null)
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase==null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					// From the CMOS with no pending base, a lote continues the sequence when the
					// CMOS ULG is 0 or exactly one below it. With ULG 5, lote 6 returns 1.
					if(ulgCMOS>0 && ulgCMOS!=infoLote.getNumLote()-1)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): vou verificar se descarto o lote...");
						
						// Out of sequence: a lote above the CMOS ULG is kept and waits, for
						// example lote 8 with ULG 5 returns 3. A lote at or below it, such as 4 or
						// 5, is deleted from the CMOS and returns 2.
						if(infoLote.getNumLote()>=ulgCMOS && ulgCMOS!=infoLote.getNumLote())
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" não foi descartado! Retorno=3 (prosseguir no proximo lote)");
							return 3;
						}
						else
						{
							//apaga o lote
							try
							{
								getPerifericos().getCmos().apagaInfoLote(infoLote.getNumLote(), infoLote.getBanco());
								getPerifericos().getCmos().apagaServicoInfoLote(infoLote.getNumLote(), infoLote.getBanco());
							}
							catch(ExcecaoNaoLocal e)
							{
								CSIDebug.println(e);
							}

							CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" foi descartado! Retorno=2 (prosseguir no proximo lote)");
							return 2;
						}
					}					
					else
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar e prosseguir)");
						return 1;
					}
			}
			else
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase!=null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					
					// With a base pending, a CMOS lote already covered by the base (same bank, ULG
					// not above the base's) is deleted. The result is 0 in every case, so lotes
					// wait until the base is done.
					if(infoBase.getUlgComponente() >= infoLote.getNumLote() && infoBase.getBase() == infoLote.getBanco())
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): base>=lote, descartando o lote...");

						//apaga o lote
						try
						{
							getPerifericos().getCmos().apagaInfoLote(infoLote.getNumLote(), infoLote.getBanco());
							getPerifericos().getCmos().apagaServicoInfoLote(infoLote.getNumLote(), infoLote.getBanco());
						}
						catch(ExcecaoNaoLocal e)
						{
							CSIDebug.println(e);
						}

						CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" foi descartado!");
					}
						
					CSIDebug.println("** Componente: defineTratamentoLote(): Retorno=0 (interromper processamento de lote)");
					return 0;
			}
		}
		else
		{
			CSIDebug.println("** Componente: defineTratamentoLote(): origem do lote: TRATADOR");
		
			if(infoBase==null)
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase==null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());

					//usa o ulg do ultimo infolote da cmos, quando houver, para controlar a sequencia de lotes
					InfoLote ultInfoLoteCmos=getPerifericos().getCmos().getUltimoInfoLote();
					
					// A lote from the handler is checked against the newest lote already in the
					// CMOS, or the CMOS ULG when there is none, so lotes arriving in a row are
					// accepted.
					int ulgTratador=infoLote.getNumLote();
					
					int maiorUlg=ulgCMOS;
					
					if(ultInfoLoteCmos!=null)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): ulg ultimo infolote cmos="+ultInfoLoteCmos.getNumLote());
							
						maiorUlg=ultInfoLoteCmos.getNumLote();							
					}
					
					// With ULG 5 and the newest CMOS lote 7, lote 8 returns 1. Lote 10 is out of
					// sequence but above 5, so it returns 1. Lote 5 returns 2.
					if(maiorUlg>0 && maiorUlg!=infoLote.getNumLote()-1)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): ulgTratador: "+ulgTratador);
						CSIDebug.println("** Componente: defineTratamentoLote(): ulgCMOS: "+ulgCMOS);
						
						//fora da sequencia: aceita apenas lotes maiores que o ulg da cmos
						if(ulgTratador>ulgCMOS)
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): mesmo fora da sequencia vou inserir o lote na coleção ordenada.");
							CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar)");
							return 1;
						}
						else
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): ulgTratador <= ulgCMOS.");
							CSIDebug.println("** Componente: defineTratamentoLote(): lote rejeitado. Retorno=2 (descartar)");
							return 2;
						}
					}
					else
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar)");							
						return 1;
					}
			}
			else
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase!=null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					
					// With a base pending, a handler lote already covered by the base returns 2.
					// Anything else returns 1.
					if(infoBase.getUlgComponente() >= infoLote.getNumLote() && infoBase.getBase() == infoLote.getBanco())
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): base>=lote. Retorno=2 (descartar o lote)");
						return 2;
					}
					
					CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar o lote)");
					return 1;
			}
		}
		
	}

	public int getLoteEmProcessamento()
	{
		return loteEmProcessamento;
	}

	public void ajustaTituloFrame(String mensagem)
	{
		if(getGerenciadorFrames()!=null && getGerenciadorFrames().getFrame()!=null)
		{
			CSIDebug.println("** Componente: ajustaTituloFrame(): setando titulo do frame...");
	
			// The title uses the movement date and either the given message or the default label
			// with the base ULG.
			getGerenciadorFrames().getFrame().setTitle(getTituloFrame(getDataMovimento(), mensagem));
		}
	}

	public String getTituloFrame(Data data, String mensagem)
	{
		String titulo=getTituloFrame();
		
		// The date is formatted with the configuration's internationalization rules.
		if(data!=null)
		{
			//padrao internacionalizacao
			titulo += " "+getConfiguracao().getParametroInternacionalizacao().dataToString(data);
		}

		String labelMensagem="";
		
		// A blank or null message falls back to mensagemPadrao plus the CMOS base ULG, for example
		// the label followed by 12.
		if(mensagem!=null && mensagem.trim().length()>0)
			labelMensagem=mensagem.trim();
		else
			labelMensagem=mensagemPadrao+" "+getPerifericos().getCmos().getUlgBaseComponente();

		titulo += " "+labelMensagem;
		//Menu Fiscal
		if(this instanceof PDV && !getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		{
			// On a PDV without emulated fiscal mode, a fiscal-menu suffix is added: inaccessible,
			// accessible with the key shown, or nothing when the menu key was pressed during an
			// operation.
			try 
			{
				CSIDebug.println("Componente :: getTituloFrame :: perifericos "+perifericos);
				// The first test reads the display's first 16 characters, so the display text must
				// be at least that long.
				if(	getPerifericos().getGerenciadorEventos().getEvento()!=null &&
					getPerifericos().getGerenciadorEventos().getEvento().toString().contains("FUNCAO") && 
					getPerifericos().getDisplay().getTexto().substring(0,16).equals(MensagensPDV.getDescricao("PDV22")))
				{
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_INACESSIVEL_TITULO" );
				}
				else if(getPerifericos().getGerenciadorEventos().getEvento() != null && 
						getPerifericos().getGerenciadorEventos().getEvento().toString().contains("TECLA_MENU_FISCAL"))
				{
					if(	getPerifericos().getCmos().getEventoTransicaoEstado()==null)
					{
						titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_TITULO" );
						
						int keyCodeFuncao = recuperaKeyCodeTeclaFuncao();
						if(keyCodeFuncao > 0 && perifericos!=null && perifericos.getTeclado()!=null && perifericos.getTeclado().isSuportaRepresentacaoTecla())
							titulo += " ("+perifericos.getTeclado().getRepresentacaoTecla(keyCodeFuncao)+")";
						else
							titulo += " ("+"TECLA_MENU_FISCAL"+")";
					}
				}
				else if(!getPerifericos().getCmos().getEstado().getEstado().equals("DISPONIVEL") && 
						!getPerifericos().getCmos().getEstado().getEstado().equals("FECHADO") &&
						!getPerifericos().getCmos().getEstado().getEstado().equals("PAUSA") &&
						!getPerifericos().getCmos().getEstado().getEstado().equals("FECHADO_PARCIAL") ||
						getFluxo()!=null)
				{
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_INACESSIVEL_TITULO" );
				}
				else
				{
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_TITULO");
	
					//exibe a tecla de acesso ao menu fiscal, com a representacao do teclado quando suportada
					int keyCodeFuncao = recuperaKeyCodeTeclaFuncao();
					// The physical key is shown when the keyboard can represent it. Otherwise the
					// literal TECLA_MENU_FISCAL is shown.
					if(keyCodeFuncao > 0 && perifericos!=null && perifericos.getTeclado()!=null && perifericos.getTeclado().isSuportaRepresentacaoTecla())
						titulo += " ("+perifericos.getTeclado().getRepresentacaoTecla(keyCodeFuncao)+")";
					else
						titulo += " ("+"TECLA_MENU_FISCAL"+")";
				}
					
			} catch (ExcecaoPerifericos e) {
				e.printStackTrace();
			}
		}
		return titulo;
	}

	private int recuperaKeyCodeTeclaFuncao() {
		// Searches the main keyboard's key table for TECLA_MENU_FISCAL and returns its code. 0
		// means not found, which callers treat as unknown.
		int keyCode = 0;
		try
		{
			ConfPeriferico confPeriferico=getConfiguracao().getConfPeriferico("TECLADO_PRINCIPAL");
			if(confPeriferico!=null && confPeriferico instanceof ConfTeclado)
			{
				com.fensaro.devices.config.Tecla[] teclas=((ConfTeclado)confPeriferico).getArrayTeclas();
				for(int i=0; teclas!=null && i<teclas.length; i++)
				{
					if(teclas[i].getCodigoAlfanumerico().equals("TECLA_MENU_FISCAL"))
					{
						keyCode=teclas[i].getCodigo();
						break;
					}
				}
				
			}
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			CSIDebug.println(e);			
		}
		
		CSIDebug.println("Componente :: recuperaKeyCodeTeclaFuncao :: keyCode "+keyCode);
		return keyCode;
	}

	/**
	 * Retorna o tratadorMsgResgatePedido
	 * @return tratadorMsgResgatePedido
	 */
	public TratadorDeMensagensResgatePedido getTratadorMsgResgatePedido() 
	{
		return tratadorMsgResgatePedido;
	}

	/**
	 * Seta o tratadorMsgResgatePedido
	 * @param newTratadorMsgResgatePedido tratadorMsgResgatePedido
	 */
	public void setTratadorMsgResgatePedido(
			TratadorDeMensagensResgatePedido newTratadorMsgResgatePedido) 
	{
		tratadorMsgResgatePedido = newTratadorMsgResgatePedido;
	}

	/**
	 * Método que calcula tempo gasto em cada estado e persiste na CMOS 
	 * 
	 * @throws ExcecaoPerifericos, ExcecaoNaoLocal
	 */
	protected void calculaTempoEstado() throws ExcecaoPerifericos, ExcecaoNaoLocal
	{
	  // Only a real state change is timed. Time spent is added to what the CMOS already holds for
	  // that state. Started at 1000 ms, ended at 4000 ms, with 500 stored, the new value is 3500,
	  // kept as text.
	  GerenciadorCMOSComponente cmos = getPerifericos().getCmos();	

		//obtem o estado atual
		String chave = cmos.getEstado().getEstado();

		
		if(cmos.getProximoEstado() != null && !chave.equals(cmos.getProximoEstado().getEstado()))
		{
			//Pega o horario final do estado
			long horaFimEstado = System.currentTimeMillis();
		
			//Calcula o tempo gasto no estado, somando ao tempo ja acumulado
			long tempoCalculado =  (horaFimEstado - cmos.getHoraInicioEstado());
			if(cmos.getTempoEstado().containsKey(chave))
				tempoCalculado += Long.parseLong(String.valueOf(cmos.getTempoEstado().get(chave)));
	
			cmos.getTempoEstado().put(chave,Long.toString(tempoCalculado)); 
			//grava o tempo na cmos
			cmos.beginTransaction();
			cmos.setTempoEstado(cmos.getTempoEstado());
			cmos.commitTransaction();
			
		}
	
	}

	public IntProcessadorBase getProcessadorBase() {
		return processadorBase;
	}

	public static final Hashtable atualizaTela(Componente componente,String nomeEstado)
	{
		// The shorter form always shows the menu.
		return atualizaTela(componente, nomeEstado, true);
	}

	public static Tecla buscaTecla(Componente componente,Chave chaveForma) throws ExcecaoP2k
	{
			// Collects every macro operation whose receiving-plan parameter names chaveForma. It
			// returns the key of the first one that has a macro state keyed on the current macro
			// state's next state.
			Tecla 					tecla		= null;
			Eventos 				eventos		= null;
			MacroOperacao 			macForma 	= null;
			Vector <MacroOperacao> 	vetor		= new Vector<MacroOperacao>();
			EstadoMacroOperacao 	estadoMacro	= null;
			Iterator 				i 			= null;
			boolean 				ocorreuErro;
			Collection 				macros 		= null;
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
	
				macros = (Collection)componente.getConcentradorCadastros().getCadastroEventos().busca();
				
				ParametroMacroOperacao 	param 		= null;
	
				for(i = macros.iterator();i.hasNext();)
				{
					eventos=(Eventos)i.next();
			
					if(eventos instanceof MacroOperacao)
					{
						macForma = (MacroOperacao)eventos;
						
						param =macForma.getParametroMacroOperacao();
						
						if(param instanceof ParametroMacroPlanoRec && ((ParametroMacroPlanoRec)param).getForma()!=null &&
						   ((ParametroMacroPlanoRec)param).getForma().equals(chaveForma))
							{
								vetor.add(macForma);
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getCodigo());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getDescricao());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao().getDescricao());
								
							}	
					}
				}
				
				ocorreuErro=false;
				
				for(int indice=0;indice<vetor.size();indice++ )
				{
						
					// The debug lines dereference the current macro state and its next state, so
					// both must be set.
					CSIDebug.println("Componente::buscaTecla::componente.getEstadoMacroOperacao().getProximoEstado() - "
							+componente.getEstadoMacroOperacao().getProximoEstado().getEstado());	
					CSIDebug.println("Componente::buscaTecla::componente.getEstadoMacroOperacao().getProximoEstado() - "
							+componente.getEstadoMacroOperacao().getEstadoAtual().getEstado()	);	
					
					ocorreuErro=false;
					
					macForma = (MacroOperacao)vetor.elementAt(indice);		
					
					try
					{
						estadoMacro = ((EstadoMacroOperacao)componente.getConcentradorCadastros().
													getCadastroEstadosMacroOperacoes().
														busca(new ChaveEstadoMacroOperacao(componente
													.getEstadoMacroOperacao().getProximoEstado(),macForma)));
					}catch(Exception e) {
						// A lookup failure only moves on to the next candidate. Only the last
						// candidate's failure raises ExcecaoObjetoInexistente.
						ocorreuErro=true;
					}
					if(!ocorreuErro)
					{
						break;
					}
				}
				
				// With no matching macros the loop never runs, so the session commits and null is
				// returned instead of an exception.
				if(ocorreuErro)
				{
					throw new ExcecaoObjetoInexistente();
				}
				
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			}
			catch(ExcecaoP2k e)
			{
				// The operations session is rolled back, and the original exception is rethrown
				// unchanged.
				try
				{
					componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
				}catch(ExcecaoP2k e1){;}
				throw e;
			}

		if(estadoMacro!=null)
		{
			tecla = estadoMacro.getLinkTecla();			
		}	
		
		return tecla;
	}

	/**
	 * Retorna a tecla do estado no qual ocorre uma forma
	 * @param componente
	 * @param chaveForma
	 * @param nomeEstado
	 * @return tecla
	 * @throws ExcecaoP2k
	 */
	public static Tecla buscaTecla(Componente 	componente,
								   Chave 		chaveForma,
								   //***ESTADO ATUAL, VER FORMA COMO COLOCAR O PROXIMO ESTADO
								   String  		  nomeEstado) throws ExcecaoP2k
	{
		// Like the other buscaTecla, but only events of type 15 are scanned, and the macro state
		// is keyed on the named state instead of the next state.
		Tecla 					tecla		= null;
		Eventos 				eventos		= null;
		MacroOperacao 			macForma 	= null;
		Vector <MacroOperacao> 	vetor		= new Vector<MacroOperacao>();
		EstadoMacroOperacao 	estadoMacro = null;
		Iterator 				i 			= null;
		boolean 				ocorreuErro;

		Collection 				macros = null;
		try
		{
			componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
			macros = (Collection)componente.getConcentradorCadastros().getCadastroEventos().buscaPorTipo(
				15 , componente.getConfiguracao().getParametroInternacionalizacao());
			ParametroMacroOperacao 	param 		= null;
			
			for(i = macros.iterator();i.hasNext();)
			{
				eventos=(Eventos)i.next();
		
				if(eventos instanceof MacroOperacao)
				{
					macForma = (MacroOperacao)eventos;
					param =macForma.getParametroMacroOperacao();
					if(param instanceof ParametroMacroPlanoRec && ((ParametroMacroPlanoRec)param).getForma()!=null &&
					   ((ParametroMacroPlanoRec)param).getForma().equals(chaveForma))
						{
							vetor.add(macForma);
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getCodigo());
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getDescricao());
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao().getDescricao());
						}	
				}
			}
			
			Estado estado = new Estado(nomeEstado);
			ocorreuErro=false;
			for(int indice=0;indice<vetor.size();indice++ )
			{
				ocorreuErro=false;
				macForma = (MacroOperacao)vetor.elementAt(indice);		
				try
				{	
					estadoMacro = ((EstadoMacroOperacao)componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().
							busca(new ChaveEstadoMacroOperacao(estado,macForma)));
				}catch(Exception e) {
					ocorreuErro=true;
				}
				if(!ocorreuErro)
				{
					break;
				}
			}
			
			if(ocorreuErro)
			{
				throw new ExcecaoObjetoInexistente();
			}
			
			componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
		}
		catch(ExcecaoP2k e)
		{
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
			}catch(ExcecaoP2k e1){;}
				throw e;
			}
				
		if(estadoMacro!=null)
			tecla = estadoMacro.getLinkTecla();
		
		return tecla;
	}

      private static void preencheTipoPagamentoNaTela(String linha, int numeroMenu, ConjuntoCampo campos, Hashtable hashCodigoTecla) throws ExcecaoCampoNaoEncontrado{
    	    
    	    // Reads the menu line fields codigo#descricao#tecla. The code is zero-filled to two
    	    // digits, the field TELA_TRANS_PEND_n shows code and description, and the code-to-key
    	    // pair goes into the table.
    	    String codigo  = "";
    	    String descricao = "";
    	    String tecla = "";

    	    StringTokenizer st = new StringTokenizer(linha, "#");
    	    int tokenAtual = 0;

    	    while(st.hasMoreTokens()) {
    	    	if (tokenAtual==0){
    	    		codigo = st.nextToken().trim();
    	    		codigo = StringUtil.completeStringZERO(codigo, 2);
    	    	} else if (tokenAtual==1){
    	    		descricao = st.nextToken().trim();
    	    	} else if (tokenAtual==2){
    	    		tecla = st.nextToken().trim();
    	    	}
        
    	    	tokenAtual++;
    	    }

    	    CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_" + numeroMenu);
    	    cc.setValorAtual( codigo + "   " + descricao);
    	    
    	    cc.setVisivel( true );
    	    
    	    CSIDebug.println("Componente::atualizaTela::" +"TELA_TRANS_PEND_" +  numeroMenu + " :: " + cc.getValorAtual());
    	    hashCodigoTecla.put(codigo, tecla);  
    	     
      }

       /**
		* Method preencheAsUltimasTransacoesNaTelaNull
		*
		* @param     Componente           ,  componente
		* @param     ConjuntoCampo        ,  campos
		*
		* @throws  ExcecaoCampoNaoEncontrado
		*
		*/
         private static void preencheAsUltimasTransacoesNaTelaNull(Componente componente, ConjuntoCampo campos)throws ExcecaoCampoNaoEncontrado {
     		// Used when there is no payment list: field 29 shows TOTAL padded to 43 characters,
     		// followed by the currency symbol and 0,00.
     		CSIDebug.println("Componente::atualizaTela::INICIO(DENTRO)::preencheAsUltimasTransacoesNaTelaNull(Componente " + componente +", ConjuntoCampo " + campos + ")");
    		CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_29");
    		CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_29");
			String totalZerado = "";
			String zero = "";
			zero = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " 0,00"; 
	        totalZerado = StringUtil.completaString("TOTAL",("TOTAL").length()+38,' ',false) + 
			StringUtil.completaString(zero,zero.length(),' ',true);
	        CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_29 = " + totalZerado);
	        CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TAMANHO_TELA_TRANS_PEND_29_ZERADO = " + totalZerado.length() + ")");			
	               cc.setValorAtual(totalZerado);
           cc.setVisivel(true);   
        }

         /**
 		 * Method preencheAsUltimasTransacoesNaTela
 		 *
 		 * @param     Componente           ,  componente
 		 * @param     ArrayList            ,  listaPagamentos
 		 * @param     ConjuntoCampo        ,  campos
 		 * @param     int                  ,  qntTransExibidas
 		 *
 		 * @throws  ExcecaoCampoNaoEncontrado
 		 *
 		 */
           private static void preencheAsUltimasTransacoesNaTela(Componente componente, ArrayList listaPagamentos, 
           ConjuntoCampo campos, int qntTransExibidas ) throws ExcecaoCampoNaoEncontrado{
        	   
           		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
           		DadosPagamentoCrediario dadosPagamentoCrediario = null;
           	
           		CampoCompleto cc = null;
        	   
           		// Payment lines fill fields 9 upward, and field 29 is reserved for the total. With
           		// 20 shown payments that covers fields 9 to 28.
           		int numeroMenu = 9;
           	
           		int numeroLoop = 0;
           	
           		// At most qntTransExibidas payments are shown, and the total adds only those
           		// shown.
           		if (listaPagamentos.size() >= qntTransExibidas){
           			numeroLoop = qntTransExibidas;
           		} else {
           			numeroLoop = listaPagamentos.size();
           		}
           					
           		CSIBigDecimal valorTotal = new CSIBigDecimal("0");
           		for (int i = 0; i < numeroLoop; i++) {
           			dadosPagamentoCrediario = (DadosPagamentoCrediario)listaPagamentos.get(i);
           			int espacoTipoTrans = 0;
           			int espacoValor = 1;
					String tipoTrans = "";
					String valor = "";
					String linhaComp = "";
					/** valor */
					if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getValorPagamento() != null){
						valor = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " " + inter.numeroToString(dadosPagamentoCrediario.getValorPagamento());
						valorTotal = valorTotal.add(dadosPagamentoCrediario.getValorPagamento()); 
					} 
					/** tipo_trasacao */
					if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getTipoPagamento() == 1) {
						tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumLoja().trim()+"/"+
						dadosPagamentoCrediario.getNumNota().trim()+"/"+dadosPagamentoCrediario.getNumParcela().trim(); 
					}
					else if (dadosPagamentoCrediario != null && (dadosPagamentoCrediario.getTipoPagamento() == 3 
							|| dadosPagamentoCrediario.getTipoPagamento() == 2
							|| dadosPagamentoCrediario.getTipoPagamento() == 5)){
						tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumeroDocumento().trim();
					} 
					else if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getTipoPagamento() == 4) {
						if( dadosPagamentoCrediario.getNumeroDocumento() != null && !dadosPagamentoCrediario.getNumeroDocumento().equals("") && !dadosPagamentoCrediario.getNumeroDocumento().equals("0") &&
							dadosPagamentoCrediario.getNumNota() != null && !dadosPagamentoCrediario.getNumNota().equals("") && !dadosPagamentoCrediario.getNumNota().equals("0") &&
							dadosPagamentoCrediario.getNumParcela() != null && !dadosPagamentoCrediario.getNumParcela().equals("") && !dadosPagamentoCrediario.getNumParcela().equals("0") ){
							
							tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumeroDocumento().trim()+" "
							+dadosPagamentoCrediario.getNumNota().trim()+" "+dadosPagamentoCrediario.getNumParcela().trim();
							
						}
						else{
							tipoTrans = dadosPagamentoCrediario.getDescricao().trim();
						}	
					}						
					/** fim tipo_trasacao */
					
					if (tipoTrans.trim().length()>= 37){
						tipoTrans = tipoTrans.substring(0,37);
					} else {
						espacoTipoTrans = 37 - tipoTrans.trim().length();
					}
						
					if (valor.trim().length()>= 12){
						valor = valor.substring(0,12);
					} else {
						espacoValor = 12 - valor.trim().length() + 1;
					}
					
					linhaComp = StringUtil.completaString(tipoTrans,tipoTrans.trim().length()+espacoTipoTrans,' ',false) + 
					StringUtil.completaString(valor,valor.trim().length()+espacoValor,' ',true);
        			
        			CSIDebug.println("Componente::atualizaTela:(DENTRO):preencheAsUltimasTransacoesNaTela::PREENCHE DICIONARIO::numeroMenu ->" + numeroMenu);
        			// Lines beyond field 29 are dropped, but their values are already in the
        			// total.
        			if (numeroMenu <= 29){
        			cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_" + numeroMenu);
        			
        			CSIDebug.println("Componente::atualizaTela::ANTES::if(numeroMenu == 29){");
        			cc.setValorAtual(linhaComp);
        			CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_" + numeroMenu + " = " + linhaComp);
        			cc.setVisivel(true);       
        			numeroMenu++;	}
        					}
				
				if (listaPagamentos != null){
						CSIDebug.println("Componente::atualizaTela:FORA_FOR:Total de Transacoes::(" + listaPagamentos.size() + ")");
						CSIDebug.println("Componente::atualizaTela:FORA_FOR:Total de Transacoes Exibidas::(" + numeroLoop + ")");
				}
           					
				String linhaTotal = "";
				int espacoTotal = 0;
				String total = "TOTAL";
				String valorTotalString = "";
				valorTotalString = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " " + inter.numeroToString(valorTotal);
				// The total line is TOTAL padded to 38 characters, then the total padded to 12.
				cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_29");
           					
				if (valorTotalString.trim().length()>= 12){
						valorTotalString = valorTotalString.substring(0,12);
   					} else {
   						espacoTotal = 12 - valorTotalString.trim().length();
   					}
           					
                linhaTotal = StringUtil.completaString(total,total.trim().length()+33,' ',false) + 
                StringUtil.completaString(valorTotalString,valorTotalString.trim().length()+espacoTotal,' ',true);
   				CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TELA_TRANS_PEND_29 = " + linhaTotal);
    			CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TAMANHO_TELA_TRANS_PEND_29 = " + linhaTotal.length() + ")");			
   				cc.setValorAtual(linhaTotal);
               	cc.setVisivel(true);
               	
        }  		   

	/**
	 * Atualiza a tela com o menu lido do arquivo <nomeEstado>.menu.
	 * @param componente componente
	 * @param nomeEstado nome do estado para construção do menu
	 * @param exibirMenu indica se é para exibir o menu
	 * @return tabela que associa o codigo de cada opcao do menu a sua tecla, ou null em caso de erro
	 */
	
	public static final Hashtable atualizaTela(Componente componente, String nomeEstado, boolean exibirMenu)
	{
		// Reads <state>.menu from the working directory and fills the menu fields. Returns a table
		// from two-digit code to key code, or null when the file is missing or a field or file
		// error occurs. The cast below requires a PDV.
		final String EXTENSAO = ".menu";
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = ((PDV)componente).getDicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();
		String tipoDespesa = null;
		String tipoOperacaoCMOS = null;
		TipoDespesa tpDespesa = null;
		String []formasHabilitadas = null;
		GerenciadorCMOS cmos = null;
		ArrayList listaPagamentos = new ArrayList();
	
		// Numero de campos da tela de transacoes pendentes
	  	final int tamanhoMenuTransPend = 29;
			
		try
		{
			// All 29 pending-transaction fields are cleared and made visible before any screen is
			// built.
			for(int i=0; i<tamanhoMenuTransPend; i++)
			{				
				CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_"+(i+1));
				cc.setValorAtual("");
				cc.setVisivel(true);							
			}
			
			CSIDebug.println("Componente::atualizaTela:TELA_TRANS_PEND_:Limpando Menus");
		}
		catch(ExcecaoCampoNaoEncontrado e)
		{
			CSIDebug.println("Componente::atualizaTela:TELA_TRANS_PEND_:Campo nao encontrado");
		}
		
		// Payment list, expense type and operation type come from the CMOS only when it is a
		// GerenciadorCMOS.
		if ((componente != null) && (componente.getPerifericos() != null) &&
		    (componente.getPerifericos().getCmos() != null) &&
		    (componente.getPerifericos().getCmos() instanceof GerenciadorCMOS))
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			
			// Obtendo a lista dos pagamentos realizados
			listaPagamentos = cmos.getListaPagamentos();
			
			if (cmos.getTiposDespesas() != null && cmos.getTipoDespesa() != null)
				tpDespesa = (TipoDespesa)cmos.getTiposDespesas().get(cmos.getTipoDespesa());
			
			if (tpDespesa != null)
				tipoDespesa = tpDespesa.getCodigo();
			
			tipoOperacaoCMOS = cmos.getTipoDeOperacao();
		}
		
		CSIDebug.println("Componente::atualizaTela::tipoDespesa - " + tipoDespesa);
		CSIDebug.println("Componente::atualizaTela::tipoOperacaoCMOS - " + tipoOperacaoCMOS);
		
		final int tamanhoMenu = 16;
		Hashtable hashCodigoTecla = new Hashtable();
	  	try
	  	{
	  		// The 16 menu fields are cleared. Their visibility follows exibirMenu.
	  		for(int i=0; i<tamanhoMenu; i++)
	  		{				
	  			CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+(i+1));
	  			cc.setValorAtual("");
		  		
		  		if (exibirMenu)
		  			cc.setVisivel(true);
		  		else
		  			cc.setVisivel(false);
	  		}
	  		CSIDebug.println("Componente::atualizaTela::Limpando Menus");
	  	}
	  	catch(ExcecaoCampoNaoEncontrado e)
	  	{
	  		CSIDebug.println("Componente::atualizaTela::Campo nao encontrado");
	  	}
	  	FileReader fr = null;
		BufferedReader rd = null;
		boolean incluiMenuCancelamento = false;
				
		try
		{
			// The title-payment state without an expense type reads the _SEM_DESPESA menu file
			// instead.
			if (nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO"))
			{
				if (tpDespesa == null)
					nomeEstado = "RECEBIMENTO_PAGTO_TITULO_SEM_DESPESA";
			}
			fr = new FileReader(nomeEstado +  EXTENSAO);
			rd = new BufferedReader(fr);
			
			int numeroMenu = 1;
			
			int contador = 1;
			while(true)
			{
				String linha = rd.readLine();
				CSIDebug.println("Componente::atualizaTela::Linha lida = "+linha);
				// Reading stops at end of file or at the first empty line. Lines starting with -
				// are skipped.
				if(linha == null || linha.equalsIgnoreCase(""))
					break;					
				
				if(!linha.startsWith("-"))
				{
					
					// Tokenizo toda linha encontrada.
					int tokenAtual = 0;
					StringTokenizer st = new StringTokenizer(linha,"#");
					
					// Ver se estado necessita de teste especial (para montar o menu de transacao especifica do CMOS)
					if (nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO") && tipoDespesa!=null)
					{
						// Expense lines read operationType#expense#expense... A line for another
						// operation type is skipped. A match against the current expense takes
						// that expense's enabled forms.
						if ( (tpDespesa!=null) && (tpDespesa.getTipoOperacao() == 1) )
							componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV643"),"",0,0);
						
						String tipoOperacao = "";
						String codigoDespesa = "";
						formasHabilitadas = null;
						
						while (st.hasMoreTokens())
						{
							if(tokenAtual == 0)
							{
								tipoOperacao = st.nextToken().trim();
								tokenAtual++;						
							}
							else
							{
								// Verificar se eh o tipo de operacao corrente
								if (tipoOperacao.equalsIgnoreCase(tipoOperacaoCMOS))
								{
									codigoDespesa = st.nextToken().trim();
									CSIDebug.println("Componente::atualizaTela::Linha temp = "+codigoDespesa);
									// Verificar se eh o tipo de despesa corrente
									if (codigoDespesa.equalsIgnoreCase(tipoDespesa))
									{
										if (tpDespesa!=null)
										{
										  	CSIDebug.println("Componente::atualizaTela::Setei formas");
										    formasHabilitadas = tpDespesa.getFormas();
										}
										break; // Achei minha despesa corrente; Posso sair do while
									}
									tokenAtual++;
								}
								else
									break; // Nao eh o tipo de operacao corrente; Posso sair do while
							} // else
						} // While
						
						CSIDebug.println("Componente::atualizaTela::Formas - "+formasHabilitadas);
						if (formasHabilitadas != null)
						{
							boolean jaIncluiTeclaCartaoOff = false;
					        
							// gera as teclas a partir das formas; 
							
							String codigo = "";
							// Each enabled form gets the next menu number, zero-filled to two
							// digits. Its key comes from the CMOS cache, or from buscaTecla with
							// the cache filled on a miss.
							for (int i=0; i<formasHabilitadas.length; i++)
							{
								codigo = contador + "";
						  		codigo = StringUtil.completeStringZERO(codigo, 2);
					  			int forma = Integer.parseInt(formasHabilitadas[i]);
								
					  			CSIDebug.println("Componente::atualizaTela::forma"+forma);
	  			
					  			CSIDebug.println("Componente::atualizaTela::contador"+contador);
					  			
								CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+contador);
								
	  							Tecla tecla = null;
	  							try	
	  							{
									if (cmos != null && cmos.getHashCodigoTeclaRecebimento() != null)
									{
										Hashtable rec = cmos.getHashCodigoTeclaRecebimento();
										tecla = (Tecla)rec.get(new ChaveInteira(forma)); 
										if (tecla == null)
										{
											CSIDebug.println("Componente::atualizaTela::Nao Achei tecla na hash. Vou fazer busca no banco...");
											tecla = buscaTecla(componente, new ChaveInteira(forma), nomeEstado);
											// Guardando a tecla no Hashtable de teclas
											try { rec.put(new ChaveInteira(forma),tecla); }
											catch(Exception e) { tecla = null; } // Nao achei tecla pra guardar
											cmos.setHashCodigoTeclaRecebimento(rec);
										}
										else
											CSIDebug.println("Componente::atualizaTela::Achei tecla na hash - "+tecla);
									}
									else
									{
										CSIDebug.println("Componente::atualizaTela::CMOS nula. Vou fazer busca no banco...");
	  									tecla = buscaTecla(componente, new ChaveInteira(forma), nomeEstado);
										// Guardando a tecla no Hashtable de teclas
										Hashtable rec = new Hashtable();
										rec.put(new ChaveInteira(forma),tecla);
										cmos.setHashCodigoTeclaRecebimento(rec);
									}
									CSIDebug.println("Componente::atualizaTela::tecla" + tecla);
// Nome nas teclas		
									if (tecla != null)
									{
										// The label comes from the descricaoRecebimentos
										// configuration, falling back to the key's own
										// description.
										String nomeTecla = tecla.getDescricao();
										ConstantesConfiguracao arquivo = null;
										try
										{
											arquivo = new ConstantesConfiguracao("descricaoRecebimentos");
											nomeTecla = arquivo.getDescricao(tecla.getCodigo());
										}
										catch(Exception e)
										{
											nomeTecla = tecla.getDescricao();
											CSIDebug.println(e);
										}
										cc.setValorAtual(codigo + "   " + nomeTecla); // Montando a tecla junto com seu codigo de Tecla
										contador ++;
									}
									else
									{
											// Forms without a key collapse into one CARTAO OFF
											// entry mapped to CARTAO_OFF, so only the first one
											// uses a menu number.
											if (!jaIncluiTeclaCartaoOff)
											{
												cc.setValorAtual(codigo + "   " + "CARTAO OFF"); // Somente add a tecla offline a table
									  			hashCodigoTecla.put(codigo,"CARTAO_OFF");
								  				jaIncluiTeclaCartaoOff = true;
								  				contador ++;
											}
									}    		
			  						
	  								if (exibirMenu)
			  							cc.setVisivel(true);
			  						else
			  							cc.setVisivel(true);
			  						
			  						CSIDebug.println("Componente::atualizaTela::MENU_"+ numeroMenu + " :: " + cc.getValorAtual());
									
			  						if (tecla != null)
		    		  					hashCodigoTecla.put(codigo,tecla.getCodigo());
								    					  						
								} 	
	  							catch (ExcecaoP2k e)
								{
	  								// A lookup error is treated like a missing key and may add the
	  								// single CARTAO OFF entry.
	  								CSIDebug.println(e);
										if (!jaIncluiTeclaCartaoOff)
										{
											cc.setValorAtual(codigo + "   " + "CARTAO OFF"); // Somente add a tecla offline a table
								  			hashCodigoTecla.put(codigo,"CARTAO_OFF");
							  				jaIncluiTeclaCartaoOff = true;
							  				contador ++;
										}
								}
			  					finally
			  					{
			  						numeroMenu++;
			  					}
							}
						}  
						continue; // volta pro While externo
					} // Fim do if para checar as transacoes de CMOS
					
                    if (nomeEstado.equalsIgnoreCase("PAGTO_CREDIARIO"))
                    {
						CSIDebug.println("####Componente::atualizaTela::INICIO::EH PAGAMENTO_CREDIARIO");
						CSIDebug.println("Componente::atualizaTela::listaPagamentos -> "+listaPagamentos);
						CSIDebug.println("Componente::atualizaTela::ANTES::preencheTipoPagamentoNaTela("+linha+","+numeroMenu+","+campos+","+hashCodigoTecla+");");
                    	// Credit-payment lines fill pending-transaction fields only when the menu
                    	// is shown, and the payment table is refilled for every line read.
                    	if (exibirMenu)
                    		preencheTipoPagamentoNaTela(linha, numeroMenu, campos, hashCodigoTecla);
						CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheTipoPagamentoNaTela("+linha+","+numeroMenu+","+campos+","+hashCodigoTecla+");");
						CSIDebug.println("Componente::atualizaTela:: numeroMenu-> "+numeroMenu);
						numeroMenu++;
					
						CSIDebug.println("Componente::atualizaTela::ANTES::if(preencheTelaNull && listaPagamentos == null) {");
						if (listaPagamentos == null)
						{
                            CSIDebug.println("Componente::atualizaTela::DENTRO::if(preencheTelaNull && listaPagamentos == null) {");
							CSIDebug.println("Componente::atualizaTela::ANTES::preencheAsUltimasTransacoesNaTelaNull("+componente+","+campos+");) {");
							preencheAsUltimasTransacoesNaTelaNull(componente, campos);
							CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheAsUltimasTransacoesNaTelaNull("+componente+","+campos+");) {");
                        }
						else if (listaPagamentos != null)
						{
                            CSIDebug.println("Componente::atualizaTela::DENTRO::else if(preencheTela && listaPagamentos != null) {");
							CSIDebug.println("Componente::atualizaTela::ANTES::preencheAsUltimasTransacoesNaTela("+componente+","+listaPagamentos+","+campos+",20);) {");
							preencheAsUltimasTransacoesNaTela(componente, listaPagamentos, campos, 20);
							CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheAsUltimasTransacoesNaTela("+componente+","+listaPagamentos+","+campos+",20);) {");
                        }
						
						CSIDebug.println("####Componente::atualizaTela::FIM::EH PAGAMENTO_CREDIARIO");

						continue;
                    }
                    else 
                    {
					            
                    // Default menu line: codigo#descricao#tecla. For example, 3#Sale#SALE_KEY
                    // fills the next MENU field with 03 and the description, and maps 03 to
                    // SALE_KEY.
                    String codigo = "";
					String descricao = "";
					String tecla = "";	
									
					while (st.hasMoreTokens())
					{
						if(tokenAtual == 0)
						{
							codigo = st.nextToken().trim();
							// Concatena campos menores que 2 com '0';
							codigo = StringUtil.completeStringZERO(codigo, 2);
						}
						else if(tokenAtual == 1)
						{	
							descricao = st.nextToken().trim();
						}
						else if(tokenAtual == 2)
						{
							tecla = st.nextToken().trim();
						}
						tokenAtual++;
					}
					                        
					CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+numeroMenu);
					cc.setValorAtual(codigo + "   " + descricao);
					if (exibirMenu)
						cc.setVisivel(true);
					else
						cc.setVisivel(false);
					CSIDebug.println("Componente::atualizaTela::MENU_"+ numeroMenu + " :: " + cc.getValorAtual());
					
					hashCodigoTecla.put(codigo,tecla);
					
					numeroMenu++;
                    } // fim do else de EH PAGAMENTO_CREDIARIO
				}        
			}
			
			// Inclui o codigo da tecla de cancelar qualquer item
			if (!incluiMenuCancelamento && nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO") && tpDespesa!=null)
			{
				// After the expense forms, one more option mapped to CANCELA_QUALQUER_ITEM is
				// added. Its label is the first 12 characters of PDV501, so that text must be at
				// least 12 long.
				CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+contador);
				String codigo = StringUtil.completeStringZERO(contador + "",2);
				
				cc.setValorAtual(codigo + "   " + MensagensPDV.getDescricao("PDV501").substring(0,12)); // Montando a tecla junto com seu codigo de Tecla
				if (exibirMenu)
		  			cc.setVisivel(true);
		  		else
		  			cc.setVisivel(false);
		  		
		  		CSIDebug.println("Componente::atualizaTela::MENU_"+ contador + " :: " + cc.getValorAtual());
		  		
		  		hashCodigoTecla.put(codigo,"CANCELA_QUALQUER_ITEM");
				
				contador ++;
				incluiMenuCancelamento = true;
			}
		    CSIDebug.println("##Componente::atualizaTela:: ANTES:: EXIBIR TELA");
            // Credit payment uses the transPend screen, and all other states use telaMenu. The
            // chosen screen and fields are saved in the CMOS as the last screen.
            if (nomeEstado.equalsIgnoreCase("PAGTO_CREDIARIO")) 
            {
            	CSIDebug.println("Componente::atualizaTela:: ANTES:: De imprimir a tela #transPend# ");
                componente.getGerenciadorFrames().exibeTela("transPend", dic);
                if (cmos != null)
                	cmos.setUltimaTela("transPend", 
                	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                	                   dic.getConjuntoCampos());
                CSIDebug.println("Componente::atualizaTela:: DEPOIS:: De imprimir a tela #transPend# ");
            }
            else 
            {
                CSIDebug.println("Componente::atualizaTela:: ANTES:: De imprimir a tela #telaMenu# ");
                componente.getGerenciadorFrames().exibeTela("telaMenu", dic);
                if (cmos != null)
                	cmos.setUltimaTela("telaMenu", 
                	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                	                   dic.getConjuntoCampos());
            	CSIDebug.println("Componente::atualizaTela:: DEPOIS:: De imprimir a tela #telaMenu# ");
            }
            CSIDebug.println("##Componente::atualizaTela:: DEPOIS:: EXIBIR TELA");	                       

	  		// The operator is then asked for a two-digit option, confirmed with ENTRA or cancelled
	  		// with VOLTA.
	  		componente.getPerifericos().imprimeDisplayOperador(   
					true,false,true,"ZZ",1,18,               
					inter.getSeparadorDecimal(), 
					inter.getSeparadorGrupo(), 
					false, 
						MensagensPDV.getDescricao("ENOP55"),1,
					0, null,
					new String[]{"ENTRA","VOLTA"},false);

		}
		catch(FileNotFoundException e)
		{
			CSIDebug.println("** Componente :: atualizaTela : Arquivo para estado: " + nomeEstado + " nao encontrado!");
			CSIDebug.println("** Componente :: atualizaTela : FileNotFoundException");
			// Without a menu file the table is null, and a blank screen is shown only when
			// SOLICITA_VALOR_RECEBIMENTO is true.
			hashCodigoTecla = null;
			String valor = ParametrosGeraisPDV.getDescricao("SOLICITA_VALOR_RECEBIMENTO");
			if (valor != null && valor.equalsIgnoreCase("true"))
			{
				try
				{
					componente.getGerenciadorFrames().exibeTela("telaBranco",dic);
                    if (cmos != null)
                    	cmos.setUltimaTela("telaBranco", 
                    	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                    	                   dic.getConjuntoCampos());
				}
				catch(Exception e2)
				{
					CSIDebug.println(e2);
				}
		    }
		}	
		catch(IOException e)
		{
			CSIDebug.println("** Componente :: atualizaTela : Arquivo para estado: " + nomeEstado + " nao encontrado!");
			CSIDebug.println("** Componente :: atualizaTela : IOException");
			hashCodigoTecla = null;
		}
		catch(ExcecaoCampoNaoEncontrado e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoCampoNaoEncontrado");
			hashCodigoTecla = null;
		}
		catch(ExcecaoArquivoInvalido e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoArquivoInvalido");
			hashCodigoTecla = null;
		}
		catch(ExcecaoConjuntoArquivoInvalido e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoConjuntoArquivoInvalido");
			hashCodigoTecla = null;
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoNaoLocal");
			CSIDebug.println(e);
			hashCodigoTecla = null;
		}
		finally
		{
			if (fr != null)
				try { fr.close(); } catch (Exception e) {}
			if (rd != null)
				try { rd.close(); } catch (Exception e) {}
		}
		return(hashCodigoTecla);
	}

	public void setImplIntComponenteSP(ImplIntComponenteSP imp)
	{
		interfaceSP = imp;
	}

	/**
	 * @param perifericos The perifericos to set.
	 */
	public void setPerifericos(ControladorPerifericos perifericos)
	{
		this.perifericos = perifericos;
	}

	/**
	 * @param newPontoSinc The pontoSinc to set.
	 */
	public void setPontoSinc(PontoSincronizacao newPontoSinc)
	{
		this.pontoSinc = newPontoSinc;
	}

	/**
	 * @param value The macAtual to set.
	 */
	public void setMacAtual(MacroOperacao value)
	{
		this.macAtual = value;
	}

	/**
	 * @param operador The operadorAtual to set.
	 */
	public void setOperadorAtual(Usuario operador)
	{
		this.operadorAtual = operador;
	}

	/**
	 * @return Returns the mensagemExtra.
	 */
	public String getMensagemExtra()
	{
		return mensagemExtra;
	}

	/**
	 * @param newMensagemExtra the mensagemExtra to set.
	 */
	public void setMensagemExtra(String newMensagemExtra)
	{
		
		mensagemExtra = newMensagemExtra;
	}

	/**
	 * @param dir The diretorioLocal to set.
	 */
	protected void setDiretorioLocal(String dir)
	{
		this.diretorioLocal = dir;
	}

	/**
	 * @param newEmProcessamentoParalelo
	 *            The emProcessamentoParalelo to set.
	 */
	public void setEmProcessamentoParalelo(boolean newEmProcessamentoParalelo)
	{
		this.emProcessamentoParalelo = newEmProcessamentoParalelo;
	}

	/**
	 * Trata exceções geradas durante o processamento da operação.
	 * 
	 * @param th
	 *            exceção.
	 * @throws ExcecaoNaoLocal -
	 *             se a exceção não for invocada no contexto do Sub-Sistema.
	 */
	protected abstract int trataExcecaoProcessamentoOperacao(Throwable th) throws ExcecaoNaoLocal;

	/**
	 * Verifica se a operação identificada pela constante está ativa no
	 * arquivo de configuração informado.
	 * 
	 * @param constante
	 *            constante da operação.
	 * @param arq
	 *            arquivo de configuração.
	 * 
	 * @return flag que indica se a operação pode ser executada; false se a
	 *         constante não for encontrada.
	 */
	public boolean podeExecutarOperacao(String constante, String arq)
	{
		// The file's entry for the key is parsed by operacaoAtiva. A missing entry refuses the
		// operation.
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(arq);

		try
		{
			String linha = constConf.getDescricao(constante).trim();

			return operacaoAtiva(linha);
		} catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("Componente :: Operação não encontrada: " + constante);
		}

		return false;

	}

	public boolean podeExecutarOperadorBloqueado(String constante, String arq)
	{
		// Same as podeExecutarOperacao, except that a missing entry allows the operation.
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(arq);

		try
		{
			String linha = constConf.getDescricao(constante).trim();

			return operacaoAtiva(linha);
		} catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("Componente :: Operação não encontrada: " + constante);
		}

		return true;

	}

	/**
	 * @param linha
	 *            linha de configuração no formato "valor,ativo".
	 * @return true se o segundo campo da linha for 'true'.
	 */
	public boolean operacaoAtiva(String linha)
	{
		// Only the second comma field counts, trimmed and in any case. abc,true and abc, TRUE give
		// true. abc gives false, and a,b,true gives false because its second field is b.
		if (linha == null || linha.trim().equals(""))
		{
			return false;
		} else
		{
			String[] parametros = linha.split(",");

			if (parametros == null || parametros.length < 2)
			{
				return false;
			}

			// se for 'true' encontrado retorna true
			if (parametros[1].trim().equalsIgnoreCase("true"))
			{
				return true;
			}
		}

		return false;
	}

	public abstract void trataExcecaoMic(TransacaoErro trErro, String idTransacao);

	/**
	 * @return Returns the respTrAss.
	 */
	public ConjuntoRespostaTrOnLineAssicronas getRespTrAss()
	{
		return respTrAss;
	}

	public Status getStatus()
	{
		return status;
	}

	/**
	 * @return Returns the threadProcessamentoBase.
	 */
	public ThreadProcessamentoBase getThreadProcessamentoBase()
	{
		return threadProcessamentoBase;
	}

	/**
	 * @return Returns the tipoComponente.
	 */
	public String getTipoComponente()
	{
		return tipoComponente;
	}

	/**
	 * @param gerenciador
	 *            The gerenciadorExcecoes to set.
	 */
	public void setGerenciadorExcecoes(final GerenciadorExcecoes gerenciador)
	{
		this.gerenciadorExcecoes = gerenciador;
	}

	/**
	 * @param pIdMsg
	 *            The idMsg to set.
	 */
	public void setIdMsg(long pIdMsg)
	{
		this.idMsg = pIdMsg;
	}

	/**
	 * @param value
	 *            The indErroGraveTrAssinc to set.
	 */
	public void setIndErroGraveTrAssinc(boolean value)
	{
		this.indErroGraveTrAssinc = value;
	}

	/**
	 * @param newValue
	 *            The intTrOnLine to set.
	 */
	public void setIntTrOnLine(InterfaceTransacoesOnLine newValue)
	{
		this.intTrOnLine = newValue;
	}

	/**
	 * @param jornal
	 *            The jornal to set.
	 */
	public void setJornal(Jornal jornal)
	{
		this.jornal = jornal;
	}

	/**
	 * @param versao
	 *            The versao to set.
	 */
	public void setNumeroVersao(int versao)
	{
		this.versao = versao;
	}

	/**
	 * @param novoStatus The status to set.
	 */
	public void setStatus(Status novoStatus)
	{
		this.status = novoStatus;
	}

	public String getMensagemPadrao()
	{
		return mensagemPadrao;
	}

	public void setMensagemPadrao(String mensagemPadrao)
	{
		this.mensagemPadrao = mensagemPadrao;
	}

	public IdentTerminal getIdTerminal()
	{
		// Built once and cached. The establishment number comes from the TEF setting, padded to 5
		// characters with 0, or stays empty when missing. The component number is zero-filled to 3
		// digits.
		if (idTerminal == null)
		{
			String numEstab = ""; //Não pode ser nulo
			try
			{
				// consulta Estabelecimento nas Configurações do client TEF
				String prop = APITEFConfig.getDescricao("ESTABELECIMENTO");

				if (prop != null && prop.trim().length() > 0)
				{
					numEstab = StringUtil.completaString(prop.trim(), 5, '0', true);
				}
			} catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
	
			//Numero da loja de acordo com as configurações
			String codLoja = this.getConfiguracao().getLoja().getCodigo();
			
			//Numero do componente de acordo com as configurações
			String codComponente = StringUtil.completeStringZERO(this.getConfiguracao().getNumeroComponente(), 3);

			idTerminal = new IdentTerminal(numEstab, codLoja, codComponente);
		}
		
		return idTerminal;
	}

	public static String getVersao()
	{
		// Returns the first line of VERSION_FILE, or an empty string when the file is missing or
		// unreadable. try-with-resources closes the reader.
		String titulo = "";
		
		String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");

		try (BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE)))
		{
			String versao = reader.readLine();

			if (versao != null)
			{
				titulo = versao;
			}

		} catch (FileNotFoundException e)
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Arquivo " + VERSION_FILE + " nao encontrado.");
		} catch (IOException e)
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Erro no aceeso ao arquivo " + VERSION_FILE + ".");

		}

		return titulo;
	}
}
