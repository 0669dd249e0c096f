/*
 * Keeps the point-of-sale component's working state so that it survives a restart. Each piece of
 * state lives in a field and is mirrored either in the CMOS device store under a short key or in a
 * serialized file under the cmos folder. Setters write through colocaDados, colocaObjetoArquivo,
 * colocaDadosArquivo or colocaDadosHashArquivo; while no beginTransaction is active these calls
 * only queue the write, and commitTransaction replays the queues through atualizaPendentes before
 * it commits the device. inicializaDados rebuilds the fields at start-up, including the open
 * transaction's events and receipts, which come from the database, a remote query or the event
 * files. An absent key stands for the default value, so zero counters, false flags and zero
 * amounts are usually stored by removing the key.
 */
package com.fensaro.components.cmos;

import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.lotes.InfoLoteComparator;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;
import com.fensaro.devices.ExcecaoNaoEmTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.Procedimentos;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametros.LojasFlags;
import com.fensaro.info.parametros.P2kParametros;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIHashMap;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.services.communication.Servico;
import java.io.FileNotFoundException;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Declared abstract, so it is used through subclasses. Every instance reads and writes files in
 * the same relative DIRETORIO_CMOS folder, while the device store is whatever CMOS object the
 * constructor receives.
 */
public abstract class GerenciadorCMOSComponente{

	/**
	 * Queue of whole-object file writes that colocaObjetoArquivo received while no transaction was
	 * begun. atualizaPendentes replays it in insertion order through colocaObjetoArquivo and then
	 * empties it, so a later entry for the same file overwrites an earlier one.
	 */
	protected VetorElementoCMOS vetorElementoObjeto;
	/**
	 * Queue of ElementoHashCMOS entries from colocaDadosHashArquivo made outside a transaction.
	 * Each entry keeps the file name, the map key and the value, so that at commit only that
	 * single entry is merged into the map already stored in the file.
	 */
	protected VetorElementoCMOS vetorElementoHashObjeto;


	/**
	 * Written to the CMOS store by setAgendaCargaBase under AGENDA_CARGA_BASE. The load routine
	 * carregaDadosArquivo does not read this key, so after a restart this field starts as null
	 * until it is set again.
	 */
	protected InfoBase agendaCargaBase = null;
	protected static final String		AGENDA_CARGA_BASE			= "acb";

	protected InfoBase agendaUploadBase = null;
	protected static final String		AGENDA_UPLOAD_BASE			= "aub";

	protected Data dataUploadBase = null;
	protected static final String		DATA_UPLOAD_BASE			= "dub";


	/**
	 * Exchange-campaign customer, stored whole in the CMOS store under CLIENTE_TROCA_EXTENSIVEL
	 * and read back directly by carregaDadosArquivo.
	 */
	protected ClienteTrocaExtensivel clienteTrocaExtensivel = null;
	protected static final String       CLIENTE_TROCA_EXTENSIVEL = "cltext";
	protected DadosClienteTroca         dadosClienteTroca = null;
	protected static final String       DADOS_CLIENTE_TROCA = "dct";
	/**
	 * Written through colocaDadosArquivo, which appends to a VetorCSI kept in a file, so the file
	 * holds a vector of these vectors. When carregaDadosArquivo finds that wrapper it takes the
	 * element at position 0.
	 */
	protected CSIVector produtoTroca = null;
	protected static final String       PRODUTOS_TROCADOS = "prdtrc";

	protected CSIVector                 colecaoProdutosTrocaIMEI= null;
	protected static final String       PRODUTOS_TROCADOS_COM_IMEI = "ptimei";

	protected CSIVector                 colecaoIMEIsConsultados= null;
	protected static final String       IMEIS_CONSULTADOS = "imeico";

	protected CSIVector                 colecaoIMEIsPreVendidos= null;
	protected static final String       IMEIS_PRE_VENDIDOS = "imeive";

	protected VetorCSI                 colecaoClienteTroca= null;
	protected static final String       COLECAO_CLIENTE_TROCA = "cocltr";

	/**
	 * Reading mode of the last state-transition event. setEventoTransicaoEstado derives it from
	 * the event's source, and it is restored from the CMOS store on start-up.
	 */
	private static final String FORMA_LEITURA = "formaLei";
	private String formaLeitura;
	private static final String INDICADOR_CONSULTANDO_ULTIMA_NOTA = "incoulno";
	private String indConsultandoUltimaNota;

	private static final String TARGET = "target";
	/**
	 * Stored only when it is not zero: setTarget removes the key for 0, and the load turns a
	 * missing key back into 0.
	 */
	private int target = 0;

	private static final String SIST_ORIGEM_COMP = "SIST_ORIGEM_COMP";
	private String sistemaOrigemComponente;

	/**
	 * These flags are persisted in two ways. ehVendaListaCasamento and utilizouCupomCampanha15 go
	 * to the CMOS store, while indJaSubtraiuNumeroCupom, jaImprimiuCupomNaoFiscal and
	 * imprimeDanfeReduzida are written straight to their own files by escreveNoArquivo, so the
	 * load reads those with leObjetoDoArquivo.
	 */
	private boolean ehVendaListaCasamento = false;
	private boolean indJaSubtraiuNumeroCupom = false;
	private boolean utilizouCupomCampanha15 = false;
	private boolean jaImprimiuCupomNaoFiscal = false;
	
	private boolean imprimeDanfeReduzida = false;
	protected static final String EH_VENDA_LISTA_CASAMENTO = "ehVdLtCs";
	protected static final String INDICADOR_JA_SUBTRAIU_NUMERO_CUPOM = "insunucu";
	protected static final String UTILIZOU_CUPOM_CAMPANHA15 = "utCuCa";
	protected static final String JA_IMPRIMIU_CUPOM_NAO_FISCAL = "jaImCuNF";
	protected static final String IMPRIME_DANFE_REDUZIDA = "imDaRe";

        private static final String FLAG_POPUP_TELEFONE = "FLAG_POPUP_TELEFONE";
	private static final String NUMERO_VOUCHER = "NUMERO_VOUCHER";
        /**
         * Stored as the text of String.valueOf, so false is stored as well; a missing key reads
         * back as false.
         */
        private boolean flagPopUpTelefone = false;
	private String numeroVoucher;
        
	private static final String SIST_DEST = "SIST_DEST";
	private String sistemaDestino;
	private static final String END_DEST = "END_DEST";
	private String endDestino;

	/**
	 * True from beginTransaction until commitTransaction. It decides whether the colocaDados
	 * family writes directly to storage or only queues the write. The two synchronized transaction
	 * methods also wait on it, which keeps at most one transaction open per instance.
	 */
	protected boolean fezBegin = false;


	/**
	 * Queue of CMOS key/value writes made outside a transaction. An entry with a null object is
	 * replayed as a removal of its key.
	 */
	protected VetorElementoCMOS vetorElementoCMOS;
	/**
	 * Queue of append-to-vector file writes from colocaDadosArquivo made outside a transaction.
	 * Each replayed entry appends its object to the file's vector again.
	 */
	protected VetorElementoCMOS vetorElementoArquivo;

	/**
	 * Device store that holds the short-key entries. Its own beginTransaction and
	 * commitTransaction are driven only by this class's methods of the same names.
	 */
	protected CMOS cmos;

	/**
	 * Hub giving access to the catalogues and database banks. The load routine looks up operators,
	 * states, payment forms, plans, stores and receipt events through it, and the event flush
	 * methods insert through it.
	 */
	protected ConcentradorCadastrosComponente concentradorCadastros;

	private static final String ELEMENTO_FLUXO = "elfl";
    /**
     * Saved as a whole object file under ELEMENTO_FLUXO, not in the CMOS store, and restored with
     * leObjetoDoArquivo.
     */
    private ElementoFluxo elementoFluxo;

	private static final String TRANSACAO_FLUXO = "transF";
    /**
     * Object file holding the transaction of the flow. The load uses it as the last fallback when
     * the current transaction is found neither in the local database nor through the remote query.
     */
    private Transacao transacaoFluxo;

	private static final String ESTADO = "est";
    /**
     * Only the state's key text is stored. On load it is resolved through getCadastroEstadosPDV,
     * so a state removed from that catalogue cannot be restored.
     */
    private Estado estado;

	private static final String PROXIMO_ESTADO = "prxes";
    private Estado proximoEstado;

	private static final String PONTO_SINCRONIZACAO = "ptsin";
	private PontoSincronizacao pontoSincronizacao;

	private static final String PARAM_MAC_OPERACAO = "parmac";
	/**
	 * Only the macro-operation key is stored under PARAM_MAC_OPERACAO. On load the macro is looked
	 * up again and its parameter object is taken from it.
	 */
	private ParametroMacroOperacao parametroMacroOperacao;

	private static final String EVENTO_TRANSICAO_ESTADO = "event";
	private EventoTransicaoEstado eventoTransicaoEstado;

	/**
	 * Not persisted itself: criaListaRecebimentos rebuilds it from conjRecebimento, both at the
	 * end of the load and whenever a caller asks for it.
	 */
	protected VetorRecebimentoCheque vetorRecebimentoCheque;
	private static final String NUM_RECEBIMENTO_CHEQUE = "nrech";
	private static final String HASH_ORDEM_PFIN = "horpfin";
	private static final String NUM_RECEBIMENTO = "numRec";
	private int numRecebimentoCheque;
	/**
	 * Prefix of the receipt files. Receipt number n lives in the file rc followed by n, starting
	 * at rc1, and holds the pair {receipt without its form, form key text}.
	 */
	protected static final String		RECEBIMENTO					= "rc";

	/**
	 * Number of the first receipt that was restored from an rc file instead of from the stored
	 * transaction. With two receipts recovered from the database it becomes 3.
	 */
	protected int primeiroRecebimentoCmos = 1;
	/**
	 * Number of receipts in the operation. criaListaRecebimentos walks receipt numbers 1 up to
	 * this value, and it is stored even when it is 0.
	 */
	private int numRecebimento;

	/**
	 * In-memory receipts. Positions start at 0 while receipt numbers start at 1, so
	 * getRecebimento(1) reads position 0.
	 */
	protected VetorRecebimento	conjRecebimento = new VetorRecebimento();

	private static final String MOEDA = "moeda";
    private Chave moeda;

    private static final String VER_API_TEF_TR_ON_LINE = "VER_API_TEF_TR_ON_LINE";
    /**
     * Amount-like values such as this one are stored as their toString text. A zero value removes
     * the key, and a missing key reads back as zero.
     */
    private CSIBigDecimal verAPITefTROnLine =
    	CSIBigDecimal.getZero();

    private static final String PROC_TRANS_ASS = "PROC_TRANS_ASS";
    private boolean processandoTransacaoAssic;

    private static final String CHAVE_TR_CORR = "CHAVE_TR_CORR";
    /**
     * Key of the operation now running, stored as plain text under CHAVE_TR_CORR. It is restored
     * without any lookup.
     */
    private String chaveOperacaoCorrente;

    private static final String EM_LACRACAO = "emLacra";
    private static final String OPERADOR_BLOQUEADO = "operBloq";
    private static final String PDV_NFCE_DATA_INICIALIZADO = "dataIniNF";
    private static final String IMPRIME_DETALHE_NFCE = "impDetNFCe";
    private static final String INDICADOR_CONSULTA_WEBSERVICE = "indconweb";
    private static final String CONFIRMAR_SENHA = "confSenha";
    private static final String EH_SEGURO_PORTATEIS = "ehSegPort";
    private static final String CONTADORES_INCONSISTENTES = "contInc";
    private static final String DATA_HORA_ENTRADA_OPERADOR = "dtHrEntOper";
    private boolean imprimeDetalheNFCe;
    private boolean indicadorConsultaWebService = false;
    private String emLacracao;
    private boolean operadorBloqueado;
    private Data dataInstalacaoContadores = null;
    private boolean confirmarSenha;
    private boolean ehSeguroPortateis = false;
    
    private boolean contadoresInconsistentes = false;

    private Data dataHoraEntradaOperador;

	private static final String OPERADOR = "oper";
    /**
     * Only the operator's key is stored. On load the operator is looked up in the user catalogue,
     * and a configured role may then be assigned to it.
     */
    private Usuario operador;

    private static final String RESP_TR_ACAT_CHEQUE = "RESP_TR_ACAT_CHEQUE";
    private ConjuntoRespostaTrOnLineAssicronas respTrAcatCheque;

    private static final String STATUS_TR_ACAT_CHEQUE = "STATUS_TR_ACAT_CHEQUE";
    /**
     * Status array stored as a whole object in the CMOS store and cast back to int[] on load.
     */
    private int[] statusTrAcatCheque;

    private static final String INFO_LOTES = "il";
    private static final String COLECAO_INFO_LOTES = "cil";
    /**
     * Older vector form of the lot list. At start-up carregaNovoInfoLote moves its entries into
     * colecaoInfoLotes and deletes the vector's file.
     */
    private VetorCSI infoLotes = new VetorCSI();
    /**
     * Lots keyed by the text of their lot number. Ordering follows InfoLoteComparator, and
     * getInfoLote and getUltimoInfoLote read the first and last keys in that order.
     */
    private TreeMap colecaoInfoLotes = new TreeMap(new InfoLoteComparator());

    /**
     * Holds S when the TEF start of day was reported and N otherwise. The load writes N when the
     * key is missing.
     */
    private String inicioDiaTEF;
    private static final String FLAG_INICIO_TEF = "flagInicioTEF";
    private String diretorioTarget;
    private static final String DIRETORIO_TARGET = "dicTarget";
    private InfoPedido infoPedido;
    private static final String INFO_PEDIDO = "infoPedido";
    private String nomeTarget;
    private static final String NOME_TARGET = "nomeTarget";

    private static final String TOTAL_DIVIDA = "totdiv";
    private CSIBigDecimal totalDivida =
    	CSIBigDecimal.getZero();
    private static final String VALOR_DESCONTO_FATURA_PRIMEIRA_COMPRA = "vldescfa";
    private CSIBigDecimal valorDescontoFaturaPrimeiraCompra =
   CSIBigDecimal.getZero();
    private static final String VALOR_COMPRA_PRIMEIRA_COMPRA =  "vlcomfa";
    private CSIBigDecimal valorCompraPrimeiraCompra =
    	CSIBigDecimal.getZero();
    private static final String ACEITOU_CONDICOES_CAMPANHA_11 = "acconcamp";
    private String aceitouCondicoesCampanha11 = "";

    private static final String TOTAL_RESGATA_CANCELA = "totrescan";
    private CSIBigDecimal totalResgataCancela =
    	CSIBigDecimal.getZero();

    private static final String FORMA = "form";
    private FormasRecebimento forma;

    private static final String VALOR_TOTAL = "vltt";
    private static final String TOTAL_DESCONTO_PREMIACAO = "totprdes";
    private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    private CSIBigDecimal totalDescontoPremiacao = CSIBigDecimal.getZero();
    private static final String TOTAL_DESCONTO = "totdesc";
    private CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();

    private static final String CONJUNTO_PARCELAS = "conjparc";
    /**
     * Starts as an empty set. It is restored only when its key exists in the CMOS store; otherwise
     * the initial empty set remains.
     */
    private ConjuntoParcela conjuntoParcela = new ConjuntoParcela();

    private static final String PLANO_PAGAMENTO = "plpg";
    private PlanoPagamento planoPagamento;

    private static final String CONTADOR_EVENTO_TRANSACAO =  "conev";
    /**
     * Number of event slots. The files ev0 up to ev(counter-1) are the events recorded for the
     * current transaction, and the load uses this counter to decide how many to read.
     */
    private int contadorEventoTransacao;


    private static final String CONTADOR_INDICE_OFERTA = "conio";
    private int contadorIndiceOferta;

    private static final String CONTADOR_TROCA_IMPRESSAO = "contr";
    private int contadorTrocaImpressao;

    /**
     * In-memory events of the current transaction, keyed by the event key. The load rebuilds it
     * from the database, the remote query or the ev files, and setEventoTransacao upserts into it.
     */
    protected ConjuntoEventoTransacao conjuntoEventoTransacao =
    	new ConjuntoEventoTransacao();

    /**
     * Events of an annulment, mirrored to the files ev_an0, ev_an1 and so on by
     * setConjuntoEventoTransacaoAnulacao.
     */
    protected ConjuntoEventoTransacao conjuntoEventoTransacaoAnulacao =
   	new ConjuntoEventoTransacao();

    private static final String CHAVE_TRANSACAO =  "chtr";
    private static final String EVENTO_TRANSACAO = "ev";
    private static final String EVENTO_TRANSACAO_ANULACAO = "ev_an";

       private static final String CONJ_CHAVE_EV_TRANS =  "ccet";
       /**
        * Event keys, appended in order. Each one is also stored in the CMOS store under ccet
        * followed by a counter, and the load reads those keys back from ccet0 upward.
        */
       private VetorCSI conjuntoChaveEvTrans =
    	   new VetorCSI();

    /**
     * Stored as four strings {date text, number, PDV code, store code}. carregaDadosArquivo parses
     * them back into a ChaveTransacao.
     */
    private ChaveTransacao chaveTransacao;

    private String[] chaveTransacaoNfe;
    private static final String CHAVE_NFE = "chaveNfe";

    /**
     * Key of the event set, stored with the same four-string layout as chaveTransacao under CHAVE.
     */
    private ChaveTransacao chave;

    private ChaveTransacao chaveTransacaoCancelamentoPendente;
    private static final String CHAVE_TRANSACAO_CANCELAMENTO_PENDENTE = "chTrCanc";

    private static final String CHAVE = "chave";
    /**
     * Set to true by the load when an unregistered item had to be rebuilt from an event file.
     */
    private boolean                 produtoInvalido = false;
    private static final String ENTRADA_ACUMULADA = "entac";
    private CSIBigDecimal entradaAcumulada =
    	CSIBigDecimal.getZero();

    private static final String EVENTO_STATUS = "evs";
    private Chave eventoStatus;

    private static final String VALOR_RECEBIMENTO = "valrec";
    private CasaMobiliada casaMobiliada;
    private static final String CASA_MOBILIADA = "casamob";
    private CSIBigDecimal valor =
    	CSIBigDecimal.getZero();

    private static final String TROCO_RECEBIMENTO = "troc";
    private CSIBigDecimal trocoRecebimento =
    	CSIBigDecimal.getZero();

    /**
     * Defaults to true. It is stored as a Boolean object, and a missing key leaves the default.
     */
    private boolean processouUltimoLote = true;
    private static final String PROCESSOU_ULTIMO_LOTE = "pul";

	/**
	 * Campaign list written straight to its file by setColecaoCampanhas and read back from that
	 * file on load.
	 */
	private Vector colecaoCampanhas = new Vector();
	private static final String COLECAO_CAMPANHAS = "col_camp";

	private Hashtable hashCodigoImeiDigitacao = new Hashtable();
	private static final String HASH_CODIGO_IMEI_DIGITACAO = "hacoimdi";

	private final static String INFO_BASE = "ib";

	/**
	 * Backup suffix. escreveNoArquivo and leObjetoDoArquivo append the same text as a literal
	 * rather than through this constant.
	 */
	private static final String EXTENSAO_BKP = ".bkp";

	private static final String PROCESSANDO_BASE = "procbase";

	/**
	 * Stored as the text true, or removed when false. Boolean.valueOf gives false for a missing
	 * value, so both states read back correctly.
	 */
	protected boolean processandoBase = false;

    private static final String CONTADOR_EVENTO_RECEBIMENTO_ROTATIVO = "conevrecrot";
    private int contadorEventoRecebimentoRotativo;

    private static final String CONTADOR_RESGATA_CANCELA = "conrescan";
    private int contadorResgataCancela;

    private static final String EVENTO_RECEBIMENTO_ROTATIVO = "evrecrot";
    private EventoRecebimento eventoRecebimentoRotativo;

    private static final String FILA_EVENTOS_RECEBIMENTO_ROTATIVO =  "filaevrecrot";
    /**
     * Queue of rotating receipt events, mirrored whole to its file on every inclusion.
     */
    private VetorCSI filaEventosRecebimentoRotativo =
    	new VetorCSI();

    /**
     * Last positions read from each receipt-event queue. They are recorded by the getElementoFila…
     * methods and are not persisted.
     */
    protected int               posicaoUltimaBuscaEventoRecebimento;
    protected int               posicaoUltimaBuscaEventoRecebimentoRotativo;
    protected int               posicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo;

    private static final String DADOS_IDENT_PAF_ECF =  "pafecf";
    private DadosIdentPAFECF            dadosIdentPAFECF = null;

    private static final String PARAMETROS_TROCA =  "partrc";
    /**
     * Exchange parameters stored whole in the CMOS store under PARAMETROS_TROCA.
     */
    protected ParametrosTroca parametrosTroca = null;
    private static final String EMISSOR_CUPOM_FISCAL =  "stsecf";
    /**
     * Fiscal printer data stored whole in the CMOS store under EMISSOR_CUPOM_FISCAL.
     */
    protected DadosEmissorCupomFiscal ecf = null;

    private static final String OPERADOR_TRANSACAO =  "opertra";
    /**
     * Written straight to a file by setOperadorTransacao, so the load reads it with
     * leObjetoDoArquivo rather than from the CMOS store.
     */
    private Usuario operadorTransacao;

     private static final String CODIGO_CORRESPONDENTE_DIGITADO =  "codCorDi";
     private String codigoCorrespondenteDigitado;


     protected PedidoListaCasamento   	   pedidoListaCasamento = null;

     private static final String PEDIDO_LISTA_CASAMENTO =  "pedidolc";
     /**
      * List stored whole in the CMOS store. It stays null when the key is absent.
      */
     protected ArrayList pedidosListaCasamentoParaImpressaoPendente = null;
     private static final String PEDIDOS_LISTA_CASAMENTO_PARA_IMPRESSAO_PENDENTE =  "pelicape";

     protected ArrayList pagamentosRateadosEmulador = null;
     private static final String PAGAMENTOS_RATEADOS_EMULADOR =  "pgratemu";

     private static final String VALOR_MINIMO_CARTAO_PRESENTE =  "valmincarpre";
     private static final String VALOR_MAXIMO_CARTAO_PRESENTE =  "valmaxcarpre";
     protected CSIBigDecimal valorMinimoNovoCartaoPresente =
    	 CSIBigDecimal.getZero();
     protected CSIBigDecimal valorMaximoNovoCartaoPresente =
    	 CSIBigDecimal.getZero();

     private static final String VALOR_PORCENTAGEM_DECONTO =  "porcdesc";
     private static final String VALOR_DECONTO_MULTIPLICADO =  "valdescmult";
     protected CSIBigDecimal valorPorcentagemDesconto =
    	 CSIBigDecimal.getZero();
     protected CSIBigDecimal valorValorDescontoMultiplicado =
    	 CSIBigDecimal.getZero();


     private static final String PERCENTUAL_MINIMO_PAGAMENTO_NOVO_ROTATIVO = "perminpagnrt";
     private static final String PERCENTUAL_MAXIMO_PAGAMENTO_NOVO_ROTATIVO = "permaxpagnrt";
     protected CSIBigDecimal percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.getZero();
     protected CSIBigDecimal percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.getZero();

     private static final String FLAG_PEDIDOLC_OFF =  "flagpedlcoff";
     private boolean flagPedidoLCOff = false;
     private static final String CODIGO_EVENTO_MANUAL =  "codevman";
     private Vector codigoEventoManual;


     private static final String FLAG_BUSCA_CLI_AUT =  "flagcliaut";
     private boolean flagBuscaClienteAutorizador = false;

     private static final String PAGAR_PARC_SEG_MAIS =  "pagsegmais";
     private boolean pagarParcSeguroMais = false;


     private static final String IND_CART_BANDEIRADO =  "indcartband";
     private String indCartaoBandeirado = "";

     private static final String CONTRATO_CRED_CUPOM_FISCAL =  "contcredfis";
     private String contratoCredCupomFiscal = "";

     private static final String NUM_FABRICACAO_ECF =  "numfabricacao";
     private String numeroFabricacaoECF = "";

     private static final String TIPO_ECF =  "tipoecf";
     private String tipoECF = "";

     private static final String MODELO_ECF =  "modeloecf";
     private String modeloECF = "";

     private static final String MARCA_ECF =  "marcaecf";
     private String marcaECF = "";

     private static final String MF_ADICIONAL =  "mfadicional";
     private String mfAdicional = "";

     private static final String FLAG_IMP_CUPOM_PEDIDO =  "flagimpped";
     private static final String FLAG_IMP_CUPOM_TROCA_PRESENTE =  "flagimptro";
     private boolean flagImpCupomPedido = false;
     private boolean flagImpCupomTrocaPresente = false;

     /**
      * Map stored whole in the CMOS store. The load gives it a new empty map when the key is
      * missing.
      */
     private HashMap hashOrdemPfin;


	private final static String DEBUG_TEXTO_LE_OBJETO = 
			"GerenciadorCMOSComponente :: leObjetoDoArquivo() :: ";

	/**
	 * Key of the bank number. setBancoComponente removes it for -1, and the load turns a missing
	 * key into -1.
	 */
	protected static final String BANCO_COMPONENTE = "bc";


	public boolean getProcessandoBase() {
		return this.processandoBase;
	}

	// Grava null quando nao esta processando a base
	public void setProcessandoBase(boolean processando) throws ExcecaoNaoLocal {
		// On load, Boolean.valueOf of a missing value gives false, so removing the key and storing
		// false read back the same way.
		String valor = null;
		if (processando) {
			valor = processando + "";
		}
		colocaDados(PROCESSANDO_BASE, valor);
		this.processandoBase = processando;
	}

    /**
     * Only wires in the device store and the catalogue hub and creates the four empty
     * pending-write queues. Nothing is read from storage until inicializaDados runs, so the fields
     * keep their declared defaults until then.
     */
    public GerenciadorCMOSComponente(CMOS novaCmos,
	      ConcentradorCadastrosComponente concentrador ) {
		this.concentradorCadastros	= concentrador;
		this.cmos 			= novaCmos;
		this.vetorElementoCMOS = new VetorElementoCMOS();
		this.vetorElementoArquivo = new VetorElementoCMOS();
		this.vetorElementoObjeto = new  VetorElementoCMOS();
		this.vetorElementoHashObjeto = new  VetorElementoCMOS();
		CSIDebug.println("Vetor de pendentes na instanciacao do ger. CMOS componente: "+this.vetorElementoCMOS);
		this.formaLeitura = null;
		
		this.sistemaOrigemComponente = null;

		this.sistemaDestino = null;
		this.endDestino = null;
		
		this.elementoFluxo = null;
        this.proximoEstado = null;
		this.pontoSincronizacao = null;
		this.parametroMacroOperacao = null;
		this.eventoTransicaoEstado = null;
		this.flagPopUpTelefone = false;
		this.numeroVoucher = null;
	}



	/**
	 * Orders cheque receipts by date, ignoring the time of day, with later dates first: compare
	 * returns -1 when the second cheque's date is before the first. Cheques dated on day 10 and
	 * day 3 of one month therefore sort with the day 10 cheque ahead, and two cheques from the
	 * same day compare as equal.
	 */
	class ComparadorRecebimentoCheque implements Comparator
	{
    	public int compare( Object rec1, Object rec2 )
		{
			Data v1 = ( (RecebimentoCheque) rec1 ).getData();
			Data v2 = ( (RecebimentoCheque) rec2 ).getData();

			if ( v2.antesSemHora( v1 ) )
			{
				return -1;
			}
			else if ( v2.depoisSemHora( v1 ) )
			{
				return 1;
			}

			return 0;
		}

		public boolean equals( RecebimentoCheque totRec2 )
		{
			return this.equals( totRec2 );
		}

	}

	/**
	 * Relative path, so files land in a cmos folder under the process working directory. On a
	 * system whose separator is a slash, event 3 is stored as cmos/ev3.
	 */
	private final static String DIRETORIO_CMOS = new StringBuffer().append( "cmos" ).append( File.separator ).toString();

	/**
	 * @param nome Nome para o arquivo que se quer apagar
	 * @throws ExcecaoNaoLocal
	 */
	public void apagaArquivo( String nome ) throws ExcecaoNaoLocal
	{
		// A missing file is not an error. The result of delete is not checked, so callers cannot
		// tell whether an existing file was actually removed.
		File arquivo = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );

		if ( arquivo.exists() )
		{
			arquivo.delete();
		}
	}

	/**
	 * Atualiza os eventos salvos em CMOS para o banco de dados.
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEventos() throws ExcecaoNaoLocal
	{
		// Moves the event files of the current transaction into the sales database. The events
		// themselves are taken from the in-memory conjuntoEventoTransacao, and each file is
		// deleted as soon as its event has been collected.
		final int max = getContadorEventoTransacao();
		// Tracks whether this method opened the CMOS transaction itself, so that at the end it
		// commits only a transaction it opened.
		boolean jaFezBegin = true;

		try
		{
			int cont;

			// Finds the first counter value that has an event file. With max 4 and only ev2 and
			// ev3 present, the loop stops at cont 2.
			for ( cont = 0
			; cont <= max && !existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() )
			; cont++ )
			{}

			// When no file is found below max there is nothing to move. The search may run up to
			// max + 1 and also ends up here.
			if ( cont >= max )
			{
				CSIDebug.println( "PDV.atualizaEventos -> NAO ACHEI cont" );

				return;
			}

			final ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();

			final ChaveTransacao chave = getChaveTransacao();

			// Opens a CMOS transaction when the caller has not, so the commitTransaction at the
			// end flushes any pending writes together.
			if ( !fezBegin )
			{
				jaFezBegin = false;
				beginTransaction();
			}

			// Counter values without a file are skipped, so gaps in the numbering contribute no
			// event.
			for ( ; cont < max; cont++ )
			{
				EventoTransacao evento = null;

				if ( existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() ) )
				{
					// getEventoTransacao looks the event up by the key String.valueOf(cont), so
					// the in-memory set must still hold an event under that counter text;
					// otherwise ExcecaoNaoLocal leaves before the database insert.
					evento = getEventoTransacao( cont );

					eventos.inclui( evento );

					apagaArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() );
				}
			}

			boolean emTransacao = false;

			// Opens a level 7 transaction on the transactions bank. ExcecaoCADTransacaoEmAndamento
			// means a caller already holds one, so the insert joins it and the commit is left to
			// that caller.
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction( 7 );
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				emTransacao = true;
			}

			concentradorCadastros.getCadastroTransacoesVenda().insereEvento( eventos, chave );

			if ( !emTransacao )
			{
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			}

			if ( !jaFezBegin )
			{
				commitTransaction();
			}
		}
		catch ( ExcecaoLocal e )
		{
			// Any failure rolls the transactions bank back and is rethrown as ExcecaoNaoLocal.
			// Rollback errors are swallowed so that the original cause is what propagates.
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}

			throw new ExcecaoNaoLocal( e );
		}
		catch ( ExcecaoNaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}
			throw e;
		}
	}

	/**
	 * Atualiza os eventos Tlog salvos em CMOS para o banco de dados.
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEventosTlog() throws ExcecaoNaoLocal
	{
		// Same flow as atualizaEventos: find the first event file, collect the events from memory,
		// delete their files and insert them inside a level 7 database transaction. Here the
		// events go to insereEventoPagamento of the general transactions catalogue, and the
		// nothing-to-do case returns without logging.
		final int max = getContadorEventoTransacao();

		try
		{
			int cont;

			for ( cont = 0
			; cont <= max && !existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() )
			; cont++ )
			{}

			if ( cont >= max )
			{
				return;
			}

			final ConjuntoEventoTransacao eventos   = new ConjuntoEventoTransacao();
			final ChaveTransacao          chave     = getChaveTransacao();
			// Declared inside the try, unlike in atualizaEventos, but used the same way: only a
			// CMOS transaction opened here is committed here.
			boolean                       jaFezBegin = true;

			if ( !fezBegin )
			{
				jaFezBegin = false;

				beginTransaction();
			}

			for ( ; cont < max; cont++ )
			{
				EventoTransacao evento = null;

				if ( existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() ) )
				{
					evento = getEventoTransacao( cont );

					eventos.inclui( evento );

					apagaArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() );
				}
			}

			boolean emTransacao = false;

			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction( 7 );
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				emTransacao = true;
			}

			// Inserted together with chaveTransacao as read at the start, so the key must already
			// be set before this method runs.
			concentradorCadastros.getCadastroTransacoes().insereEventoPagamento( eventos, chave );

			if ( !emTransacao )
			{
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			}

			if ( !jaFezBegin )
			{
				commitTransaction();
			}
		}
		catch ( ExcecaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}
			throw new ExcecaoNaoLocal( e );
		}
		catch ( ExcecaoNaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}

			throw e;
		}
	}

	/**
	 * Grava os dados pendentes acumulados fora de transacao.
	 * @throws ExcecaoNaoLocal
	 */
	protected void atualizaPendentes() throws ExcecaoNaoLocal
	{
		// Must run inside a begun transaction, because the replayed calls write directly only
		// while fezBegin is true; outside a transaction they would queue the same entries again.
		if ( !fezBegin )
		{
			throw new ExcecaoNaoLocal( new ExcecaoNaoEmTransacao() );
		}

		// CMOS key/value writes are replayed first, in the order they were queued, so a later
		// write to the same key wins and a queued null removes the key.
		final int max = vetorElementoCMOS.tamanho();

		for ( int i = 0; i < max; i++ )
		{
			ElementoCMOS elemento = vetorElementoCMOS.buscaEm( i );

			colocaDados( elemento.getChave(),
			             elemento.getObjeto() );
		}

		// Entries are removed from the end backward so that each excluiEm index stays valid as the
		// queue shrinks.
		for ( int i = max - 1; i >= 0; i-- )
		{
			vetorElementoCMOS.excluiEm( i );
		}

		// Append entries come next. Replaying each one reads the vector file, appends the object
		// and rewrites the file.
		final int max2 = vetorElementoArquivo.tamanho();

		for ( int i = 0; i < max2; i++ )
		{
			ElementoCMOS elemento = vetorElementoArquivo.buscaEm( i );

			colocaDadosArquivo( elemento.getChave(),
			                    elemento.getObjeto() );
		}

		for ( int i = max2 - 1; i >= 0; i-- )
		{
			vetorElementoArquivo.excluiEm( i );
		}

		// Whole-object file writes come third; a queued null deletes the file.
		final int max3 = vetorElementoObjeto.tamanho();

		for ( int i = 0; i < max3; i++ )
		{
			ElementoCMOS elemento = vetorElementoObjeto.buscaEm( i );

			colocaObjetoArquivo( elemento.getChave(),
			                     elemento.getObjeto() );
		}

		for ( int i = max3 - 1; i >= 0; i-- )
		{
			vetorElementoObjeto.excluiEm( i );
		}

		// Map entries come last. The cast holds because colocaDadosHashArquivo is the only code
		// that adds to this queue.
		final int max4 = vetorElementoHashObjeto.tamanho();

		for ( int i = 0; i < max4; i++ )
		{
			ElementoHashCMOS elemento = (ElementoHashCMOS) vetorElementoHashObjeto.buscaEm( i );

			colocaDadosHashArquivo( elemento.getChave(),
			                        elemento.getChaveObjeto(),
			                        elemento.getObjeto() );
		}

		for ( int i = max4 - 1; i >= 0; i-- )
		{
			vetorElementoHashObjeto.excluiEm( i );
		}
	}

	/**
	 * Faz o begin de transacao
	 */
	public synchronized void beginTransaction()
	{
		// Only one transaction can be open per instance: a second caller waits here until
		// commitTransaction clears fezBegin and notifies. notifyAll wakes threads waiting in
		// commitTransaction; they resume only after this synchronized method returns, and by then
		// fezBegin is true.
		while ( fezBegin )
		{
			try
			{
				wait();
			}
			catch ( InterruptedException e )
			{
				// An interrupt is only logged, and the loop goes back to waiting while a
				// transaction is still open.
				CSIDebug.println( new StringBuffer().append( this ).append( "Erro impossível de ocorrer, não deve haver interrupções." ).toString(), 1 );
			}
		}

		notifyAll();

		// The device transaction is opened before the flag is set. From then on colocaDados and
		// the file writers act directly instead of queuing.
		cmos.beginTransaction();

		fezBegin = true;
	}

	/**
	 * Busca o evento em memoria, mediante o codigo do produto vendido
	 * @param chave codigo do produto vendido
	 * @return evento de transacao procurado
	 * @throws ExcecaoObjetoInexistente
	 */
	public EventoTransacao buscaEventoPorProduto( String chave ) throws ExcecaoObjetoInexistente
	{
		// Scans every event and keeps the last ItemRegistrado whose product code equals chave, so
		// when two items match, the later one in the enumeration is returned.
		EventoTransacao retorno = null;
		Enumeration     e       = conjuntoEventoTransacao.elementos();

		while ( e.hasMoreElements() )
		{
			EventoTransacao evt = (EventoTransacao) e.nextElement();

			if ( evt instanceof ItemRegistrado )
			{
				final ProdutoTransacao prod = ( (ItemRegistrado) evt ).getItem().getProduto();

				if ( prod.getCodigo().equals( chave ) )
				{
					retorno = evt;
				}
				else if ( evt instanceof ItemNaoCadastrado && ( (ItemNaoCadastrado) evt ).getCodigoItem().equals( chave ) )
				{
					retorno = evt;
				}
			}
		}

		// A search with no match ends in ExcecaoObjetoInexistente instead of a null return.
		if ( retorno == null )
		{
			throw new ExcecaoObjetoInexistente();
		}

		return retorno;
	}

	/**
	 * Busca o evento em memoria, mediante a chave do evento
	 * @param chave Chave do evento procurado
	 * @return evento de transacao procurado
	 * @see #buscaEventoPorProduto
	 * @throws ExcecaoObjetoInexistente
	 */
	public EventoTransacao buscaEventoTransacao( ChaveString chave ) throws ExcecaoObjetoInexistente
	{
		return conjuntoEventoTransacao.busca( chave );
	}

	/**
	 * @param nome nome para o objeto que se quer guardar
	 * @param objeto objeto que se quer guardar
	 * @throws ExcecaoNaoLocal
	 */
	protected void colocaDados( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Inside a transaction the value goes straight to the device, and a null value removes the
		// key; removing a key that does not exist is tolerated.
		if ( fezBegin )
		{
			if ( objeto == null )
			{
				try
				{
					cmos.removeDados( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					// Only the not-found case is ignored here; any other failure of the removal is
					// rethrown.
					if ( !( e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente ) )
					{
						throw e;
					}
				}
			}
			else
			{
				cmos.colocaDados( nome, objeto );
			}
		}
		else
		{
			// Outside a transaction the write, a null one included, is queued and replayed by
			// atualizaPendentes at the next commit. Until then the device still holds the old
			// value, while the setters have already changed their field.
			vetorElementoCMOS.inclui( new ElementoCMOS( nome, objeto ) );
		}
	}

	/**
	 * Acrescenta o objeto ao vetor gravado em arquivo.
	 * @param nome nome para o objeto que se quer guardar
	 * @param objeto Objeto que deve ser gravado em arquivo
	 * @throws ExcecaoNaoLocal
	 */
	protected void colocaDadosArquivo( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Keeps a growing VetorCSI in each file: every call reads the current vector, appends
		// objeto and rewrites the whole file. A null objeto deletes the file instead.
		VetorCSI vetor = null;

		if ( fezBegin )
		{
			if ( objeto == null )
			{
				try
				{
					apagaArquivo( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					if ( !( e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente ) )
					{
						throw e;
					}
				}
			}
			else
			{
				try
				{
					// A missing file is normal for the first append: vetor stays null and is
					// replaced below by an empty vector. Any other read error stops the write.
					vetor = leVetorDoArquivo( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					try
					{
						throw e.getExcecaoOriginal();
					}
					catch ( ExcecaoObjetoInexistente ex )
					{}
					catch ( ExcecaoLocal ex )
					{
						throw e;
					}
				}

				if ( vetor == null )
				{
					vetor = new VetorCSI();
				}

				vetor.incluiElemento( objeto );

				escreveNoArquivo( nome, vetor );
			}
		}
		else
		{
			// Queued without checking whether objeto is null; at replay a null deletes the file.
			vetorElementoArquivo.inclui( new ElementoCMOS( nome, objeto ) );
		}
	}

	/**
	 * Faz commit de transacao
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void commitTransaction() throws ExcecaoNaoLocal
	{
		// Blocks until some thread has begun a transaction. The pending queues are flushed while
		// fezBegin is still true so that they write directly; then the device commits and the flag
		// is cleared, which lets a thread waiting in beginTransaction continue once this method
		// releases the monitor.
		while ( !fezBegin )
		{
			try
			{
				wait();
			}
			catch ( InterruptedException e )
			{
				CSIDebug.println( new StringBuffer().append( this ).append( "Erro impossível de ocorrer, não deve haver interrupções." ).toString(), 1 );
			}
		}

		notifyAll();

		// If a flushed write throws, the exception leaves before cmos.commitTransaction, and
		// fezBegin stays true.
		atualizaPendentes();
		cmos.commitTransaction();

		fezBegin = false;
	}

	/**
	 * monta um vetor com os recebimentos em cheque
	 * @throws ExcecaoNaoLocal
	 */
	public void criaListaRecebimentos() throws ExcecaoNaoLocal
	{
		// Rebuilds the cheque list from scratch on every call. It walks receipt numbers 1 up to
		// getNumRecebimento() but uses only those present in conjRecebimento, so with
		// numRecebimento 3 and two receipts loaded, number 3 is skipped.
		vetorRecebimentoCheque = new VetorRecebimentoCheque();

		for ( int i = 1; i <= getNumRecebimento(); i++ )
		{
			if ( i <= conjRecebimento.tamanho() )
			{
				Recebimento rec = getRecebimento( i );

				// A cash receipt contributes its single payment data only when that data is a
				// cheque.
				if ( rec instanceof RecebimentoAVista )
				{
					DadosRecebimento dados = ( (RecebimentoAVista) rec ).getRecebimento();

					if ( dados instanceof RecebimentoCheque )
					{
						vetorRecebimentoCheque.inclui( (RecebimentoCheque) dados );
					}
				}
				else if ( rec instanceof RecebimentoAPrazo )
				{
					// A deferred receipt counts only when every one of its payment data is a
					// RecebimentoCheque; a single entry of another kind excludes the whole
					// receipt.
					ConjuntoDadosRecebimento conj  = ( (RecebimentoAPrazo) rec ).getRecebimentos();
					Enumeration              e     = conj.elementos();
					boolean                  achou = true;

					while ( e.hasMoreElements() )
					{
						if ( !( e.nextElement() instanceof RecebimentoCheque ) )
						{
							achou = false;

							break;
						}
					}

					if ( achou )
					{
						e = conj.elementos();

						final int tamanho = conj.tamanho();

						final Object[] recs = Procedimentos.toArray( e, tamanho );

						// Sorted with ComparadorRecebimentoCheque, so the cheques of one deferred
						// receipt enter the list with later dates first.
						Arrays.sort( recs, new ComparadorRecebimentoCheque() );

						for ( int cont = 0; cont < recs.length; cont++ )
						{
							final Object recebimento = recs[cont];

							if ( recebimento instanceof RecebimentoCheque )
							{
								vetorRecebimentoCheque.inclui( (RecebimentoCheque) recebimento );
							}
						}
					}
				}
			}
		}
	}

	/**
	 * escreve em arquivo, o objeto passado por parametro, serializado
	 * @param nome Nome que se quer dar para o arquivo
	 * @param objeto objeto que se quer transformar em arquivo
	 * @throws ExcecaoNaoLocal
	 */
	protected void escreveNoArquivo( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Every call in this class uses this two-argument form, the default scheme, which also
		// keeps a .bkp copy for the file named conjop.
		escreveNoArquivo( nome, objeto, false );
	}

	/**
	 * @param nome Nome do arquivo (e do objeto que foi gravado)
	 * @param objeto objeto que deve ser gravado em arquivo
	 * @param utilizarEsquemaNovo true: usa um esquema novo de gravacao e o tratamento
	 * na leitura corrobora este esquema. / false: usa o esquema padrao.
	 * @throws ExcecaoNaoLocal
	 */
	protected void escreveNoArquivo( String nome, Serializable objeto, boolean utilizarEsquemaNovo ) throws ExcecaoNaoLocal
	{
		// New scheme: serialize to memory first, delete the old file, write through a FileChannel
		// and force the data to the device, then copy the result to the file with the .bkp suffix.
		if ( utilizarEsquemaNovo )
		{
			final File arquivo       = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );
			final File arquivoBackup = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).append( ".bkp" ).toString() );
			final File diretorio     = new File( DIRETORIO_CMOS );

			// mkdir creates only the last folder level, which is enough because the cmos folder
			// sits directly under the working directory.
			if ( diretorio != null && !diretorio.exists() )
			{
				diretorio.mkdir();
			}

			ByteArrayOutputStream bo   = null;
			ObjectOutputStream    out  = null;
			ByteBuffer            bb   = null;
			FileOutputStream      fo   = null;
			FileChannel           fc   = null;

			try
			{
				bo = new ByteArrayOutputStream();
				out = new ObjectOutputStream( bo );

				// The object is serialized to a byte array before anything touches the disk, so a
				// serialization failure leaves the existing file in place.
				out.writeObject( objeto );

				out.flush();
				out.close();

				final byte[] data = bo.toByteArray();

				bb = ByteBuffer.allocate( data.length );
				bb.put( data );
				bb.flip();

				if ( arquivo.exists() )
				{
					arquivo.delete();
				}

				fo = new FileOutputStream( arquivo );
				fc = fo.getChannel();
				fc.write( bb );
				fo.flush();
				// force(false) pushes the file content to the storage device without also forcing
				// its metadata.
				fc.force( false );
			}
			catch ( IOException e )
			{
				// IO failures lose their detail: callers see an ExcecaoLocal with empty text
				// wrapped in ExcecaoNaoLocal. Their handlers treat that as a real error, not as a
				// missing object.
				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
			finally
			{
				// Each stream is closed in its own try so that one failed close does not stop the
				// others; these failures are only logged.
				try
				{
					if ( fc != null )
					{
						fc.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( fo != null )
					{
						fo.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( out != null )
					{
						out.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( bo != null )
					{
						bo.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
			}

			// Guarda uma copia desse arquivo
			try
			{
				// The copy is made after the main file has been closed. A failed copy is reported
				// as an error even though the main file was already written.
				ArquivoUtil.copiaArquivo( arquivo, arquivoBackup );
			}
			catch ( IOException e )
			{
				CSIDebug.println( e );

				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
		}
		else
		{
			// Default scheme: the file is opened and overwritten in place, without deleting it
			// first and without forcing it to the device.
			final File diretorio = new File( DIRETORIO_CMOS );

			if ( diretorio != null && !diretorio.exists() )
			{

				diretorio.mkdir();
			}

			ByteArrayOutputStream baos  = null;
			FileOutputStream      fos   = null;
			FileOutputStream      fosbkp = null;
			ObjectOutputStream    oos   = null;

			try
			{
				baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream( baos );
				oos.writeObject( objeto );

				// The whole object is serialized before the file is opened, so a serialization
				// failure leaves the previous file intact. A serialized null produces a file that
				// reads back as null, which the flag setters rely on to store false.
				final byte[] bytes = baos.toByteArray();

				fos = new FileOutputStream( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );
				fos.write( bytes );

				// O conjunto de operacoes tambem ganha uma copia de seguranca
				if ( nome.equals( "conjop" ) )
				{
					// leObjetoDoArquivo reads this copy only for conjop, when the main file cannot
					// be read.
					fosbkp = new FileOutputStream( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).append( ".bkp" ).toString() );
					fosbkp.write( bytes );
				}
			}
			catch ( IOException e )
			{
				CSIDebug.println( new StringBuffer().append( "GerenciadorCMOSComponente :: escreveNoArquivo :: e " ).append( e ).toString() );
				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
			finally
			{

				// Closing the object stream flushes it. Close failures here are reported as
				// errors, unlike in the new scheme, where they are only logged.
				try
				{

					if ( oos != null )
					{
						oos.flush();
					}

					oos.close();

					if ( baos != null )
					{
						baos.close();
					}

					if ( fos != null )
					{
						fos.close();
					}

					if ( nome.equals( "conjop" ) && fosbkp != null )
					{
						fosbkp.close();
					}
				}
				catch ( IOException e )
				{
					CSIDebug.println( new StringBuffer().append( "GerenciadorCMOSComponente :: escreveNoArquivo :: finally :: e " ).append( e ).toString() );
					throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
				}
			}
		}
	}

	/**
	 * @return agendaCargaBase
	 */
	public InfoBase getAgendaCargaBase()
	{
		return agendaCargaBase;
	}

	/**
	 * @return agendaUploadBase
	 */
	public InfoBase getAgendaUploadBase()
	{
		return agendaUploadBase;
	}

	/**
	 * @return chave do conjunto de eventos da transacao
	 */
	public ChaveTransacao getChave()
	{
		return this.chave;
	}

	/**
	 * @param cont
	 * @return Chave do evento de transacao que se esta procurando
	 * @throws ExcecaoNaoLocal
	 */
	public Chave getChaveEventoTransacao( int cont ) throws ExcecaoNaoLocal
	{
		// Positions start at 0 and follow the order in which keys were appended. An out-of-range
		// position is reported as ExcecaoObjetoInexistente wrapped in ExcecaoNaoLocal.
		try
		{
			return (Chave) conjuntoChaveEvTrans.buscaPelaPosicao( cont );
		}
		catch ( IndexOutOfBoundsException e )
		{
			throw new ExcecaoNaoLocal( new ExcecaoObjetoInexistente() );
		}
	}

	/**
	 * Método que retorna a chave da operacao que está sendo executada
	 *
	 */
	public String getChaveOperacaoCorrente()
	{
		return chaveOperacaoCorrente;
	}

	public boolean getImprimeDetalheNFCe()
	{
		return imprimeDetalheNFCe;
	}

	public boolean getIndicadorConsultaWebService()
	{
		return indicadorConsultaWebService;
	}

	public String getEmLacracao()
	{
		return emLacracao;
	}

	public boolean getOperadorBloqueado()
	{
		return operadorBloqueado;
	}

	public Data getDataInstalacaoContadores()
	{
		return dataInstalacaoContadores;
	}

	public boolean getConfirmarSenha()
	{
		return confirmarSenha;
	}

	/**
	 * Coleção de infoBases.
	 */
	private VetorCSI infoBases = new VetorCSI();

	/**
	 * Retorna o indicador de utilização do equipamento para venda de seguro
	 * de portáteis.
	 * 
	 * @return Retorna o indicador de utilização do equipamento para venda de
	 * seguro de portáteis.
	 */
	public boolean getEhSeguroPortateis() {
		return ehSeguroPortateis;
	}

	public boolean getContadoresInconsistentes() { 
        return contadoresInconsistentes;
    }

	/**
	 * Retorna a data e hora de entrada do operador.
	 * 
	 * @return Retorna a data e hora de entrada do operador.
	 */
	public Data getDataHoraEntradaOperador() {
		return dataHoraEntradaOperador;
	}

	public ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}

    public String[] getChaveTransacaoNfe() {
        return chaveTransacaoNfe;
    }

	/**
	 * @return Retorna o chaveTransacaoCancelamentoPendente.
	 */
	public ChaveTransacao getChaveTransacaoCancelamentoPendente() {
		return chaveTransacaoCancelamentoPendente;
	}

	public CMOS getCmos() {
		return cmos;
	}

	/**
	 * Informa se a cmos esta Vazia.
	 * 
	 * @return Boolean true or false
	 */	
	public boolean getCmosVazia(){
		// Asks the device whether it holds no entries; files under DIRETORIO_CMOS are not
		// considered.
		boolean cmosVazia = cmos.estaVazia();
		return cmosVazia;
	}

	/**
	 * @return Retorna o conjuntoParcela.
	 */
	public ConjuntoParcela getConjuntoParcela() {
		return conjuntoParcela;
	}

	public int getContadorEventoTransacao() {
		return contadorEventoTransacao;
	}

	public int getContadorIndiceOferta() {
		return contadorIndiceOferta;
	}

	public int getContadorTrocaImpressao() {
		return contadorTrocaImpressao;
	}

    public Data getDataUploadBase(){
        return dataUploadBase;
    }

    public ClienteTrocaExtensivel getClienteTrocaExtensivel() {
		return clienteTrocaExtensivel;
	}

    public CSIVector getProdutosTrocados() {
		return produtoTroca;
	}

    public CSIVector getProdutosTrocadosComIMEI() {
		return colecaoProdutosTrocaIMEI;
	}

    public CSIVector getIMEIsConsultados() {
		return colecaoIMEIsConsultados;
	}

	public CSIVector getImeisPreVendidos() {
		return colecaoIMEIsPreVendidos;
	}

    public VetorCSI getColecaoClienteTroca() {
		return colecaoClienteTroca;
	}

	public String getDiretorioTarget(){
		return diretorioTarget;
	}

	public InfoPedido getInfoPedido(){
		return infoPedido;
	}

	/**
	 * Retorna o Elemento de Fluxo Atual.
	 * 
	 * @return Retorna o Elemento de Fluxo Atual.
	 */
	public ElementoFluxo getElementoFluxo() {
		return elementoFluxo;
	}

	/**
	 * Retorna a Transação do Elemento de Fluxo.
	 * 
	 * @return Retorna a Transação do Elemento de Fluxo.
	 */
	public Transacao getTransacaoFluxo() {
		return transacaoFluxo;
	}

	public String getEndDestino() {
		return endDestino;
	}

	/**
	 * @return Retorna o entradaAcumulada.
	 */
	public CSIBigDecimal getEntradaAcumulada() {
		return entradaAcumulada;
	}

	/**
	 * Retorna o estado atual.
	 * 
	 * @return Retorna o estado atual.
	 */
	public Estado getEstado() {
		return estado;
	}

	public Chave getEventoStatus() {
		return eventoStatus;
	}

	public boolean getEhVendaListaCasamento() {	
		return ehVendaListaCasamento;
	}

	public boolean getIndJaSubtraiuNumeroCupom() {
		return indJaSubtraiuNumeroCupom;
	}

	/**
	 * verifica se foi Utilizado ou nao o cupom da campanha 15
	 *@return boolean.
	 */
	public boolean getUtilizouCupomCampanha15() {
		return utilizouCupomCampanha15;
	}

	public Enumeration getEventosTransacao(){	
		return conjuntoEventoTransacao.elementos();
	}

	/**
	 * Busca o EventoTransacao pelo contador informado.
	 * @param cont contador do evento
	 * @return o EventoTransacao encontrado
	 */
	public EventoTransacao getEventoTransacao(int cont) throws ExcecaoNaoLocal {
		// Events are keyed by the decimal text of their counter, so counter 12 is found under
		// ChaveString 12; a missing event becomes ExcecaoNaoLocal.
		try {
			return conjuntoEventoTransacao.busca(new ChaveString(String.valueOf(cont)));
		} catch (ExcecaoObjetoInexistente er) {
			throw new ExcecaoNaoLocal(er);
		}
	}

	/**
	 * Retorna o vetor de campanhas.
	 * 
	 * @return vetor de campanhas.
	 */
	public Vector getColecaoCampanhas() {
		return colecaoCampanhas;
	}

	/**
	 * Atualiza o vetor de campanhas.
	 * 
	 * @param pColecaoCampanhas
	 *            Parametro.
	 */ 
	public void setColecaoCampanhas(Vector pColecaoCampanhas) {
		// Written straight to its file without checking fezBegin, so the write is never deferred
		// to a commit. A failed write is only printed, and the new list is kept in memory anyway.
		CSIDebug.println("GerenciadorCMOSComponente :: setColecaoCampanhas :: " + pColecaoCampanhas);
		colecaoCampanhas = pColecaoCampanhas;
		try {
			this.escreveNoArquivo("col_camp", pColecaoCampanhas);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retorna o hashmap de código da campanha pelo IMEI/Código de produto.
	 * 
	 * @return hashmap de código da campanha pelo IMEI/Código de produto.
	 */
	public Hashtable getHashCodigoImeiDigitacao() {
		return hashCodigoImeiDigitacao;
	}

	/**
	 * Atualiza o hashmap de código da campanha pelo IMEI/Código de produto.
	 * 
	 * @param hashCodigoImeiDigitacao
	 *            hashmap de código da campanha pelo IMEI/Código de produto.
	 */
	public void setHashCodigoImeiDigitacao(Hashtable hashCodigoImeiDigitacao){
		// Same immediate file write as setColecaoCampanhas; a failure is only printed and the map
		// is kept in memory.
		CSIDebug.println("GerenciadorCMOSComponente :: setHashCodigoImeiDigitacao :: " + hashCodigoImeiDigitacao);
		this.hashCodigoImeiDigitacao = hashCodigoImeiDigitacao;
		try {
			this.escreveNoArquivo("hacoimdi", hashCodigoImeiDigitacao);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retorna o Evento de Transição de Estado atual.
	 * 
	 * @return Retorna o Evento de Transição de Estado atual.
	 */
	public EventoTransicaoEstado getEventoTransicaoEstado() {
		return eventoTransicaoEstado;
	}

	/**
	 * Retorna a forma de Recebimento atual.
	 * 
	 * @return Retorna a forma de Recebimento atual.
	 */
	public FormasRecebimento getForma() {
		return forma;
	}

	/**
	 * Forma de leitura para o cartao de chip.
	 * @return Retorna a forma de leitura.
	 */

	public String getFormaLeitura() {
		return formaLeitura;
	}

	public String getIndicadorConsultandoUltimaNota() {
		return indConsultandoUltimaNota;
	}

	/**
	 * Retorna a primeira InfoBase da coleção.
	 * @return a primeira InfoBase ou null se a coleção estiver vazia
	 */
	public InfoBase getInfoBase(){

		// Returns the oldest inclusion, since incluiInfoBase always appends at the end.
		if (infoBases.tamanho()!=0){
			return (InfoBase)infoBases.buscaPelaPosicao(0);
		} else {
			return null;
		}
	}

	/**
	 * Retorna o lote de menor chave.
	 * @return o primeiro InfoLote ou null se não houver lotes
	 */
	public InfoLote getInfoLote(){
		// Keys are lot numbers as text, and which key comes first is decided by
		// InfoLoteComparator, not by plain string order. An empty or null map gives null.
		if (colecaoInfoLotes!=null&&colecaoInfoLotes.size()>0){
			String menorULG = (String)colecaoInfoLotes.firstKey();
			return (InfoLote) colecaoInfoLotes.get(menorULG);
		} else {
			return null;
		}
	}

	/**
	 * Retorna o lote de maior chave.
	 * 
	 * @return o último InfoLote ou null se não houver lotes.
	 */
	public InfoLote getUltimoInfoLote(){
		// Same lookup as getInfoLote but from the other end of the map's order.
		if (colecaoInfoLotes!=null&&colecaoInfoLotes.size()>0){
			String maiorULG = (String)colecaoInfoLotes.lastKey();
			Object objeto = colecaoInfoLotes.get(maiorULG);
			return (InfoLote) objeto;
		} else {
			return null;
		}
	}

	/*
	 Retorna se o TEF informou o inicio do dia.
	 */
	public boolean getInicioDiaTEF(){
		// Only the exact text S means started; null, N or any other text reads as false.
		if (this.inicioDiaTEF!=null){
                        if (this.inicioDiaTEF.equals("S")){
                            return true;
			}else{
                            return false;
			}
		} 
		return false;
	}

	/**
	 * Retorna o valor da moeda.
	 * 
	 * @return Retorna o valor da moeda.
	 */
	public Chave getMoeda() {
		return moeda;
	}

	public String getNomeTarget(){
		return nomeTarget;
	}

	/**
	 * Retorna a quantidade de recebimentos.
	 * 
	 * @return Retorna a quantidade de recebimentos.
	 */
	public int getNumRecebimento() {
		return numRecebimento;
	}

	/**
	 * Retorna o número de Cheques.
	 * 
	 * @return Retorna o número de Cheques.
	 */
	public int getNumRecebimentoCheque() {
		return numRecebimentoCheque;
	}

	/**
	 * Retorna o hashmap de ordem pfin repedidas.
	 * 
	 * @return hashmap de ordem pfin repedidas.
	 */
	public HashMap getHashOrdemPfin(){
		return hashOrdemPfin;
	}

	/**
	 * Retorna o objeto Usuario.
	 * 
	 * @return Retorna o objeto Usuario.
	 */
	public Usuario getOperador() {
		return operador;
	}

	public ParametroMacroOperacao getParametroMacroOperacao() {
		return parametroMacroOperacao;
	}

	/**
	 * Retorna o plano de pagamento.
	 * 
	 * @return Retorna o plano de pagamento.
	 */
	public PlanoPagamento getPlanoPagamento() {
		return planoPagamento;
	}

	/**
	 * Retorna o ponto de Sincronização.
	 * 
	 * @return Retorna o ponto de Sincronização.
	 */
	public PontoSincronizacao getPontoSincronizacao() {
		return pontoSincronizacao;
	}

	public boolean getProcessandoTransacaoAssic(){
		return processandoTransacaoAssic;
	}

	public boolean getProcessouUltimoLote(){
		return processouUltimoLote;
	}

	protected boolean getProdutoInvalido() {
		return produtoInvalido;
	}

	/**
	 * Retorna o proximo estado.
	 * 
	 * @return Retorna o proximo estado.
	 */
	public Estado getProximoEstado() {
		return proximoEstado;
	}

	/**
	 * Retorna o recebimento da posição informada (a partir de 1).
	 * 
	 * @return Retorna o recebimento.
	 */
	public Recebimento getRecebimento(int num) {
			// Receipt numbers start at 1, so number 1 maps to position 0; a number beyond the
			// collection is left to the behaviour of VetorRecebimento.buscaEm.
			return conjRecebimento.buscaEm(num -1);
	}

	/**
	 * Retorna o vetor de recebimentos em cheque.
	 * 
	 * @return Retorna o vetor de recebimentos em cheque.
	 */
	public VetorRecebimentoCheque getRecebimentosCheque() {
		return vetorRecebimentoCheque;
	}

	/**
	 * Retorna o conjuntoRespostaTrOnLineAssicronas.
	 * 
	 * @return Retorna o conjuntoRespostaTrOnLineAssicronas.
	 */ 
	public ConjuntoRespostaTrOnLineAssicronas getRespTrAcatCheque() {
		return respTrAcatCheque;
	}

	public String getSistemaDestino() {
		return sistemaDestino;
	}

	public String getSistemaOrigemComponente(){
		return this.sistemaOrigemComponente;
	}

	/**
	 * Informa se o pop de cadastro de telefone foi exibido ou não.
	 * @return Retorna a flag que informa se o pop foi ou não exibido
	 */
	public boolean getFlagPopUpTelefone(){
		return flagPopUpTelefone;
	}

    public String getNumeroVoucher() {
        return numeroVoucher;
    }

	public int[] getStatusTrAcatCheque() {
		return statusTrAcatCheque;
	}

	public int getTarget() {
		return target;
	}

	/**
	 * Retorna o totalDesconto.
	 */
	public CSIBigDecimal getTotalDesconto() {
		return totalDesconto;
		}

	/**
	 * Método para retornar o valor total da dívida
	 * 
	 */
	public CSIBigDecimal getTotalDivida(){
		return this.totalDivida;
	}

	/**
	 * Método para retornar o valor do desconto da fatura da primeira compra
	 * 
	 */
	public CSIBigDecimal getValorDescontoFaturaPrimeiraCompra(){
		return this.valorDescontoFaturaPrimeiraCompra;
	}

	/**
	 * Método para retornar o valor da primeira compra
	 * 
	 */
	public CSIBigDecimal getValorCompraPrimeiraCompra(){
		return this.valorCompraPrimeiraCompra;
	}

	/**
	 * Método para retornar se as condições da campanha 11 foram aceitas
	 * 
	 */
	public String getAceitouCondicoesCampanha11(){
		return this.aceitouCondicoesCampanha11;
	}

	/**
	 * Retorna o totalResgataCancela.
	 */
	public CSIBigDecimal getTotalResgataCancela() {
		return totalResgataCancela;
		}

	/**
	 * @return Retorna o trocoRecebimento.
	 */
	public CSIBigDecimal getTrocoRecebimento() {
		return trocoRecebimento;
	}

	/**
	 * Retorna o valor do recebimento sem os descontos.
	 * 
	 * @return Retorna o valor do recebimento sem os descontos.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * @return Retorna o valorTotal.
	 */
	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * Retorna a valor da premiação
	 * 
	 * @return Retorna o totalDescontoPremiacao.
	 */
	public CSIBigDecimal getTotalDescontoPremiacao() {
		return totalDescontoPremiacao;
	}

	public CSIBigDecimal getVerAPITefTROnLine(){
		return this.verAPITefTROnLine;
	}

	/**
	 * The key is appended at the end of the in-memory vector but stored under ccet followed by
	 * cont. The load reads ccet0, ccet1 and so on in order until one is missing, so the counters
	 * must run without gaps from 0 for every key to come back.
	 */
	public void incluiChaveEventoTransacao(int cont, Chave evento) throws ExcecaoNaoLocal {
		conjuntoChaveEvTrans.incluiElemento(evento);
		this.colocaDados("ccet" + cont, evento);
	}

	/**
	 * Moves lots still held in the vector form into the sorted map, keyed by lot number text, then
	 * persists the map and deletes the vector file. It runs only when the vector has entries and
	 * opens and commits its own transaction, so it must run when no other transaction of this
	 * instance is open, or beginTransaction waits.
	 */
	private void carregaNovoInfoLote(){
		try {
			//passa os lotes da memoria para a flash
			if (this.infoLotes!=null&&this.infoLotes.tamanho()>0){
				
				if (this.colecaoInfoLotes==null){
					this.colecaoInfoLotes = new TreeMap(new InfoLoteComparator());
				}
				
				for (int j=0;j<this.infoLotes.tamanho();j++){ 
					// Null positions in the vector are skipped.
					if (this.infoLotes.buscaPelaPosicao(j)!=null){
						InfoLote lote = (InfoLote) this.infoLotes.buscaPelaPosicao(j); 
						this.colecaoInfoLotes.put(""+lote.getNumLote(),lote);
					}
				}
	    		beginTransaction();
				// The map is written before the vector's file is deleted, so a failure in between
				// leaves both files and the same lots are moved again on the next start. A lot
				// whose number already exists in the map replaces the old entry.
				colocaObjetoArquivo("cil", this.colecaoInfoLotes);
				this.infoLotes=null;
				colocaObjetoArquivo("il", this.infoLotes);
				commitTransaction();
			}
		} catch (Exception e){
			// Any failure is only logged, so inicializaDados completes even when the move does
			// not.
			CSIDebug.println(e);
		} 
	}

	/**
	 * Método que valida o contador de eventoTransacao, verificando se todos
	 * os eventos podem ser lidos do arquivo.
	 * @return Retorna se o contador eh valido ou nao.
	 * @throws ExcecaoNaoLocal
	 */
	private boolean validarContadorEventoTransacao() throws ExcecaoNaoLocal {
		// Returns true when every file from ev0 to ev(n-1) can be read, and also when the counter
		// is zero. The first missing or unreadable file makes it false: with counter 3 and ev1
		// missing, the check stops at ev1.
		boolean podePassar = true;
	
		if (this.getContadorEventoTransacao() > 0){ 
			
			for(int cont = 0; cont < this.getContadorEventoTransacao(); cont++){	
				
				try {
					this.leObjetoDoArquivo("ev" + cont);
				} catch (ExcecaoNaoLocal e){
					podePassar = false;
					break;
				}			
			}
		}
		return podePassar;
	}

	public void inicializaDados() throws ExcecaoNaoLocal {

		// Loading comes first because the lot move reads infoLotes and colecaoInfoLotes as
		// carregaDadosArquivo leaves them.
		this.carregaDadosArquivo();
		
		this.carregaNovoInfoLote();
	}

    /**
     * State code read during start-up and used to rebuild unregistered items; setUF(null) at the
     * end of carregaDadosArquivo clears it again.
     */
    private String uf = "";

	/**
	 * Restores the component's saved state from the CMOS store and the file store,
	 * rebuilding the open transaction, its events and receipts, and the related
	 * flags and counters.
	 */
 	private void carregaDadosArquivo() throws ExcecaoNaoLocal 
	{
	    try
	    {
		 	// Read transactions at level 6 stay open on four catalogue banks for the whole load,
		 	// because restoring the operator, state, plan, store and receipt events looks up
		 	// records in them; they are committed at the end.
		 	concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoOperacoes().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoLojas().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoEventosRecebimento().beginTransaction(6);
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
			
		// The CMOS transaction is begun so that writes made during the load, such as the default
		// TEF flag, go straight to the device; commitTransaction near the end closes it.
		beginTransaction();
		try 
		{
			// Restored from its object file. The debug line reads the restored object, and a
			// missing file is tolerated through the handler below.
			transacaoFluxo = (Transacao)leObjetoDoArquivo("transF");
			CSIDebug.println("GerenciadorCMOSComponente :: Gravou a transacao do fluxo na CMOS !!! transacaoFluxo :: "+transacaoFluxo.getChaveString());
		} catch (ExcecaoNaoLocal e1)
		{
			try
			{
				// Pattern used for every read below. The wrapped original exception is rethrown so
				// that ExcecaoObjetoInexistente, meaning the key or file does not exist, is
				// swallowed and the field keeps its default, while any other ExcecaoLocal rethrows
				// the wrapper and aborts the load.
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
		}
		
		try 
		{
			// Read early because the receipt and event restore below branches on it, directly and
			// through operacaoDePagamento.
			tipoDeOperacao = (String)cmos.leDados("tipooper");
		} catch (ExcecaoNaoLocal e1)
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
		}	
				
		// For a loose cheque print only receipt rc1 is restored, with its payment form key put
		// back from the array's second element. Every other operation starts from an empty receipt
		// vector, which the transaction restore fills later.
		if (tipoDeOperacao!=null&&tipoDeOperacao.equals("IMPRESSAO_CHEQUE_AVULSO"))
		{
			
			try 
			{
			    Object[] recs = (Object[])leObjetoDoArquivo("rc1");
				Recebimento rec = (Recebimento)recs[0];
				//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
				//somar os valores
				int chave=Integer.parseInt((String)recs[1]);
				// The second element must be the text of an integer key: the text 5 becomes
				// ChaveInteira 5 and is attached to the restored receipt.
				rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				
				conjRecebimento.inclui(rec);
			} catch (ExcecaoNaoLocal e1) 
			{
				try
				{
					throw e1.getExcecaoOriginal();
				}catch (ExcecaoObjetoInexistente eoi)
				{
				} catch (ExcecaoLocal e2) 
				{
					throw e1;
				}
			} 	
		} else
		{
			conjRecebimento = new VetorRecebimento();
		}

        try 
        {
            // Needed before the event restore, which rebuilds unregistered items with this state
            // code, or with LocalFiscal.LOCAL_DEFAULT when it is null.
            uf = (String)cmos.leDados("uf");
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        		
	    try 
	    {
	        // Counters are stored as decimal text and become 0 when the key is missing, which
	        // matches setters that remove the key for 0.
	        contadorEventoRecebimentoRotativo = Integer.parseInt((String)cmos.leDados("conevrecrot"));
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	contadorEventoRecebimentoRotativo = 0;
	    	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
	    }
	    
	    try 
	    {
	    	contadorResgataCancela = Integer.parseInt((String)cmos.leDados("conrescan"));
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	contadorResgataCancela = 0;
	        try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
	    }

        try 
        {           
            contadorEventoRecebimentoExcluidosNovoRotativo = Integer.parseInt((String)cmos.leDados("coevrecex"));
        } 
        catch (ExcecaoNaoLocal e1) 
        {
            contadorEventoRecebimentoExcluidosNovoRotativo = 0;
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                e1.printStackTrace();
                throw e1;
            }
        }

	    try 
	    {
	        // Stays null when the key is missing.
	        dadosIdentPAFECF = (DadosIdentPAFECF)cmos.leDados("pafecf");
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	dadosIdentPAFECF = null;
	    	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
	    }
	    
	    // Carrega a lista de publicidade, promoções, etc.
        try 
        {
            // Read from a file because setTextoImpressao writes it through colocaObjetoArquivo; a
            // missing file gives an empty Vector.
            textoImpressao = (Vector)leObjetoDoArquivo("evttxtimp");
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	textoImpressao = new Vector();
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {                
                throw e1;
            }
        }
        
        try 
        {
            // Stored as the text true or removed, and read through Boolean.valueOf; the handler
            // also sets false on any read failure before deciding whether to rethrow.
            ecfValiadada = Boolean.valueOf((String)cmos.leDados("evtvldecf")).booleanValue();
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	ecfValiadada=false;
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
        }
        
        try 
        {
        	// Read from a file because its setter uses escreveNoArquivo; a missing file gives N.
        	imprimiuLinhasPromocionais = (String)leObjetoDoArquivo("implinpr");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	imprimiuLinhasPromocionais = "N";
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            // Plain text flag with N as its default when the key is missing.
            usaNovosPlanos = (String)cmos.leDados("evtusaplev");
            CSIDebug.println("GerenciadorCmosComponente :: inicializaDados :: usaNovosPlanosEventos :: "+usaNovosPlanos);
        } 
        catch (ExcecaoNaoLocal e) 
        {
            usaNovosPlanos = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            utilizaPapaFila = (String)cmos.leDados("evtutipapfila");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            utilizaPapaFila = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            utilizaListaCasamentoFase2 = (String)cmos.leDados("evtutilcfase2");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            utilizaListaCasamentoFase2 = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
		
        try 
        {
            consultaWebServiceKit = (String)cmos.leDados("conwebkit");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            consultaWebServiceKit = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            consultaWebServiceKit = (String)cmos.leDados("conwebkit");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	consultaWebServiceKit = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            utilizaNovaFormaValeTroca = (String)cmos.leDados("utitro");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	utilizaNovaFormaValeTroca = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Stays null when the key is missing.
            lojasFlags = (LojasFlags)cmos.leDados("lojasfl");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            lojasFlags = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
			
        try 
        {
            // A missing key gives an empty map rather than null.
            conjuntoP2kParametros = (HashMap)cmos.leDados("conjp2kparam");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	conjuntoP2kParametros = new HashMap();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            p2kParametros = (P2kParametros)cmos.leDados("p2kparametros");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            p2kParametros = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Read as text so that a removed key and the value false both end as false.
            processandoBase = Boolean.valueOf((String)cmos.leDados("procbase")).booleanValue();
        } 
        catch (ExcecaoNaoLocal e) 
        {
            processandoBase=false;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Restored as a whole object; a missing key leaves the field as it was.
            autorizacaoUsuario = (AutorizacaoUsuario)cmos.leDados("aut");
        } catch (ExcecaoNaoLocal e1)
        {
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try
        {
            // This counter drives the event restore below: it is the number of ev files expected
            // for the current transaction.
            contadorEventoTransacao = Integer.parseInt((String)cmos.leDados("conev"));
        }
        catch (ExcecaoNaoLocal e1)
        {
            contadorEventoTransacao = 0;
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            contadorIndiceOferta = Integer.parseInt((String)cmos.leDados("conio"));
        } catch (ExcecaoNaoLocal e1) 
        {
        	contadorIndiceOferta = 0;
        	try
			{
				throw e1.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
        	}
        	catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            contadorTrocaImpressao = Integer.parseInt((String)cmos.leDados("contr"));
        } catch (ExcecaoNaoLocal e1) 
        {
        	contadorTrocaImpressao = 0;
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            contadorEventoRecebimento = Integer.parseInt((String)cmos.leDados("conevrec"));
        } catch (ExcecaoNaoLocal e1) 
        {
            contadorEventoRecebimento = 0;
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        // Contador de recebimentos de pedidos
        try 
        {
            // getElementoFilaEventos adds one to this counter each time it takes an event from the
            // queue, and resets it when the queue is empty.
            contadorRecebimentoPedido = Integer.parseInt((String)cmos.leDados("crp"));
        } catch (ExcecaoNaoLocal e1) 
        {
            contadorRecebimentoPedido = 0;
            try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    			e1.printStackTrace();
    			throw e1;
    		}
        }
        
        try 
        {
            chaveOperacaoCorrente = (String)cmos.leDados("CHAVE_TR_CORR");
        } catch (ExcecaoNaoLocal e1) 
        {
            
            try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    			throw e1;
    		}
        }
        
        try
        {
            // Read from a file because setEmLacracao writes with escreveNoArquivo.
            emLacracao = (String)leObjetoDoArquivo("emLacra");
        }
        catch (ExcecaoNaoLocal e1)
        {
        	try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    		    
    			throw e1;
    		}
        }
        
        try
        {
            operadorBloqueado = Boolean.valueOf((String)cmos.leDados("operBloq")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }


        try
        {
            // Data object stored whole under the PDV_NFCE_DATA_INICIALIZADO key.
            dataInstalacaoContadores = (Data)cmos.leDados("dataIniNF");
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            imprimeDetalheNFCe = Boolean.valueOf((String)cmos.leDados("impDetNFCe")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            indicadorConsultaWebService = Boolean.valueOf((String)cmos.leDados("indconweb")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            confirmarSenha = Boolean.valueOf((String)cmos.leDados("confSenha")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                
        
        try
        {
            ehSeguroPortateis = Boolean.valueOf((String)cmos.leDados("ehSegPort")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                

        try
        {
            dataHoraEntradaOperador = (Data)cmos.leDados("dtHrEntOper");
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                
        
        
       
        try
        {       	
            // The first element is cut by position: characters 0-3 year, 4-5 month, 6-7 day, 8-9
            // hour, 10-11 minute and 12-13 second, so it needs at least 14 digits. Element 1 is
            // the number and goes third in the ChaveTransacao constructor, after the PDV code in
            // element 2; element 3 is the store code.
            String[] partesChave = (String[]) cmos.leDados("chtr");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)),
                    Integer.parseInt(partesChave[0].substring(10,12)),
                    Integer.parseInt(partesChave[0].substring(12,14)));
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)),
                    Integer.parseInt(partesChave[0].substring(4,6)),
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);

            chaveTransacao = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			    //Se for operacao de pagamento, a busca da chave seta null para a chavetransacao.getChaveTransacao()
			    if(this.operacaoDePagamento())
			    {
			        // For payment operations a missing key explicitly sets the key to null; for
			        // other operations the field keeps its current value.
			        this.chaveTransacao = null;
			    }
			} catch (ExcecaoLocal e2) 
			{
				
				e1.printStackTrace();
				throw e1;
			}
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }

        // Chave para tratar o retorno de impressao do cupom de cancelamento
        try
        {       	
            // Same four-string layout and parsing as the transaction key above, with the same
            // payment-operation rule when the key is missing.
            String[] partesChave = (String[]) cmos.leDados("chTrCanc");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)),
                    Integer.parseInt(partesChave[0].substring(10,12)),
                    Integer.parseInt(partesChave[0].substring(12,14)));
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)),
                    Integer.parseInt(partesChave[0].substring(4,6)),
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);

            chaveTransacaoCancelamentoPendente = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			    //Se for operacao de pagamento, a busca da chave seta null para a chavetransacao.getChaveTransacao()
			    if(this.operacaoDePagamento())
			    {
			        this.chaveTransacaoCancelamentoPendente = null;
			    }
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
        
        // Estado atual
        try {
            // Loaded here, before the event restore, because the exchange branch below reads
            // estado.getEstado(). The same key is read again further down.
            String chave = (String) cmos.leDados("est");
            estado = concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
        } catch (ExcecaoNaoLocal e1) {
            try {
                throw e1.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente eoi) {
                // Se a chave nao foi gravada, o estado fica nulo mesmo
            } catch (ExcecaoLocal e2) {
                throw e1;
            }
        } catch (ExcecaoLocal e1) {
            throw new ExcecaoNaoLocal(e1);
        }
        
        try {
            // Same layout again, for the key of the event set; a missing key leaves the field
            // unchanged, whatever the operation.
            String[] partesChave = (String[]) cmos.leDados("chave");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)), 
                    Integer.parseInt(partesChave[0].substring(10,12)), 
                    Integer.parseInt(partesChave[0].substring(12,14))
                    );
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)), 
                    Integer.parseInt(partesChave[0].substring(4,6)), 
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);
   
            chave = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
            
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
	                               
		// Events are rebuilt from nothing. contador_recebimento counts the receipts added to
		// conjRecebimento and contador_evento the events added; both decide which rc and ev files
		// are read afterwards.
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
		int contador_recebimento = 0;
		int contador_evento = 0;
		// The full restore needs both a transaction key and at least one recorded event; otherwise
		// only the file-based restore in the else branch can run.
		if (getChaveTransacao() != null && getContadorEventoTransacao() > 0)
		{
			try {
			    
			    ChaveTransacao chTr = this.getChaveTransacao();
	            // busca a transacao local; se nao existir, a remota; senao a do fluxo
	            
	            concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(6);
	            // Lookup order: the local database, then the remote query buscaTransacaoRemota,
	            // then the transaction saved in the flow file.
	            Transacao transacaoBuscada = null;
	            try
	            {
	                transacaoBuscada = concentradorCadastros.getCadastroTransacoes().busca(chTr);
	            }
	            catch (ExcecaoObjetoInexistente e)
	            {
	                try
	                {
	                    transacaoBuscada = buscaTransacaoRemota(chTr);
	                }
	                catch (ExcecaoObjetoInexistente e2)
	                {
	                    transacaoBuscada = this.getTransacaoFluxo();
	            		CSIDebug.println ("GerenciadorCMOSComponente :: Erro na BuscaTransacaoRemota !!! "+
	            		        "Fazendo a busca na CMOS :: "+
	            		        "Transacao :: "+transacaoBuscada.getChaveString() 
	            			);
	                }
	            }
	            // The transactions bank is only read here, and its level 6 transaction is
	            // committed right after the lookup.
	            concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			    
	            // Payment transactions have no item events. Their payment items are sorted by NSU
	            // with ComparadorRecebimentoCodigo, the receipt of each item is added to
	            // conjRecebimento, and every item is also kept as an event.
	            if(this.operacaoDePagamento() && transacaoBuscada instanceof TransacaoPagamento)
	            {
	                // Transacao sem evento registrado (somente transacao de pagamento)
	                TransacaoPagamento transacao = null;
	                transacao = (TransacaoPagamento) transacaoBuscada;
	                Object[] listaEventos = Procedimentos.toArray(transacao.elementosItensPagamento(), transacao.getItensPagamento().tamanho()); //.tamanho() - tamanho da coluncao de item pagamento
	                
					Arrays.sort(listaEventos, new ComparadorRecebimentoCodigo());
	                
	                for(int i = 0; i < listaEventos.length; i++)
	                {
	                    Object o = listaEventos[i]; 
	                    
	                    if (o instanceof ItemPagamento) 
	                    {
	                        ItemPagamento item = (ItemPagamento)o;
	                        conjRecebimento.inclui(item.getRecebimento());
	                        contador_recebimento++;
	                    } else if (o instanceof ItemPagamentoExtensivel) 
	                    {
	                        ItemPagamentoExtensivel item = (ItemPagamentoExtensivel)o;
	                        conjRecebimento.inclui(item.getRecebimento());
	                        contador_recebimento++;
	                    }
	                    
	                    conjuntoEventoTransacao.inclui((EventoTransacao)o);
	                    contador_evento++;
	                }
	            }
	            else
	            {
	                Transacao transacao = null;
	                transacao = transacaoBuscada;

	                // Transacao com itens
	            
	                Enumeration enumeration = null;
	                
	                // na troca, os eventos sao lidos da CMOS
	                if(validarContadorEventoTransacao() && estado.getEstado().equalsIgnoreCase("TROCA"))
	                {
	                    	                    
	                    // This path needs both conditions: every ev file readable and the state
	                    // TROCA. Wrapped items are turned back into full events through the
	                    // product and merchandising catalogues, with uf, or
	                    // LocalFiscal.LOCAL_DEFAULT when uf is null, for unregistered items; other
	                    // objects are used as read.
	                    Object o = null;
	                    CSIVector colecaoEventosCMOS = new CSIVector();
	                    for (int cont = 0; cont < this.getContadorEventoTransacao(); cont++) 
	                    {
	                        o = leObjetoDoArquivo("ev"+cont);
	                        
	                        if (o instanceof ItemRegistradoCMOS) 
	                        {
	                            // Eventos de venda de produtos cadastrados	                           
	                            colecaoEventosCMOS.add( ((ItemRegistradoCMOS)o).getItemRegistrado(this.concentradorCadastros.getCadastroProduto()) );
	                        }
	                        else if (o instanceof ItemNaoCadastradoCMOS) 
	                        {
	                            // Eventos de venda de produtos nao cadastrados
	                            if (uf != null) 
	                            {	                                
	                                colecaoEventosCMOS.add( ((ItemNaoCadastradoCMOS)o).getItemNaoCadastrado(this.concentradorCadastros.getCadastroMercadologico(), uf) );
	                            } 
	                            else 	                                	                          
	                            {
	                                colecaoEventosCMOS.add( ((ItemNaoCadastradoCMOS)o).getItemNaoCadastrado(this.concentradorCadastros.getCadastroMercadologico(), LocalFiscal.LOCAL_DEFAULT) );	                                	                                
	                            }
	                        }
	                        else	                            
	                        {
	                            colecaoEventosCMOS.add(o);
	                        }
	                    }
	                    
	                    enumeration = colecaoEventosCMOS.elements();
	                }
                    else if (transacao instanceof TransacaoVenda){
                		// Otherwise the events come from the stored transaction, through
                		// listaEventos of a sale or of a cancellation, annulment, return or
                		// exchange transaction. Any other type leaves enumeration null, and no
                		// event is added.
                		enumeration = ((TransacaoVenda) transacao).listaEventos();
                	}else if (transacao instanceof TransacaoCancAnulaDevTroca){
                		enumeration = ((TransacaoCancAnulaDevTroca) transacao).listaEventos();
                	}
	                
	                Enumeration e = enumeration;	                		    	                
			        // Each event is added once, and sale payments also add their receipt, so after
			        // a sale with two payments contador_recebimento is 2.
			        while ((enumeration != null) && e.hasMoreElements()) 
			        {
			            Object o = e.nextElement();

			            // Eventos de recebimento
			            if (o instanceof ItemPagamento) 
			            {
			                ItemPagamento item = (ItemPagamento) o;
			                conjRecebimento.inclui(item.getRecebimento());
			                contador_recebimento++;
			            }
			            
			            conjuntoEventoTransacao.inclui((EventoTransacao)o);
			            contador_evento++;
			            
			        }
			         
			        //se tiver algum evento
			        if (this.getContadorEventoTransacao()>0){
			        	
			        	// Receipts already recovered from the transaction come first, and the
			        	// numbered ones that follow come from rc files: two recovered receipts
			        	// make primeiroRecebimentoCmos 3.
			        	primeiroRecebimentoCmos = contador_recebimento + 1;
			                  
			            // Evento com itens
			            for ( ; contador_evento < this.getContadorEventoTransacao(); contador_evento++) 
			            {
			                // Adds the events recorded after the stored transaction, reading files
			                // from contador_evento up to the counter. With 5 events in the
			                // database and a counter of 7, ev5 and ev6 are read; in the exchange
			                // branch contador_evento already equals the counter, and nothing more
			                // is read.
			                Object o = leObjetoDoArquivo("ev"+contador_evento);
	
			                if (o instanceof EventoTransacao) 
			                {
			                    EventoTransacao evento = (EventoTransacao) o;
			                    conjuntoEventoTransacao.inclui(evento);
			                } 
			                else if (o instanceof ItemRegistradoCMOS) 
			                {
			                    // Eventos de venda de produtos cadastrados
			                    ItemRegistradoCMOS item = (ItemRegistradoCMOS) o;
			                    conjuntoEventoTransacao.inclui(item.getItemRegistrado(concentradorCadastros.getCadastroProduto()));
			                } 
			                else if (o instanceof ItemNaoCadastradoCMOS) 
			                {
			                    // Eventos de venda de produtos nao cadastrados
			                    if (uf != null) 
			                    {
			                        ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                        conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                uf));
			                        // Restoring an unregistered item marks produtoInvalido.
			                        this.setProdutoInvalido(true);
			                    } 
			                    else 
			                    {
			                        ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                        conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                LocalFiscal.LOCAL_DEFAULT));
			                        this.setProdutoInvalido(true);
			                    }
			                }
			            }
	        		}
	            }
	            
	            try
			    {
			        // Reads rc(n+1), rc(n+2) and so on until the first missing file ends the loop
			        // through ExcecaoObjetoInexistente. With contador_recebimento 2 the first file
			        // tried is rc3.
			        while (true)
			        {
				        Object[] recs = (Object[]) leObjetoDoArquivo("rc"+(contador_recebimento+1));
						Recebimento rec = (Recebimento)recs[0];
						//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
						//somar os valores
						int chave=Integer.parseInt((String)recs[1]);
						rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				        
				        conjRecebimento.inclui(rec);
				        contador_recebimento++;
			        }
			    } catch (ExcecaoNaoLocal e1) 
			    {
			    	try
					{
						throw e1.getExcecaoOriginal();
					}catch (ExcecaoObjetoInexistente eoi)
					{
					} catch (ExcecaoLocal e2) 
					{
						e1.printStackTrace();
						throw e1;
					}
			    }	        
	        } catch (ExcecaoLocal e1)
	        {
			    try{
			        // A failure anywhere in the restore rolls back the transactions bank, ignoring
			        // rollback errors, and aborts the load.
			        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			    }catch (Exception e){}
	        	e1.printStackTrace();
	            throw new ExcecaoNaoLocal(e1);
	        } 
            catch (ExcecaoNaoLocal e1) 
            {
			    try{
			        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			    }catch (Exception e){}
    	        e1.printStackTrace();
                throw e1;
            }
		}
		else
		{
		    // Without a transaction key or recorded events, only payment operations and
		    // merchandise returns restore anything: receipts from rc1 upward, and then, once the
		    // first missing rc file is reached, the event files from ev0.
		    if (operacaoDePagamento()||(tipoDeOperacao != null && tipoDeOperacao.equals("DEVOLUCAO_MERCADORIAS")))
		    {             
		        try
			    {
			        while (true)
			        {
				        Object[] recs = (Object[]) leObjetoDoArquivo("rc"+(contador_recebimento+1));
						Recebimento rec = (Recebimento)recs[0];
						//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
						//somar os valores
						int chave=Integer.parseInt((String)recs[1]);
						rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				        
				        conjRecebimento.inclui(rec);
				        contador_recebimento++;
			        }
			    } catch (ExcecaoNaoLocal e1) 
			    {
			    	try
					{
						throw e1.getExcecaoOriginal();
					}catch (ExcecaoObjetoInexistente eoi)
					{

						
						// Event files are read leniently here: duplicate keys are logged,
						// ExcecaoCADFatal from a catalogue lookup is dropped, and any
						// ExcecaoNaoLocal, such as a missing ev file, quietly ends the loop.
						try {
			                for ( ; contador_evento < this.getContadorEventoTransacao(); contador_evento++) 
			                {
			                    Object o = leObjetoDoArquivo("ev"+contador_evento);
	
			                    if (o instanceof EventoTransacao) 
			                    {
			                        EventoTransacao evento = (EventoTransacao) o;
			                        try 
			                        {
			                            conjuntoEventoTransacao.inclui(evento);
			                        } catch (ExcecaoObjetoJaExistente e3) 
			                        {
			                            CSIDebug.println("Ja exite o campo");
			                        }
			                    } 
			                    else if (o instanceof ItemRegistradoCMOS) 
			                    {
			                        // Eventos de venda de produtos cadastrados
			                        ItemRegistradoCMOS item = (ItemRegistradoCMOS) o;
			                        try {
			                            conjuntoEventoTransacao.inclui(item.getItemRegistrado(concentradorCadastros.getCadastroProduto()));
			                        }
			                        catch (ExcecaoCADFatal e2) {} 
			                        catch (ExcecaoObjetoJaExistente e3) 
			                        {
			                            CSIDebug.println("Ja exite o campo");
			                        }
			                    } 
			                    else if (o instanceof ItemNaoCadastradoCMOS) 
			                    {
			                        // Eventos de venda de produtos nao cadastrados
			                        if (uf != null) 
			                        {
			                            ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                            
			                            try {
			                                conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),uf));
			                            }
			                            catch (ExcecaoCADFatal e2) {} 
			                            catch (ExcecaoObjetoJaExistente e3) 
			                            {
			                                CSIDebug.println("Ja exite o campo");
			                            }
			                            
			                            this.setProdutoInvalido(true);
			                        } 
			                        else 
			                        {
			                            ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                            try {
			                                conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                        LocalFiscal.LOCAL_DEFAULT));
			                                
			                            }
			                            catch (ExcecaoCADFatal e2) {} 
			                            catch (ExcecaoObjetoJaExistente e3) 
			                            {
			                                CSIDebug.println("Ja exite o campo");
			                            }
			                            this.setProdutoInvalido(true);
			                        }
			                    }
			                }	        
					    }
			            catch (ExcecaoNaoLocal e2) 
					    {	            
					    }		
					} catch (ExcecaoLocal e2) 
					{						
						e1.printStackTrace();
						throw e1;
					}
			    }
			}
		}
		
		// Le as chaves gravadas em sequencia ate nao existir a proxima
		int i=0;
		// With ccet0 and ccet1 stored, two keys are appended and the read of ccet2 ends the loop.
		// A gap, such as a missing ccet1, leaves the keys after it unread.
		while(true)
		{
		    try 
		    {
		        conjuntoChaveEvTrans.incluiElemento(cmos.leDados("ccet"+i));
		    } 
		    catch (ExcecaoNaoLocal e) 
		    {
		        try
				{
					throw e.getExcecaoOriginal();
				}catch (ExcecaoObjetoInexistente eoi)
				{
					
				} catch (ExcecaoLocal e2) 
				{
					throw e;
				}
				break;
		    }
		    i++;
		}
		
	    try
	    {
	        // The file may hold the wrapping VetorCSI written by colocaDadosArquivo, whose first
	        // element is taken, or a bare CSIVector.
	        Object produtos = this.leObjetoDoArquivo("prdtrc");
	        if (produtos instanceof VetorCSI)
	        {
	            produtoTroca = (CSIVector)(((VetorCSI)produtos).buscaPelaPosicao(0));
	        }
	        else
	        {
	            produtoTroca = (CSIVector)produtos;
	        }
	    }
	    catch(ExcecaoNaoLocal e)
	    {
	        try
	        {
	            throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	            
	        } catch (ExcecaoLocal e2) 
	        {
	            throw e;
	        }            
	    }	    	
		
	    try 
	    {
	        // Read directly from the CMOS store; a missing key leaves the field null.
	        colecaoProdutosTrocaIMEI = (CSIVector) cmos.leDados("ptimei");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    
	    try 
	    {
	        colecaoIMEIsConsultados = (CSIVector) cmos.leDados("imeico");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    	
	    try 
	    {
	        colecaoIMEIsPreVendidos = (CSIVector) cmos.leDados("imeive");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    
	    // Carrega a colecao de clientes da campanha de troca
        try 
        {
            // Read from the file written by setColecaoClienteTroca.
            colecaoClienteTroca = (VetorCSI) leObjetoDoArquivo("cocltr");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
	    
        try 
        {
            clienteTrocaExtensivel = (ClienteTrocaExtensivel) cmos.leDados("cltext");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        //diretorio do target
        try
        {
            this.diretorioTarget = (String)cmos.leDados("dicTarget");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        //informacoes do pedido recarga
        try
        {
          
            this.infoPedido = (InfoPedido) cmos.leDados("infoPedido");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        // Conjunto de parcelas simuladas para recebimento escolhidas pelo fluxo
        // Se a forma foi simulada com mais de uma parcela deverao ser gravadas
        // na CMOS, pq o PDV nao eh responsavel para armazenar o estado da transacao
        // (o AS eh)
        
        try 
        {
            conjuntoParcela = (ConjuntoParcela) cmos.leDados("conjparc");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try 
        {
            // Restored from the object file written by setElementoFluxo.
            elementoFluxo = (ElementoFluxo) leObjetoDoArquivo("elfl");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try 
        {
            // A missing file leaves the empty Vector created with the field.
            colecaoCampanhas    = (Vector) leObjetoDoArquivo("col_camp");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try
        {
            hashCodigoImeiDigitacao = (Hashtable) this.leObjetoDoArquivo("hacoimdi"); 
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
            
        }
        
        // Endereco para destino do arquivo
        try 
        {
            endDestino = (String) cmos.leDados("END_DEST");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        
        try 
        {
            // Stored as amount text; a missing key means zero, because setEntradaAcumulada removes
            // the key for zero.
            entradaAcumulada = new CSIBigDecimal((String) cmos.leDados("entac"));
        } 
        catch (ExcecaoNaoLocal e) 
        {
            entradaAcumulada = CSIBigDecimal.getZero();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
         
        
        try 
        {
            // estado is read a second time with the same key, so the value found here replaces the
            // one loaded before the event restore.
            String chave = (String) cmos.leDados("est");
            estado = this.concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }
            catch (ExcecaoObjetoInexistente eoi)
            {
                
            } 
            catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoNaoLocal(e);
        }
        
 
        try 
        {
            String chave = (String) cmos.leDados("evs");
            // Only the key text is stored, and it is rebuilt as a ChaveString.
            eventoStatus = new ChaveString(chave);
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            } 
        }
        
        
        try {
			eventoTransicaoEstado = (EventoTransicaoEstado) leObjetoDoArquivo("event");
			} catch (ExcecaoNaoLocal e) {
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
        }
        
        try {
			formaLeitura = (String) cmos.leDados("formaLei");
			} catch (ExcecaoNaoLocal e) {
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
        }
        
        try {
			indConsultandoUltimaNota = (String) cmos.leDados("incoulno");
			} catch (ExcecaoNaoLocal e) {
		    // N is the default when the key is missing.
		    indConsultandoUltimaNota = "N";
		    
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
		}
			
        try {
			String chave = (String) cmos.leDados("form");
			// The form is stored as its key text and resolved as an integer key, so the text must
			// parse with Integer.parseInt.
			this.forma = this.concentradorCadastros.getCadastroFormasRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }
        
        
        try
		{
		    // Both lot structures are loaded here; carregaNovoInfoLote, run right after this load,
		    // moves the vector's entries into the map.
		    infoLotes = leVetorDoArquivo("il");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}    
        }
		
		try
		{
		    colecaoInfoLotes = (TreeMap)leObjetoDoArquivo("cil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }

		try
		{
		    // Map of services per lot key; a missing file leaves the empty map created with the
		    // field.
		    servicosInfoLote = leHashDoArquivo("suil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
	    
		try
		{
		    // When the key is missing, N is written straight away (the transaction is open, so
		    // colocaDados stores it directly) and kept in memory.
		    inicioDiaTEF = (String) cmos.leDados("flagInicioTEF");
		}
        catch (ExcecaoNaoLocal e)
        {
		    // grava o inicio do dia de TEF como nao inicializado
		    colocaDados("flagInicioTEF","N");
		    
		    inicioDiaTEF = "N";
        	try
			{
				throw e.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            moeda = new ChaveString((String) cmos.leDados("moeda"));
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try
		{
		    nomeTarget = (String) cmos.leDados("nomeTarget");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            // Receipt count. Together with conjRecebimento it bounds criaListaRecebimentos at the
            // end of the load.
            numRecebimento = Integer.parseInt((String) cmos.leDados("numRec"));
        } catch (ExcecaoNaoLocal e) 
        {
            numRecebimento = 0;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        try 
        {
            numRecebimentoCheque = Integer.parseInt((String) cmos.leDados("nrech"));
        } catch (ExcecaoNaoLocal e) 
        {
            numRecebimentoCheque = 0;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        try 
        {
            // A missing key gives a new empty map.
            hashOrdemPfin = (HashMap) cmos.leDados("horpfin");
        } catch (ExcecaoNaoLocal e) 
        {
            hashOrdemPfin = new HashMap();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        Funcao funcaoOperador = null;
        try 
        {
            // When the general parameter REDUZIR_SUPERIOR_A_OPERADOR is the text true, the role
            // named by CODIGO_FUNCAO_OPERADOR is looked up now and assigned to the operator only
            // after all catalogue banks are committed.
            String chave = (String) cmos.leDados("oper");
            operador = concentradorCadastros.getCadastroUsuarios().busca(new ChaveString(chave));
            
            //Recupera a funcao do operador de acordo com parametros.
            boolean reduzirSuperiorAOperador = ParametrosGeraisPDV.getDescricao("REDUZIR_SUPERIOR_A_OPERADOR").equals("true");
            if(reduzirSuperiorAOperador){
            	String codigoFuncao = ParametrosGeraisPDV.getDescricao("CODIGO_FUNCAO_OPERADOR");
            	funcaoOperador = concentradorCadastros.getCadastroFuncoes().busca(new ChaveString(codigoFuncao));
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                throw e.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente eoi) {
            } catch (ExcecaoLocal e2) {
                throw e;
            }
        } catch (ExcecaoLocal e1) {
            throw new ExcecaoNaoLocal(e1);
        }

        
		try {
			// The macro is looked up by its stored key, and only its parameter object is kept.
			String chave = (String) cmos.leDados("parmac");
			MacroOperacao macro = (MacroOperacao)this.concentradorCadastros.getCadastroEventos().buscaPDV(new ChaveString(chave));
			this.parametroMacroOperacao = macro.getParametroMacroOperacao();
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
			}
        
        try
        {
            // Unlike most lookups here, a catalogue error for the payment plan is only logged, and
            // the load continues with planoPagamento unchanged.
            String chave = (String) cmos.leDados("plpg");
            planoPagamento = this.concentradorCadastros.getCadastroPlanoPagamento().buscaPDV(new ChaveInteira(Integer.parseInt(chave)));
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }
            catch (ExcecaoObjetoInexistente eoi)
            {
            }
            catch (ExcecaoLocal e2)
            {
                throw e;
            }
        }
        catch (ExcecaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOSComponente :: getCadastroPlanoPagamento().buscaPDV :: e "+e);
        }
        
		try {
			// Receipt events are stored by key text and resolved as integer keys in the
			// receipt-event catalogue, whose bank was opened at the start.
			String chave = (String) cmos.leDados("evrec");
			eventoRecebimento = this.concentradorCadastros.getCadastroEventosRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }
		
		try {
			String chave = (String) cmos.leDados("evrecrot");
			eventoRecebimentoRotativo = this.concentradorCadastros.getCadastroEventosRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }

		try {
			// On a failure other than absence, the stores bank's transaction is rolled back before
			// the exception leaves the load.
			String chave = (String) cmos.leDados("loja");
			this.loja = this.concentradorCadastros.getCadastroLoja().busca(new ChaveString(chave));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
				try{
					this.concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e){
					
				}
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
				try{
					this.concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e){
					
				}
			throw new ExcecaoNaoLocal(e1);
        }
		
		try {
			pontoSincronizacao = (PontoSincronizacao) cmos.leDados("ptsin");
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
		}
        
        try 
        {
            // Stored as a Boolean object, not as text, so it is cast to Boolean.
            processandoTransacaoAssic = ((Boolean) cmos.leDados("PROC_TRANS_ASS")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
		
		try 
		{
			String chave = (String) cmos.leDados("prxes");
			proximoEstado = this.concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
		} catch (ExcecaoNaoLocal e1) 
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		} catch (ExcecaoLocal e1)
		{
			throw new ExcecaoNaoLocal(e1);
		}

		try { 
		    respTrAcatCheque = (ConjuntoRespostaTrOnLineAssicronas) cmos.leDados("RESP_TR_ACAT_CHEQUE");
		} 
		catch (ExcecaoNaoLocal e)
		{
		    try
		    {
		        throw e.getExcecaoOriginal();
		    }catch (ExcecaoObjetoInexistente eoi)
		    {
		    } catch (ExcecaoLocal e2) 
		    {
		        throw e;
		    }
		}
		
        // Sistema de destino da transacao on line
        try
        {
            sistemaDestino = (String)this.cmos.leDados("SIST_DEST");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }
        
        // Sistema que acabou de chamar o componente tabuleiro
        try
        {
            sistemaOrigemComponente = (String)this.cmos.leDados("SIST_ORIGEM_COMP");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

        try
        {
            // Stored by String.valueOf, so the text false is also present, and both values read
            // back exactly.
            flagPopUpTelefone = Boolean.valueOf((String)cmos.leDados("FLAG_POPUP_TELEFONE")).booleanValue();
        }
        catch (ExcecaoNaoLocal e1)
        {
        	flagPopUpTelefone = false;
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

        // Numero do voucher
        try
        {
            numeroVoucher = (String)this.cmos.leDados("NUMERO_VOUCHER");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

		try
		{
		    statusTrAcatCheque = (int[]) cmos.leDados("STATUS_TR_ACAT_CHEQUE");
		}
		catch (ExcecaoNaoLocal e1)
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		//Target
		try
		{	
		    // Target number as decimal text; a missing key gives 0.
		    target = Integer.parseInt((String)this.cmos.leDados("target"));
		}
		catch (ExcecaoNaoLocal e1)
		{
            target = 0;
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}            
		}
	
		try
		{
		    // Amounts come back from their toString text. A missing key means zero, because the
		    // setters remove the key for zero.
		    totalDesconto = new CSIBigDecimal((String)cmos.leDados("totdesc"));
		}
		catch (ExcecaoNaoLocal e)
		{
		    totalDesconto = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}		
		
		try
		{
			totalDivida = new CSIBigDecimal((String)cmos.leDados("totdiv"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalDivida = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
	
		
		try
		{
			valorDescontoFaturaPrimeiraCompra = new CSIBigDecimal((String)cmos.leDados("vldescfa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorDescontoFaturaPrimeiraCompra = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		
		try
		{
			valorCompraPrimeiraCompra = new CSIBigDecimal((String)cmos.leDados("vlcomfa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorCompraPrimeiraCompra = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
			//Valor de referÍncia para a Campanha 1 Emverte - 11
			aceitouCondicoesCampanha11 = (String)cmos.leDados("acconcamp");
		}
		catch (ExcecaoNaoLocal e)
		{
			aceitouCondicoesCampanha11 = "";
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
			totalResgataCancela = new CSIBigDecimal((String)cmos.leDados("totrescan"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalResgataCancela = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}

		try
		{
		    trocoRecebimento = new CSIBigDecimal((String)cmos.leDados("troc"));
		}
		catch (ExcecaoNaoLocal e)
		{
		    trocoRecebimento = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try 
		{
			valor = new CSIBigDecimal((String)cmos.leDados("valrec"));
		} 
		catch (ExcecaoNaoLocal e1) 
		{
			valor = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			valorAutorizacao = new CSIBigDecimal((String)cmos.leDados("valaut"));
		} 
		catch (ExcecaoNaoLocal e1) 
		{
			valorAutorizacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			valorPercentualAutorizacao = new CSIBigDecimal((String)cmos.leDados("pervaut"));
		}
		catch (ExcecaoNaoLocal e1) 
		{
			valorPercentualAutorizacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try
		{
			valorTotal = new CSIBigDecimal((String)cmos.leDados("vltt"));
		}
		catch (ExcecaoNaoLocal e1) 
		{
			valorTotal = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			totalDescontoPremiacao = new CSIBigDecimal((String)cmos.leDados("totprdes"));
		} catch (ExcecaoNaoLocal e1) 
		{
			totalDescontoPremiacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try
        {
            verAPITefTROnLine = new CSIBigDecimal((String)cmos.leDados("VER_API_TEF_TR_ON_LINE"));
        }
        catch (ExcecaoNaoLocal e)
        {
            verAPITefTROnLine = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
		try
		{
		    // Stored as a Boolean object; a missing key leaves the default true.
		    processouUltimoLote = ((Boolean)cmos.leDados("pul")).booleanValue();
		    
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
		    // Ordered list written whole by incluiInfoBase and apagaInfoBase.
		    infoBases = leVetorDoArquivo("ib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try
        {
	        // Queue of state-transition events written whole on each change; a missing file leaves
	        // the empty queue created with the field.
	        filaEventos = (CSIVector)leObjetoDoArquivo("filaevts");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        
        try
        {
	        filaEventosRecebimento = (VetorCSI)leObjetoDoArquivo("filaevrec");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try
        {
            filaEventosRecebimentoExcluidosNovoRotativo = (VetorCSI)leObjetoDoArquivo("fievrecex");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try
		{
		    servicosInfoBase = leHashDoArquivo("suib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // Any read failure, not only a missing file, gives an empty map here.
            hashCupomEstornoRecebimento = leHashDoArquivo("cumrec");
        }
        catch (ExcecaoNaoLocal e)
        {
            hashCupomEstornoRecebimento = new CSIHashMap();
        }
        
        
        try
		{
		    hashFtpInfoBase = leHashDoArquivo("ftpib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        
        try
		{
		    hashFtpInfoLote = leHashDoArquivo("ftpil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
	    
        // Ultimo LG extraido pelo componente de Base
        try
        {
            // ULG values become -1 when absent, the same value that setUlgBaseComponente treats as
            // keeping the current value.
            this.ulgBaseComponente = Integer.parseInt((String)this.cmos.leDados("ulg"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	ulgBaseComponente = -1;
        	try
			{
        		throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }

        // Ultimo LG da base de parametrizacao
        try
        {
            this.ulgBaseParametrizacao = Integer.parseInt((String)this.cmos.leDados("ulgpar"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	ulgBaseParametrizacao = -1;
        	try
			{
        		throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
                
        
        // Banco utilizado no componete de base
        try
        {
            // A missing key gives -1, matching setBancoComponente, which removes the key for -1.
            this.bancoComponente = Integer.parseInt((String)this.cmos.leDados("bc"));
        }
        catch (ExcecaoNaoLocal e)
        {
            bancoComponente = -1;
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        //Carrega a lista de acumuladores processados
        try
		{
		    this.acumuladoresValidos = (String[])this.cmos.leDados("acumv");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{  
			} catch (ExcecaoLocal e2) 
			{
				e.printStackTrace();
				throw e;
			}
		}
        
        
        
        // chave da transacao nfe
        try {
			chaveTransacaoNfe = (String[])cmos.leDados("chaveNfe");
		} catch (ExcecaoNaoLocal e1) {
			try {
				throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
				e1.printStackTrace();
				throw e1;
			}

		}
        
        try
        {
            this.tributacaoValida = (String)this.cmos.leDados("tribValida");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
        	// COMPROVANTE_ABERTO holds the key text. The value is true or absent, since
        	// setComprovanteAberto removes the key for false.
        	comprovanteAberto = Boolean.valueOf((String) cmos.leDados(COMPROVANTE_ABERTO)).booleanValue();
        	CSIDebug.println("GerenciadorCMOS::inicializaDados - comprovante existe na cmos = "+comprovanteAberto);
        }
        catch (ExcecaoNaoLocal e)
        {
        	CSIDebug.println("GerenciadorCMOS::inicializaDados - comprovante NAO existe na cmos");
        	comprovanteAberto = false;
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        // Variaveis para tratar o Relogio
        try
        {
            // State timing table from its object file; a missing file gives a new empty table.
            this.tempoEstado = (Hashtable)leObjetoDoArquivo("tempoe");
        }
        catch (ExcecaoNaoLocal e1)
        {
            tempoEstado = new Hashtable();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
    
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        

        // Tempo em que o estado iniciou
        try
        {
            // Stored as decimal text of a long; a missing key gives 0, which setHoraInicioEstado
            // stores by removing the key.
            this.horaInicioEstado = Long.parseLong((String)cmos.leDados("horaie"));
        }
        catch (ExcecaoNaoLocal e1)
        {
            horaInicioEstado = 0;
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        // Hash de valor a receber
        try
        {
            this.mapItemValorAReceber = (Hashtable)leObjetoDoArquivo("mivar");
        }
        catch (ExcecaoNaoLocal e1)
        {
            mapItemValorAReceber = new Hashtable();
            try
	        {
                throw e1.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
		        
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e1;
	        }
        }
        
        // Hash de valor a receber
        try
        {
            this.mapPagamentoValorAReceber = (Hashtable)leObjetoDoArquivo("mpagvar");
        }
        catch (ExcecaoNaoLocal e1)
        {
            mapPagamentoValorAReceber = new Hashtable();
            try
	        {
                throw e1.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
    
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e1;
	        }
        }
        
        //Recuperando Parametros de Troca da Cmos
        try
        {
            parametrosTroca = (ParametrosTroca)this.cmos.leDados("partrc");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            ecf = (DadosEmissorCupomFiscal)this.cmos.leDados("stsecf");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // Read from a file because setOperadorTransacao writes with escreveNoArquivo.
            this.operadorTransacao = (Usuario)this.leObjetoDoArquivo("opertra");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            this.codigoCorrespondenteDigitado = (String)this.cmos.leDados("codCorDi");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }        
        
        try
        {
            pedidoListaCasamento = (PedidoListaCasamento)this.cmos.leDados("pedidolc");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            casaMobiliada = (CasaMobiliada)this.cmos.leDados("casamob");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            pedidosListaCasamentoParaImpressaoPendente = (ArrayList)this.cmos.leDados("pelicape");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            pagamentosRateadosEmulador = (ArrayList)this.cmos.leDados("pgratemu");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }  
        
        try 
        {
        	this.valorMinimoNovoCartaoPresente = new CSIBigDecimal((String)cmos.leDados("valmincarpre"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorMinimoNovoCartaoPresente = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.percentualMinimoPagamentoNovoRotativo = new CSIBigDecimal((String) cmos.leDados("perminpagnrt"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.percentualMaximoPagamentoNovoRotativo = new CSIBigDecimal((String) cmos.leDados("permaxpagnrt"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try
        {
            // These flags are written by escreveNoArquivo, so they are read from files: a file
            // holds the text true or a serialized null, and Boolean.valueOf(null) gives false. A
            // non-String object raises ClassCastException, which also yields false.
            jaImprimiuCupomNaoFiscal = Boolean.valueOf((String)leObjetoDoArquivo("jaImCuNF")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - jaImprimiuCupomNaoFiscal = "+jaImprimiuCupomNaoFiscal);
        }
        catch (ClassCastException e4)
        {
            jaImprimiuCupomNaoFiscal = false;
            flagPedidoLCOff = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - jaImprimiuCupomNaoFiscal - comprovante NAO existe na cmos");
            jaImprimiuCupomNaoFiscal = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            imprimeDanfeReduzida = Boolean.valueOf((String)leObjetoDoArquivo("imDaRe")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - imprimeDanfeReduzida = "+imprimeDanfeReduzida);
        }
        catch (ClassCastException e)
        {
        	imprimeDanfeReduzida = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - imprimeDanfeReduzida - comprovante NAO existe na cmos");
            imprimeDanfeReduzida = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        

		try
        {
            // Stored in the CMOS store only when true, so a missing key is the normal false case.
            utilizouCupomCampanha15 = Boolean.valueOf((String)cmos.leDados("utCuCa")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - utilizouCupomCampanha15 = "+utilizouCupomCampanha15);
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - utilizouCupomCampanha15 - comprovante NAO existe na cmos");
            utilizouCupomCampanha15 = false;
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
		/* emulador chamando o tabuleiro e realizando mais de um pagamento na operacao,
		 * e feito a subtracao para cada cupom impresso.*/
		try
        {
            indJaSubtraiuNumeroCupom = Boolean.valueOf((String)leObjetoDoArquivo("insunucu")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - indJaSubtraiuNumeroCupom = "+indJaSubtraiuNumeroCupom);
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - indJaSubtraiuNumeroCupom - comprovante NAO existe na cmos");
            indJaSubtraiuNumeroCupom = false;
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try 
        {
        	this.valorMaximoNovoCartaoPresente = new CSIBigDecimal((String)cmos.leDados("valmaxcarpre"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorMaximoNovoCartaoPresente = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.valorPorcentagemDesconto = new CSIBigDecimal((String)cmos.leDados("porcdesc"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorPorcentagemDesconto = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.valorValorDescontoMultiplicado = new CSIBigDecimal((String)cmos.leDados("valdescmult"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorValorDescontoMultiplicado = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
	
        try
        {
            flagPedidoLCOff = Boolean.valueOf((String)cmos.leDados("flagpedlcoff")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
            flagPedidoLCOff = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            flagPedidoLCOff = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            flagImpCupomPedido = Boolean.valueOf((String)leObjetoDoArquivo("flagimpped")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomPedido = "+flagImpCupomPedido);
        }
        catch (ClassCastException e4)
        {
            flagImpCupomPedido = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomPedido - " );
            flagImpCupomPedido = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            flagImpCupomTrocaPresente = Boolean.valueOf((String)leObjetoDoArquivo("flagimptro")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomTrocaPresente = "+flagImpCupomTrocaPresente);
        }
        catch (ClassCastException e4)
        {
            flagImpCupomTrocaPresente = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomTrocaPresente - " );
            flagImpCupomTrocaPresente = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
        	this.codigoEventoManual = (Vector)leObjetoDoArquivo("codevman");            
        }
        catch (ExcecaoNaoLocal e)
        {
            try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
		        
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	flagBuscaClienteAutorizador = Boolean.valueOf((String)cmos.leDados("flagcliaut")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
            flagBuscaClienteAutorizador = false;
        }
        catch (ExcecaoNaoLocal e)
        {
        	flagBuscaClienteAutorizador = false;
        
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	pagarParcSeguroMais = Boolean.valueOf((String)cmos.leDados("pagsegmais")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
        	pagarParcSeguroMais = false;
        }
        catch (ExcecaoNaoLocal e)
        {
        	pagarParcSeguroMais = false;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	// A missing key gives null here, not the empty text the field starts with.
        	indCartaoBandeirado = (String)cmos.leDados("indcartband");            
        }
        catch (ExcecaoNaoLocal e)
        {
        	indCartaoBandeirado = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
            contratoCredCupomFiscal = (String) cmos.leDados("contcredfis");
        } catch (ExcecaoNaoLocal e) 
        {
        	contratoCredCupomFiscal = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
        	numeroFabricacaoECF = (String)cmos.leDados("numfabricacao");            
        }
        catch (ExcecaoNaoLocal e)
        {
        	numeroFabricacaoECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	tipoECF = (String)cmos.leDados("tipoecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	tipoECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	modeloECF = (String)cmos.leDados("modeloecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	modeloECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	marcaECF = (String)cmos.leDados("marcaecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	marcaECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
            mfAdicional = (String)cmos.leDados("mfadicional");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	mfAdicional = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        // uf was needed only to rebuild unregistered items; setUF(null) removes its key and clears
        // the field.
        setUF(null);

		// The cheque list is rebuilt from the restored receipts and numRecebimento before the
		// transaction is committed.
		criaListaRecebimentos();

	    // Commits the CMOS transaction begun at the start, which also flushes anything written
	    // during the load.
	    commitTransaction();
	    
	    try
	    {
		    concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		    concentradorCadastros.getCadastroBancoOperacoes().commitTransaction();
			// The stores bank is committed only when getEmTransacao() does not report -1.
			if(concentradorCadastros.getCadastroBancoLojas().getEmTransacao()!= -1){
			    concentradorCadastros.getCadastroBancoLojas().commitTransaction();
			}
			concentradorCadastros.getCadastroBancoEventosRecebimento().commitTransaction();
	    } catch (ExcecaoLocal e1)
	    {
	    	throw new ExcecaoNaoLocal(e1);
	    }
	    
	    // The operator's role is applied last, after every bank is committed; it is set only when
	    // the parameter asked for it.
	    if(funcaoOperador != null){
	    	operador.setFuncaoExercida(funcaoOperador);
	    }
	}

	/**
	 * Reads a whole VetorCSI from DIRETORIO_CMOS. A missing file is reported as
	 * ExcecaoObjetoInexistente so that callers can treat it as empty, while any read or cast
	 * failure becomes a generic ExcecaoLocal.
	 */
	protected VetorCSI leVetorDoArquivo(String nome) throws ExcecaoNaoLocal
	{
		VetorCSI vetor = new VetorCSI();
		FileInputStream fis = null;
		ObjectInputStream ois = null;				
    	
		try
		{
			File tmpFile = new File(DIRETORIO_CMOS + nome);
			if ( !tmpFile.exists() ) 
			{
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}
			try
			{
				fis = new FileInputStream(DIRETORIO_CMOS+ nome);
				ois = new ObjectInputStream(fis);
				vetor = (VetorCSI)ois.readObject();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		finally
		{
			try
			{
				// Streams are closed only when both were opened.
				if(ois != null && fis != null)
				{
					ois.close();
					fis.close();
				}
			}
			catch(IOException ioe)
			{
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		return(vetor);
	}

	public void limpaChavaEventoTransacao(int cont) throws ExcecaoNaoLocal
	{
		// Removes the key at position cont and deletes the CMOS entry ccet followed by cont, so
		// the position and the stored counter are treated as the same number here.
		if (conjuntoChaveEvTrans.buscaPelaPosicao(cont) != null)
		{
			conjuntoChaveEvTrans.excluiEm(cont);
			this.colocaDados("ccet"+cont,null);
		}
	}

	public void limpaChaveEventoTransacao() throws ExcecaoNaoLocal
	{
        // The size is taken before the vector is replaced, so the keys ccet0 up to ccet(size-1)
        // are removed: with three keys, ccet0, ccet1 and ccet2 are deleted.
        int tamanho = 0;
        
        if (this.conjuntoChaveEvTrans != null)
        {
           tamanho = this.conjuntoChaveEvTrans.tamanho();
        }

        this.conjuntoChaveEvTrans = new VetorCSI();
        
        for (int i=0; i<tamanho; i++)
        {
          this.colocaDados("ccet"+i,null);
        }
	}

	public void limpaEventoTransacao() throws ExcecaoNaoLocal
	{
		// The counter is first set to the number of events in memory, and that value then bounds
		// the slots to clear. With four events, ev0 to ev3 are cleared in the CMOS store where
		// present and their files deleted; the counter itself stays at four.
		setContadorEventoTransacao(conjuntoEventoTransacao.tamanho());
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
		
		try
		{
			for (int i=0; i < getContadorEventoTransacao(); i++)
			{
				// Errors on the CMOS side are only logged, so the file deletion below still runs.
				if(cmos.existeDado("ev"+i))
				{
					cmos.colocaDados("ev"+i,null);
				}	
			}
		}		
		catch(Exception e)
		{
			CSIDebug.println("GerenciadorCMOSCompoente :: limpaEventoTransacao() :: nao existe informacoes de evento no cmos.dat");			
		}
		
		for (int i=0; i<getContadorEventoTransacao(); i++)
		{
			this.apagaArquivo("ev"+i);	
		}
	}

	public void limpaEventoTransacao(int evento){
		// Clears only the in-memory set; files, CMOS entries and the counter are untouched.
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
	}	

	public void limpaConjuntoEventoTransacaoAnulacao() throws ExcecaoNaoLocal{
		int quantidadeEvento;
		// escreveNoArquivo with null leaves each ev_an file in place, holding a serialized null.
		for(quantidadeEvento=0; quantidadeEvento<conjuntoEventoTransacaoAnulacao.tamanho();quantidadeEvento++){
			this.escreveNoArquivo("ev_an"+(quantidadeEvento),null);
			if(existeArquivo("ev_an"+(quantidadeEvento))){
				this.escreveNoArquivo("ev_an"+(quantidadeEvento),null);	
			}
		}
		int max = vetorElementoCMOS.tamanho();
		ElementoCMOS elemento;
		int i;
		// Queued CMOS writes whose key starts with ev are dropped, scanning from the end so that
		// removals do not shift entries not yet scanned.
		for(i=max-1; i>=0; i--){
			elemento=vetorElementoCMOS.buscaEm(i);
			if(elemento.getChave().startsWith("ev_an")|| elemento.getChave().startsWith("ev")){
				vetorElementoCMOS.excluiEm(i);
			}
		}
		conjuntoEventoTransacaoAnulacao = new ConjuntoEventoTransacao();
	}

	public void setConjuntoEventoTransacaoAnulacao(ConjuntoEventoTransacao pConjuntoEventoTransacao) throws ExcecaoNaoLocal{
		// Writes the events to ev_an0, ev_an1 and so on, in enumeration order, straight to files
		// without checking fezBegin.
		conjuntoEventoTransacaoAnulacao = pConjuntoEventoTransacao;
		
		Enumeration enumEventos = pConjuntoEventoTransacao.elementos();
		int countEventos = 0;
        				
		while(enumEventos.hasMoreElements()){
			escreveNoArquivo("ev_an"+countEventos, (EventoTransacao)enumEventos.nextElement());
			countEventos++;
		}
	}

	public void limpaEventoTransacao(Chave chave) throws ExcecaoNaoLocal
	{
		try
		{
			// An absent key is ignored. The file named ev plus the key's text is then overwritten
			// with null, so the key text is expected to match the counter used when the event was
			// stored.
			conjuntoEventoTransacao.deleta(chave);
		}
		catch(ExcecaoObjetoInexistente ex)
		{
		}
		this.escreveNoArquivo("ev"+chave.toString(),null);			
			CSIDebug.println(chave.toString());
	}

	public void removeEventoTransacao(int cont, EventoTransacao evento) throws ExcecaoNaoLocal
	{
		try
		{
			// Unlike limpaEventoTransacao(Chave), an event missing from memory is an error here.
			// After the file is overwritten with null, the counter drops by one.
			conjuntoEventoTransacao.deleta(evento.getChave());
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		this.escreveNoArquivo("ev"+cont,null);
		setContadorEventoTransacao(getContadorEventoTransacao()-1);
	}	

	public void setAgendaCargaBase(InfoBase dados) throws ExcecaoNaoLocal
	{
		// Follows the pattern of most setters: persist through colocaDados first, then update the
		// field, so a failed write leaves the field unchanged.
		this.colocaDados("acb",dados);
		this.agendaCargaBase = dados;
	}

	public void setAgendaUploadBase(InfoBase dados) throws ExcecaoNaoLocal
	{
		this.colocaDados("aub",dados);
		this.agendaUploadBase = dados;
	}

	public void setChave(ChaveTransacao ch) throws ExcecaoNaoLocal
	{
		// Stored as four strings {date text, number, PDV code, store code}, the layout
		// carregaDadosArquivo parses; null removes the key.
		String str[] = null;
		if(ch != null)
			str = new String[]{ch.getData().toString(),String.valueOf(ch.getNumero()),ch.getCodigoPdv(),ch.getCodigoLoja()};
        this.colocaDados("chave",str);
		this.chave = ch;
	}

    public void setChaveOperacaoCorrente(String value) throws ExcecaoNaoLocal
    {
        // Stored as plain text; null removes the key.
        this.colocaDados("CHAVE_TR_CORR",value);
        this.chaveOperacaoCorrente = value;            
    }	

	public void setEmLacracao(String emLacracao) throws ExcecaoNaoLocal
	{
		// Written straight to its file, not deferred by fezBegin, and read back from the file on
		// load.
		this.escreveNoArquivo("emLacra",emLacracao);
		this.emLacracao = emLacracao;
	}	

	public void setOperadorBloqueado(boolean operadorBloqueado) throws ExcecaoNaoLocal
	{
		// Stored as the text true or false and read back through Boolean.valueOf.
		this.colocaDados("operBloq", new Boolean(operadorBloqueado).toString()); 
		this.operadorBloqueado = operadorBloqueado;
	}

	public void setDataInicializacaoContadores(Data dataInstalacaoContadores) throws ExcecaoNaoLocal
	{
		this.colocaDados("dataIniNF", dataInstalacaoContadores);
		this.dataInstalacaoContadores = dataInstalacaoContadores;
	}

	public void setImprimeDetalheNFCe(boolean imprimeDetalheNFCe) throws ExcecaoNaoLocal
	{
		this.colocaDados("impDetNFCe", new Boolean(imprimeDetalheNFCe).toString()); 
		this.imprimeDetalheNFCe = imprimeDetalheNFCe;
	}

	public void setIndicadorConsultaWebService(boolean indicadorConsultaWebService) throws ExcecaoNaoLocal
	{
		this.colocaDados("indconweb", new Boolean(indicadorConsultaWebService).toString()); 
		this.indicadorConsultaWebService = indicadorConsultaWebService;
	}

	public void setConfirmarSenha(boolean confirmarSenha) throws ExcecaoNaoLocal
	{
		this.colocaDados("confSenha", new Boolean(confirmarSenha).toString()); 
		this.confirmarSenha = confirmarSenha;	
	}

	public void setEhSeguroPortateis(boolean ehSeguroPortateis) throws ExcecaoNaoLocal
	{
		this.colocaDados("ehSegPort", new Boolean(ehSeguroPortateis).toString()); 
		this.ehSeguroPortateis = ehSeguroPortateis;			
	}

	public void setContadoresInconsistentes(boolean contadoresInconsistentes) throws ExcecaoNaoLocal
	{
		this.colocaDados("contInc", new Boolean(contadoresInconsistentes).toString()); 
		this.contadoresInconsistentes = contadoresInconsistentes;		
	}

	public void setDataHoraEntradaOperador(Data dataHoraEntradaOperador) throws ExcecaoNaoLocal
	{
		this.colocaDados("dtHrEntOper", dataHoraEntradaOperador);
		this.dataHoraEntradaOperador = dataHoraEntradaOperador;			
	}

	/**
	 * Same four-string layout as setChave, under the transaction key.
	 */
	public void setChaveTransacao(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] str = null;
		if(chave != null)
			str = new String[]{chave.getData().toString(),String.valueOf(chave.getNumero()),chave.getCodigoPdv(),chave.getCodigoLoja()};
		this.colocaDados("chtr",str);
		this.chaveTransacao = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacao() - RRR 5_0 chaveTransacao = "+chaveTransacao);        
	}

	public void setChaveTransacaoNFe(String[] chave) throws ExcecaoNaoLocal
	{
		// The array is stored as given; the load casts it back to String[].
		this.colocaDados("chaveNfe",chave);
		this.chaveTransacaoNfe = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacaoNFe() - RRR 5_0 chaveTransacaoNfe = "+chaveTransacaoNfe);        
	}		

	public void setChaveTransacaoCancelamentoPendente(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String str[] = null;
		if(chave != null)
			str = new String[]{chave.getData().toString(),String.valueOf(chave.getNumero()),chave.getCodigoPdv(),chave.getCodigoLoja()};
		this.colocaDados("chTrCanc",str);
		this.chaveTransacaoCancelamentoPendente = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacaoCancelamentoPendente() - RRR 5_0 setChaveTransacaoCancelamentoPendente = "+chaveTransacaoCancelamentoPendente);        
	}

	public void setConjuntoParcela(ConjuntoParcela parcelas) throws ExcecaoNaoLocal
	{
		colocaDados("conjparc",parcelas);
		conjuntoParcela = parcelas;	
	}	

	public void setContadorEventoTransacao(int contador) throws ExcecaoNaoLocal
	{
		// Zero is stored by removing the key, and on load the missing key gives 0 again; a counter
		// of 7 is stored as the text 7.
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("conev",str);
		this.contadorEventoTransacao = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorEventoTransacao() - RRR contadorEventoTransacao = "+contadorEventoTransacao);
	}

	public void setContadorIndiceOferta(int contador) throws ExcecaoNaoLocal
	{
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("conio",str);
		this.contadorIndiceOferta = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorIndiceOferta() - RRR contadorIndiceOferta = "+contadorIndiceOferta);
	}			

	public void setContadorTrocaImpressao(int contador) throws ExcecaoNaoLocal
	{
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("contr",str);
		this.contadorTrocaImpressao = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorTrocaImpressao() - RRR contadorTrocaImpressao = "+contadorTrocaImpressao);
	}	

	public void setDataUploadBase(Data data) throws ExcecaoNaoLocal
	{
		this.colocaDados("dub",data);
		this.dataUploadBase = data;
	}

	public void setClienteTrocaExtensivel(ClienteTrocaExtensivel dadosClienteTrocaExtensivel) throws ExcecaoNaoLocal
	{		
        this.colocaDados("cltext",dadosClienteTrocaExtensivel);	
		this.clienteTrocaExtensivel = dadosClienteTrocaExtensivel;			
	}

	public void setProdutosTrocados(CSIVector dados) throws ExcecaoNaoLocal
	{
		// colocaDadosArquivo appends to the file's vector instead of replacing it, and the load
		// takes the vector's first element.
		this.colocaDadosArquivo("prdtrc",dados);
		this.produtoTroca = dados;
	}

	public void setProdutosTrocadosComIMEI(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("ptimei",dados);
		this.colecaoProdutosTrocaIMEI = dados;		
	}		

	public void setIMEIsConsultados(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("imeico",dados);
		this.colecaoIMEIsConsultados = dados;		
	}	

	public void setImeisPreVendidos(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("imeive",dados);
		this.colecaoIMEIsPreVendidos = dados;		
	}	

	public void setColecaoClienteTroca(VetorCSI dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("cocltr",dados);	
		this.colecaoClienteTroca = dados;
	}

	public void setDiretorioTarget(String newValor) throws ExcecaoNaoLocal
	{		
		this.colocaDados("dicTarget", newValor);
		this.diretorioTarget = newValor;
	}

	public void setInfoPedido(InfoPedido newValor) throws ExcecaoNaoLocal
	{		
		this.colocaDados("infoPedido", newValor);
		this.infoPedido= newValor;
	}

	public void setElementoFluxo(ElementoFluxo elem) throws ExcecaoNaoLocal
	{		
		// Whole-object file under ELEMENTO_FLUXO; null deletes it inside a transaction.
		this.colocaObjetoArquivo("elfl",elem);
		this.elementoFluxo = elem;
	}	

	public void setEhVendaListaCasamento(boolean ehVendaListaCasamento) throws ExcecaoNaoLocal
	{		
        // Stored as a Boolean object in the CMOS store.
        this.colocaDados("ehVdLtCs",new Boolean(ehVendaListaCasamento));
		this.ehVendaListaCasamento = ehVendaListaCasamento;
	}

	public void setIndJaSubtraiuNumeroCupom(boolean indJaSubtraiuNumeroCupom) throws ExcecaoNaoLocal
	{	
		String valor = null;
		// Always writes the text true or false to its own file, immediately and without checking
		// fezBegin.
		valor = indJaSubtraiuNumeroCupom+ "";
		escreveNoArquivo("insunucu", valor);
		this.indJaSubtraiuNumeroCupom = indJaSubtraiuNumeroCupom;
		CSIDebug.println("GerenciadorCMOSComponente :: setIndJaSubtraiuNumeroCupom :: "+indJaSubtraiuNumeroCupom);
	}	

	public void setUtilizouCupomCampanha15(boolean utilizouCupomCampanha15) throws ExcecaoNaoLocal
	{	
		String valor = null;
		// Only true is stored; false removes the key, and the load reads a missing key as false.
		if (utilizouCupomCampanha15)
			valor = utilizouCupomCampanha15+ "";
		
		this.colocaDados("utCuCa",valor);
		this.utilizouCupomCampanha15 = utilizouCupomCampanha15;
	}

	public void setTransacaoFluxo(Transacao Trans) throws ExcecaoNaoLocal
	{			
		// Whole-object file read back on load and used as the last fallback for the transaction
		// lookup.
		this.colocaObjetoArquivo("transF",Trans);
		this.transacaoFluxo = Trans;
	}		

	public void setEndDestino(String newValor) throws ExcecaoNaoLocal
	{	
		this.colocaDados("END_DEST",newValor);
        this.endDestino = newValor;
	}

	public void setEntradaAcumulada(CSIBigDecimal ent) throws ExcecaoNaoLocal
	{
		String str = null;
		// Zero removes the key, and ent must not be null, since equals is called on it.
		if(! ent.equals(CSIBigDecimal.getZero()))
			str = ent.toString() ;
		
		this.colocaDados("entac",str);
		this.entradaAcumulada = ent;
	}		

	public void setEstado(Estado est) throws ExcecaoNaoLocal
	{	
		String str = null;
        // est must not be null, because its key text is read before storing.
        str = est.getChaveString();
		
       	this.colocaDados("est",str);
        this.estado = est;
        
	}

	public void setEventoStatus(Chave evento) throws ExcecaoNaoLocal
	{
		String str = null;
		if(evento != null)
			str = evento.toString();
		
		this.colocaDados("evs",str);
		this.eventoStatus = evento;
	}

	public void setEventoTransacao(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {
		// Upsert into the in-memory set: a duplicate key deletes the old event and inserts the new
		// one. The slot file ev followed by cont is then rewritten in a storage form chosen by
		// type: extended registered items first, then other registered items, unregistered items,
		// and any other event as it is. The counter is not changed here.
		try {
			conjuntoEventoTransacao.inclui(evento);
		} catch(ExcecaoObjetoJaExistente e1) {
			try {
				conjuntoEventoTransacao.deleta(evento.getChave());
				conjuntoEventoTransacao.inclui(evento);
			} catch(ExcecaoObjetoInexistente e2) {
			} catch(ExcecaoObjetoJaExistente e3) {
			}
		}
		if (evento instanceof ItemRegistrado) {
			if (evento instanceof ItemRegistradoExtensivel) { //PIS/COFINS 
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins((ItemRegistradoExtensivel) evento));
			} else {
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS((ItemRegistrado) evento));
			}
		} else if (evento instanceof ItemNaoCadastrado) {
			escreveNoArquivo("ev" + cont, new ItemNaoCadastradoCMOS((ItemNaoCadastrado) evento));
		} else {
			escreveNoArquivo("ev" + cont, evento);
		}
	}	

    /**
   	 * setEventoTransacaoNovo.
   	 *
   	 * <br><br><b>Objetivo:</b><br><br>
   	 * Após usar esse método usar o metodo limpaEventoTransacaoNovo para nao deixar lixo no cmos.
   	 */
	public void setEventoTransacaoNovo(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {
		// Same storage as setEventoTransacao; its files are removed afterwards with
		// limpaEventoTransacaoNovo.
		try {
			conjuntoEventoTransacao.inclui(evento);
		} catch(ExcecaoObjetoJaExistente e1) {
			try {
				conjuntoEventoTransacao.deleta(evento.getChave());
				conjuntoEventoTransacao.inclui(evento);
			} catch(ExcecaoObjetoInexistente e2) {
			} catch(ExcecaoObjetoJaExistente e3) {
			}
		}
		if (evento instanceof ItemRegistrado) {
			if (evento instanceof ItemRegistradoExtensivel) { //PIS/COFINS 
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins((ItemRegistradoExtensivel) evento));
			} else {
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS((ItemRegistrado) evento));
			}
		} else if (evento instanceof ItemNaoCadastrado) {
			escreveNoArquivo("ev" + cont, new ItemNaoCadastradoCMOS((ItemNaoCadastrado) evento));
		} else {
			escreveNoArquivo("ev" + cont, evento);
		}
	}	

	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaEventoTransacaoNovo() throws ExcecaoNaoLocal {
		// Deletes the files ev0 up to ev(counter-1) without touching the in-memory set, the CMOS
		// entries or the counter.
		for (int i=0; i < getContadorEventoTransacao();i++) {
			apagaArquivo("ev" + i);
		}
	}

	public void setEventoTransicaoEstado(EventoTransicaoEstado evento) throws ExcecaoNaoLocal {
System.out.println("\t___________>>>>> Entrei em set eventotransacaEstado >>>");	
		// The event goes to its object file first. Then the reading mode follows the event's
		// source: its toString text, or an empty text when the source is null; a null event leaves
		// formaLeitura as it was.
		colocaObjetoArquivo("event", evento);
System.out.println("___________>>>>> Entrei etEstado >>> 2");		
		eventoTransicaoEstado = evento;
	    if(evento != null) {
	    	if(evento.getSource() != null)
	    		setFormaLeitura(evento.getSource().toString());
	    	else 
	    		setFormaLeitura("");
	    }	    
	}

	public void setForma(FormasRecebimento formaRec) throws ExcecaoNaoLocal {				
		// Stored as the form's key text; the load parses it as an integer key.
		String chave = null;
		
		if (formaRec == null)
			chave = null;
		else
			chave = formaRec.getChaveString(); 
			
		colocaDados("form", chave);
		forma = formaRec;
	}

	public void setFormaLeitura(String newFonte) throws ExcecaoNaoLocal {
		colocaDados("formaLei", newFonte);
		formaLeitura = newFonte;
	}

	public void setIndicadorConsultandoUltimaNota(String indicador) throws ExcecaoNaoLocal {
		colocaDados("incoulno", indicador);
		indConsultandoUltimaNota = indicador;
	}

	public void setInicioDiaTEF(boolean flagInicioTEF) throws ExcecaoNaoLocal {
		// The true case goes through colocaDados and may be queued. The false case calls
		// cmos.colocaDados directly, so N is written to the device at once, whether or not a
		// transaction is open.
		if (flagInicioTEF) {
			colocaDados("flagInicioTEF","S");
			inicioDiaTEF = "S";
		} else {
			cmos.colocaDados("flagInicioTEF","N");
			inicioDiaTEF = "N";
		}
	}

	public void setMoeda(Chave novaMoeda) throws ExcecaoNaoLocal {
		String chave = null;
		
			if (novaMoeda == null)
				chave = null;
			else
				chave = novaMoeda.toString(); 
				
			colocaDados("moeda", chave);
			moeda = novaMoeda;
	}

	public void setNomeTarget(String newValor) throws ExcecaoNaoLocal {
		// Stored as plain text; null removes the key.
		colocaDados("nomeTarget", newValor);
		nomeTarget = newValor;
	}

	public void setNumRecebimento(int num) throws ExcecaoNaoLocal {
		// The field is updated before the write, unlike most setters, and 0 is stored as the text
		// 0 rather than by removing the key.
		numRecebimento = num;
		colocaDados("numRec", String.valueOf(num));
	}

	public void setNumRecebimentoCheque(int rec) throws ExcecaoNaoLocal {
		numRecebimentoCheque = rec;
		colocaDados("nrech", String.valueOf(rec));
	}

	public void setHashOrdemPfin(HashMap hashOrdemPfin) throws ExcecaoNaoLocal {
		// The map is stored whole in the CMOS store; null removes the key.
		colocaDados("horpfin", hashOrdemPfin);
		this.hashOrdemPfin = hashOrdemPfin;
	}

	public void setOperador(Usuario oper) throws ExcecaoNaoLocal {		
		// Only the operator's key text is stored; null removes the key.
		String aux = null;
		if (oper != null)
			aux = oper.getChaveString();
		colocaDados("oper", aux);
		operador = oper;
	}

	public void setParametroMacroOperacao(MacroOperacao mac) throws ExcecaoNaoLocal {
		// Memory keeps the parameter object while the store keeps only the macro key; null clears
		// both.
		String aux;
		if(mac != null){
			aux = mac.getChaveString();
			parametroMacroOperacao = mac.getParametroMacroOperacao();
		} else {
			aux = null;
			parametroMacroOperacao = null;
		}
		colocaDados("parmac", aux);		
	}

	public void setPlanoPagamento(PlanoPagamento plano) throws ExcecaoNaoLocal {
		// Stored as the plan's key text, which the load parses as an integer key.
		String chave = null;
		
		if (plano == null)
			chave = null;
		else
			chave = plano.getChaveString(); 
        
        colocaDados("plpg", chave);        
		planoPagamento = plano;
	}

	public void setPontoSincronizacao(PontoSincronizacao pt) throws ExcecaoNaoLocal {
		colocaDados("ptsin", pt);
		pontoSincronizacao = pt;
	}

	public void setProcessandoTransacaoAssic(boolean value) throws ExcecaoNaoLocal {
        colocaDados("PROC_TRANS_ASS", new Boolean(value));
		processandoTransacaoAssic = value;
	}

	public void setProcessouUltimoLote(boolean processouLote) throws ExcecaoNaoLocal {
	    colocaDados("pul", new Boolean(processouLote));
	    processouUltimoLote = processouLote;
	}

	protected void setProdutoInvalido (boolean valor){
	    produtoInvalido = valor;
	}

	public void setProximoEstado(Estado est) throws ExcecaoNaoLocal {
		// A null state removes the key, unlike setEstado, which needs a state.
		String chave = null;
	
		if (est != null)
			chave = est.getChaveString(); 
		
		colocaDados("prxes", chave);
		proximoEstado = est;
	}

	/**
	 * num starts at 1. A null receipt removes position num-1 in memory and deletes only the file
	 * rc followed by num. Otherwise the receipt replaces that position or, when the vector is
	 * shorter, is appended. For storage the form is detached, the receipt cloned and saved as
	 * {clone, form key text}, and then the form is put back on the live receipt.
	 */
	public void setRecebimento(int num, Recebimento rec) throws ExcecaoNaoLocal {
		CSIDebug.println("GerenciadorCMOSCompoente :: setRecebimento() - RRR 5 recebimento = " + rec);
		CSIDebug.println("GerenciadorCMOSCompoente :: setRecebimento() - RRR 5 num = " + num);
		
		if (rec == null) {
			conjRecebimento.excluiEm(num - 1);
			colocaObjetoArquivo("rc" + num, null);
		} else {
			if (conjRecebimento.tamanho() > (num-1)) {
				conjRecebimento.set(num-1, rec);
			} else {
				conjRecebimento.inclui(rec);
			}
			Chave forma = rec.getFormaRecebimentoAssociada();
			rec.setFormaRecebimentoAssociada(null);	
			colocaObjetoArquivo("rc" + num, new Object[] {ObjetoClonavel.clone(rec), forma.toString()});
			rec.setFormaRecebimentoAssociada(forma);
		}		
	}

	public void setRespTrAcatCheque(ConjuntoRespostaTrOnLineAssicronas value) throws ExcecaoNaoLocal {
		colocaDados("RESP_TR_ACAT_CHEQUE", value);
		respTrAcatCheque = value;
	}

	public void setSistemaDestino(String newValor) throws ExcecaoNaoLocal {
		colocaDados("SIST_DEST", newValor);
		sistemaDestino = newValor;
	}

	public void setSistemaOrigemComponente(String newValor) throws ExcecaoNaoLocal {
		colocaDados("SIST_ORIGEM_COMP", newValor);
		sistemaOrigemComponente = newValor;
	}

	public void setFlagPopUpTelefone(boolean flag) throws ExcecaoNaoLocal {
		String valor = String.valueOf(flag);
		colocaDados("FLAG_POPUP_TELEFONE", valor);
		flagPopUpTelefone = flag;
	}

	public void setNumeroVoucher(String newValor) throws ExcecaoNaoLocal {
		colocaDados("NUMERO_VOUCHER", newValor);
		numeroVoucher = newValor;
	}

	public void setStatusTrAcatCheque(int[] value) throws ExcecaoNaoLocal {
		colocaDados("STATUS_TR_ACAT_CHEQUE", value);
		statusTrAcatCheque = value;
	}

	public void setTarget (int rec) throws ExcecaoNaoLocal {
		String valor = null;
		
		// Zero removes the key, and the field is updated before the write.
		if (rec != 0)
			valor = String.valueOf(rec);
		
		target = rec;
		colocaDados("target", valor);
	}	

	public void setTotalDesconto(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		// valor must not be null; zero removes the key.
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totdesc", sValor);		
		totalDesconto = valor;
	}

	public void setTotalDivida(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totdiv", sValor);		
		totalDivida = valor;
	}

	public void setValorDescontoFaturaPrimeiraCompra(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("vldescfa", sValor);		
		valorDescontoFaturaPrimeiraCompra = valor;
	}

	public void setValorCompraPrimeiraCompra(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("vlcomfa", sValor);		
		valorCompraPrimeiraCompra = valor;
	}

	public void setAceitouCondicoesCampanha11(String valor) throws ExcecaoNaoLocal {
		colocaDados("acconcamp", valor);		
		aceitouCondicoesCampanha11 = valor;
	}

	public void setTotalResgataCancela(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totrescan", sValor);		
		totalResgataCancela = valor;
	}

	public void setTrocoRecebimento(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("troc", sValor);		
		trocoRecebimento = valor;
	}

	public void setValor(CSIBigDecimal newValor)throws ExcecaoNaoLocal{
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

		colocaDados(VALOR_RECEBIMENTO, sValor);		
		valor = newValor;
	}

	public void setValorTotal(CSIBigDecimal newValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

        colocaDados("vltt", sValor);
		valorTotal = newValor;
	}

	public void setTotalDescontoPremiacao(CSIBigDecimal newValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();
        
        colocaDados("totprdes", sValor);
		totalDescontoPremiacao = newValor;
	}

	public void setVerAPITefTROnLine(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

		colocaDados("VER_API_TEF_TR_ON_LINE", sValor);
		verAPITefTROnLine = newValor;
	}

	public void zeraCmos () throws ExcecaoNaoLocal {
	    // Clears the device store only; files under DIRETORIO_CMOS and the in-memory fields are
	    // left as they are.
	    cmos.limpa();
    }

	/**
	 * -1 means no bank is stored.
	 */
	protected int bancoComponente = -1;

	protected static final String ULG_COMPONENTE = "ulg";

	protected static final String ULG_PARAMETRIZACAO = "ulgpar";

	protected int ulgBaseComponente = -1;

	protected int ulgBaseParametrizacao = -1;

	private static final String NUM_COO_REL_PED_VENDA = "repevecoo";

	private String numCOORelPedVenda;

	private static final String TIPO_DE_OPERACAO = "tipooper";

	private String tipoDeOperacao;

	public int getBancoComponente() {
		return bancoComponente;					
	}

	public int getUlgBaseComponente() {
		return ulgBaseComponente;						
	}

	public int getUlgBaseParametrizacao() {
		return ulgBaseParametrizacao;					
	}

	public void incluiInfoBase(InfoBase infoBase) throws ExcecaoNaoLocal {
		// Appends at the end without looking for an existing entry with the same ULG, and rewrites
		// the whole list to the INFO_BASE file.
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoBase(): incluindo infoBase " + infoBase.getUlgComponente() + " na cmos");
		int tamanho = infoBases.tamanho(); 	
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoBase(): infoBase " + infoBase.getUlgComponente() + " nao existe na cmos");
		infoBases.incluiElementoEm(infoBase, tamanho);
		colocaObjetoArquivo("ib", infoBases);			
	}

	public void setBancoComponente(int valor) throws ExcecaoNaoLocal {
		
		String temp = null;
		
		// -1 removes the key; any other number is stored as decimal text.
		if (valor != -1) 
			temp = String.valueOf(valor);
		 
		bancoComponente = valor;
		colocaDados("bc",temp );
	}

	public void setUlgBaseComponente(int valor) throws ExcecaoNaoLocal {

	    String temp = null;
	    // -1 means keep the current value, which is still written: with current ULG 12, a call
	    // with -1 stores 12 again. When the current value is itself -1, the text -1 is stored.
	    int ulgAtual = getUlgBaseComponente();
	    CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseComponente(): ulg de entrada:  " + valor);
	    if (valor != -1){
	        temp = String.valueOf(valor);
	        ulgBaseComponente = valor;
	    } else {
	        temp = String.valueOf(ulgAtual);
	        ulgBaseComponente = ulgAtual;
	    } 
	    CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseComponente(): ulg de saida:  " + ulgBaseComponente);
	    colocaDados(ULG_COMPONENTE, temp );
	}

    public void setUlgBaseParametrizacao(int valor) throws ExcecaoNaoLocal
    {
        String temp = null;
        
        // Same keep-current rule as setUlgBaseComponente, applied to the parameter-base ULG.
        int ulgAtual = getUlgBaseParametrizacao();
        CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseParametrizacao(): ulg de entrada:  "+valor);
        
        // -1 mantem a ulg atual
        if (valor != -1){
        	temp = String.valueOf(valor);
        	ulgBaseParametrizacao = valor;
        } else {
        	temp = String.valueOf(ulgAtual);
        	ulgBaseParametrizacao = ulgAtual;
        }
        CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseParametrizacao(): ulg de saida:  "+ulgBaseParametrizacao);
        
        colocaDados("ulgpar", temp);
    }    

    public String getNumCOORelPedVenda() 
    {
    	return numCOORelPedVenda;
	}

	public void setNumCOORelPedVenda( String novoNumCOORelPedVenda ) throws ExcecaoNaoLocal
	{
        colocaDados("repevecoo",novoNumCOORelPedVenda);
        CSIDebug.println("GerenciadorCMOSComponente :: setNumCOORelPedVenda :: " + novoNumCOORelPedVenda);
    	numCOORelPedVenda = novoNumCOORelPedVenda;
	}

    public String getTipoDeOperacao() 
    {
    	return tipoDeOperacao;
	}

    public boolean operacaoDePagamento(){
        // True only for the listed operation names, compared exactly and with case; null gives
        // false. DEVOLUCAO_MERCADORIAS is not in the list, so carregaDadosArquivo tests it
        // separately.
        if((this.tipoDeOperacao != null) && 
            (this.tipoDeOperacao.equals( "PAGAMENTO_CONTA" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) || 
			 this.tipoDeOperacao.equals( "TELEVENDA" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_PRE_PAGO" )  || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_CREDIARIO" ) || 
			 this.tipoDeOperacao.equals( "COMPRA_VALE" ) || 
			 this.tipoDeOperacao.equals( "CREDITO_DIGITAL" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_TITULO" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_SENFF" ) || 
			 this.tipoDeOperacao.equals( "PAGTO_ADIANTAMENTO" ) || 
			 this.tipoDeOperacao.equals( "PAGTO_DEVOLUCAO_ADIANTAMENTO" ) || 
			 this.tipoDeOperacao.equals( "MULTIPLAS_TRANSACOES" ) || 
			 this.tipoDeOperacao.equals( "TROCA_FORMA_RECEBTO" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_NET_LOCK" ) || 
			 this.tipoDeOperacao.equals( "CREDITO_PESSOAL" ) || 
			 this.tipoDeOperacao.equals( "CONTRATO_AVULSO" ) || 
             this.tipoDeOperacao.equals( "PAGAMENTO_PENDENTE" ) ||
             this.tipoDeOperacao.equals( "SEGURO_PREVIDENTE" ) ||
             this.tipoDeOperacao.equals( "COMPRA_NOVO_VALE" ) ||
             this.tipoDeOperacao.equals( "ANULACAO_VENDA" ) ||
             this.tipoDeOperacao.equals( "CANCELAMENTO_VENDA_ONLINE" ) 
			 ) ){
            return true;    
        } else {
            return false;
        }
	}

	public void setTipoDeOperacao( String novoTipoDeOperacao ) throws ExcecaoNaoLocal
	{
        // Stored as plain text. The load reads it early because the receipt restore depends on it.
        colocaDados("tipooper",novoTipoDeOperacao);
        CSIDebug.println("GerenciadorCMOSComponente :: setTipoDeOperacao :: " + novoTipoDeOperacao);
    	tipoDeOperacao = novoTipoDeOperacao;
	}

	private static final String UF = "uf";

	public String getUF()
	{
		return uf;
	}

	public void setUF( String unidade ) throws ExcecaoNaoLocal
	{
		// null removes the key, which is how the load clears it when it ends.
		colocaDados(UF, unidade);

		uf = unidade;
	}	

	private static final String SERIVCO_ULG_INFOBASE = "suib";

	private static final String SERIVCO_ULG_INFOLOTE = "suil";

	private static final String HASH_CUPOM_ESTORNO_RECEBIMENTO = "cumrec";

	protected void colocaObjetoArquivo(String nome, Serializable objeto) throws ExcecaoNaoLocal
	{
		// Whole-object file writes. Inside a transaction a null deletes the file, tolerating a
		// missing one, and any other object replaces the file through escreveNoArquivo; outside a
		// transaction the request is queued for the commit.
		if (fezBegin)
		{
			if (objeto == null)
			{
				try
				{
					apagaArquivo(nome);
				}catch(ExcecaoNaoLocal x)
				{
					if(x.getExcecaoOriginal() instanceof com.fensaro.services.exceptions.ExcecaoObjetoInexistente)
						;
					else
						throw x;
				}
			}
			else
			{
				this.escreveNoArquivo(nome, objeto);
			}
		}
		else
		{
			// sem begin, fica pendente para gravacao posterior
			vetorElementoObjeto.inclui(new ElementoCMOS(nome, objeto));
		}
	}

	protected Object leObjetoDoArquivo(String nome) throws ExcecaoNaoLocal
	{
		// Reads one serialized object from DIRETORIO_CMOS. A missing file raises
		// ExcecaoObjetoInexistente, and a read failure raises a generic ExcecaoLocal, except for
		// conjop, where the .bkp copy is read instead. If that copy also fails, the error is
		// logged and null is returned.
		Object objeto = null;

		FileInputStream fis = null;
		FileInputStream fisbkp = null;
		ObjectInputStream ois = null;
		ObjectInputStream oisbkp = null;
		File arquivo;

		String nomeArquivo = DIRETORIO_CMOS + nome;
		CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: Nome do arquivo: " + nomeArquivo);

		try
		{
			arquivo = new File(nomeArquivo);
			if (!arquivo.exists())
			{
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: !arquivo.exists(): " + nomeArquivo);
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}

			try
			{
				fis = new FileInputStream(nomeArquivo);
				ois = new ObjectInputStream(fis);

				objeto = ois.readObject();
			}
			catch (Exception e)
			{
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: e "+e);
				if(!nome.equals("conjop"))
				{
					CSIDebug.println(e);
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
				}
				else
				{
					try{
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: Arquivo conjop corrompido, vou recuperar backup!!!");
					    fisbkp = new FileInputStream(nomeArquivo+".bkp");
					    oisbkp = new ObjectInputStream(fisbkp);
						
					    objeto = (Object) oisbkp.readObject();
					}catch (java.io.FileNotFoundException ex) {
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: FileNotFoundException: "+nomeArquivo+".bkp");
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: <<ERRO>>: "+ex.getMessage());
					}catch (java.io.IOException ex) {
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: IOException: "+nomeArquivo+".bkp");
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: <<ERRO>>: "+ex.getMessage());
				    }catch(Throwable ex) {
				        CSIDebug.println(ex);
				        ex.printStackTrace();
				    }
				}
			}
		}
		finally
		{
			try
			{
				if ( (ois != null) && (fis != null) )
				{
					ois.close();
					fis.close();
				}
			    
				// The backup streams are closed separately, and only when both were opened.
				if ( (fisbkp != null) && (oisbkp != null) )
				{
				    oisbkp.close();
				    fisbkp.close();
				}
				
			} catch(IOException e) {
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: finally :: e " + e);
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		return objeto;
	}

    /**
     * Sorts payment events by NSU as integers in ascending order, so NSU 9 comes before NSU 10,
     * where a text comparison would not put it; an NSU that is not numeric raises
     * NumberFormatException.
     */
    class ComparadorRecebimentoCodigo implements Comparator{
        public int compare(Object rec1, Object rec2) {
            int v1 = Integer.valueOf(((EventoTransacao)rec1).getNsu()).intValue();
            int v2 = Integer.valueOf(((EventoTransacao)rec2).getNsu()).intValue();
            
            if(v1 < v2){
                return -1;
            }else if (v1 > v2){
                return 1;
            }else {
                return 0;
            }
            
        }        
        public boolean equals(RecebimentoCheque totRec2){
            return super.equals(totRec2);    
        }
    }	

	/**
	 * Maps keyed by ULG text, or by ULG text followed by the base number, mirrored to files
	 * through colocaDadosHashArquivo or colocaObjetoArquivo.
	 */
	private CSIHashMap servicosInfoBase = new CSIHashMap();

	private CSIHashMap servicosInfoLote = new CSIHashMap();

	private CSIHashMap hashCupomEstornoRecebimento = new CSIHashMap();

	private static final String FTP_INFOBASE = "ftpib";

	private static final String FTP_INFOLOTE = "ftpil";

	private CSIHashMap hashFtpInfoBase = new CSIHashMap();

	private CSIHashMap hashFtpInfoLote = new CSIHashMap();

    protected void colocaDadosHashArquivo(String nome, java.io.Serializable chave,
                                          java.io.Serializable objeto) throws ExcecaoNaoLocal
    {
        // Merges a single entry into the map file nome. Inside a transaction it reads the map (a
        // missing file gives a new map), puts chave and objeto and rewrites the file; a null chave
        // or objeto deletes the whole file, not just one entry. Outside a transaction the entry is
        // queued.
        CSIHashMap hash = null;

        if (fezBegin)
        {
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): foi dado Begin");
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): atualizando hash");

            if ( (chave != null) && (objeto != null) )
            {
                try
                {
                    hash = leHashDoArquivo(nome);
                }
                catch (ExcecaoNaoLocal e)
                {
                    // arquivo inexistente: comeca um hash novo
                    try
                    {
                        throw e.getExcecaoOriginal();
                    }
                    catch (ExcecaoObjetoInexistente ex)
                    {
                    }
                    catch (ExcecaoLocal ex)
                    {
                        throw e;
                    }
                }

                if (hash == null)
                {
                    hash = new CSIHashMap();
                }

                hash.put(chave,objeto);

                escreveNoArquivo(nome, hash);
            }
            else
            {
                try
                {
                    apagaArquivo(nome);
                }
                catch (ExcecaoNaoLocal e)
                {
                    if (e.getExcecaoOriginal() instanceof com.fensaro.services.exceptions.ExcecaoObjetoInexistente)
                    {
                    }
                    else
                    {
                        throw e;
                    }
                }
            }
        }
        else
        {
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): nao foi dado Begin");
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): atualizando vetor de pendentes");
            // ElementoHashCMOS takes the value before the key.
            vetorElementoHashObjeto.inclui(new ElementoHashCMOS(nome, objeto , chave));
        }
    }

	public Servico getServicoInfoBase(int ulg)
	{
		// Keyed by the ULG text alone: ULG 15 looks up the key 15. An empty map gives null.
		if(servicosInfoBase.size() != 0)
		{
			String ulg2 = String.valueOf(ulg);
			return (Servico) servicosInfoBase.get(ulg2);
		}
		else
		{
			return null;
		}
	}

	public Servico getServicoInfoLote(int ulg)
	{
		if(servicosInfoLote.size() != 0)
		{
			String ulg2 = String.valueOf(ulg);
			return (Servico) servicosInfoLote.get(ulg2);
		}
		else
		{
			return null;
		}
	}

	public void incluiServicoInfoBase(Servico servico, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): servico -> " + servico);
		// Memory is updated first, then the single entry is merged into its file, or queued when
		// no transaction is open.
		String ulg2 = String.valueOf(ulg);
		this.servicosInfoBase.put(ulg2,servico);
		
		colocaDadosHashArquivo(SERIVCO_ULG_INFOBASE,ulg2,servico);
	}

	public void incluiServicoInfoLote(Servico servico, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): servico -> " + servico);
		String ulg2 = String.valueOf(ulg);
		this.servicosInfoLote.put(ulg2,servico);
		
		colocaDadosHashArquivo(SERIVCO_ULG_INFOLOTE,ulg2,servico);
	}

    protected CSIHashMap leHashDoArquivo(String nome) throws ExcecaoNaoLocal
    {
        // Same read rules as leVetorDoArquivo, but the file must hold a CSIHashMap.
        CSIHashMap hash = new CSIHashMap();

        File arquivo;

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try
        {
            arquivo = new File(DIRETORIO_CMOS + nome);
            if (!arquivo.exists())
            {
                throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
            }

            try
            {
                fis = new FileInputStream(DIRETORIO_CMOS + nome);
                ois = new ObjectInputStream(fis);

                hash = (CSIHashMap) ois.readObject();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
            }
        }
        finally
        {
            try
            {
                if ( (ois != null) && (fis != null) )
                {
                    ois.close();
                    fis.close();
                }
            }
            catch (IOException e)
            {
                throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
            }
        }

        return hash;
    }

	public Boolean getFtpInfoBase(int ulg){
		// Looks up by the ULG text alone; an empty map or an unknown ULG gives null.
		if(hashFtpInfoBase.size() != 0){
			String ulg2 = String.valueOf(ulg);
			return (Boolean) hashFtpInfoBase.get(ulg2);
		} else {
			return null;
		}
	}

	public Boolean getFtpInfoLote(int ulg){
		if(hashFtpInfoLote.size() != 0){
			String ulg2 = String.valueOf(ulg);
			return (Boolean) hashFtpInfoLote.get(ulg2);
		} else {
			return null;
		}
	}	

	public void incluiFtpInfoBase(Boolean ftpEfetuado, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ftpEfetuado -> " 
							+ ftpEfetuado.booleanValue());
		String ulg2 = String.valueOf(ulg);
		this.hashFtpInfoBase.put(ulg2,ftpEfetuado);
		
		colocaDadosHashArquivo(FTP_INFOBASE,ulg2,ftpEfetuado);
	}	

	public void incluiFtpInfoLote(Boolean ftpEfetuado, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ftp efetuado -> " 
							+ ftpEfetuado.booleanValue());
		String ulg2 = String.valueOf(ulg);
		this.hashFtpInfoLote.put(ulg2,ftpEfetuado);
		
		colocaDadosHashArquivo(FTP_INFOLOTE,ulg2,ftpEfetuado);
	}

	public void incluiInfoLotes(InfoLote[] lotes) throws ExcecaoNaoLocal{
		
		// Each lot is put under its number, replacing any lot with the same number, and then the
		// whole map is written to COLECAO_INFO_LOTES.
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoLote(): infolotes -> "+lotes);

		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoLote(): tamanho do vetor da cmos -> "+colecaoInfoLotes.size());
			
		
		for(int i=0; i < lotes.length; i++){
			InfoLote novoInfoLote = lotes[i];
			colecaoInfoLotes.put(""+novoInfoLote.getNumLote(),novoInfoLote);
		}
		
		colocaObjetoArquivo("cil", colecaoInfoLotes);
	}

	/**
	 * Queue of state-transition events, written whole to its file whenever it changes.
	 */
	private CSIVector filaEventos = new CSIVector();

	private static final String FILA_EVENTOS = "filaevts";

	private static final String AUTORIZACAO_USUARIO = "aut";

	public int getContadorRecebimentoPedido()
	{
		return contadorRecebimentoPedido;
	}

	private static final String CONTADOR_RECEBIMENTO_PEDIDO = "crp";

	private int contadorRecebimentoPedido;

	public EventoTransicaoEstado getElementoFilaEventos() throws ExcecaoNaoLocal
	{				
		// Takes the head of the queue and removes it, rewriting the queue file, or deleting it
		// when the queue becomes empty, and adds one to contadorRecebimentoPedido. An empty queue
		// resets that counter to 0 and returns null. With three queued events, three calls return
		// them in order and raise the counter by three.
		if(filaEventos.size() > 0){
			EventoTransicaoEstado ev = (EventoTransicaoEstado)filaEventos.elementAt(0);
			filaEventos.remove(ev);

			if(filaEventos.size()==0){
				colocaObjetoArquivo(FILA_EVENTOS, null);
			}else{
				colocaObjetoArquivo(FILA_EVENTOS, filaEventos);
			}
			setContadorRecebimentoPedido(getContadorRecebimentoPedido() +1);
			return ev;
		}else{
			setContadorRecebimentoPedido(0);
			return null;
		}
	}

	public void incluiElementoFilaEventos(EventoTransicaoEstado evento) throws ExcecaoNaoLocal{
		// Appends at the tail and rewrites the whole queue file.
		filaEventos.addElement(evento);
		colocaObjetoArquivo(FILA_EVENTOS, filaEventos);
	}

    /**
     * Table of state times, written whole to its file by setTempoEstado.
     */
    private Hashtable tempoEstado = new Hashtable();

    private long horaInicioEstado;

    private boolean comprovanteAberto = false;

    /**
     * Key text of the receipt-open flag; the setter stores only true.
     */
    private static String COMPROVANTE_ABERTO = "compaberto";

    private static final String TRIBUTACAO_VALIDA = "tribValida";

    private static final String ACUMULADORES_VALIDOS = "acumv";

    private String[] acumuladoresValidos;

    private String tributacaoValida = "";

    private AutorizacaoUsuario autorizacaoUsuario = null;

    private static final String HORA_INICIO_ESTADO = "horaie";

    private static final String TEMPO_ESTADO = "tempoe";

    public void limpaFilaEventos() throws ExcecaoNaoLocal {
        // Empties the queue in memory and deletes its file, or queues the deletion when no
        // transaction is open.
        filaEventos = new CSIVector();
        colocaObjetoArquivo("filaevts", null);
    }

    public void setContadorRecebimentoPedido(int newContadorRecebimentoPedido) throws ExcecaoNaoLocal {
        String valor = null;
        // Zero removes the key, and the load turns a missing key back into 0.
        if (newContadorRecebimentoPedido != 0) {
            valor = String.valueOf(newContadorRecebimentoPedido);
        }
        colocaDados("crp", valor);
        this.contadorRecebimentoPedido = newContadorRecebimentoPedido;
    }

    public boolean existeArquivo(String nome) {

        // Only checks that the file exists under DIRETORIO_CMOS; a file holding a serialized null
        // also counts as existing.
        File arquivo = new File(DIRETORIO_CMOS + nome);
        return arquivo.exists();
    }

    public ConjuntoEventoTransacao getConjuntoEventoTransacao() {
        return conjuntoEventoTransacao;
    }

    public ConjuntoEventoTransacao getConjuntoEventoTransacaoAnulacao() {
        return conjuntoEventoTransacaoAnulacao;
    }

    public AutorizacaoUsuario getAutorizacaoUsuario() {
        return autorizacaoUsuario;
    }

    public void setAutorizacaoUsuario(AutorizacaoUsuario newAutorizacaoUsuario) throws ExcecaoNaoLocal {
        colocaDados("aut", newAutorizacaoUsuario);
        this.autorizacaoUsuario = newAutorizacaoUsuario;
    }

    public String[] getAcumuladoresValidos() {
        return acumuladoresValidos;
    }

    public boolean getComprovanteAberto() {
        return comprovanteAberto;
    }

    public String getTributacaoValida() {
        return tributacaoValida;
    }

    public void setAcumuladoresValidos(String[] acumV) throws ExcecaoNaoLocal {
        // The array is stored whole; null removes the key.
        colocaDados(ACUMULADORES_VALIDOS, acumV);
        acumuladoresValidos = acumV;
    }

    public void setComprovanteAberto(boolean aberto) throws ExcecaoNaoLocal {
        String valor = null;
        // true is stored as text, and false removes the key.
        if (aberto) {
            valor = "" + aberto;
        }
        colocaDados(COMPROVANTE_ABERTO, valor);
        this.comprovanteAberto = aberto;
    }

    public void setTributacaoValida(String Valor) throws ExcecaoNaoLocal {
        colocaDados(TRIBUTACAO_VALIDA, Valor);
        this.tributacaoValida = Valor;
    }

    public void apagaFtpInfoBase(int ulg, int base) throws ExcecaoNaoLocal {

        // The key is the ULG followed by the base number as one text: ULG 7 and base 2 give 72. An
        // empty map returns silently, a key missing from a non-empty map raises an error, and
        // otherwise the whole map is rewritten.
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): no. Ftp's antes -> " + hashFtpInfoBase.size());
        if (hashFtpInfoBase.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): chave -> " + chave);

        Object objeto = hashFtpInfoBase.remove(chave);
        if (objeto == null) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): no. Ftps's depois -> " + hashFtpInfoBase.size());

        this.colocaObjetoArquivo("ftpib", hashFtpInfoBase);
    }

    public void apagaFtpInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        // Same key and rules as apagaFtpInfoBase, applied to the lot transfer map.
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): no. Ftp's antes -> " + hashFtpInfoLote.size());

        if (hashFtpInfoLote.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): chave -> " + chave);

        Object objeto = hashFtpInfoLote.remove(chave);
        if (objeto == null) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): no. Ftps's depois -> " + hashFtpInfoLote.size());

        this.colocaObjetoArquivo("ftpil", hashFtpInfoLote);
    }

    public void apagaInfoBase(int ulg, int base) throws ExcecaoNaoLocal {
        // Removes every InfoBase of the given base whose ULG is at or below ulg. Matches are
        // collected first and removed afterwards so the scan is not disturbed. For each removed
        // entry the matching service and transfer records are removed too, with failures only
        // logged. With ULGs 3, 5 and 8 for base 1 and ulg 5, entries 3 and 5 go and 8 stays.
        CSIDebug.println("** GerenciadorCmosComponente: apagaInfoBase(): no. InfoBases antes -> " + infoBases.tamanho());

        if (this.infoBases.tamanho() == 0)
            return;

        InfoBase infoBase = null;

        int i;
        VetorCSI futurosExcluidos = new VetorCSI();
        for (i = 0; i < this.infoBases.tamanho(); i++) {
            infoBase = (InfoBase) this.infoBases.buscaPelaPosicao(i);

            if (infoBase.getUlgComponente() <= ulg && infoBase.getBase() == base) {
                futurosExcluidos.incluiElemento(infoBase);
            }
        }

        Enumeration deletaveis = futurosExcluidos.elementos();
        while (deletaveis.hasMoreElements()) {
            infoBase = (InfoBase) deletaveis.nextElement();

            infoBases.excluiElemento(infoBase);

            try {
                this.apagaServicoInfoBase(infoBase.getUlgComponente(), base);
            } catch (Exception e) {
                CSIDebug.println("Nao conseguiu remover o ServicoInfoBase. Vou continuar...");
                CSIDebug.println(e);
            }

            try {
                this.apagaFtpInfoBase(infoBase.getUlgComponente(), base);
            } catch (Exception e) {
                CSIDebug.println("Nao conseguiu remover o FTP InfoBase. Vou continuar...");
                CSIDebug.println(e);
            }

            CSIDebug.println("** GerenciadorCMOSComponente: apagaInfoBase(): chave -> " + infoBase.getUlgComponente());
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoBase(): no. InfoBases depois -> " + infoBases.tamanho());
        }

        this.colocaObjetoArquivo("ib", infoBases);
    }

    public void apagaInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        // Lots are keyed by the ULG text alone. A lot that is not found is only logged, and the
        // map is rewritten either way.
        if (colecaoInfoLotes == null || colecaoInfoLotes.isEmpty()) {
            return;
        } else {
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): chave -> " + ulg);
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): no. lotes antes -> " + colecaoInfoLotes.size());
            InfoLote infoLote = (InfoLote) colecaoInfoLotes.remove("" + ulg);
            if (infoLote == null) {
                CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): nao encontrei InfoLote chave -> " + ulg + " para remover da cmos.");
            }
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): no. lotes depois -> " + colecaoInfoLotes.size());
            this.colocaObjetoArquivo("cil", colecaoInfoLotes);
        }
    }

    public void apagaServicoInfoBase(int ulg, int base) throws ExcecaoNaoLocal {
        // A key missing from a non-empty map raises an error, as in apagaFtpInfoBase.
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): no. Servicos antes -> " + servicosInfoBase.size());

        if (servicosInfoBase.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): chave -> " + chave);

        Object objeto = servicosInfoBase.remove(chave);
        if (objeto == null) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): no. Servicos depois -> " + servicosInfoBase.size());

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): atualizando a hash de servicos");
        this.colocaObjetoArquivo("suib", servicosInfoBase);
    }

    public void apagaServicoInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        // Unlike apagaServicoInfoBase, a missing key is not an error: the map is rewritten either
        // way.
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): no. Servicos antes -> " + servicosInfoLote.size());

        if (servicosInfoLote.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): chave -> " + chave);

        servicosInfoLote.remove(chave);

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): no. Servicos depois -> " + servicosInfoLote.size());

        this.colocaObjetoArquivo("suil", servicosInfoLote);
    }

    public boolean existeInfoBase(int ulg, int base) {
        // A match needs both the ULG and the base; the first matching entry ends the scan.
        CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): ulg -> " + ulg + " :: banco -> " + base);
        Enumeration e = infoBases.elementos();
        while (e.hasMoreElements()) {
            InfoBase info = (InfoBase) e.nextElement();
            if (info.getUlgComponente() == ulg && info.getBase() == base) {
                CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): TRUE");
                return true;
            }
        }

        CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): FALSE");
        return false;
    }

    public Boolean getFtpInfoBase(int ulg, int base) {
        // Uses the combined key of ULG and base, e.g. 72 for ULG 7 and base 2.
        if (hashFtpInfoBase.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Boolean) hashFtpInfoBase.get(chave);
    }

    public Boolean getFtpInfoLote(int ulg, int base) {
        if (hashFtpInfoLote.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Boolean) hashFtpInfoLote.get(chave);
    }

    public Servico getServicoInfoBase(int ulg, int base) {
        if (servicosInfoBase.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Servico) servicosInfoBase.get(chave);
    }

    public Servico getServicoInfoLote(int ulg, int base) {
        if (servicosInfoLote.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Servico) servicosInfoLote.get(chave);
    }

    public void incluiFtpInfoBase(Boolean ftpEfetuado, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ulg -> " + ulg + " :: banco -> " + base);
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ftpEfetuado -> " + ftpEfetuado.booleanValue());

        // Memory is updated with the combined key, then the same entry is merged into the transfer
        // file.
        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        hashFtpInfoBase.put(chave, ftpEfetuado);

        this.colocaDadosHashArquivo("ftpib", chave, ftpEfetuado);
    }

    public void incluiFtpInfoLote(Boolean ftpEfetuado, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ulg -> " + ulg + " :: banco -> " + base);
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ftp efetuado -> " + ftpEfetuado.booleanValue());


        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        hashFtpInfoLote.put(chave, ftpEfetuado);

        this.colocaDadosHashArquivo("ftpil", chave, ftpEfetuado);
    }

    public void incluiServicoInfoBase(Servico servico, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): ulg -> " + ulg);
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): servico -> " + servico);

        // The combined key is built twice, once for memory and once for the file, with the same
        // text both times.
        String p_ulg = String.valueOf(ulg);
        String p_base = String.valueOf(base);

        servicosInfoBase.put(new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servico);
        this.colocaDadosHashArquivo("suib", new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servico);
    }

    public void incluiServicoInfoLote(Servico servicoInfoLote, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): ulg -> " + ulg);
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): servico -> " + servicoInfoLote);

        String p_ulg = String.valueOf(ulg);
        String p_base = String.valueOf(base);

        servicosInfoLote.put(new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servicoInfoLote);

        this.colocaDadosHashArquivo("suil", new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servicoInfoLote);
    }

    public long getHoraInicioEstado() {
        return horaInicioEstado;
    }

    public Hashtable getTempoEstado() {
        return tempoEstado;
    }

    public void setHoraInicioEstado(long newHoraInicioEstado) throws ExcecaoNaoLocal {
        // Zero removes the key, and the load turns a missing key back into 0.
        String hora = null;
        if (newHoraInicioEstado != 0) {
            hora = String.valueOf(newHoraInicioEstado);
        }
        colocaDados(HORA_INICIO_ESTADO, hora);
        this.horaInicioEstado = newHoraInicioEstado;
    }

    public void setTempoEstado(Hashtable newTempoEstado) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(TEMPO_ESTADO, newTempoEstado);
        this.tempoEstado = newTempoEstado;
    }

    public Loja getLoja() {
        return loja;
    }

    public void setLoja(Loja lj) throws ExcecaoNaoLocal {
        // Only the store's key text is stored; on load it is resolved in the store catalogue.
        String chave = null;
        if (lj == null) {
            chave = null;
        } else {
            chave = lj.getChaveString();
        }
        colocaDados(LOJA, chave);
        this.loja = lj;
    }

    private Loja loja;

    private static final String LOJA = "loja";

    private static final String CONTADOR_EVENTO_RECEBIMENTO = "conevrec";

    	private int contadorEventoRecebimento;

    private static final String CONTADOR_EVENTO_RECEBIMENTO_EXCLUIDOS_NOVO_ROTATIVO =
    	"coevrecex";

    private int contadorEventoRecebimentoExcluidosNovoRotativo;

    private static final String EVENTO_RECEBIMENTO = "evrec";

    private EventoRecebimento eventoRecebimento;

    private static final String FILA_EVENTOS_RECEBIMENTO = "filaevrec";

    private VetorCSI filaEventosRecebimento = new VetorCSI();

    private static final String FILA_EVENTOS_RECEBIMENTO_EXCLUIDOS_NOVO_ROTATIVO =
    	"fievrecex";

    private VetorCSI filaEventosRecebimentoExcluidosNovoRotativo = 
    	new VetorCSI();

    private static final String MAP_ITEM_VALOR_A_RECEBER = "mivar";

    private Hashtable mapItemValorAReceber = new Hashtable();

    private static final String VALOR_AUTORIZACAO = "valaut";

    private static final String VALOR_PERCENTUAL_AUTORIZACAO = "pervaut";

    private CSIBigDecimal valorAutorizacao;

    private CSIBigDecimal valorPercentualAutorizacao;

    private static final String MAP_PAGAMENTO_VALOR_A_RECEBER = "mpagvar";

    public int getContadorEventoRecebimento() {
		return contadorEventoRecebimento;
	}

private Hashtable mapPagamentoValorAReceber = new Hashtable();

private Vector textoImpressao;

	/**
	 * @param posicao
	 * @return EventoRecebimento
	 * @throws ExcecaoNaoLocal
	 */
	public EventoRecebimento getElementoFilaEventosRecebimento(
		int posicao) throws ExcecaoNaoLocal{

		// Reads without removing. A valid position returns the event, adds one to
		// contadorEventoRecebimento and records the position. An out-of-range position returns
		// null and changes nothing, and an empty queue resets the counter to 0. With two queued
		// events, position 1 returns the second one and position 2 returns null.
		if (filaEventosRecebimento.tamanho() > 0) {
			if (posicao < filaEventosRecebimento.tamanho() && posicao >= 0) {
				EventoRecebimento ev = (EventoRecebimento) filaEventosRecebimento.buscaPelaPosicao(posicao);
				setContadorEventoRecebimento(getContadorEventoRecebimento() + 1);
				setPosicaoUltimaBuscaEventoRecebimento(posicao);
				return ev;
			}else
				return null;
		}else{
			setContadorEventoRecebimento(0);
		}
		return null;
	}	

	/**
	 * @return int
	 */
	public int getContadorEventoRecebimentoExcluidosNovoRotativo() {
		return contadorEventoRecebimentoExcluidosNovoRotativo;
	}

	public EventoRecebimento getElementoFilaEventosRecebimentoExcluidosNovoRotativo(
		int posicao) throws ExcecaoNaoLocal{

		// Non-destructive read over the queue of excluded events, with the same position checks;
		// an empty queue resets contadorEventoRecebimentoExcluidosNovoRotativo to 0.
		if (filaEventosRecebimentoExcluidosNovoRotativo.tamanho() > 0) {
			if (posicao < filaEventosRecebimentoExcluidosNovoRotativo.tamanho()
				&& posicao >= 0) {
				EventoRecebimento ev =
					(EventoRecebimento) filaEventosRecebimentoExcluidosNovoRotativo.buscaPelaPosicao(posicao);
				setContadorEventoRecebimento(getContadorEventoRecebimentoExcluidosNovoRotativo() + 1);
				setPosicaoUltimaBuscaEventoRecebimento(posicao);
				return ev;
			}else
				return null;
		}else
			setContadorEventoRecebimentoExcluidosNovoRotativo(0);
			return null;
	}	

	/**
	 * @param posicao
	 * @return EventoRecebimento
	 * @throws ExcecaoNaoLocal
	 */
	public EventoRecebimento getElementoFilaEventosRecebimentoRotativo(
		int posicao) throws ExcecaoNaoLocal{
			CSIDebug.println("Tamanho dos eventos rotativos ;; " +filaEventosRecebimentoRotativo.tamanho());
		// Same non-destructive read over the rotating queue, updating the rotating counter and
		// position; an empty queue resets the rotating counter to 0.
		if (filaEventosRecebimentoRotativo.tamanho() > 0) {
			if (posicao < filaEventosRecebimentoRotativo.tamanho() && posicao >= 0) {
				EventoRecebimento ev = (EventoRecebimento) filaEventosRecebimentoRotativo.buscaPelaPosicao(posicao);
				setContadorEventoRecebimentoRotativo(getContadorEventoRecebimentoRotativo() + 1);
				setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
				return ev;
			}else
				return null;
		}else
			setContadorEventoRecebimentoRotativo(0);
			return null;
	}	

	/**
	 * @return EventoRecebimento
	 */
	public EventoRecebimento getEventoRecebimento() {
		return eventoRecebimento;
	}

	/**
	 * @return Hashtable
	 */
	public Hashtable getMapItemValorAReceber() {
		return mapItemValorAReceber;
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimentoExcluidosNovoRotativo(
		EventoRecebimento evento) throws ExcecaoNaoLocal{
		// Appends and rewrites the whole queue file, or queues the write outside a transaction.
		filaEventosRecebimentoExcluidosNovoRotativo.incluiElemento(evento);
		colocaObjetoArquivo("fievrecex", filaEventosRecebimentoExcluidosNovoRotativo);
	}

	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimentoExcluidosNovoRotativo() throws ExcecaoNaoLocal {
		// Empties the queue, deletes its file and sets its counter to 0, which removes the
		// counter's key.
		filaEventosRecebimentoExcluidosNovoRotativo = new VetorCSI();
		colocaObjetoArquivo("fievrecex", null);
		setContadorEventoRecebimentoExcluidosNovoRotativo(0);
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimento(EventoRecebimento evento) throws ExcecaoNaoLocal{
		filaEventosRecebimento.incluiElemento(evento);
		colocaObjetoArquivo("filaevrec", filaEventosRecebimento);
	}

	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimento() throws ExcecaoNaoLocal {
		// Empties the receipt-event queue, deletes its file and resets its counter to 0.
		filaEventosRecebimento = new VetorCSI();
		colocaObjetoArquivo("filaevrec", null);
		setContadorEventoRecebimento(0);
	}

	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimentoRotativo() throws ExcecaoNaoLocal {
		// Same reset for the rotating queue and its counter.
		filaEventosRecebimentoRotativo = new VetorCSI();
		colocaObjetoArquivo("filaevrecrot", null);
		setContadorEventoRecebimentoRotativo(0);
	}	

	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimento(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		// Zero removes the key, and the load turns a missing key back into 0.
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conevrec", valor);
		contadorEventoRecebimento = contador;
	}

	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimentoExcluidosNovoRotativo(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		if (contador != 0) {
			valor = String.valueOf(contador);
		}

		colocaDados("coevrecex", valor);
		contadorEventoRecebimentoExcluidosNovoRotativo = contador;
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void setEventoRecebimento(EventoRecebimento evento)
		throws ExcecaoNaoLocal {
		String chave = null;
		// Stored as the event's key text, which the load resolves as an integer key in the
		// receipt-event catalogue.
		if (evento == null) {
			chave = null;
		} else {
			chave = evento.getChaveString();
		}
		colocaDados("evrec", chave);
		eventoRecebimento = evento;
	}

	/**
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setMapItemValorAReceber(Hashtable tabela)
		throws ExcecaoNaoLocal {
		// Whole-object file; null deletes it inside a transaction.
		colocaObjetoArquivo("mivar", tabela);
		mapItemValorAReceber = tabela;
	}

	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorAutorizacao() {
		return valorAutorizacao;
	}

	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorPercentualAutorizacao() {
		return valorPercentualAutorizacao;
	}

	/**
	 * @param newValorAutorizacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorAutorizacao(CSIBigDecimal newValorAutorizacao) throws ExcecaoNaoLocal{
		String sValor = null;

		// null and zero both remove the key, while the field keeps exactly what was passed, null
		// included.
		if ( newValorAutorizacao != null &&
			!newValorAutorizacao.equals(CSIBigDecimal.getZero()))
			sValor = newValorAutorizacao.toString();
		
		colocaDados("valaut", sValor);
		valorAutorizacao = newValorAutorizacao;
	}

	/**
	 * @param newValorPercentualAutorizacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorPercentualAutorizacao(CSIBigDecimal newValorPercentualAutorizacao) throws ExcecaoNaoLocal{
		String sValor = null;
		if (newValorPercentualAutorizacao != null &&
			!newValorPercentualAutorizacao.equals(CSIBigDecimal.getZero()) )
			sValor = newValorPercentualAutorizacao.toString();

		colocaDados("pervaut", sValor);
		valorPercentualAutorizacao = newValorPercentualAutorizacao; 
	}

	/**
	 * @param cont
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEvento(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {

		// Rewrites the slot file ev followed by cont in the same storage form as
		// setEventoTransacao, then replaces the event inside the sale stored under chaveTransacao:
		// the old event is deleted by key and the new one included before the transaction is
		// updated. The in-memory event set is not changed here.
		try {
			if (evento instanceof ItemRegistrado) {

				if (evento instanceof ItemRegistradoExtensivel)
					escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins( (
						ItemRegistradoExtensivel) evento));

				else
					escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS( (
						ItemRegistrado) evento));
			} else if (evento instanceof ItemNaoCadastrado)
				escreveNoArquivo(
					"ev" + cont,
					new ItemNaoCadastradoCMOS(
						(ItemNaoCadastrado) evento));
			else
				escreveNoArquivo(
					"ev" + cont,
					evento);
			
			boolean emTransacao = false;
			try{
				// Joins a caller's level 7 transaction when one is in progress and commits only a
				// transaction it opened; any failure rolls back and is rethrown.
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				emTransacao = true;				
			}
			
			// The stored transaction is cast to TransacaoVenda, so this works only for sales.
			TransacaoVenda transacao = (TransacaoVenda)concentradorCadastros.getCadastroTransacoesVenda().busca(chaveTransacao);
			transacao.deletaEvento(evento.getChaveString());
			transacao.incluiEvento(evento);
			concentradorCadastros.getCadastroTransacoesVenda().atualiza(transacao);
			if(!emTransacao)
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();

			
		} catch (ExcecaoLocal e) {
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}	
	}

	/**
	 * @return CSIVector
	 */
	public CSIVector getFilaEventos() {
		return filaEventos;
	}

	/**
	 * @return DadosIdentPAFECF
	 */
	public DadosIdentPAFECF getDadosIdentPAFECF() {
		return dadosIdentPAFECF;
	}

	/**
	 * @param dadosIdentPAFECF
	 * @throws ExcecaoNaoLocal
	 */
	public void setDadosIdentPAFECF(DadosIdentPAFECF dadosIdentPAFECF) throws ExcecaoNaoLocal{
		colocaDados("pafecf", dadosIdentPAFECF);
		this.dadosIdentPAFECF = dadosIdentPAFECF;		
	}

	/**
	 * @return Hashtable
	 */
	public Hashtable getMapPagamentoValorAReceber() {
		return mapPagamentoValorAReceber;
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoComecoFilaEventos(EventoTransicaoEstado evento) throws ExcecaoNaoLocal{
		// Puts the event at the head, so the next getElementoFilaEventos returns it first.
		filaEventos.add(0, evento);
		colocaObjetoArquivo("filaevts", filaEventos);
	}

	/**
	 * @param newFilaEventos
	 * @throws ExcecaoNaoLocal
	 */
	public void setFilaEventos(CSIVector newFilaEventos) throws ExcecaoNaoLocal {
		// Replaces the queue object and writes it whole; null deletes the file inside a
		// transaction.
		filaEventos = newFilaEventos;
		colocaObjetoArquivo("filaevts", newFilaEventos);
	}

	/**
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setMapPagamentoValorAReceber(Hashtable tabela) throws ExcecaoNaoLocal{
		colocaObjetoArquivo("mpagvar", tabela);
		mapPagamentoValorAReceber = tabela;
	}

	/**
	 * @return int
	 */
	public int getContadorEventoRecebimentoRotativo() {
		return contadorEventoRecebimentoRotativo;
	}

	/**
	 * @return int
	 */
	public int getContadorResgataCancela() {
		return contadorResgataCancela;
	}

	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimento() {
		return filaEventosRecebimento.tamanho();
	}

	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimentoExcluidosNovoRotativo() {
		return filaEventosRecebimentoExcluidosNovoRotativo.tamanho();
	}

	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimentoRotativo() {
		return filaEventosRecebimentoRotativo.tamanho();
	}

	/**
	 * @return int
	 */
	public int getPosicaoUltimaBuscaEventoRecebimento() {
		return posicaoUltimaBuscaEventoRecebimento;
	}

	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimento(int posicao) {
		posicaoUltimaBuscaEventoRecebimento = posicao;
	}

	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo(int posicao) {
		posicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo = posicao;
	}

	/**
	 * @return EventoRecebimento
	 */
	public EventoRecebimento getEventoRecebimentoRotativo() {
		return eventoRecebimentoRotativo;
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimentoRotativo(EventoRecebimento evento) throws ExcecaoNaoLocal{
		filaEventosRecebimentoRotativo.incluiElemento(evento);
		colocaObjetoArquivo("filaevrecrot", filaEventosRecebimentoRotativo);
	}

	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimentoRotativo(int contador) throws ExcecaoNaoLocal{
		String valor = null;
		// Zero removes the key, and the load turns a missing key back into 0.
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conevrecrot", valor);
		contadorEventoRecebimentoRotativo = contador;
	}

	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorResgataCancela(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conrescan", valor);
		contadorResgataCancela = contador;
	}

	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void setEventoRecebimentoRotativo(EventoRecebimento evento) throws ExcecaoNaoLocal {
			String chave = null;
			if (evento == null) {
				chave = null;
			} else {
				chave = evento.getChaveString();
			}
			colocaDados("evrecrot", chave);
			eventoRecebimentoRotativo = evento;
		}	

	/**
	 * @return int
	 */
	public int getPosicaoUltimaBuscaEventoRecebimentoRotativo() {
			return posicaoUltimaBuscaEventoRecebimentoRotativo;
		}	

	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimentoRotativo(int posicao) {
					posicaoUltimaBuscaEventoRecebimentoRotativo = posicao;
				}	

	/**
	 * @param chavetransacao
	 * @return Transacao
	 * @throws ExcecaoLocal
	 */
	private Transacao buscaTransacaoRemota(ChaveTransacao chavetransacao) throws ExcecaoLocal {
		// Asks the transactions service for a transaction by key. The address and port come from
		// ParametrosUploadTransacao (IP and PORTA) and the timeout from TIMEOUT_CONSULTA. Any
		// failure while building or sending the query becomes ExcecaoLocal, as does an error reply
		// that carries an exception report; an error reply without a report, or no reply at all,
		// returns null.
		CSIDebug.println(
				"GerenciadorCMOSComponente :: buscaTransacaoRemota :: INICIO");
			Transacao transacao = null;
			MensagemRespostaBuscaTransacao mensagemResposta = null;
			MensagemBuscaTransacao mensagem;		
			
				try {
					mensagem = new MensagemBuscaTransacao(chavetransacao);											
					
					String ipTransacoes = ParametrosUploadTransacao.getDescricao("IP");
					String portaTransacoes = ParametrosUploadTransacao.getDescricao("PORTA");
		
					Servico servTransacoes = new Servico(new Host(ipTransacoes),portaTransacoes);
					
					GerenciadorConsultaTransacao gerConsTransacao = new GerenciadorConsultaTransacao(
						Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA")), 
						servTransacoes.getHost().getEndereco(),
						Integer.parseInt(servTransacoes.getIdentificadorServico()));	
								
					mensagemResposta = gerConsTransacao.consultaTransacao(mensagem);	

				}catch (ExcecaoLocal e) {	
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: ExcecaoLocal");
					e.printStackTrace();								
					throw new ExcecaoLocal("", e);

				}catch (Exception e) {
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: ExcecaoLocal");
					e.printStackTrace();
					
					throw new ExcecaoLocal("", e);
				}
				if ( mensagemResposta != null ){
					
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: Ocorreu erro na consulta :: " +mensagemResposta.isOcorreuErro());

					if ( !mensagemResposta.isOcorreuErro() ){
						transacao = mensagemResposta.getTransacaoBuscada();
					} else {						

						InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();	
						if ( informe != null )
							throw new ExcecaoLocal( "" );
					}
				}
				
				CSIDebug.println(
					"GerenciadorCMOSComponente :: buscaTransacaoRemota :: FIM");

			return transacao;
		}

	/**
	 * @return ParametrosTroca
	 */
	public ParametrosTroca getParametrosTroca() {
		return parametrosTroca;
	}

	/**
	 * @param parametrosTroca
	 * @throws ExcecaoNaoLocal
	 */
	public void setParametrosTroca(ParametrosTroca parametrosTroca) throws ExcecaoNaoLocal{
				// Stored whole in the CMOS store; null removes the key.
				colocaDados("partrc", parametrosTroca);
			this.parametrosTroca = parametrosTroca;		
			}	

	/**
	 * @return DadosEmissorCupomFiscal
	 */
	public DadosEmissorCupomFiscal getEmissorCupomFiscal() {
				return ecf;
			}	

	/**
	 * @param ecf
	 * @throws ExcecaoNaoLocal
	 */
	public void setEmissorCupomFiscal(DadosEmissorCupomFiscal ecf) throws ExcecaoNaoLocal{
					colocaDados("stsecf", ecf);
				this.ecf = ecf;		
				}	

	/**
	 * @return Usuario
	 */
	public Usuario getOperadorTransacao() {
					return operadorTransacao;
				}	

	/**
	 * @param operadorTransacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setOperadorTransacao(Usuario operadorTransacao) throws ExcecaoNaoLocal {
							// Written straight to its file without checking fezBegin, and read
							// back from that file on load.
							escreveNoArquivo("opertra", operadorTransacao);
						this.operadorTransacao = operadorTransacao;	
						}	

	/**
	 * @return String
	 */
	public String getCodigoCorrespondenteDigitado() {
			return codigoCorrespondenteDigitado;
		}

	/**
	 * @param codigoCorrespondenteDigitado
	 * @throws ExcecaoNaoLocal
	 */
	public void setCodigoCorrespondenteDigitado(String codigoCorrespondenteDigitado) throws ExcecaoNaoLocal {
		// Stored as plain text; null removes the key.
		colocaDados(CODIGO_CORRESPONDENTE_DIGITADO, codigoCorrespondenteDigitado);
		this.codigoCorrespondenteDigitado = codigoCorrespondenteDigitado;
	}

	public PedidoListaCasamento getPedidoListaCasamento() {
		return pedidoListaCasamento;
	}	

	public void setPedidoListaCasamento(PedidoListaCasamento pedidoListaCasamento) throws ExcecaoNaoLocal {
				colocaDados("pedidolc", pedidoListaCasamento);
				this.pedidoListaCasamento = pedidoListaCasamento;
			}

	public CasaMobiliada getCasaMobiliada() {
				return casaMobiliada;
			}

	/**
	 * @return indCartaoBandeirado
	 */
	public String getIndCartaoBandeirado() {
		return indCartaoBandeirado;
	}

	/**
	 * @param indCartaoBandeirado
	 */
	public void setIndCartaoBandeirado(String indCartaoBandeirado) throws ExcecaoNaoLocal{
		colocaDados("indcartband", indCartaoBandeirado);
		this.indCartaoBandeirado = indCartaoBandeirado;
	}

	/**
	 * @return contratoCredCupomFiscal
	 */
	public String getContratoCredCupomFiscal() {
		return contratoCredCupomFiscal;
	}

	/**
	 * @param contratoCredCupomFiscal
	 */
	public void setContratoCredCupomFiscal(String contratoCredCupomFiscal) throws ExcecaoNaoLocal{
		colocaDados("contcredfis",contratoCredCupomFiscal);
		this.contratoCredCupomFiscal = contratoCredCupomFiscal;
	}

	/**
	 * @return numeroFabricacaoECF
	 */
	public String getNumeroFabricacaoECF()
	{
		return numeroFabricacaoECF;
	}

	/**
	 * @param numeroFabricao
	 */
	public void setNumeroFabricacaoECF(String numeroFabricao)throws ExcecaoNaoLocal
	{
		colocaDados("numfabricacao",numeroFabricao);
		this.numeroFabricacaoECF = numeroFabricao;
	}

	/**
	 * @return tipoECF
	 */
	public String getTipoECF()
	{
		return tipoECF;
	}

	/**
	 * @param tipoECF
	 */
	public void setTipoECF(String tipoECF)throws ExcecaoNaoLocal
	{
		colocaDados("tipoecf",tipoECF);
		this.tipoECF = tipoECF;
	}

	/**
	 * @return modeloECF
	 */
	public String getModeloECF()
	{
		return modeloECF;
	}

	/**
	 * @param modeloECF
	 */
	public void setModeloECF(String modeloECF)throws ExcecaoNaoLocal
	{
		colocaDados(MODELO_ECF,modeloECF);
		this.modeloECF = modeloECF;
	}

	/**
	 * @return marcaECF
	 */
	public String getMarcaECF()
	{
		return marcaECF;
	}

	/**
	 * @param marcaECF
	 */
	public void setMarcaECF(String marcaECF)throws ExcecaoNaoLocal
	{
		colocaDados("marcaecf",marcaECF);
		this.marcaECF = marcaECF;
	}

	/**
	 * @return mfAdicional
	 */  
	public String getMfAdicional()
	{
		return mfAdicional;
	}

	/**
	 * @param mfAdicional
	 */
	public void setMfAdicional(String mfAdicional)throws ExcecaoNaoLocal
	{
		colocaDados("mfadicional",mfAdicional);
		this.mfAdicional = mfAdicional;
	}

	/**
	 * @param textoImp
	 */
	public void setTextoImpressao(Vector textoImp) throws ExcecaoNaoLocal
	{
		// Whole-object file under EVENTO_TEXTO_IMPRESSAO; the load gives an empty Vector when the
		// file is missing.
		colocaObjetoArquivo(EVENTO_TEXTO_IMPRESSAO, textoImp);
		textoImpressao = textoImp;
	}

	/**
	 * @return textoImpressao
	 */
	public Vector getTextoImpressao()
	{
		return textoImpressao;
	}

	public void setCasaMobiliada(CasaMobiliada casaMobiliada) throws ExcecaoNaoLocal 
	{
		colocaDados("casamob", casaMobiliada);
		this.casaMobiliada = casaMobiliada;
	}

/**
     * Metodo que devolve a lista de pedidos de lista de casamento
     * pendentes de impressao
     * @return		ArrayList contendo a lista de pedidos
     */
	public ArrayList getPedidosListaCasamentoParaImpressaoPendente() 
	{
		return pedidosListaCasamentoParaImpressaoPendente;
	}

    /**
     * Permite setar a lista de pedidos de lista de casamento
     * pendentes de impressao
     * @param pedidos				ArrayList contendo a lista de pedidos
     */
	public void setPedidosListaCasamentoParaImpressaoPendente(ArrayList pedidos)
		throws ExcecaoNaoLocal
	{
		colocaDados("pelicape", pedidos);
		this.pedidosListaCasamentoParaImpressaoPendente = pedidos;
	}

    public ArrayList getPagamentosRateadosEmulador() 
	{
		return pagamentosRateadosEmulador;
	}

	public void setPagamentosRateadosEmulador(ArrayList pagamentos) throws ExcecaoNaoLocal
	{
		colocaDados("pgratemu", pagamentos);
		pagamentosRateadosEmulador = pagamentos;
	}

	public CSIBigDecimal getValorMinimoNovoCartaoPresente()
	{
		return valorMinimoNovoCartaoPresente;
	}

	public void setValorMinimoNovoCartaoPresente(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		// A null value is stored as the text of zero while the field keeps null, so after a
		// restart the field reads zero.
		String sValor = null;
		if (valor != null)
			sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
			
		colocaDados("valmincarpre", sValor);
		valorMinimoNovoCartaoPresente = valor;
	}

    /**
     * @return Returns the percentualMinimoPagamentoNovoRotativo.
     */
    public CSIBigDecimal getPercentualMinimoPagamentoNovoRotativo() {
        return percentualMinimoPagamentoNovoRotativo;
    }

    /**
     * @param valor The percentualMinimoPagamentoNovoRotativo to set.
     */
    public void setPercentualMinimoPagamentoNovoRotativo(CSIBigDecimal valor) throws ExcecaoNaoLocal 
    {
    	String sValor = null;
		// Here null removes the key, and the load turns the missing key into zero.
		if (valor != null)
			sValor = valor.toString();

		colocaDados("perminpagnrt", sValor);
		percentualMinimoPagamentoNovoRotativo = valor;
    }

    /**
     * @return Returns the percentualMaximoPagamentoNovoRotativo.
     */
    public CSIBigDecimal getPercentualMaximoPagamentoNovoRotativo() {
        return percentualMaximoPagamentoNovoRotativo;
    }

    /**
     * @param valor The percentualMaximoPagamentoNovoRotativo to set.
     */
    public void setPercentualMaximoPagamentoNovoRotativo(CSIBigDecimal valor) throws ExcecaoNaoLocal 
    {
		String sValor = null;
		if (valor != null)
			sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
			
		colocaDados("permaxpagnrt", sValor);
		percentualMaximoPagamentoNovoRotativo = valor;
    }

	public CSIBigDecimal getValorMaximoNovoCartaoPresente()
	{
		return valorMaximoNovoCartaoPresente;
	}

	public void setValorMaximoNovoCartaoPresente(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (valor != null)
		sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
				
		colocaDados("valmaxcarpre", sValor);
		valorMaximoNovoCartaoPresente = valor;
	}

	public CSIBigDecimal getPorcentagemDesconto()
	{
		return valorPorcentagemDesconto;
	}

	public CSIBigDecimal getValorDescontoMultiplicado()
	{
		return valorValorDescontoMultiplicado;
	}

	public void setValorDescontoMultiplicado(CSIBigDecimal valor)  throws ExcecaoNaoLocal
	{
		String sValor = null;
		// valor must not be null; zero removes the key.
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
				
		colocaDados("valdescmult", sValor);
		valorValorDescontoMultiplicado = valor;
	}

	public void setPorcentagemDesconto(CSIBigDecimal valor)  throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
			
		colocaDados("porcdesc", sValor);
		valorPorcentagemDesconto = valor;
	}

	public boolean getFlagImpCupomPedido()
	{
		return flagImpCupomPedido;
	}

	public void setFlagImpCupomPedido(boolean flagImpCupomPedido) throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: flagImpCupomPedido :: " + flagImpCupomPedido);
		String valor = null;
		// Only true is written as text, false writes a serialized null, and both go straight to
		// the file.
		if (flagImpCupomPedido)
			valor = flagImpCupomPedido + "";
			
		escreveNoArquivo("flagimpped", valor);
		this.flagImpCupomPedido = flagImpCupomPedido;
	}

	public boolean getFlagImpCupomTrocaPresente()
	{
		return flagImpCupomTrocaPresente;
	}

	public void setFlagImpCupomTrocaPresente(boolean flagImpCupomTrocaPresente) throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: flagImpCupomTrocaPresente :: " + flagImpCupomTrocaPresente);
		String valor = null;
		if (flagImpCupomTrocaPresente)
			valor = flagImpCupomTrocaPresente + "";
			
		escreveNoArquivo("flagimptro", valor);
		this.flagImpCupomTrocaPresente = flagImpCupomTrocaPresente;
	}

	public boolean getFlagPedidoLCOff()
	{
		return flagPedidoLCOff;
	}

	public void setFlagPedidoLCOff(boolean flagPedidoLCOff) throws ExcecaoNaoLocal
	{
		// Stored as a Boolean object in the CMOS store.
		colocaDados("flagpedlcoff", new Boolean(flagPedidoLCOff));
		this.flagPedidoLCOff = flagPedidoLCOff;
	}    

	/**
     * Metodo que devolve o vetor com os codigos de evento manual
     * @return Vector contendo a lista de eventos
     */
	public Vector getCodigoEventoManual()
	{
		return codigoEventoManual;
	}

	public void setCodigoEventoManual(Vector valor)  throws ExcecaoNaoLocal
	{
		// A failed write is only logged, and the field is updated anyway.
		try
		{
			colocaDados("codevman", valor);
		}
		catch (Exception e)
		{
			CSIDebug.println("GerenciadorCMOSComponente :: codigoEventoManual :: " + e);
		}
		codigoEventoManual = valor;
	}

	// verifica se o cliente deve ser buscado no autorizador
	public boolean getFlagBuscaClienteAutorizador()
	{
		return flagBuscaClienteAutorizador;
	}

	public void setFlagBuscaClienteAutorizador(boolean flagBuscaClienteAutorizador) throws ExcecaoNaoLocal
	{
		colocaDados("flagcliaut", new Boolean(flagBuscaClienteAutorizador));
		this.flagBuscaClienteAutorizador = flagBuscaClienteAutorizador;
	}  

	public boolean getPagarParcSeguroMais() 
	{
		return pagarParcSeguroMais;
	}

	public void setPagarParcSeguroMais(boolean pagarParcSeguroMais) throws ExcecaoNaoLocal
	{
		colocaDados("pagsegmais", new Boolean(pagarParcSeguroMais));
		this.pagarParcSeguroMais = pagarParcSeguroMais;
	}

	private boolean ecfValiadada = false;

	/**
	 * @return ecfValiadada
	 */
	public boolean getECFValidada() 
	{
		return ecfValiadada;
	}

	/**
	 * @param ecfValidada to set
	 */
	public void setECFValidada(boolean ecfValidada)  throws ExcecaoNaoLocal
	{
		// true is stored as text, and false removes the key read on load through Boolean.valueOf.
		String valor = null;
		if (ecfValidada)
			valor = ecfValidada + "";
			
		colocaDados(EVENTO_VALIDA_ECF, valor);
		this.ecfValiadada = ecfValidada;
	}

	private String imprimiuLinhasPromocionais = "N";

	/**
	 * @return ImprimiuLinhasPromocionais
	 */
	public String getImprimiuLinhasPromocionais() 
	{
		return imprimiuLinhasPromocionais;
	}

	/**
	 * @param ImprimiuLinhasPromocionais to set
	 */
	public void setImprimiuLinhasPromocionais(String imprimiuLinhasPromocionais)  throws ExcecaoNaoLocal
	{
		// Written straight to its file. A null argument writes a serialized null, which reads back
		// as null rather than N.
		String valor = null;
		if (imprimiuLinhasPromocionais != null)
			valor = imprimiuLinhasPromocionais;
		 
		escreveNoArquivo(IMPRIMIU_LINHAS_PROMOCIONAIS, valor);
		this.imprimiuLinhasPromocionais = imprimiuLinhasPromocionais;
	}

	private String usaNovosPlanos = "N";

	/**
	 * @return usaNovosPlanosEventos
	 */
	public String getUsaNovoPlanosEventos() 
	{
		return usaNovosPlanos;
	}

	/**
	 * @param novoPlanosEventos to set
	 */
	public void setUsaNovosPlanosEventos(String novoPlanosEventos)  throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCmosComponente :: setUsaNovosPlanosEventos :: " + novoPlanosEventos);
		// Plain text flag; null removes the key.
		String valor = null;
		if (novoPlanosEventos != null)
			valor = novoPlanosEventos;

		colocaDados(EVENTO_USA_NOVOS_PLANOS_EVENTOS, valor);
		this.usaNovosPlanos = novoPlanosEventos;
	}

	private LojasFlags lojasFlags;

	/**
	 * @return lojasFlags
	 */
	public LojasFlags getLojasFlags() 
	{
		return lojasFlags;
	}

	/**
	 * @param LojasFlags to set
	 */
	public void setLojasFlags(LojasFlags LojasFlags)  throws ExcecaoNaoLocal
	{
		// Stored whole; null removes the key.
		LojasFlags valor = null;
		
		if (LojasFlags != null)
		{
			valor = LojasFlags;
		}

		colocaDados(LOJAS_FLAGS, valor);
		this.lojasFlags = LojasFlags;
	}

	private HashMap conjuntoP2kParametros;

	private P2kParametros p2kParametros;

	public HashMap getConjuntoP2kParametros() 
	{
		return this.conjuntoP2kParametros;
	}

	public P2kParametros getP2kParametros()
	{
		return this.p2kParametros;
	}

	public void setConjuntoP2kParametros(HashMap conjuntoP2kParametros)
		throws ExcecaoNaoLocal
	{
		// Stored whole; null removes the key and the load then gives an empty map.
		HashMap valor = null;
		if (conjuntoP2kParametros != null)
		{
			valor = conjuntoP2kParametros;
		}

		colocaDados(CONJUNTO_P2K_PARAMETROS, valor);
		this.conjuntoP2kParametros = conjuntoP2kParametros;
	}

	public void setP2kParametros(P2kParametros p2kParametros)
		throws ExcecaoNaoLocal
	{
		P2kParametros valor = null;
		if (p2kParametros != null)
		{
			valor = p2kParametros;
		}

		colocaDados(P2K_PARAMETROS, valor);
		this.p2kParametros = p2kParametros;
	}

	private String utilizaPapaFila = "N";

    private String utilizaListaCasamentoFase2 = "N";

	/**
	 * @return UtilizaListaCasamentoFase2
	 */
	public String getUtilizaListaCasamentoFase2() 
	{
		return utilizaListaCasamentoFase2;
	}

	/**
	 * @param usaListaCasamentoFase2 to set
	 */
	public void setUtilizaListaCasamentoFase2(String usaListaCasamentoFase2)  throws ExcecaoNaoLocal
	{
		String valor = null;
		// Plain text flag; null removes the key, and the load then gives N.
		if (usaListaCasamentoFase2 != null)
			valor = usaListaCasamentoFase2;
		 
		colocaDados(EVENTO_UTILIZA_LISTA_CASAMENTO_FASE_2, valor);
		this.utilizaListaCasamentoFase2 = usaListaCasamentoFase2;
	}

    private String consultaWebServiceKit = "N";

	/**
	 * @return consultaWebServiceKit
	 */
	public String getConsultaWebServiceKit() 
	{
		return consultaWebServiceKit;
	}

	/**
	 * @param consultaWebServiceKit to set
	 */
	public void setConsultaWebServiceKit(String consultaWebServiceKit)  throws ExcecaoNaoLocal
	{
		String valor = null;
		// Plain text value; null removes the key, and the load then gives an empty text.
		if (consultaWebServiceKit != null)
			valor = consultaWebServiceKit;
		 
		colocaDados(CONSULTA_WEBSERVICE_KIT, valor);
		this.consultaWebServiceKit = consultaWebServiceKit;
	}

	private String utilizaNovaFormaValeTroca = "N";

	/**
	 * @return UtilizaNovaFormaValeTroca
	 */
	public String getUtilizaNovaFormaValeTroca()
	{
		return utilizaNovaFormaValeTroca;
	}

	/**
	 * @param utilizaNovaFormaValeTroca to set
	 */
	public void setUtilizaNovaFormaValeTroca(String utilizaNovaFormaValeTroca) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Plain text flag; null removes the key, and the load then gives an empty text.
		if (utilizaNovaFormaValeTroca != null)
		{
			valor = utilizaNovaFormaValeTroca;
		}
			

		colocaDados(UTILIZA_NOVA_FORMA_VALE_TROCA, valor);
		this.utilizaNovaFormaValeTroca = utilizaNovaFormaValeTroca;
	}

	public CSIHashMap getHashCupomEstornoRecebimento()
	{
		return hashCupomEstornoRecebimento;
	}

	/**
	 * Metodo para inclusao do cupom a ser estornado nos recebimentos
	 */
	public void incluiCupomEstornoRecebimento(String chave,String cupom)
		throws ExcecaoNaoLocal
	{
		// The map is created lazily, and the single entry is merged into its file, or queued
		// outside a transaction.
		if (hashCupomEstornoRecebimento == null)
			hashCupomEstornoRecebimento = new CSIHashMap();
		
		hashCupomEstornoRecebimento.put(chave, cupom);
		colocaDadosHashArquivo("cumrec", chave, cupom);
	}

	/**
	 * Método que limpa os cupons de estorno de recebimento guardados
	 */
	public void limparCupomEstonoRecebimento()
		throws ExcecaoNaoLocal
	{
		// The file is deleted directly, not through colocaObjetoArquivo, so the deletion happens
		// at once whether or not a transaction is open.
		hashCupomEstornoRecebimento = new CSIHashMap();
		
		//remove o arquivo das pendências
		apagaArquivo("cumrec");
	}

	/**
	 * Setter para salvar cartões de presentes atualmente sendo utilizados.
	 * @param cartoes Vetor com os cartões atualmente em uso
	 * @throws ExcecaoNaoLocal
	 */	
	public void setCartoesEmUtilizacao(Vector cartoes)
		throws ExcecaoNaoLocal
	{
		// A null argument removes the key and empties the current vector in place, so anyone
		// holding that vector sees it cleared.
		colocaDados(CARTAO_PRESENTE_UTILIZACAO, cartoes);
		if(cartoes != null)
			cartoesEmUtilizacao = cartoes;
		else
			cartoesEmUtilizacao.clear();
	}

	/**
	 * Getter para retornar cartões atualmente em uso.
	 * @return Vector - Vetor com os cartões utilizados
	 */
	public Vector getCartoesEmUtilizacao()
	{
		return cartoesEmUtilizacao;
	}

	/**
	 * Seta a flag de impressão ou não de um cupom não fiscal.
	 */
	public void setJaImprimiuCupomNaoFiscal(boolean jaImprimiuCupomNaoFiscal)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: jaImprimiuCupomNaoFiscal :: " + jaImprimiuCupomNaoFiscal); 
		String valor = null;
		// Written straight to its file: true as text and false as a serialized null. The load
		// reads both back through Boolean.valueOf.
		if (jaImprimiuCupomNaoFiscal)
			valor = jaImprimiuCupomNaoFiscal + "";
			
		escreveNoArquivo("jaImCuNF", valor);
		this.jaImprimiuCupomNaoFiscal = jaImprimiuCupomNaoFiscal;
	}

	public boolean getJaImprimiuCupomNaoFiscal()
	{
		CSIDebug.println("GerenciadorCMOSComponente :: jaImprimiuCupomNaoFiscal :: " + jaImprimiuCupomNaoFiscal);
		return jaImprimiuCupomNaoFiscal;
	}

	/**
	 * Seta a flag de impressão ou não do danfe geral reduzido
	 */
	public void setImprimeDanfeReduzida(boolean imprimeDanfeReduzida)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: imprimeDanfeReduzida :: " + imprimeDanfeReduzida); 
		String valor = null;
		// Same file scheme as setJaImprimiuCupomNaoFiscal; the load reads false for a null or
		// non-String content.
		if (imprimeDanfeReduzida)
			valor = imprimeDanfeReduzida + "";
			
		escreveNoArquivo("imDaRe", valor);
		this.imprimeDanfeReduzida = imprimeDanfeReduzida;
	}

	public boolean getImprimeDanfeReduzida()
	{
		CSIDebug.println("GerenciadorCMOSComponente :: imprimeDanfeReduzida :: " + imprimeDanfeReduzida);
		return imprimeDanfeReduzida;
	}

    /**
     * Key names for the flags and files above; carregaDadosArquivo uses most of the same texts as
     * literals.
     */
    private static final String EVENTO_TEXTO_IMPRESSAO = "evttxtimp"; 

	private static final String EVENTO_VALIDA_ECF = "evtvldecf";

	private static final String IMPRIMIU_LINHAS_PROMOCIONAIS = "implinpr";

	private Vector cartoesEmUtilizacao = new Vector();

	private static final String CARTAO_PRESENTE_UTILIZACAO = "ctpresut";

	private static final String EVENTO_USA_NOVOS_PLANOS_EVENTOS = "evtusaplev";

	private static final String EVENTO_UTILIZA_PAPA_FILA = "evtutipapfila"; 

	private static final String EVENTO_UTILIZA_LISTA_CASAMENTO_FASE_2 = "evtutilcfase2";

	private static final String CONSULTA_WEBSERVICE_KIT = "conwebkit";

	private static final String UTILIZA_NOVA_FORMA_VALE_TROCA = "utitro";

	private static final String LOJAS_FLAGS = "lojasfl";

	private static final String P2K_PARAMETROS = "p2kparametros";

	private static final String CONJUNTO_P2K_PARAMETROS = "conjp2kparam";
}
