/*
 * Holds a large set of working values in fields, most with a short String key constant beside
 * them, on top of GerenciadorCMOSComponente. The CMOS device and ConcentradorCadastrosComponente
 * given to the constructor go straight to the superclass. The four list setters first hand the new
 * list and its key to an inherited method, colocaDados or colocaObjetoArquivo, and only then
 * assign the field. Each matching getter returns the field directly. Several counters are static,
 * so all instances in the same class loader share them.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The only constructor takes both collaborators, so there is no no-argument way to build this
 * manager. Every field below starts at its initializer or the Java default.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

	/**
	 * Stays null until setItensCancelamentoPedido runs, so the getter can return null on a fresh
	 * instance.
	 */
	private ArrayList itensCancPedido;
	/**
	 * Returns the same list object that was stored, with no copy. Changes a caller makes to it are
	 * seen by every other holder of the reference.
	 */
	public ArrayList getItensCancelamentoPedido() { 
		return itensCancPedido; 
	}
	public void setItensCancelamentoPedido(ArrayList itens) throws ExcecaoNaoLocal { 
		// Runs before the assignment. If colocaDados throws ExcecaoNaoLocal, the field keeps its
		// previous list, and the caller must not assume the new one took effect.
		this.colocaDados("itcanped", itens);
		this.itensCancPedido = itens; 
	}

	/**
	 * A raw ArrayList, so the element type is not checked here. Readers must cast each element
	 * themselves.
	 */
	private ArrayList linhasRecebimentoCrediario;
	public ArrayList getLinhasRecebimentoCrediario() { 
		return linhasRecebimentoCrediario; 
	}
	public void setLinhasRecebimentoCrediario(ArrayList linhasRecebimentoCrediario) throws ExcecaoNaoLocal { 
		// This setter uses colocaObjetoArquivo, not colocaDados as setItensCancelamentoPedido
		// does. Keep that choice when adding similar setters, because the two inherited calls are
		// different methods.
		this.colocaObjetoArquivo("linreccre", linhasRecebimentoCrediario);
		this.linhasRecebimentoCrediario = linhasRecebimentoCrediario; 
	}
	private ArrayList linhasPromocionaisPedidoLiquidacao;
	public ArrayList getLinhasPromocionaisPedidoLiquidacao() { 
		return linhasPromocionaisPedidoLiquidacao; 
	}
	public void setLinhasPromocionaisPedidoLiquidacao(ArrayList linhasPromocionaisPedidoLiquidacao) throws ExcecaoNaoLocal { 
		// Same order as the other setters: the inherited call under key "linprope" comes first. A
		// thrown ExcecaoNaoLocal leaves linhasPromocionaisPedidoLiquidacao unchanged.
		this.colocaObjetoArquivo("linprope", linhasPromocionaisPedidoLiquidacao);
		this.linhasPromocionaisPedidoLiquidacao = linhasPromocionaisPedidoLiquidacao; 
	}

	private ArrayList linhasPromocionaisDANFE;
	public ArrayList getLinhasPromocionaisDANFE() { 
		return linhasPromocionaisDANFE; 
	}
	public void setLinhasPromocionaisDANFE(ArrayList linhasPromocionaisDANFE) throws ExcecaoNaoLocal { 
		// Stored under key "linprodanfe" through colocaObjetoArquivo. The field is then set to the
		// very list passed in, including null if null was passed.
		this.colocaObjetoArquivo("linprodanfe", linhasPromocionaisDANFE);
		this.linhasPromocionaisDANFE = linhasPromocionaisDANFE; 
	}

	/**
	 * The key is final, but contadorItemPedidoPapaFila and contadorItemPedidoVenda both start at
	 * the int default of zero.
	 */
	private static final String CONTADOR_ITEM_PEDIDO_PAPA_FILA = "conitpedpf";
	private int contadorItemPedidoVenda;
	private int contadorItemPedidoPapaFila;

	/**
	 * This key and the other transaction keys down to NUMERO_TRANSACAO_RESERVADO are static but
	 * not final, so code in this class could reassign them. Most other keys in the class are
	 * final.
	 */
	private static String CUPOM_ABERTO = "cpaberto";
	private boolean cupomAberto = false;
	private static String ULTIMA_TRANS_VENDA = "utv";
	/**
	 * Static, so every GerenciadorCMOS instance reads and writes one shared value. Building a new
	 * instance does not reset it. It starts at -1, while the other transaction counters start at
	 * 0.
	 */
	private static int ultimaTransVenda = -1;
	private static String NUMERO_TRANS_VENDA = "ntv";
	private static int numeroTransVenda = 0;
	private static String NUMERO_TRANSACAO = "ntu";
	private static int numeroTransacao = 0;
	/**
	 * Declared static like numeroTransacao and shared the same way. Its key constant follows it
	 * rather than preceding it.
	 */
	private static int numeroTransacaoReservado = 0;
	private static String NUMERO_TRANSACAO_RESERVADO = "ntr";

	/**
	 * Sits beside contadorTransacao, while CONTADOR_TRANSACAO ("contr") further down sits beside
	 * contTransTEF. Check which key a call actually uses before renaming either field or key.
	 */
	private static final String CONT_TRANS_TEF   = "cTef";
	private int contadorTransacao  ; 

	
	private static final String QUANTIDADE_VENDIDA = "quant";
	private static final String QUANTIDADE_TOTAL_VENDIDO = "quantToVe";
	private static final String CONTADOR_MULTIPLICACAO = "contMulti";
	/**
	 * These three start at CSIBigDecimal.getZero() rather than null, so arithmetic on them works
	 * even before any value is assigned.
	 */
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();
	private CSIBigDecimal quantidadeTotalVendido = CSIBigDecimal.getZero();
	private CSIBigDecimal contadorMultiplicacao = CSIBigDecimal.getZero();

	private static final String INFORMACOES_PRODUTO = "infp";
	private static final String INFORMACOES_PRODUTO_ORIGINAL = "infpOr";

	/**
	 * Both this and informacoesProdutoOriginal have no initializer and start null. Code reading
	 * either must handle the null case until something sets it.
	 */
	private InformacoesProduto informacoesProduto;
	
	private InformacoesProduto informacoesProdutoOriginal;

	private static final String INFORMACOES_ULTIMO_PRODUTO = "infultp";
	private InformacoesProduto informacoesUltimoProduto;
	
	
	private static final String INFORMACOES_TRIBUTO = "inftrb";
	private InformacoesTributo informacoesTributo;

	
	private static final String ITEM_NAO_CADASTRADO = "itemnc";
	private boolean itemNaoCadastrado = false;
	private static final String MERCADOLOGICO = "merc";
	private Mercadologico mercadologico;

	private ArrayList listaChequesSangria;
	private static final String LISTA_CHEQUES_SANGRIA = "lchqsg";
	
	
	private boolean imprimiuInformacoesEntregaDomicilio;
	private static final String IMPRIME_INF_ENTREGA = "iminen";

	private String numeroPedidoOff;
	private static final String NUM_PED_OFF = "nupeof";


	private static final String FONTE = "fonte";
	/**
	 * Defaults to the literal "teclado". Every other String field in this block has no initializer
	 * and starts null.
	 */
	private String fonte = "teclado";

	private String codigoProduto;
	private String codigoSeqPDV;
	
	private static final String PROCEDENCIA_VENDA  = "procvenda";
	private String procedenciaVenda;


	private boolean isContigencia;
	private final static String IS_CONTIGENCIA = "isContig"; 
	
	private int diaPrimeiraParcela;
	private final static String DIA_PRIMEIRA_PARCELA = "diaparc1";

	private Data dataPrimeiraParcela;
	private static final String DATA_PRIMEIRA_PARCELA = "dataparc1"; 
	

	private static final String PRECO_PRATICADO = "preco_Prat";
	private CSIBigDecimal precoPraticado = CSIBigDecimal.getZero();
	private static final String TOTAL_RECEBIDO = "totRec";
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();

	private static final String CPF_CGC = "cpf";
	private static final String VENDEDOR = "vendedor";
	private static final String USUARIO_ABERTURA_GAVETA = "usabega";
	private static final String TRANSACAO_TROCA = "transtro";
	/**
	 * Shares the key block above, but only CPF_CGC has a field here. VENDEDOR,
	 * USUARIO_ABERTURA_GAVETA and TRANSACAO_TROCA are keys with no field in this class.
	 */
	private CodigoPessoa cpfCgc;

	private static final String TIPO_VENDA = "tipoVenda";
	private byte tipoVenda;
	
	private static final String TELEFONE = "fone";
	private String telefone;

	private static final String IDENTIDADE = "rg";
	private String identidade;
	
	private static final String EXISTE_DADOS = "DADOS?";
	private boolean existeDados = false;

	private static final String EM_PROC_REC = "PROC_REC??";
	private boolean emProcesamentoRecebimento = false;
	
	private static final String CONJUNTO_TOTAL_RECEBIMENTO = "conjtrec";
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;

	private static final String CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA = "conjtadt";
	private ConjuntoTotalAnulaDevTroca conjuntoTotalAnulaDevTroca;

	private static final String TIPO_SANGRIA = "tiposan";
	private int tipoSangria;
	
	private static final String TOTAL_OPERADOR = "totop";
	private TotalOperador totalOperador;
	
	/**
	 * Public, unlike most keys, so other classes can use the same string "conjop".
	 */
	public static final String CONJUNTO_TOTAL_OPERADOR = "conjop";
	/**
	 * Built eagerly, so it is never null on a new instance. totalOperador, totalDia and
	 * totalOperacao have no initializer and start null.
	 */
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();

	private static final String DIFERENCIADOR_CHAVE = "difchave";
	private int diferenciadorChave;

	/**
	 * Starts at 0 and has no key constant.
	 */
	private int numItensVendidos = 0;

	private static final String TOTAL_DIA = "totdia";
	private TotalDia totalDia;

	private static final String TOTAL_OPERACAO = "totopc";
	private TotalOperacao totalOperacao;

	/**
	 * Public key "vrt", paired with vetorRespostasTEF below, which is created eagerly as an empty
	 * VetorCSI.
	 */
	public static final String VETOR_RESP_TEF   = "vrt";

	private static final String CODIGO_PRODUTO = "codprod";
	private static final String CODIGO_SEQ_PDV = "cod_seq_pdv";


	private VetorCSI vetorRespostasTEF = new VetorCSI();


	private static final  String CONTADOR_TRANSACAO = "contr";
	private int contTransTEF;


	/**
	 * The four card fields start null. Their keys follow in a different order: trilha1, trilha2,
	 * due date, then card code.
	 */
	private String codCartaoBand;
	private String trilha1CartaoBand;
	private String trilha2CartaoBand;
	private String dtVenctoBand;

	private static final String TRILHA1_CARTAO_BANDEIRADO = "tri1band";
	private static final String TRILHA2_CARTAO_BANDEIRADO = "tri2band";
	private static final String DT_VENCTO_BANDEIRADO = "dtvban";
	private static final String COD_CARTAO_BANDEIRADO = "codcaban";

	private static final String TRILHA1 = "trilh1";
	private static final String TRILHA2 = "trilh2";
	private String trilha1;
	private String trilha2;
	
	private ParamsTransCTF paramsTransCTF;
	private static String PARAMS_CTF = "pCTF";

	private RetornoOperacaoTEF retornoTEF;
	private static String RETORNO_TRANS_TEF = "retTEF";

	private String operacaoTEF;
	private static String OPERACAO_TEF      = "opTEF";

	private static final String AP_PED = "ap_ped";
	private int apontadorPedido;

	private static final String AP_PED_PF = "ap_ped_pf";
	private int apontadorPedidoPapaFila;

	
	private static final String AP_PAGTO_PED = "ap_pagto_ped";
	private int apontadorPagamentoPedido;
	
	private static final String DATA_INIC_CUPOM = "dInicCupom";
	private Data dataInicioCupom;

	/**
	 * Both start at -1, which lies outside the range of valid zero-based positions.
	 */
	private int numItemCanceladoImp = -1;
	private int numItemCanceladoCmos = -1;

	private static final String AP_DADO_REC = "ap_dado_rec";
	private int apontadorDadosRecebimento;

	private VetorEventoTransacao eventosNaoFiscais;
	private static final String CONT_EVS_NAO_FISCAIS  = "cont_evs";
	private int contadorEventosNaoFiscais;
	private static final String EVENTO_NAO_FISCAL  = "ev_n_fisc";

	private static final String CONTADOR_AUXILIAR = "con_aux";
	private int contadorAuxiliar;
	
	private static final String DESCONTO_VENDA = "descVend";
	/**
	 * Starts at zero like descPlanosPedidos and totalNaoFiscal, so sums over them need no null
	 * check.
	 */
	private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();

    private static final String DESC_PLANOS_PEDIDOS = "descPlanosPed";
    private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
    
	private static final String TOTAL_NAO_FISCAL = "totalNaofiscal";
	private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();

   /**
    * Both cancel flags start false explicitly.
    */
   private boolean podeCancelarCupom = false;
	 private static final String PODE_CANCELAR = "pode_canc";
	 
	 private boolean podeCancelarTEF = false;
	 private static final String PODE_CANCELAR_TEF = "pct";

	 private String mensagemDisplay = "";
	 private static final String MSG_DISPLAY = "msgDisplay";

	 private ChaveTransacao chaveTransVendaCanc;
	 private static final String CHAVE_TRANS_VENDA_CANC = "ctvc"; 

	 private ChaveTransacao chavePedidoPapaFila;
	 private static final String CHAVE_TRANS_AUDIT_PAPA_FILA = "ctapf";
	 
	 private ConjuntoCampo dicionario = null;
	 private static final String DICIONARIO = "dic";
	 /**
	  * These code strings and NOME_OPER and MSG_AGUARDO are kept exactly as given. None of them is
	  * paired with a field.
	  */
	 private static final String CAIXA_FECHADO 	= "PDV10";
	 private static final String AGUARDANDO_ABERTURA 	= "PDV21";
	 private static final String  NOME_OPER = "NOME_OPER";
	 private static final String  MSG_AGUARDO = "MSG_AGUARDO";
	 
	 private boolean teclouVolta = false;
	 private static final String TECLOU_VOLTA = "tecVol";

	 private String msgDisplayPowerOff = "";
	 private static final String MSG_DISPLAY_POWER_OFF = "msgDsp";

	 private String tipoMsgDisplayPowerOff = "";
	 private static final String TIPO_MSG_DISPLAY_POWER_OFF = "tmsgDsp";
	 
     /**
      * Public and holds a non-ASCII character, so any comparison against it depends on the text
      * encoding being preserved end to end.
      */
     public static final String MONETARIO = "monetário";
	 
	 private String mascaraDisplayPowerOff = "";
	 private static final String MASCARA_DISPLAY_POWER_OFF = "mascDsp";	 

	 /**
	  * Stays null until assigned. Callers must check for null before reading its length.
	  */
	 private String[] codigosAliquotas;
	 private static final String CODIGOS_ALIQUOTAS = "codAliquotas";

	 private boolean impChequeHabilitado;
	 private static final String IMPCHEQUE_HABILITADO = "impchqhab";

	 private boolean leitorCartaoHabilitado;
	 private static final String LEITOR_CARTAO_HABILITADO = "leitcarthab";

	 private boolean pinHabilitado;
	 private static final String PIN_HABILITADO = "pinhab";

	 private boolean voltaPFinAvulso;
	 private static final String VOLTA_PFIN_AVULSO = "vpfinav";

	 private boolean scannerHabilitado;
	 private static final String SCANNER_HABILITADO = "scannhab";

	 private boolean numeroCupomGravado;
	 private static final String NUMERO_CUPUM_GRAVADO = "numcupomg";


	 /**
	  * Starts as an empty string, not null, unlike most String fields here.
	  */
	 private String numeroPrePedido = "";
	 private static final String NUMERO_PRE_PEDIDO = "numprepedido";

    
	 /**
	  * Created eagerly as an empty synchronized Vector and has no key constant nearby.
	  */
	 private Vector produtosPedidos = new Vector(); 

	 /**
	  * Starts at -1, outside any valid list index, so a value of 0 or more shows that a real index
	  * has been stored.
	  */
	 private int indiceProdutoPrePedido = -1;
	 private static final String INDICE_PRODUTO_PRE_PEDIDO = "iprodpreped";
	 
     /**
      * Also starts at -1, the same convention as indiceProdutoPrePedido.
      */
     private int defineFluxoRetornoIdClienteCrediario = -1;
	 private static final String DEFINE_FLUXO_CLIENTE_CREDIARIO = "retIdCliente";
	 
	 private String identificacaoCliente = "";
	 private static final String IDENTIFICACAO_CLIENTE = "idCliente";
	 
	 private String modoIdentificacaoCliente = ""; 
	 private static final String MODO_IDENTIFICACAO_CLIENTE = "modIdClien";
	 
	 private static final String MODO_IDENTIFICACAO_CLIENTE_PFIN = "idCliPfin";
	 
	 
	 private String identificacaoClientePFRec = "";
	 private static final String IDENTIFICACAO_CLIENTE_PF_REC = "idClPFRec";
	 
	 private String modoIdentificacaoClientePFRec = "";
	 private static final String MODO_IDENTIFICACAO_CLIENTE_PF_REC = "modIdClPFR";
	 
	 /**
	  * Has no key constant of its own. MODO_IDENTIFICACAO_CLIENTE_PFIN sits apart from it above.
	  */
	 private String modoIdentificacaoClientePFIN = "";
	 
	 private static final String DADOS_CLIENTE_CREDIARIO = "dadcc";
	 
	 private static final String DADOS_CLIENTE_PRODUTO_FINANCEIRO = "dadcpf";
	 
	 private static final String DADOS_CLIENTE_CREDIARIO_RECEBIMENTO = "dadccrec";

	 /**
	  * DadosClienteCrediario, DadosClienteProdutoFinanceiro and DadosSeguro are used without
	  * imports. They resolve through the package or the superclass, not through the import list.
	  */
	 private DadosClienteCrediario dadosClienteCrediario;
	 
	 private DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro;
	 
	 private static final String DADOS_SEGURO = "dadseg";
	 
	 private DadosSeguro dadosSeguro;
	 
	 private static final String DADOS_EMPRESTIMO_PESSOAL = "dademppes"; 
	 
	 private DadosClienteCrediario dadosClienteCrediarioRecebimento;
	 
	 /**
	  * DADOS_EMPRESTIMO_PESSOAL is the nearby key, but no code here links it to this field.
	  */
	 private DadosCreditoPessoal dadosCreditoPessoal;
	 
	 private static final String TIPO_DESCONTO = "tpdesc";
	 private String tipoDesconto;
	 
	 private InformacoesEntregaExtensivel informacaoEntrega;
	 private static final String INFORMACAO_ENTREGA_EXTENSIVEL = "infent";
	 
	 private static final String DESCONTO_MAXIMO = "dscmax";
	 /**
	  * Has no initializer, so it is null until assigned, unlike the zero-initialized CSIBigDecimal
	  * fields.
	  */
	 private CSIBigDecimal descontoMaximo;
	 
	 private static final String PERFIL_AUTORIZADOR = "prfaut";
	 private String perfilAutorizador;
	 
	 private static final String DESCONTO_EM_PERCENTUAL = "dscper";
	 private boolean descontoEmPercentual;
	 
	 private static final String CHAVES_TIPOS_DESCONTOS_MANUAIS = "chdescman";
	 private ArrayList chavesTiposDescontosManuais;
	 
	 private static final String PRECO_UNITARIO_ULT_ITEM = "prunui";
     private CSIBigDecimal precoUnitarioUltItem;
     
	 /**
	  * Literal suffixes beginning with a dot. CAMINHO is only the key text "CAMINHO_PRE_PEDIDO",
	  * not a path.
	  */
	 private static final String EXTENSAO_PED = ".PED";
	 private static final String EXTENSAO_PAG = ".PAG";
	 private static final String CAMINHO = "CAMINHO_PRE_PEDIDO";
	 
	 private static final String ARQUIVO_NAO_ENCONTRADO = "PDV196";
	 
	 /**
	  * Fixed field widths as ints: 13, 9, 13, 1, 40 and 8. They add up to 84.
	  */
	 private static final int TAMANHO_CAMPO_COD_AUT = 13;
	 private static final int TAMANHO_CAMPO_QUANTIDADE = 9;
	 private static final int TAMANHO_CAMPO_PRECO = 13;
	 private static final int TAMANHO_CAMPO_TIPO_ENTREGA = 1;
	 private static final int TAMANHO_CAMPO_DESCRICAO = 40;
	 private static final int TAMANHO_CAMPO_VENDEDOR = 8;
	 
     private static final String MEXE_EM_GAVETA = "mxgav";
     private boolean mexeEmGaveta;
     
	 private String numeroCupomOrigem = "";
	 private static final String CUPOM_ORIGEM = "cporig";
     
	private String acaoPedido;
	private static final String ACAO_PEDIDO = "acped";
	
	private String tipoPedidoSelecionadoOFF;
	private static final String TIPO_PEDIDO_SELECIONADO_OFF = "tpso";
	
	/**
	 * A short starting at 0, so values are limited to 32767.
	 */
	private short diasAtraso = 0;
	private static final String DIAS_ATRASO = "datrs";
	
	/**
	 * Both this and ultimoOperador start null explicitly.
	 */
	private Data dataImpressaoMFAutomatica = null;
	private static final String DATA_IMPRESSAO_MF_AUTOMATICA = "dtimpmfaut";
	
    private Chave ultimoOperador = null;
    private static final String ULTIMO_OPERADOR_PDV = "ultopr";
    
	private ArrayList listaInfoPedidosPapaFila;
	private static final String LISTA_INFO_PEDIDOS_PAPA_FILA = "listaInfoPedsPF";
	
	/**
	 * These three flags have no initializer and start false. Each has its own key constant below.
	 */
	private boolean isFluxoCancelamentoPedidosPapaFila;
	private boolean isFluxoGeraDANFEECF;
	private boolean erroFluxoCancelamentoPedidosPapaFila;
	private static final String FLAG_CANCELAMENTO_PEDIDOS_PAPA_FILA = "cancpedspf";
	private static final String FLAG_GERA_DANFE_ECF = "gdanfecf";
	private static final String FLAG_ERRO_CANCELAMENTO_PEDIDOS_PAPA_FILA = "errcancpedpf";
	
	/**
	 * Both start as empty strings and have no key constant.
	 */
	private String numeroLoja = "";

	private String ipLoja = "";
	private static final String CONJUNTO_INFORMACOES_PAGAMENTO = "cjinfopag";

	/**
	 * informacoesPagamentoMT and informacoesPagamento share the type ConjuntoInformacoesPagamento
	 * but have separate keys. Only CONJUNTO_INFORMACOES_PAGAMENTO_MT is declared next to its
	 * field.
	 */
	private ConjuntoInformacoesPagamento informacoesPagamentoMT;
  
	private static final  String CONJUNTO_INFORMACOES_PAGAMENTO_MT = "mtcjinfo";
	
	private static final  String CONTADOR_PAGAMENTOS = "conpagtos";
	private int contadorPagamentos; 
	
	
	private ConjuntoInformacoesPagamento informacoesPagamento;
	
	private int indiceMensagemRecebimentoBandeirado;
	private static final String INDICE_MENSAGEM_RECEBIMENTO_BANDEIRADO = "indBand";
	
    private static final String CPF_CGC_CLIENTE = "cpfCgcCliente";
	private CodigoPessoa cpfCgcCliente;
	
	private static final String ENDERECO_CLIENTE = "enderecoCliente";
	private Endereco enderecoCliente;
	
	private static final String NOME_CLIENTE = "nomeCliente";
	private String nomeCliente;
	
	private static final String LOJA_ORIGEM = "lojOrig";
	private String lojaOrigem;
	
	private static final String NUM_DOCTO_PAGAMENTO = "numdocpagto";
	private String numDoctoPagamento;
	
	private static final String FLAG_SERIAL_NUMBER = "flagSerialNumber";
	private int flagSerialNumber;
	
	/**
	 * Has no key constant and starts null.
	 */
	private String chavePedido;
	
	private static final String SERIAL_NUMBER= "sn";
	private String serialNumber;


	private static final String NUMERO_CLIENTE = "numcliente";
	private String numeroCliente;

	/**
	 * A key with no matching field in this class.
	 */
	private static final String VALOR_PAGAMENTO = "valorpagto";
    	
	/**
	 * Passes both arguments unchanged to GerenciadorCMOSComponente. Field initializers run after
	 * super returns, so the superclass constructor cannot see the eager objects such as
	 * conjuntoTotalOperador or produtosPedidos.
	 */
	public GerenciadorCMOS(CMOS novaCmos,ConcentradorCadastrosComponente concentradorCadastrosComponente) {
		super(novaCmos,concentradorCadastrosComponente);
	}
	

}
