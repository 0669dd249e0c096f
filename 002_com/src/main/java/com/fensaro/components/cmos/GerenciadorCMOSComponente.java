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

/**
 * State holder persisted through CMOS: each field is paired with a short string key under which
 * its value is written or read, so the key strings must stay unique within this class and must not
 * change while stored data written with the old keys may still be read back.
 */
public abstract class GerenciadorCMOSComponente{

	/**
	 * The four element vectors are created empty by the constructor and are never null after
	 * construction; subclasses rely on that.
	 */
	protected VetorElementoCMOS vetorElementoObjeto;
	protected VetorElementoCMOS vetorElementoHashObjeto;


	protected InfoBase agendaCargaBase = null;
	/**
	 * Keys are short because they are the names stored alongside each value; renaming one makes
	 * values already written under the old name unreachable.
	 */
	protected static final String		AGENDA_CARGA_BASE			= "acb";

	protected InfoBase agendaUploadBase = null;
	protected static final String		AGENDA_UPLOAD_BASE			= "aub";

	protected Data dataUploadBase = null;
	protected static final String		DATA_UPLOAD_BASE			= "dub";


	protected ClienteTrocaExtensivel clienteTrocaExtensivel = null;
	protected static final String       CLIENTE_TROCA_EXTENSIVEL = "cltext";
	protected DadosClienteTroca         dadosClienteTroca = null;
	protected static final String       DADOS_CLIENTE_TROCA = "dct";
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
	 * Private keys and fields here are only reachable through this class, so subclasses must go
	 * through its accessors to keep field and stored value in step.
	 */
	private static final String FORMA_LEITURA = "formaLei";
	private String formaLeitura;
	private static final String INDICADOR_CONSULTANDO_ULTIMA_NOTA = "incoulno";
	private String indConsultandoUltimaNota;

	private static final String TARGET = "target";
	private int target = 0;

	private static final String SIST_ORIGEM_COMP = "SIST_ORIGEM_COMP";
	private String sistemaOrigemComponente;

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
        private boolean flagPopUpTelefone = false;
	private String numeroVoucher;
        
	private static final String SIST_DEST = "SIST_DEST";
	private String sistemaDestino;
	private static final String END_DEST = "END_DEST";
	private String endDestino;

	protected boolean fezBegin = false;


	protected VetorElementoCMOS vetorElementoCMOS;
	protected VetorElementoCMOS vetorElementoArquivo;

	protected CMOS cmos;

	protected ConcentradorCadastrosComponente concentradorCadastros;

	private static final String ELEMENTO_FLUXO = "elfl";
    private ElementoFluxo elementoFluxo;

	private static final String TRANSACAO_FLUXO = "transF";
    private Transacao transacaoFluxo;

	private static final String ESTADO = "est";
    private Estado estado;

	private static final String PROXIMO_ESTADO = "prxes";
    private Estado proximoEstado;

	private static final String PONTO_SINCRONIZACAO = "ptsin";
	private PontoSincronizacao pontoSincronizacao;

	private static final String PARAM_MAC_OPERACAO = "parmac";
	private ParametroMacroOperacao parametroMacroOperacao;

	private static final String EVENTO_TRANSICAO_ESTADO = "event";
	private EventoTransicaoEstado eventoTransicaoEstado;

	protected VetorRecebimentoCheque vetorRecebimentoCheque;
	private static final String NUM_RECEBIMENTO_CHEQUE = "nrech";
	private static final String HASH_ORDEM_PFIN = "horpfin";
	private static final String NUM_RECEBIMENTO = "numRec";
	private int numRecebimentoCheque;
	protected static final String		RECEBIMENTO					= "rc";

	/**
	 * Numbering of receipts in CMOS starts at 1, not 0.
	 */
	protected int primeiroRecebimentoCmos = 1;
	private int numRecebimento;

	/**
	 * Created eagerly so receipt handling can append without a null check.
	 */
	protected VetorRecebimento	conjRecebimento = new VetorRecebimento();

	private static final String MOEDA = "moeda";
    private Chave moeda;

    private static final String VER_API_TEF_TR_ON_LINE = "VER_API_TEF_TR_ON_LINE";
    /**
     * Monetary and version fields start at zero rather than null so arithmetic on a fresh manager
     * does not need a null guard.
     */
    private CSIBigDecimal verAPITefTROnLine =
    	CSIBigDecimal.getZero();

    private static final String PROC_TRANS_ASS = "PROC_TRANS_ASS";
    private boolean processandoTransacaoAssic;

    private static final String CHAVE_TR_CORR = "CHAVE_TR_CORR";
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
    private Usuario operador;

    private static final String RESP_TR_ACAT_CHEQUE = "RESP_TR_ACAT_CHEQUE";
    private ConjuntoRespostaTrOnLineAssicronas respTrAcatCheque;

    private static final String STATUS_TR_ACAT_CHEQUE = "STATUS_TR_ACAT_CHEQUE";
    private int[] statusTrAcatCheque;

    private static final String INFO_LOTES = "il";
    private static final String COLECAO_INFO_LOTES = "cil";
    private VetorCSI infoLotes = new VetorCSI();
    /**
     * Sorted by InfoLoteComparator, so iteration order follows that comparator rather than
     * insertion order; entries the comparator treats as equal replace one another.
     */
    private TreeMap colecaoInfoLotes = new TreeMap(new InfoLoteComparator());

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
    /**
     * Starts as an empty string, not null, so comparisons on it before anything is loaded do not
     * need a null check.
     */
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
    private ConjuntoParcela conjuntoParcela = new ConjuntoParcela();

    private static final String PLANO_PAGAMENTO = "plpg";
    private PlanoPagamento planoPagamento;

    private static final String CONTADOR_EVENTO_TRANSACAO =  "conev";
    private int contadorEventoTransacao;


    private static final String CONTADOR_INDICE_OFERTA = "conio";
    private int contadorIndiceOferta;

    private static final String CONTADOR_TROCA_IMPRESSAO = "contr";
    private int contadorTrocaImpressao;

    /**
     * Kept separate from the annulment set below; each is stored under its own key
     * (EVENTO_TRANSACAO and EVENTO_TRANSACAO_ANULACAO).
     */
    protected ConjuntoEventoTransacao conjuntoEventoTransacao =
    	new ConjuntoEventoTransacao();

    protected ConjuntoEventoTransacao conjuntoEventoTransacaoAnulacao =
   	new ConjuntoEventoTransacao();

    private static final String CHAVE_TRANSACAO =  "chtr";
    private static final String EVENTO_TRANSACAO = "ev";
    private static final String EVENTO_TRANSACAO_ANULACAO = "ev_an";

       private static final String CONJ_CHAVE_EV_TRANS =  "ccet";
       private VetorCSI conjuntoChaveEvTrans =
    	   new VetorCSI();

    private ChaveTransacao chaveTransacao;

    private String[] chaveTransacaoNfe;
    private static final String CHAVE_NFE = "chaveNfe";

    private ChaveTransacao chave;

    private ChaveTransacao chaveTransacaoCancelamentoPendente;
    private static final String CHAVE_TRANSACAO_CANCELAMENTO_PENDENTE = "chTrCanc";

    private static final String CHAVE = "chave";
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
     * Starts true, so a manager with nothing loaded behaves as if the last batch was already
     * processed.
     */
    private boolean processouUltimoLote = true;
    private static final String PROCESSOU_ULTIMO_LOTE = "pul";

	private Vector colecaoCampanhas = new Vector();
	private static final String COLECAO_CAMPANHAS = "col_camp";

	private Hashtable hashCodigoImeiDigitacao = new Hashtable();
	private static final String HASH_CODIGO_IMEI_DIGITACAO = "hacoimdi";

	private final static String INFO_BASE = "ib";

	/**
	 * Suffix for backup copies of stored files.
	 */
	private static final String EXTENSAO_BKP = ".bkp";

	private static final String PROCESSANDO_BASE = "procbase";

	/**
	 * Only reflects the last call to setProcessandoBase; the constructor does not reload it from
	 * CMOS.
	 */
	protected boolean processandoBase = false;

    private static final String CONTADOR_EVENTO_RECEBIMENTO_ROTATIVO = "conevrecrot";
    private int contadorEventoRecebimentoRotativo;

    private static final String CONTADOR_RESGATA_CANCELA = "conrescan";
    private int contadorResgataCancela;

    private static final String EVENTO_RECEBIMENTO_ROTATIVO = "evrecrot";
    private EventoRecebimento eventoRecebimentoRotativo;

    private static final String FILA_EVENTOS_RECEBIMENTO_ROTATIVO =  "filaevrecrot";
    private VetorCSI filaEventosRecebimentoRotativo =
    	new VetorCSI();

    /**
     * Search cursors that are not paired with a key, so they live only in memory and restart at 0
     * on each new instance.
     */
    protected int               posicaoUltimaBuscaEventoRecebimento;
    protected int               posicaoUltimaBuscaEventoRecebimentoRotativo;
    protected int               posicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo;

    private static final String DADOS_IDENT_PAF_ECF =  "pafecf";
    private DadosIdentPAFECF            dadosIdentPAFECF = null;

    private static final String PARAMETROS_TROCA =  "partrc";
    protected ParametrosTroca parametrosTroca = null;
    private static final String EMISSOR_CUPOM_FISCAL =  "stsecf";
    protected DadosEmissorCupomFiscal ecf = null;

    private static final String OPERADOR_TRANSACAO =  "opertra";
    private Usuario operadorTransacao;

     private static final String CODIGO_CORRESPONDENTE_DIGITADO =  "codCorDi";
     private String codigoCorrespondenteDigitado;


     protected PedidoListaCasamento   	   pedidoListaCasamento = null;

     private static final String PEDIDO_LISTA_CASAMENTO =  "pedidolc";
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
     /**
      * ECF and card strings default to empty rather than null, unlike most object fields here.
      */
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
      * Has a key (HASH_ORDEM_PFIN) but no initializer, so it is null until assigned.
      */
     private HashMap hashOrdemPfin;


	/**
	 * Prefix for debug lines written while reading stored objects back.
	 */
	private final static String DEBUG_TEXTO_LE_OBJETO = 
			"GerenciadorCMOSComponente :: leObjetoDoArquivo() :: ";

	protected static final String BANCO_COMPONENTE = "bc";


	public boolean getProcessandoBase() {
		return this.processandoBase;
	}

	// Grava null quando nao esta processando a base
	public void setProcessandoBase(boolean processando) throws ExcecaoNaoLocal {
		String valor = null;
		if (processando) {
			valor = processando + "";
		}
		colocaDados(PROCESSANDO_BASE, valor);
		this.processandoBase = processando;
	}

    /**
     * Only wires the CMOS device and the registry concentrator and resets fields; nothing stored
     * is read here, so loading saved state must happen in a separate step after construction.
     */
    public GerenciadorCMOSComponente(CMOS novaCmos,
	      ConcentradorCadastrosComponente concentrador ) {
		this.concentradorCadastros	= concentrador;
		this.cmos 			= novaCmos;
		this.vetorElementoCMOS = new VetorElementoCMOS();
		this.vetorElementoArquivo = new VetorElementoCMOS();
		this.vetorElementoObjeto = new  VetorElementoCMOS();
		this.vetorElementoHashObjeto = new  VetorElementoCMOS();
		// Logs the pending vector right after creation, so the output shows it empty.
		CSIDebug.println("Vetor de pendentes na instanciacao do ger. CMOS componente: "+this.vetorElementoCMOS);
		// These resets repeat the Java defaults for fields that have no initializer, marking them
		// as unset until loaded.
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


}
