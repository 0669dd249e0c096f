package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.valeTroca.ValeTroca;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Componente de Gerenciamento dos dados da CMOS
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	/*
	 * Variaveis relacionadas a CMOS
	 */
	/**
	 * PlanoPagamento associado a IdentificacaoProduto na Cmos
	 */
	private final static String PLANO_DESCONTO_ASSOCIADO = "pldescassoc";
	private PlanoPagamento planoDescontoAssociado;
	/**
	 * Autorizacao de Usuario na Cmos
	 */
	private final static String AUTORIZACAO_USUARIO = "auus";
	/**
	 * Numero do item cancelado, impresso na impressora
	 */
	private final static String NUM_ITEM_CANCELADO_IMP = "itcancelimp";
	/**
	 * Numero do proximo item que sera vendido
	 */
	private final static String NUM_ITENS_VENDIDOS = "itvendidos";
	/**
	 * Numero do item cancelado, gravado na Cmos
	 */
	private final static String NUM_ITEM_CANCELADO_CMOS = "itcancelcmos";
	private AutorizacaoUsuario autorizacaoUsuario;
	/**
	 * Autorizacao do Usuario no instante da entrada no operador
	 */
	private final static String AUTORIZACAO_USUARIO_ENTRADA_OPERADOR = "auuso";
	private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;
	/**
	 * Indica a UltimaTela em que o operador interagiu com o terminal
	 */
	private final static String ULTIMA_TELA = "tela";
	/**
	 * Starts on the operation screen until another screen is recorded.
	 */
	private String ultimaTela = "operacao";
	/**
	 * Fluxo original do produto vendido
	 */
	private final static String FLUXO_ORIGINAL = "FL_ORIG";
	private ElementoFluxo fluxoOriginal = null;
	/**
	 * Numero do item anterior provindo da origem, para vendas compostas 
	 */
	private final static String NUM_ITEM_COMPOSTO = "itcomp";
	private int numItemComposto;
	/**
	 * Identificação do cartao de Fidelizacao
	 */
	private final static String CARTAO_FIDELIZACAO = "cfidel";
	private String cartaoFidelizacao = "";
	/**
	 * Produto Corrente 
	 */
	private final static String PRODUTO = "prod";
	private Produto produto;
	/**
	 * Vendedor atual e o último
	 */
	private Usuario vendedor, ultimoVendedor;
	/**
	 * PedidoVenda
	 */
	private final static String PEDIDO_VENDA = "pedvenda";
	private PedidoVenda pedidoVenda;
	private VetorPedidosVenda pedidosVenda;
	/**
	 * Contador de pedidos de venda
	 */
	private final static String CONTADOR_PEDIDO_VENDA = "conped";
	private int contadorPedidoVenda;
	/**
	 * Contador de itens de pedidos de venda
   */
	private final static String CONTADOR_ITEM_PEDIDO_VENDA = "conitped";
	private int contadorItemPedidoVenda;
	/**
	 * Indicador de Cupom Aberto
	 */
	private static String	CUPOM_ABERTO	= "cpaberto";
	private boolean cupomAberto 		      = false;
	/**
	 * Numero da Ultima Transacao de Venda Efetuada
	 */
	private static String	ULTIMA_TRANS_VENDA	= "utv";
	/**
	 * These counters are static, so every GerenciadorCMOS in the same JVM shares them.
	 */
	private static int ultimaTransVenda       = -1;
  /**
	 * Numero da (Sub) Transacao de Venda Corrente
	 */
	private static String	NUMERO_TRANS_VENDA  = "ntv";
	private static int numeroTransVenda = 0;
  /**
	 * Numero da Transacao Corrente
	 */
	private static String	NUMERO_TRANSACAO  	= "ntu";
	private static int numeroTransacao = 0;
	/**
	 * Contador de Solicitacoes TEF
	 */
	 private final static String  CONT_TRANS_TEF = "cTef";
	private int  contadorTransacao;
	/**
	 * Quantidade Corrente do i-esimo item na Venda
	 */
	private final static String QUANTIDADE_VENDIDA	= "quant";
	private CSIBigDecimal quantidade       = CSIBigDecimal.getZero();
	/**
	 * Informacoes de Produto para a transacao corrente
	 */
	private final static String INFORMACOES_PRODUTO	= "infp";
	private InformacoesProduto informacoesProduto;
	/**
	 * Informacoes de Produto para o ultimo item da Venda
	 */
	private final static String INFORMACOES_ULTIMO_PRODUTO  = "infultp";
	private InformacoesProduto informacoesUltimoProduto;
	/**
	 * Informacao de Tributo
	 */
	private final static String INFORMACOES_TRIBUTO	= "inftrb";
	private InformacoesTributo informacoesTributo;	
	/*
	 * Indica que o item não está cadastrado
	 */
	 private final static String ITEM_NAO_CADASTRADO	= "itemnc";
	 private boolean itemNaoCadastrado = false;
	 /**
	  * Mercadologico relacionado ao vetor de informacao mercandologica
	  * que necessita ser buscado na informacao de produto 
	  */
	 private final static String MERCADOLOGICO = "merc";
	 private Mercadologico mercadologico;
	/**
	 * Fonte de digitação do produto corrente
	 */
	private final static String FONTE = "fonte";
	private String fonte = "teclado";
	/**
	 * Codigo do produto corrente
	 */
	private String codigoProduto;
	/**
	 * Indica como e por qual procedencia o produto esta 
	 * sendo vendido (cancelamento ou venda) 
	 */
	private final static String PROCEDENCIA_VENDA		= "procvenda";
	private String procedenciaVenda;
	/**
	 * Indica o dia da primeira parcela de vencimento do cliente do recebimento em crediario
	 */
	private final static String DIA_PRIMEIRA_PARCELA = "diaparc1";
	private int diaPrimeiraParcela;
	
	private final static String DATA_PRIMEIRA_PARCELA = "dataparc1";
	private Data dataPrimeiraParcela;
	/**
	 * Preco Praticado na Transacao
	 */
	private final static String PRECO_PRATICADO		= "preco_Prat";
	private CSIBigDecimal precoPraticado = CSIBigDecimal.getZero();
	/**
	 * Total Recebido na Transacao
	 */
	private final static String TOTAL_RECEBIDO	= "totRec";
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();
	/**
	 * CPF / CGC do cliente que nao possui cartao de fidelizacao
	 */
	private final static String CPF_CGC	= "cpf";
	/**
	 * CodigoPessoa do vendedor do item
	 */
	private final static String VENDEDOR = "vendedor";
	private CodigoPessoa cpfCgc;
  /**
   * Tipo de Venda
   */
	private final static String TIPO_VENDA		= "tipoVenda";
	private byte tipoVenda;
	/**
	 * Telefone do cliente que nao possui cartao de fidelizacao
	 */
	private final static String TELEFONE	= "fone";
	private String telefone;
	/**
	 * RG ou IE do cliente que nao possui cartao de fidelizacao
	 */
	private final static String IDENTIDADE	= "rg";
	private String identidade;
  /**   
   * Indica que ha dados relacionados
   */ 
	private final static String EXISTE_DADOS	= "DADOS?";
	private boolean existeDados      = false;
  /**   
	 * Indica que esta em processamento de recebimento
	 */
	private final static String EM_PROC_REC     = "PROC_REC??";
	private boolean emProcesamentoRecebimento = false;
  /**   
	 * Conjunto dos Totais de Recebimento efetuados por recebimento 
	 */
	private final static String CONJUNTO_TOTAL_RECEBIMENTO  = "conjtrec";
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;
  /**   
	 * Indica o tipo de sangria
	 */
	private final static String TIPO_SANGRIA = "tiposan";
	private int tipoSangria;
	/**   
	 * Total do Operador 
	 */
	private final static String TOTAL_OPERADOR = "totop";
	private TotalOperador totalOperador;
  /**   
	 * Conjuntos Totais dos Totais de Recebimento para todos os Operadores
	 */
	public static final String CONJUNTO_TOTAL_OPERADOR = "conjop";
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();
  /**   
	 * Diferenciador da chave = seq. eventos 
	 */
	private final static String DIFERENCIADOR_CHAVE = "difchave";
	private int diferenciadorChave;
	/**   
	 * Numero de itens Vendidos Corrente 
	 */
	private int numItensVendidos = 0;
  /**   
	 * Total geral para o dia 
	 */
	private final static String TOTAL_DIA = "totdia";
	private TotalDia totalDia;
/**   
 * Conjunto Total de Recebimento para a operacao 
 */
	private final static String TOTAL_OPERACAO = "totopc";
	private TotalOperacao totalOperacao;
/**    
 * Vetor de respostas de retorno da TEF     
 */    
public final static String VETOR_RESP_TEF = "vrt";         	
private final static String CODIGO_PRODUTO = "codprod";         	
private VetorCSI vetorRespostasTEF = new VetorCSI();

/**    
 * Contador de transacoes TEF     
 */  
private final static String CONTADOR_TRANSACAO = "contr";  
private int contTransTEF;

/**     
 * Trilha1    
 */		
private String trilha1;			
/**
 * Trilha2 
 */
private String trilha2;	
private final static String TRILHA1 = "trilh1";         	
private final static String TRILHA2 = "trilh2";  

/**
 * Parametrizacoes de Transacao com Carta Funcional
 */
private ParamsTransCTF paramsTransCTF;         	
private static String PARAMS_CTF = "pCTF";         	

/**
 * Retorno da Transacao TEF com Carta Funcional
 */
private RetornoOperacaoTEF retornoTEF;         	
private static String RETORNO_TRANS_TEF = "retTEF";         	

/**
 * Operacao TEF
 */
 private String operacaoTEF;
private static String OPERACAO_TEF = "opTEF";   

/**
 * Apontador de ePedido Venda para Listas
 */
private final static String AP_PED="ap_ped";
private int apontadorPedido;

/**
 * Apontador de Pagamento do Pedido Venda para Listas
 */
private final static String AP_PAGTO_PED="ap_pagto_ped";
private int apontadorPagamentoPedido;

/**
 * Data de Inicio do Cupom
 */
 private final static String DATA_INIC_CUPOM = "dInicCupom";
 private Data dataInicioCupom;
 
/**
 * Numero do Item Cancelado do Pedido Parcial
 */
 private int numItemCanceladoImp = -1;
 private int numItemCanceladoCmos= -1;
 
 private final static String AP_DADO_REC="ap_dado_rec";
private int apontadorDadosRecebimento;

/**
 * Vetor de Eventos Nao Fiscais da Operacao
 */
 private VetorEventoTransacao eventosNaoFiscais;
 private final static String CONT_EVS_NAO_FISCAIS="cont_evs";
 private int contadorEventosNaoFiscais;
 private final static String EVENTO_NAO_FISCAL="ev_n_fisc";
 
/**
 * Contador Auxiliar
 */
 private final static String CONTADOR_AUXILIAR="con_aux";
 private int contadorAuxiliar;
 
/**
 * Desconto associado a Venda (IdentificacaoProduto.ID)
 */
 private final static String DESCONTO_VENDA="descVend";
 private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();

/**
 * Desconto associado a um Item do Pedido associado a uma venda realizada a partir do PrePedido
 */
 private final static String DESC_PLANOS_PEDIDOS="descPlanosPed";
 private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
 
/**
 * Total das Transacoes Nao Fiscais
 */
 private final static String TOTAL_NAO_FISCAL="totalNaofiscal";
 private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();

/*
 * Indicador para executar o cancelamento de cupom
 */
 private boolean podeCancelarCupom = false;
 private final static String PODE_CANCELAR = "pode_canc";
 
/*
 * Indicador para executar o cancelamento TEF
 */
 private boolean podeCancelarTEF = false;
 private final static String PODE_CANCELAR_TEF = "pct";

/**
 * Mensagem para o Display
 */
 private String mensagemDisplay = "";
 private final static String MSG_DISPLAY="msgDisplay";

/**
 * Chave da Transacao de Venda a Ser Cancelada
 */
 private ChaveTransacao chaveTransVendaCanc; 
 private final static String CHAVE_TRANS_VENDA_CANC = "ctvc";
    
/**
 * Dicionario
 */
 private ConjuntoCampo	dicionario = null;
 private final static String	DICIONARIO = "dic";

/**
 *Chaves de mensagens do PowerOff
*/
private static final String CAIXA_FECHADO = "PDV10";
private static final String AGUARDANDO_ABERTURA = "PDV21";
private static final String NOME_OPER = "NOME_OPER";
private static final String MSG_AGUARDO =  "MSG_AGUARDO";

/**
 *Flag informando que a tecla Volta foi pressionada.
*/
private boolean teclouVolta = false;
private static final String TECLOU_VOLTA = "tecVol";


/**
 *Mensagem a ser mostrada no display do PowerOff.
 */
private String msgDisplayPowerOff ="";
private static final String MSG_DISPLAY_POWER_OFF  =  "msgDsp";

/**
 *Tipo da mensagem mostrada no display do PowerOff (monetário ou numérico).
 */
private String tipoMsgDisplayPowerOff ="";
private static final String TIPO_MSG_DISPLAY_POWER_OFF  =  "tmsgDsp";

/**
 *Tipo de mensagem monetária.
 */
public static final String MONETARIO  = "monet\u00e1rio";

/**
 *Mascara da mensagem mostrada no display do PowerOff.
 */
private String mascaraDisplayPowerOff ="";
private static final String MASCARA_DISPLAY_POWER_OFF  =  "mascDsp";

/**
 *Todos os dados das aliquotas do esquema tributario.
 */
private String codigosAliquotas[];

private static final String CODIGOS_ALIQUOTAS   =  "codAliquotas";


/**
 *Verifica se existe o impressor de cheque habilitado para efetuar 
 * a conferencia
*/
private final static String IMPCHEQUE_HABILITADO = "impchqhab";
private boolean impChequeHabilitado;

/**
 *Verifica se o leitor de cartao esta habilitado
*/
private final static String LEITOR_CARTAO_HABILITADO = "leitcarthab";
private boolean leitorCartaoHabilitado;

/**
 *Verifica se a pin pad esta habilitada 
*/
private final static String PIN_HABILITADO = "pinhab";
private boolean pinHabilitado;

/**
 *Verifica se o scanner esta habilitado

*/
private final static String SCANNER_HABILITADO = "scannhab";
private boolean scannerHabilitado;


/**
 *Verifica se o numero do cupom  foi cadastrado

*/
private final static String NUMERO_CUPUM_GRAVADO = "numcupomg";
private boolean numeroCupomGravado;

/**
 *Numero do pre-pedido

*/
private final static String NUMERO_PRE_PEDIDO = "numprepedido";
private String numeroPrePedido = "";

/**
 * Informacoes do pre-pedido
 */
private Vector produtosPedidos = new Vector();

/**
 * Indice do pre-pedido

*/
private final static String INDICE_PRODUTO_PRE_PEDIDO = "iprodpreped";
/**
 * A value of -1 means no pre-order product has been picked yet.
 */
private int indiceProdutoPrePedido = -1;

/**
 * Define o modo de identificacao do cliente para definir o fluxo de
 * retorno para verificacao de CPF ou leitura de codigo de barras para carga
  de cliente 
*/
 private int defineFluxoRetornoIdClienteCrediario = -1;
private final static String DEFINE_FLUXO_CLIENTE_CREDIARIO = "retIdCliente";

/**
 * Identificacao do cliente
*/
 private String identificacaoCliente = "";
private final static String IDENTIFICACAO_CLIENTE = "idCliente";

/**
 * Modo de Identificacao do cliente
 */
 private String modoIdentificacaoCliente = "";
 /**
  * This key has the same text as IDENTIFICACAO_CLIENTE, so anything stored under both names goes
  * to the same CMOS entry.
  */
 private final static String MODO_IDENTIFICACAO_CLIENTE = "idCliente";
 
 /**
  * Dados Cliente Crediario
  */
  private DadosClienteCrediario dadosClienteCrediario;
  private final static String DADOS_CLIENTE_CREDIARIO = "dadcc";
  
  /**
   * Tipo de Desconto
   */
   private String tipoDesconto;
   private final static String TIPO_DESCONTO = "tpdesc";
   
  /**
   * CSIBigDecimal desconto maximo
   */
   private CSIBigDecimal descontoMaximo;
   private final static String DESCONTO_MAXIMO = "dscmax";
   
  /**
   * Perfil de autorizacao para desconto
   */
   private String perfilAutorizacaoDescto;
   private final static String PERFIL_AUTORIZACAO_DESCTO = "autdsc";
   
  /**
   * Indica se o desconto eh percentual ou absoluto
   */
   private boolean descontoEmPercentual;
   private final static String DESCONTO_EM_PERCENTUAL = "dscper";
   
   /**
    * CSIBigDecimal preco unitario do ultimo item incluido na venda
    */
   private CSIBigDecimal precoUnitarioUltItem;
   private final static String PRECO_UNITARIO_ULT_ITEM = "prunui";

   /**
    * File extensions appended to order file names, looked up under the path key CAMINHO.
    */
   private final static String EXTENSAO_PED = ".PED";
   private final static String EXTENSAO_PAG = ".PAG";
   private final static String CAMINHO = "CAMINHO_PRE_PEDIDO";
   private final static String ARQUIVO_NAO_ENCONTRADO = "PDV196";
   
    /**
	 * Constantes internas
	 */
	private final static int TAMANHO_CAMPO_COD_AUT = 13;
	private final static int TAMANHO_CAMPO_QUANTIDADE = 9;
	private final static int TAMANHO_CAMPO_PRECO = 13;
	private final static int TAMANHO_CAMPO_TIPO_ENTREGA = 1;
	private final static int TAMANHO_CAMPO_DESCRICAO = 40;
   private final static int TAMANHO_CAMPO_VENDEDOR = 8;

   private final static String CONJUNTO_INFORMACOES_PAGAMENTO = "cjinfopag";
   private final static String CONTADOR_PAGAMENTOS = "conpagtos";
   private int contadorPagamentos;
   private ConjuntoInformacoesPagamento informacoesPagamento;
   
   private final static String CPF_CGC_CLIENTE   =  "cpfCgcCliente";
   private CodigoPessoa cpfCgcCliente;
   
   private final static String ENDERECO_CLIENTE   =  "enderecoCliente";
   private Endereco enderecoCliente;
   
   private final static String NOME_CLIENTE   =  "nomeCliente";
   private String nomeCliente;
   
  /**
   *Numero do documento a ser impresso na carta funcional
	*/
   private final static String NUM_DOCTO_PAGAMENTO   =  "numdocpagto";
   private String numDoctoPagamento;
   

   /**
    * Indica se o serial number do DAL deve ser verificado
    */
     private final static String FLAG_SERIAL_NUMBER   =  "flagSerialNumber";
     private int flagSerialNumber;
    
  /**
   * Chave de acesso ao documento no modulo PDV
	*/
   private String chavePedido;
   
  /**
   * Serial Number
	*/
   private final static String SERIAL_NUMBER   =  "sn";
   private String serialNumber;
  
  /**
   * Numero do Cliente.
	*/
   private final static String NUMERO_CLIENTE   =  "numcliente";
   private String numeroCliente;
   
  /**
   * Valor do pagamento.	*/
   private final static String VALOR_PAGAMENTO = "valorpagto";
   
  /**
   * Construtor
   * @param novaCmos Objeto CMOS utilizado pelo componente    
   * @param concentrador Concentrador de cadastros
   */
   public GerenciadorCMOS(CMOS novaCmos, ConcentradorCadastrosComponente concentrador)
   {
   	super(novaCmos, concentrador);
   }
   	
   /**
    * Flushes the received-payment state to the transaction store: first stores the Carta Funcional
    * answers in their payment objects, then turns each pending "rc" file into a payment event on
    * the last sale transaction. The local transaction is opened and committed only when no caller
    * had already opened one, so a call nested inside an open transaction leaves the commit to that
    * caller.
    */
   public void atualizaRecebimentos() throws ExcecaoNaoLocal{	
		try{
			// Read before beginTransaction so the commit at the end matches this method's own
			// begin and not one made by a caller.
			boolean jaFezBegin = fezBegin;
			// Coloca em modo transacional
			if(!jaFezBegin){
				beginTransaction();
			}
			int i;
			int indice;
         boolean emTransacao = false;
         RespostaCTFCMOS resposta = null;
         
         /* primeiro atualiza as respostas das Carta Funcional nos respectivos objetos de recebimento */
         Recebimento recebimento = null;
         RecebimentoTEF dadoRecebimento = null;
         ConjuntoDadosRecebimento conjunto = null;
         for(i = 0; i < vetorRespostasTEF.tamanho(); i++){
         	resposta = (RespostaCTFCMOS)vetorRespostasTEF.buscaPelaPosicao(i);
            // Payment codes start at 1 and the list positions at 0, so code 3 refers to position
            // 2.
            indice = resposta.getCodigoRecebimento()-1;
            // Answers are processed in order and processing stops at the first code past the end
            // of the payment list, so any answers after it are left unapplied in this call.
            if(indice >= conjRecebimento.tamanho())
            	break;
            recebimento = conjRecebimento.buscaEm(indice);
            // Anything that is not a cash payment is cast to RecebimentoAPrazo; a third
            // Recebimento subtype would fail here with ClassCastException.
            if(!(recebimento instanceof RecebimentoAVista)){
        	      conjunto = ((RecebimentoAPrazo)recebimento).getRecebimentos();
        	      // Every TEF entry of an installment payment receives the same answer, because
        	      // the answer is tied to the payment code and not to a single entry.
        	      for(Enumeration enumeration = conjunto.elementos(); enumeration.hasMoreElements();){
        		    	DadosRecebimento dado = (DadosRecebimento)enumeration.nextElement();
        		    	if(dado instanceof RecebimentoTEF){
        		    		dadoRecebimento = (RecebimentoTEF)dado;
                     dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
        		      }
               }
            }
         	else{   
             	DadosRecebimento dado = ((RecebimentoAVista)recebimento).getRecebimento();
      		 	if(dado instanceof RecebimentoTEF){
      		 		dadoRecebimento = (RecebimentoTEF)dado;
               	dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
      		   }
                  	
           }
        }
					 
			// Holds only the events made in this call, so insereEvento below adds just the new
			// payments and not the ones already in conjuntoEventoTransacao.
			ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();
			/* atualiza os DadosRecebimento */
			while(primeiroRecebimentoCmos <= getNumRecebimento() && 
					existeArquivo(new StringBuffer("rc").append(primeiroRecebimentoCmos).
				    	          toString())){
           			// Event numbers come from the persisted counter and are written back after
           			// each item, so numbering continues across calls, for example 7, 8, 9.
           			int numEvt = getContadorEventoTransacao();
					ItemPagamento item = new ItemPagamento(String.valueOf(numEvt),
														   new Hora(), 
														   conjRecebimento.
														   buscaEm(primeiroRecebimentoCmos - 1));
					conjuntoEventoTransacao.inclui(item);
					numEvt += 1;
					setContadorEventoTransacao(numEvt);
					conj.inclui(item);
					// The file is removed and primeiroRecebimentoCmos is advanced only after the
					// event exists, so an exception before this point leaves the payment to be
					// picked up again on the next call.
					apagaArquivo(new StringBuffer("rc").append(primeiroRecebimentoCmos).
								 toString());
					primeiroRecebimentoCmos++;
			}
         try{
         	// The bank transaction is committed at the end only when this call opened it; when one
         	// is already open, this call neither commits it nor ends it early.
         	concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
         }catch (ExcecaoCAD e) {
                   //verifica se já esta em transação e não executa o comitTransaction para garantir
                   //que realmente será efetuado um commit da transação.
         	if(e instanceof ExcecaoCADTransacaoEmAndamento){
            	// Any other ExcecaoCAD from beginTransaction is ignored, and the method carries on
            	// as if it had opened the transaction, so it will still call commitTransaction at
            	// the end.
            	emTransacao = true;
				}
         }
		// Adiciona os eventos (pagamentos) com relacao aa ultima transacao de venda.
			concentradorCadastros.getCadastroTransacoesVenda().insereEvento(conj, getChaveUltimaTransacaoVenda());
			((TransacaoVenda)concentradorCadastros.getCadastroTransacoesVenda().busca(getChaveUltimaTransacaoVenda())).setValorTotalCupom(getValorTotal());
	// Commits the local store before the bank transaction.
	if(!jaFezBegin){
				// Tira o modo transacional e grava em disco
				commitTransaction();
			}
         if(!emTransacao){
         	concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
         }
		}catch (ExcecaoLocal excLoc){
				try{
                   concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
				   }
				   catch(Exception e){}
                   throw new ExcecaoNaoLocal(excLoc);
			   }
		catch (ExcecaoNaoLocal excLoc){
				// Desfaz a transacao
				try{
                   concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
				   }
				catch(Exception e){}
 				throw excLoc;
		}
	}
	
    /**
     * Coloca(Salva) o objeto no qual eh gerenciado na CMOS.
     * Em caso de&nbsp;CMOS cheia, todos os eventos da operacao (recebimentos) sao atualizados no CAD e a 
     * CMOS eh reinicializada com o objeto a ser salvo
     *
     */
   protected void colocaDados(String nome, Serializable objeto)
       throws ExcecaoNaoLocal{
		  		try{
				  super.colocaDados(nome, objeto);
		  		}
		  		catch(ExcecaoNaoLocal excNlocal){
				  // The CMOS layer reports a full store as an ExcecaoNaoLocal wrapping
				  // ExcecaoCMOSCheia, so the wrapped cause has to be checked.
				  if (excNlocal.getExcecaoOriginal() instanceof ExcecaoCMOSCheia) {
                  	/* atualiza no CAD o conteudo do CMOS */
					  if(operacaoDePagamento()){
						  atualizaPagamentos(true);
						  removeRecebimentos();
					  }
					  else{
                      	/* atualiza no CAD o conteudo do CMOS */
						  atualizaEventos();
						  atualizaRecebimentos();
						  
					  }   	
				  	  // Retries the same name and object once after the flush has freed room in
				  	  // the CMOS.
				  	  cmos.colocaDados(nome, objeto);
				  }
				  else{
						throw excNlocal;
				  }
				  
		  		}
   }


    /**
     * Storage key for numerosNFCeInutilizadas. That list is not created here and is null until
     * assigned.
     */
    private static final String NUMEROS_NFCE_INUTILIZADAS = "nnfceIn";

    private ParametrosNFCE paramNFCE = null;

    /**
     * Storage key for paramNFCE, which starts as null.
     */
    private static final String PARAMETROS_NFCE = "paramnfce";

    /**
     * Builds a root-relative directory from the platform separator. On a "/" system this gives
     * "/p2k/bin/", and on a "\" system "\p2k\bin\". The trailing separator lets a file name be
     * appended directly.
     */
    private static final String DIRETORIO_ULTIMA_NOTA = new StringBuffer().append(File.separator).append("p2k")
            .append(File.separator).append("bin").append(File.separator).toString();

    /**
     * Initialized to the empty string rather than null, so string operations on it do not need a
     * null check before a value is loaded.
     */
    private String chaveOlhoNoImposto = "";

    private static final String PARAMETRO_CHAVE_OLHO_IMPOSTO = "paramolhoimp";

    /**
     * Starts at -1L, not 0, until a number is assigned. Code that reads it can therefore tell "not
     * yet set" apart from any number stored later.
     */
    private long numeroNFCe = -1L;

    private String nomeArquivoNumeroNFce;

    private static final String NOME_ARQUIVO_NUMERO_NFCE = "noarnunf";

    /**
     * Counter starts at zero for a new instance. NOME_ARQUIVO_CONTADOR_REQUISICAO_EXTERNA and
     * DIRETORIO_CONTADOR_REQUISICAO_EXTERNA are declared with it.
     */
    private long contadorRequisicaoExterna = 0;

    private String nomeArquivoContadorRequisicaoExterna;

    private static final String NOME_ARQUIVO_CONTADOR_REQUISICAO_EXTERNA = "arqcre";

    /**
     * Builds the same string as DIRETORIO_ULTIMA_NOTA: separator, "p2k", separator, "bin",
     * separator.
     */
    private static final String DIRETORIO_CONTADOR_REQUISICAO_EXTERNA = new StringBuffer().append(File.separator)
            .append("p2k").append(File.separator).append("bin").append(File.separator).toString();

    /**
     * Text flag kept separately from controlePowerOff. This one covers a power off during DANFE
     * emission, the other a power off before that attempt.
     */
    private String controlePowerOffDanfe; //indica se houve erro de POWER OFF, quando estava sendo emitida o Danfe para o PedidoVenda ou PedidoPapaFila passado por parâmetro

    private String controlePowerOff; //Indica se houve erro de PowerOff antes da tentativa de geração ou impressão do danfe

    private static final String CONTROLE_POWER_OFF_DANFE = "copoofda";

    private static final String CONTROLE_POWER_OFF = "copoof";

    private ArrayList numerosNFCeInutilizadas;

    private static final String EMITE_NFCE_EM_CONTINGENCIA = "emnfcect";

    /**
     * Kept as the text "false" rather than a boolean. Comparisons against it must use the string
     * form, and a null here is a different state from "false".
     */
    private String emiteNFCeEmContingencia = "false";

    private EnviaNFCeRequest dadosRequestNFCe;

    /**
     * Storage key for dadosRequestNFCe.
     */
    private static final String DADOS_REQUEST_NFCE = "darenf";

    /**
     * Created empty at construction, like the other campaign maps below, so lookups on a fresh
     * instance find an empty map rather than null.
     */
    private HashMap mapaCampanhasOnda5 = new HashMap();

    private static final String MAPA_CAMPANHAS_ONDA5 = "mpcmp5";

    private static final String MAPA_CAMPANHAS_ACIONADAS_ULT_VENDA = "pmcauv";

    private static final String MAPA_QTD_BRINDE_CAMP_ULT_VENDA = "mpqtdbcuv";

    private static final String MAPA_QTD_BRINDE_CAMP_COMPRE_CONCORRA = "mpqtdbccc";

    private HashMap mapaCampanhasAcionadasUltimaVenda = new HashMap();

    private HashMap mapaQtdBrindesCampanhaUltimaVenda = new HashMap();

    private HashMap mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = new HashMap();

    /**
     * Created empty at construction. MAPA_LEITURA_TODOS_TOTAIS_TRIBUTACAO_INICIAL below is its
     * storage key.
     */
    private HashMap mapaLeituraTodosTotaisTributacaoInicial = new HashMap();

    /**
     * [SessaoUsuario] -> [LeituraTodosTotaisTributacao]
     * Armazena a leitura de todos os totais de tributação pré-abertura e pós-fechamento
     * de cada sessão de usuário.
     */
    private static final String MAPA_LEITURA_TODOS_TOTAIS_TRIBUTACAO_INICIAL = "mpLeTdTr";

    /**
     * Created empty at construction. It holds the printer readings, kept apart from
     * mapaLeituraTodosTotaisTributacaoInicial.
     */
    private HashMap mapaLeituraTodosTotaisTributacaoImpressora = new HashMap();

    /**
     * [SessaoUsuario] -> [LeituraTodosTotaisTributacao]
     * Armazena a leitura dos totais de tributação da impressora pré-abertura e pós-fechamento
     * de cada sessão de usuário.
     */
    private static final String MAPA_LEITURA_TODOS_TOTAIS_TRIBUTACAO_IMPRESSORA = "mpLeTdIm";

    private static final String MAP_PRODUTO_DESCONTO = "mpProdutoDesconto";

    private static final String CONT_ITENS_VENDIDOS = "contItensVendidos";

    private static final String IMPRIMIR_DESCONTO_PRODUTO_FINAL_VENDA = "imprimirDescontoProdutoFinalVenda";

    /**
     * Sorted map, so iteration follows key order rather than insertion order. It is not created
     * here and stays null until assigned.
     */
    private TreeMap mapProdutoDesconto;

    /**
     * Usando para identifcar quantos itens forma vendidos.
     */
    private int contadorItensVendidos;

    /**
     * Designa se devemos imprimir o desconto ao final da venda.
     */
    private boolean imprimirDescontoProdutoFinalVenda;

    /**
     * Objeto de non-volatile segura que permite o gerenciador CMOS
     * manter os dados de vale troca, lista de produtos, lista chaves de retorno do tef
     * para previnir que se o power off da caixa acontecer com interação do usuário com
     * o sistema acaba ainda os dados necessários ao estorno do vale troca ou cart. pres.
     */
    private static final String OBJ_VALE_TROCA = "vobjVlTr";

    /**
     * Storage keys for the voucher list, the product list, the TEF return keys, the NF-e item
     * counter and the voucher count. They are kept so a reversal still has its data after a power
     * off.
     */
    private static final String OBJ_VALE_TROCA_LIST = "vobjVlTL";

    private static final String OBJ_PRODUTOS_LIST = "vobjProd";

    private static final String CHAVE_RETORNO_TEF_LIST = "vChRTefL";

    private static final String CONTADOR_ITENS_NFE_LIST = "qtdItNFe";

    private static final String QUANTIDADE_VALE_TROCA_LIST = "qtdVt";

    /**
     * Vale Troca a ser criado
     */
    private ValeTroca valeTroca;

    /**
     * Lista com Vale Troca
     */
    private Vector valesTroca;

    /**
     * Lista com produtos
     */
    private Vector produtos;

    /**
     * Lista de chaves para preservar o estorno.
     */
    private HashMap chavesRetornoTEFs;

    /**
     * Armazena quantos itens forma informados na NFe
     */
    private int contadorItensNFe;

    /**
     * Armazena quantos Vale Troca exixtentes
     */
    private int quantidadeValesTroca;

    /**
     * Valor do Vale Troca Emitido no último recebimento
     */
    private static final String VALOR_VALE_TROCA_EMITIDOS = "vvtEmit";

    /**
     * Starts at CSIBigDecimal zero rather than null, so the first receipt can add to it without a
     * null check.
     */
    private CSIBigDecimal valorValeTrocaEmitidos = CSIBigDecimal.getZero();

    /**
     * Quantides de Vale Troca Emitido no último recebimento
     */
    private static final String QTD_VALE_TROCA_EMITIDOS = "qvvtEmit";

    /**
     * Count of vouchers issued in the last receipt, starting at 0. It goes with
     * valorValeTrocaEmitidos and is kept apart from the session totals below.
     */
    private int qtdValeTrocaEmitidos = 0;

    /**
     * Armazena o total do Vale Troca Emitido na sessão
     */
    private static final String TOTAL_VALOR_VALE_TROCA_EMITIDOS = "tvvtEmit";

    /**
     * Session total, starting at CSIBigDecimal zero. Unlike valorValeTrocaEmitidos, it covers
     * every receipt of the session, not only the last one.
     */
    private CSIBigDecimal totalValorValeTrocaEmitidos = CSIBigDecimal.getZero();

    /**
     * Armazena quantidade de Vale Troca Emitidos na sessão
     */
    private static final String QTD_TOTAL_VALE_TROCA_EMITIDOS = "qtvvtEmit";

    /**
     * Session count of issued vouchers, starting at 0. It goes with totalValorValeTrocaEmitidos.
     */
    private int qtdTotalValeTrocaEmitidos = 0;

    /**
     * Lista com as formas de pagamento presente habilitadas,
     * Exluindo-se carta credito bancoop (CCB)
     */
    private String[] arrayFormasHabilitadasCCB;

    /**
     * Indica se será necessária a efetuação do início do dia.
     */
    private boolean inicioDiaCTFClient;

    /**
     * Storage key for inicioDiaCTFClient.
     */
    private static final String INICIO_DIA_CTFCLIENT = "iDCTFC";

    /**
     * Sáida do serviço(CTFClient) chamado no primeiro atendimento do dia
     */
    private SaidaCTFClient saidaCTFClient;

    /**
     * Storage key for saidaCTFClient.
     */
    private static final String SAIDA_CLIENT_CTF_JAVA = "s_clictf";

    private boolean jurosAdministradora;

    private static final String JUROS_ADMINISTRADORA = "tpJus";

    /**
     * Indica se a transação é uma venda de cartão presente ou um resgate.
     * Se for uma venda ou devolução de cartão presente, guarda objeto
     * de entrada do serviço, senão, permanece nulo.
     */
    private static final String INFORMACOES_CARTA_CREDITO = "infoCCred";

    private InformacoesCartaCredito informacoesCartaCredito;

    /**
     * indica se o recebimento foi autorizado por on-line com o servidor
     */
    private boolean autorizadorOn;

    private static final String AUTORIZADOR_On = "autOn";

    /**
     * indica se utilizou ou não campanhas na atual sequência de recebimentos
     */
    private boolean utilizouCampanhaRecebimento;

    private static final String UTILIZOU_CAMPANHA_RECEBIMENTO = "utCampRec";

    /**
     * Indica se utilizou cupons ou descontos de campanhas na atual sequência de recebimentos
     */
    private boolean utilizouDescontoCupomCampanha;

    private static final String UTILIZOU_DESCONTO_CUPOM_CAMPANHA = "utdecc";

    /**
     * Indica se está emitindo o resgate de uma venda efetuada pelo celular
     */
    private boolean ehResgateVendaCelular;

    private static final String EH_RESGATE_VENDA_CELULAR = "ehvece";

    /**
     * Indica se está emitindo a devolução A PARTIR do cupom de resgate de uma venda efetuada pelo celular
     */
    private boolean ehDevolucaoVendaCelular;

    private static final String EH_DEVOLUCAO_VENDA_CELULAR = "ehdece";

    /**
     * Indica o total de recebimentos com cartão próprio na atual sequência de recebimentos
     */
    private int quantidadeRecCartaoProprio;

    private static final String QUANTIDADE_REC_CARTAO_PROPRIO = "qtdRcp";

    private Vector totaisSobrasFaltas;

    private static final String TOTAIS_SOBRAS_FALTAS = "totSeF";

    /**
     * Armazena todos os logins de operador que foram validados para logar em auditoria
     * desde a entrada até a atual saída da Auditoria.
     */
    private ArrayList loginsAuditoriaValidados;

    private static final String LOGINS_AUDITORIA_VALIDADOS = "lgsAdVl";

    /**
     * Armazena a lista de todas as campanhas utilizadas nos recebimentos da atual
     * sequência de recebimentos
     */
    private Vector campanhasUtilizadas;

    private static final String CAMPANHAS_UTILIZADAS = "camuti";

    /**
     * Vetor contendo todos os cupons de campanhas referente à sequência de recebimentos
     * ou à devolução que está sendo efetuada.
     */
    private Vector cuponsCampanhas;

    private static final String CUPONS_CAMPANHAS = "cupcam";

    /**
     * Guarda todos os dados de seguro referente ao código executado
     * em Menu de Alteração Cadastral.
     */
    private DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo;

    private static final String DADOS_SEGURO_PERDA_ROUBO = "dadoSpr";

    /**
     * Guarda todos os dados de extrato/boleto do operador.
     */
    private DadosExtratoBoleto dadosExtratoBoleto;

    private static final String DADOS_EXTRATO_BOLETO = "dadoExB";

    /**
     * Mantém o fluxo do link pagar seguro após emissão do recebimento
     * das parcelas na tela informarFormaPagamentoBoletoSeguroPerdaRoubo
     */
    private boolean pagarSeguroPerdaRoubo;

    private static final String PAGAR_SEGURO_PERDA_ROUBO = "pagaSpr";

    /**
     * Quantidade de parcelas de clientes informadas na tela
     * de emissão do boleto/extrato.
     */
    private int quantidadeParcelas;

    /**
     * Quantidade e cupons de desconto utilizados
     */
    private int quantidadeCuponsDescontosUsados;

    /**
     * Quantidade de cupons de desconto impressos do último resgate
     * de clique coleta
     */
    private int quantidadeCuponsDescontosImpressos;

    private static final String QUANTIDADE_CUPONS_DESCONTOS_IMPRESSOS = "qtdcdi";

    private static final String QUANTIDADE_CUPONS_DESCONTOS_USADOS = "qtdudu";

    private static final String QUANTIDADE_PARCELAS = "qtdPcl";

    /**
     * Quantidade de erros de impressão por impressora sem comunicação.
     */
    private int qtdErroImpressoraSemComunicacao;

    private static final String QTD_ERRO_IMP_SEM_COMUNICACAO = "qtderr";

    /**
     * Hashtable utilizadas para armazenar o contrato, dados do seguro e número do pedido dos itens capturados
     * no processamento da fila.
     * Armazenando o contrato e dados do seguro na chave, papafila, numeropedido.
     * Assim conseguindo resgatar estes dados na emissão do danfe.
     */
    private Hashtable hashContratosDadosSeguro = new Hashtable();

    /**
     * Storage key for hashContratosDadosSeguro. The table itself is created empty at construction.
     */
    private static final String HASH_CONTRATOS_DADOS_SEGURO = "hasCds";

    /**
     * Armazena objetos de NSU e data do autorizador externo facilitando o tratamento para
     * evitar vários casts desncessários e guarda o nsu referente a cada transação de TEF.
     */
    private Hashtable objetoNsuDataAutorizadorExterno = new Hashtable();

    /**
     * Storage key for objetoNsuDataAutorizadorExterno. The table is created empty at construction.
     */
    private static final String HASH_OBJETO_NSU_DATA_AUTORIZADOR = "obnsda";

    /**
     * Armazena o troco pendente caso seja uma transação em pendente, se não é pagto pendente
     * será null.
     */
    private Hashtable hashTrocoEmPendente = new Hashtable();

    /**
     * Storage key for hashTrocoEmPendente. The table starts empty, not null, even though its
     * comment describes the no-pending case as null.
     */
    private static final String TROCO_NAO_DEVOL_EM_PENDENTE = "tropen";

    /**
     * Número do contrato gerado para a Garantia Contratada a ser registrado nos detalhes da transação.
     */
    private String numeroContrato;

    private static final String NUMERO_CONTRATO = "numCnt";

    /**
     * Flag que identifica se a venda de garantia será do tipo avulsa ou não
     */
    private String informarVendaGarantiaAvulsa;

    private static final String INFORMAR_VENDA_GARANTIA_AVULSA = "inVeGaAv";

    /**
     * Guarda o nsu do Autorizador Externo (Cartao presente, troca, etc.)
     */
    private String nsuAutorizadorExterno;

    /**
     * Guarda a data do Autorizador Externo (Cartao presente, troca, etc.)
     */
    private String dataAutorizadorExterno;

    /**
     * Guarda o nsu do PDV
     */
    private String nsuPdvAutorizadorExterno;

    /**
     * Vetor que guarda o nsu do autorizador externo de múltiplos cartões presentes ou múltiplas transações com cartões próprios
     */
    private Vector nsuAutorizadorExternoVendaCartaoPresente;

    /**
     * Vetor que guarda a data do autorizador externo de múltiplos cartões presentes ou múltiplas transações com cartões próprios
     */
    private Vector dataAutorizadorExternoVendaCartaoPresente;

    /**
     * Lista de nsu pdv
     */
    private Vector colecaoNsuPdv;

    /**
     * Vetor que guarda o nsu do autorizador externo do cancelamento.
     */
    private Vector nsuAutorizadorExternoCancelamento;

    /**
     * Vetor que guarda a data do autorizador externo do cancelamento.
     */
    private Vector dataAutorizadorExternoCancelamento;

    /**
     * Keys for the single external authorizer NSU and date, the PDV NSU, the gift card vectors,
     * the PDV NSU collection and the cancellation vectors. Each vector of NSUs has a matching
     * vector of dates under the paired key.
     */
    private static final String NSU_AUT_EXT = "nsuAutExt";

    private static final String DATA_AUT_EXT = "datAutExt";

    private static final String NSU_PDV_AUTORIZADOR_EXTERNO = "nsuPdvAutExt";

    private static final String NSU_AUT_EXT_CP = "nsuAuExCP";

    private static final String DATA_AUT_EXT_CP = "datAuExCP";

    private static final String COLECAO_NSU_PDV = "colnsuPdv";

    private static final String NSU_AUT_EXT_CANC = "nsuAuExCA";

    private static final String DATA_AUT_EXT_CANC = "datAuExCA";

    /**
     * Opening balance of the day. It is not initialized here and stays null until a value is
     * assigned.
     */
    private CSIBigDecimal saldoInicialDia;

    private static final String SALDO_INICIAL_DIA = "salIniDia";

    /**
     * Created empty at construction. HAHS_OPERACAO_VALOR is the name declared for it.
     */
    private Hashtable mapOperacoesValor = new Hashtable();

    /**
     * Mapa que guarda as operacoes e os valores debitados do cartao pos
     */
    private final String HAHS_OPERACAO_VALOR = "opval";

    /**
     * Armazena a chave, a senha,
     * o numero do cartão, o nome do cliente
     * A chave é composta pela operacao+numseqtrasanocartprop
     */
    private Hashtable mapChaveOperCartaoPropOff = new Hashtable();

    /**
     * Mapa que guarda as operacoes, a senha, o numero do cartao, nome
     */
    private final String HASH_CHAVE_CAR_OFF = "choff";

    /**
     * Flag indicativa de que existe uma pagamento pendente
     * no sistema ou não.
     */
    private boolean emPagtoPendente;

    private static final String EM_PAGTO_PENDENTE = "empagtopend";

    /**
     * flag indicativa de que estar em um cancelamento
     */
    private boolean emCancelamentoPagtoPendenteAutomatico;

    private static final String EM_CANCELAMENTO_PAGTO_PENDENTE = "emcanpa";

    /**
     * Indica se a venda é bandeirada ou não. True
     */
    private boolean flagBandeirado;

    private static final String FLAG_BANDEIRADO = "flgban";

    /**
     * Valor pendente em uma pagamento pendente
     */
    private CSIBigDecimal valorPendente;

    private static final String VALOR_PENDENTE = "valpend";

    /**
     * Valor do troco que não foi devolvido
     */
    private CSIBigDecimal trocoNaoDevolvido;

    private static final String TROCO_NAO_DEVOLVIDO = "trnade";

    /**
     * Valor minimo para um desconto acima do qual
     * devemos autenticar o usuario. Ele é obtido dinamicamente em tempo
     * de power up
     */
    private CSIBigDecimal descontoMinimo;

    /**
     * Storage key for descontoMinimo. That field is null until a value is assigned.
     */
    private static final String DESCONTO_MINIMO = "desMin";

    /**
     * Listas de chaves de transaçãoes que estão armazenadas p/ troca de cartão
     */
    private static final String LISTA_CHAVES_TROCA = "lChTroca";

    private ArrayList listaChaveTransTroca;

    /**
     * Guarda qual o banco (bradesco/itaú/CSI/etc) será utilizado para
     * fazer a sangria em dinheiro.
     */
    private static final String BANCO_SANGRIA_DINHEIRO = "bcSgDin";

    private String bancoSangriaDinheiro;

    /**
     * Guarda qual o banco será utilizado para fazer a sangria em cheque.
     */
    private static final String BANCO_SANGRIA_CHEQUE = "bcSgCheq";

    private String bancoSangriaCheque;

    /**
     * Índice que será usado na lista de dados de estorno
     */
    private static final String INDICE_LISTA_DADOS_ESTORNO = "indListDadosEstorno";

    /**
     * Index into listaDadosEstorno. It starts at 0 for a new instance, which is also a valid first
     * position in a non-empty list.
     */
    private int indiceListaDadosEstorno;

    /**
     * Armazena a lista de dados de estorno
     */
    private ArrayList listaDadosEstorno;

    /**
     * Storage key for listaDadosEstorno. That list is null until assigned.
     */
    private static final String LISTA_DADOS_ESTORNO = "listaDadosEstorno";

    /**
     * Objeto do tipo ChaveTransacao usado para armazenar o numero
     * da transacao que sera estornada para o CTF
     */
    private ChaveTransacao chaveTransVendaAEstornar;

    private static String TRANSACAO_A_ESTORNAR = "transAEstornar";

    /**
     * Guarda o hashmap para configurar a trancação no CTF
     */
    private ArrayList listaParamsTransCTF;

    private static final String LISTA_PARAMS_TRANS_CTF = "listParams";

    /**
     * Objeto criado para guardar a lista de resposta do CTF.
     */
    private ArrayList listaRespostaCTF;

    private static final String LISTA_RESP_CTF = "listResp";

    /**
     * Inica?o cancelamento _ flag para cancelamento via centralizador
     */
    private boolean iniciouCancelamento;

    private static final String INICIA_CANCELAMENTO = "iniCanc";

    /**
     * Flag que indica se o recebimento de todas as transações deve ser atualizado.
     */
    boolean atualizaRecTodasTransacoes = false;

    private boolean emCancPedido;

    private static final String EM_CANC_PEDIDO = "emcancped";

    /**
     * Flag que determina se o retorno da rota de operação deve ser off-line
     * após a finalização com sucesso da operação "a.cancelaritempedido"
     */
    private boolean operacaoOff;

    private static final String OPERACAO_OFF = "operof";

    /**
     * Flag que determina se a operação pode apenas enviar os dados da transação para a lista transOff
     */
    private boolean etransOff;

    private static final String ENVIA_TRANS_OFF = "etransoff";

    /**
     * Flag que indica uma venda como venda de funcionario com desconto em
     * forma de pagamento on.
     */
    private boolean vendaFuncionarioOn;

    private static final String VENDA_FUNCIONARIO_ON = "vefuon";

    private boolean emCompraProtegida;

    private static final String EM_COMPRA_PROTEGIDA = "emcompr";

    /**
     * Flag que indica que o último produto registrado em uma venda foi o vendeu item de garantia.
     */
    private boolean vendeuGarantiaUltimoProdutoRegist;

    private static final String VENDEU_GARANTIA_ULTIMO_PRODUTO = "vengarul";

    private int qtdProdutoFinanceiroUltimoProdutoRegist;

    private static final String QTD_PRODUTO_FINANCEIRO_VENDIDO_ULTIMO_PRODUTO = "qtprvenu";

    /**
     * Data juntamente com a hora da transação do pedido.
     */
    private Data dataTransacaoPedido;

    private static String DATA_TRANSACAO_PEDIDO = "dataTransPed";

    /**
     * Indica se deve voltar no cancelamento do TEF.
     */
    private boolean voltaNoCancelamentoTef;

    private static final String VOLTA_CANC_TEF = "voltaCancTef";

    private Data dataDigitada;

    private static final String DATA_DIG = "dataDig";

    /**
     * Usada nas telas do controlador de coleta cancelamento simples
     */
    private ChaveTransacao chaveTransOri;

    private static final String CHAVE_TRANS_ORI = "chTransOri";

    private boolean totalizacaoPedido = false;

    private static final String TOTALIZACAO_PEDIDO = "totPedido";

    private String idFuncionario;

    private static final String ID_FUNCIONARIO = "idfunc";

    /**
     * flag para saber se os pedidos são provenientes de lote de arquivo exportado
     */
    private ConjuntoPedidoVenda pedidosLote;

    private static final String PEDIDO_LOTE = "pedlote";

    /**
     * Variavel que identifica o tipo de evento enviado para o
     * recebimento instancial para que as validacoes para determinados
     * tipos de eventos sejam diferentes.
     */
    private int tipoEventoRecebimento;

    private static final String TIPO_EVENTO_RECEBIMENTO = "tpevenrec";

    /**
     * Armazena -1 para valor invalido, 0 para cupom provedor e um numero correspondente
     * a um dos agrupamentos retornados do servidor.
     */
    private String agrupamento;

    /**
     * Storage key for agrupamento. The field is a String, so "-1" and "0" are stored as text, not
     * as numbers.
     */
    private static final String AGRUPAMENTO = "codagrup";

    /**
     * Indentifica se a operacao eh de Cancelamento.
     */
    private boolean isCancelamento;

    /**
     * Codigo de Seguranca do cartao associado ao conveniado.
     */
    private String cvv2;

    /**
     * Código Plano associado ao cartão de conveniado.
     */
    private String codigoPlano;

    /**
     * Id do conveniado.
     */
    private int opcaoIdConveniado;

    /**
     * Número da seção operador para transações de cartão conveniado
     */
    private int numSessaoOperador;

    /**
     * Storage key for numSessaoOperador, used in the conveniado card transactions.
     */
    private static final String NUM_SESSAO_OPERADOR = "numsesope";

    /**
     * Id de consulta do conveniado.
     */
    private int opcaoIdConveniadoConsulta;

    /**
     * Cpf associado ao cartão de conveniado.
     */
    private String cpfConveniado;

    private static final String OBJ_NOTA_ELETRONICA = "vobjNtFiscElet";

    /**
     * Objeto da nota fiscal eletrônica
     */
    private NotaFiscalEletronica notaFiscalEletronica;

    private DadosDANFENFCeEcologica dadosDANFENFCeEcologica;

    private static final String DANFE = "danfe";

    /**
     * Matrícula associada ao cartão de conveniado.
     */
    private String matriculaConveniado;

    /**
     * Matrícula associada ao cartão de conveniado.
     */
    private String matriculaEmpresaConveniada;

    /**
     * Nome associada ao cartão de conveniado.
     */
    private String nomeConveniado;

    /**
     * Guarda o nome da empresa do conveniado.
     */
    private String nomeEmpresaConveniada;

    /**
     * Número do cartão conveniado.
     */
    private String numeroCartaoConveniado;

    private String solicitaSenha;

    //------------------------------------MANTER SEMPRE NA MESMA POSIÇÃO STATICS DAS VARIAVEIS DE CARTÃO CONVENIADO---------------------------------------------------

    private static final String IS_CANCELAMENTO = "iscancelamento";

    /**
     * Conveniado card keys, declared together below the marker comment that asks to keep these
     * statics in the same position.
     */
    private static final String SOLICITA_SENHA = "solicitasenha";

    private static final String CODIGO_PLANO = "codigoplano";

    private static final String CODIGO_SEGURANCA = "cvv";

    private static final String CPF_CONVENIADO = "cpfconveniado";

    private static final String MATRICULA_CONVENIADO = "matriculaconveniado";

    private static final String NOME_CONVENIADO = "nomeconveniado";

    /**
     * Constante estática para identificar o nome da empresa onde o conveniado trabalha.
     */
    private static final String NOME_EMPRESA_CONVENIADA = "nomeempresaconveniada";

    private static final String MATRICULA_EMPRESA_CONVENIADA = "matriculaempresaconveniada";

    private static final String NUMERO_CARTAO_CONVENIADO = "numerocartaoconveniado";

    private static final String OPCAO_ID_CONVENIADO = "opcaoidconveniado";

    private static final String OPCAO_ID_CONVENIADO_CONSULTA = "opcaoidconveniadoconsulta";

    /**
     * Usuário que está efetuando a abertura da gaveta de dinheiro do PDV
     */
    private Usuario usuarioAberturaGaveta;

    /**
     * Transação associada a impressão do cupom de troca
     */
    private Transacao transacaoImpressaoTroca;

    private static final String PEDIDO_PAPA_FILA = "pedpf";

    /**
     * Pedido Papa Fila associado ao cupom carregado no botao Carregar Cupons no negocial.
     */
    private PedidoPapaFila pedidoPapaFila;

    /**
     * Flag que determina se existe outro pedido papafila para recebimento
     */
    private boolean existeOutroPedidoPapaFilaRecebimento;

    /**
     * Controle utilizado para verificar se existe outro pedido papa fila para recebimento
     * sem necessidade de carregar o vetor de pedidos papa fila novamente.
     */
    private static final String EXISTE_OUTRO_PEDIDO_PAPA_FILA_RECEBIMENTO = "outpfrec";

    /**
     * Vetor que contem a lista de pedidos papa fila do cupom do processamento de fila.
     */
    private VetorPedidosPapaFila pedidosPapaFila;

    /**
     * Retorna a lista de itens pedido papafila.
     */
    public ArrayList getItensPedidoPapaFila() {
        // Returns the field reference itself. Elements added or removed through it change the
        // in-memory list without a new call to colocaDados, so call setItensPedidoPapaFila again
        // to store the change.
        return itensPedidoPapaFila;
    }

    /**
     * colocaDados is called before the field is assigned. If it throws ExcecaoNaoLocal, the field
     * keeps its previous list and does not get ahead of the stored copy.
     */
    public void setItensPedidoPapaFila(ArrayList itensPedidoPapaFila) throws ExcecaoNaoLocal {
        this.colocaDados(ITENS_PEDIDO_PAPA_FILA, itensPedidoPapaFila);
        this.itensPedidoPapaFila = itensPedidoPapaFila;
    }

    /**
     * Key passed to colocaDados by setItensPedidoPapaFila. It is declared next to its setter
     * instead of with the other keys at the top, but it works the same way.
     */
    private static final String ITENS_PEDIDO_PAPA_FILA = "itpedpf";

    private ArrayList itensPedidoPapaFila;

    /**
     * Returns the field reference itself. Changes made through it skip colocaDados until
     * setItensKitNCM is called again.
     */
    public ArrayList getItensKitNCM() {
        return itensKitNCM;
    }

    /**
     * Same order as setItensPedidoPapaFila: the list is first passed to colocaDados under
     * ITEM_KIT_NCM. The field is assigned only if that call returns normally.
     */
    public void setItensKitNCM(ArrayList itensKitNCM) throws ExcecaoNaoLocal {
        this.colocaDados(ITEM_KIT_NCM, itensKitNCM);
        this.itensKitNCM = itensKitNCM;
    }

    /**
     * Key passed to colocaDados by setItensKitNCM for the kit NCM item list.
     */
    private static final String ITEM_KIT_NCM = "itkitncm";

    private ArrayList itensKitNCM;

    /**
     * Variavel para validar se existe imposto no pedido
     */
    private boolean existeImpostoPedido = true;

    /**
     * Lista de todos os itens de pedido de acordo com o documento de pedido
     */
    private static final String ITENS_CANCELAMENTO_PEDIDO = "itcanped";

    private ArrayList itensCancPedido;

    /**
     * Lista de objetos ItemLiquidacaoCrediario do cupom de venda
     */
    private static final String LINHAS_RECEB_CREDIARIO = "linreccre";

    private ArrayList linhasRecebimentoCrediario;

    /**
     * Linhas promocionais, ou seja, são linhas mistas do promocional e liquidação.
     */
    private static final String LINHAS_PROMOCIONAIS_PEDIDO_LIQUIDACAO = "linprope";

    /**
     * Linhas promocionais a imprimir no final da Danfe.
     */
    private static final String LINHAS_PROMOCIONAIS_DANFE = "linprodanfe";

    private ArrayList linhasPromocionaisPedidoLiquidacao;

    private ArrayList linhasPromocionaisDANFE;

    private static final String CONTADOR_PEDIDO_PAPA_FILA = "conpedpf";

    private int contadorPedidoPapaFila;

	/************************************************************************************/
	/* Metodos utilitarios                                                              */
	/************************************************************************************/
	public void commitTransaction() throws ExcecaoNaoLocal {
		if (!operacaoDePagamento())
		{
			try
			{
				super.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				// Only a full CMOS gets a retry. Any other cause is rethrown unchanged.
				if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia) {
					// CMOS cheia: atualiza eventos e recebimentos e tenta novamente
					atualizaEventos();
					atualizaRecebimentos();
					
					super.commitTransaction();					
				} else
					throw e;
			} //fim catch
		}
		else
		{
			// Payment operations never take the plain commit path or the full-CMOS retry above.
			commitTransactionPagamento();
		}
	}

	/**
	 * Transforma o String recebido em um objeto do tipo ProdutoPrePedido
	 * @param produtoString
	 * @param inter
	 * @return ProdutoPrePedido
	 * @throws ExcecaoDadoInvalido
	 */
	private ProdutoPrePedido criaProdutoPrePedido(String produtoString, ParametrosInternacionalizacao inter) throws ExcecaoDadoInvalido {
		
		ProdutoPrePedido produto = new ProdutoPrePedido();
		int posicao =  0;
		String str = null;
		CSIBigDecimal num = null;
		int tipo = 0;
		String mascaraDefault;
		
		if (produtoString != null) {
			// Codigo de Automacao
			produto.setCodigoAutomacao(produtoString.substring(posicao,posicao+13));
			posicao += 13;
			
			// Quantidade			
			mascaraDefault = inter.getPadraoNumero();
			// The quantity field uses its own mask. The caller's number pattern is put back right
			// after parsing, but only if parsing does not throw. An exception from stringToNumero
			// leaves inter set to this mask.
			inter.setPadraoNumero("Z.ZZ9,999");
			str = produtoString.substring(posicao,posicao+9);
			num = inter.stringToNumero(str);
			num = inter.reduzPotenciaNum(num);
			inter.setPadraoNumero(mascaraDefault);
			produto.setQuantidade(num);
			posicao += 9;
						
			// Valor
			str = produtoString.substring(posicao,posicao+13);
			// The price is parsed with whatever number pattern inter already had from the caller,
			// not with the quantity mask.
			num = inter.stringToNumero(str);
			num = inter.reduzPotenciaNum(num);
			produto.setPrecoVenda(num);
			posicao += 13;		
			
			
			// Tipo de Entrega
			tipo = Integer.parseInt(produtoString.substring(posicao,posicao+1));
			produto.setTipoEntrega(tipo);
			posicao += 1;
			
			
			// Descricao do Produto
			produto.setDescricao(produtoString.substring(posicao,posicao+40));
			posicao += 40;
			
			
			// Vendedor
			produto.setVendedor(produtoString.substring(posicao,posicao+8));
			
			
		}		
		return produto;
	}

	/**
	 * Decrementa o contador de transacoes TEF.<br>
	 * 
	 * @exception ExcecaoNaoLocal
	 */
	public void decrementaContadorTransTEF() throws ExcecaoNaoLocal {
		
		String valor = null;
		
		 
		// Never goes below zero. Decrementing at zero leaves the counter at zero.
		if ( contTransTEF > 0 ){
			contTransTEF--;
		}
		else{
			contTransTEF = 0;
		}
		// At zero, null is stored under "cTef" in place of the text "0".
		// incrementaContadorTransTEF follows the same rule.
		if ( contTransTEF != 0 ){
			valor = String.valueOf(contTransTEF);
		}
		CSIDebug.println("GerenciadorCMOS :: decrementaContadorTransTEF() O contador de transacoes tef foi setado para " + contTransTEF);
		colocaDados("cTef", valor);
	}

	public boolean emProcessamentoRecebimento() {
        return this.emProcesamentoRecebimento;
    }

    public void emProcessamentoRecebimento(boolean emProcessamentoRecebimento) throws ExcecaoNaoLocal {
        // The flag goes to CMOS before the field changes. If colocaDados throws, the field keeps
        // its old value and memory still matches what was last stored.
        this.colocaDados("PROC_REC??",(Boolean)new Boolean(emProcessamentoRecebimento));
		this.emProcesamentoRecebimento = emProcessamentoRecebimento;
    }

	/**
	 * Remover pedido de Venda<br>
	 * 
	 * @param pedido PedidoVenda
	 * @exception ExcecaoNaoLocal
	 */
	public void excluiPedidoVenda(PedidoVenda pedido) throws ExcecaoNaoLocal {
		
		// Removal depends on the CMOS key only. If the order is not in CMOS, the in-memory list
		// and the counter stay as they are.
		if (cmos.existeDado("pedvenda" + pedido.getNumeroPedido() )) 
		{
			cmos.removeDados("pedvenda" + pedido.getNumeroPedido() );
			pedidosVenda.excluiElemento(pedido);
			// The counter drops by one for each order removed, so it follows the number of stored
			// "pedvenda" keys.
			contadorPedidoVenda--;
		}

	}

	/**
	 * Exclui o ultimo recebimento<br>
	 * 
	 * @exception ExcecaoNaoLocal
	 */
	
	public void excluiRecebimento() throws ExcecaoNaoLocal {
		// Entries are 0-based in conjRecebimento, while the files are named from the count. With 3
		// receipts, entry 2 and file "rc3" are removed and the count becomes 2. With a count of 0,
		// this asks for index -1.
		conjRecebimento.excluiEm(getNumRecebimento() - 1);
		apagaArquivo("rc" + getNumRecebimento());
		setNumRecebimento(getNumRecebimento() - 1);
	}

    public boolean existeDadosRecebimento() {
        return existeDados;
    }

    public void existeDadosRecebimento(boolean existeDados) throws ExcecaoNaoLocal {
        // Same order as emProcessamentoRecebimento: store first, then set the field, so a failed
        // write leaves both as they were.
        this.colocaDados("DADOS?",(Boolean)new Boolean(existeDados));
        this.existeDados = existeDados;
	}

	/**
	 * @return apontadorDadosRecebimento
	 */
	public int getApontadorDadosRecebimento() {
		return apontadorDadosRecebimento;
	}

	/**
	 * @return int
	 */
	public int getDefinicaoFluxoIdClienteCrediario() {
			return defineFluxoRetornoIdClienteCrediario;
	}

	/**
	 * @param newValor
	 */
	public void setDefinicaoFluxoIdClienteCrediario(int newValor) {
			defineFluxoRetornoIdClienteCrediario = newValor;
	}

	/**
	 * @return int
	 */
	public int getApontadorPagamentoPedido() {
		return apontadorPagamentoPedido;
	}

	/**
	 * @return int
	 */
	public int getApontadorPedido() {
		return apontadorPedido;
	}

	/**
	 * @return AutorizacaoUsuario
	 */
	public AutorizacaoUsuario getAutorizacaoUsuario() {
		return autorizacaoUsuario;
	}

	/**
	 * @return AutorizacaoUsuario
	 */
	public AutorizacaoUsuario getAutorizacaoUsuarioEntradaOperador() {
		return autorizacaoUsuarioEntradaOperador;
	}

	/**
	 * Fornece o Cartao de Fidelizacao<br>
	 * 
	 * @return Retorna o cartaoFidelizacao.
	 */
	public String getCartaoFidelizacao() {
		return cartaoFidelizacao;
	}

	/**
	 * @return ChaveTransacao
	 */
	public ChaveTransacao getChaveTransVendaCanc() {
		return chaveTransVendaCanc;
	}

	/**
	 * @return codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * Fornece os codigos aliquotas<br>
	 * 
	 * @return String[]
	 */
	public String[] getCodigosAliquotas(){
		return this.codigosAliquotas;
	}

	/**
	 * @return ConjuntoTotalOperador
	 */
	public ConjuntoTotalOperador getConjuntoTotalOperador() {
		return conjuntoTotalOperador;
	}

	/**
	 * @return ConjuntoTotalRecebimento
	 */
	public ConjuntoTotalRecebimento getConjuntoTotalRecebimento() {
		return conjuntoTotalRecebimento;
	}

	/**
	 * @return contadorAuxiliar
	 */
	 
	public int getContadorAuxiliar() {
		return contadorAuxiliar;
	}

	/**
	 * @return contadorEventosNaoFiscais
	 */
	public int getContadorEventoNaoFiscal() {
		return contadorEventosNaoFiscais;
	}

	/**
	 * @return int
	 */
	public int getContadorItemPedidoVenda() {
		return contadorItemPedidoVenda;
	}

	/**
	 * @return int
	 */
	public int getContadorPedidoVenda() {
		return contadorPedidoVenda;
	}

	/**
	 * @return contadorTransacao
	 */
	public int getContadorTransacao() {
		return contadorTransacao;
	}

	/**
	 * @return contTransTEF
	 */
	public int getContTransTEF() {
		return contTransTEF;
	}

	/**
	 * @return CodigoPessoa
	 */
	public CodigoPessoa getCpfCgc() {
		return cpfCgc;
	}

	/**
	 * @return boolean
	 */
	public boolean getCupomAberto() {
		return cupomAberto;
	}

	/**
	 * @return Data
	 */
	public Data getDataInicioCupom() {
		return dataInicioCupom;
	}

	/**
	 * @return Data
	 */
	public Data getDataPrimeiraParcela() {
		return dataPrimeiraParcela;
	}

	/**
	 * @return descontoPlanosPedidos
	 */
	public CSIBigDecimal getDescontoPlanosPedidos() {
		return descPlanosPedidos;
	}

	/**
	 * @return descontoVenda
	 */
	public CSIBigDecimal getDescontoVenda() {
		return descontoVenda;
	}

	/**
	 * @return int
	 */
	public int getDiaPrimeiraParcela() {
		return diaPrimeiraParcela;
	}

	/**
	 * @return ConjuntoCampo
	 */
	public ConjuntoCampo getDicionario() {
		return dicionario;
	}

	/**
	 * @return diferenciadorChave
	 */
	public int getDiferenciadorChave() {
		return diferenciadorChave;
	}

	/**
	 * @return eventoNaoFiscal
	 */
	public EventoTransacao getEventoNaoFiscal(int apontador)
	{
		// apontador is a position in eventosNaoFiscais. The list is null until the first
		// incluiEventoNaoFiscal, so calling this before then throws NullPointerException.
		return eventosNaoFiscais.buscaEm(apontador);
	}

	/**
	 * @return eventosNaoFiscais
	 */
	public VetorEventoTransacao getEventosNaoFiscais() {
		return eventosNaoFiscais;
	}

	/**
	 * @return fluxoOriginal
	 */
	public ElementoFluxo getFluxoOriginal() {
		return fluxoOriginal;
	}

	/**
	 * @return fonte
	 */
	public String getFonte() {
		return fonte;
	}

	/**
	 * @return String
	 */
	public String getIdentidade() {
		return identidade;
	}

	/**
	 * Informa se a impressora de cheque esta habilitada<br>
	 * 
	 * @return boolean
	 */
	public boolean getImpressoraChequeHabilitada(){
		return this.impChequeHabilitado;
	}

	/**
	 * @return indiceProdutoPrePedido
	 */
	public int getIndiceProdutoPrePedido() {
		return indiceProdutoPrePedido;
	}

	/**
	 * @return informacoesProduto
	 */
	public InformacoesProduto getInformacoesProduto() {
		return informacoesProduto;
	}

	/**
	 * Fornece as informacoes Tributarias de um Produto<br>
	 * 
	 * @return Retorna o informacoesTributo.
	 */
	public InformacoesTributo getInformacoesTributo() {
		return informacoesTributo;
	}

	/**
	 * @return informacoesUltimoProduto
	 */
	public InformacoesProduto getInformacoesUltimoProduto() {
		return informacoesUltimoProduto;
	}

	/**
	 * @return boolean
	 */
	public boolean getItemNaoCadastrado() {
		return itemNaoCadastrado;
	}

	/**
	 * Informa se o leitor de cartao esta habilitado<br>
	 * 
	 * @return boolean
	 */
	public boolean getLeitorCartaoHabilitado(){
		return this.leitorCartaoHabilitado;
	}

	/**
	 * Fornece a mascara do diplay em power off<br>
	 * 
	 * @return String
	 */
	public String getMascaraDisplayPowerOff(){
		return this.mascaraDisplayPowerOff;
	}

	/**
	 * @return mensagemDisplay
	 */
	public String getMensagemDisplay() {
		return mensagemDisplay;
	}

	/**
	 * @return Mercadologico
	 */
	public Mercadologico getMercadologico() {
		return mercadologico;
	}

	/**
	 * Fornece o texto a ser exibido no modo power off<br>
	 * 
	 * @return String
	 */
	public String getMsgDisplayPowerOff(){
		return this.msgDisplayPowerOff;
	}

	/**
	 * @return boolean
	 */
	public boolean getNumeroCupomGravado() {
		return numeroCupomGravado;
	}

	/**
	 * @return numeroPrePedido
	 */
	public String getNumeroPrePedido() {
		return numeroPrePedido;
	}

	/**
	 * @return int
	 */
	public int getNumeroTransacao() {
		return numeroTransacao;
	}

	/**
	 * @return int
	 */
	public int getNumeroTransVenda(){
		return numeroTransVenda;
	}

	/**
	 * @return int
	 */
	public int getNumItemCanceladoCmos() {
		return numItemCanceladoCmos;
	}

	/**
	 * Fornece o Apontaddor para o item que foi cancelado<br>
	 * 
	 * @return int 
	 */
	public int getNumItemCanceladoImp() {
		return numItemCanceladoImp;
	}

	/**
	 * @return numItemComposto
	 */
	public int getNumItemComposto() {
		return numItemComposto;
	}

	/**
	 * @return numItensVendidos
	 */
	public int getNumItensVendidos() {
		return numItensVendidos;
	}

	/**
	 * @return String
	 */
	public String getOperacaoTEF() {
		return operacaoTEF;
	}

	/**
	 * @return paramsTransCTF
	 */
	public ParamsTransCTF getParamsTransCTF() {
		return paramsTransCTF;
	}

	/**
	 * @return vetorPedidosVenda
	 */
	public VetorPedidosVenda getPedidosVenda() {
		return pedidosVenda;
	}

	/**
	 * @return PedidoVenda
	 */
	public PedidoVenda getPedidoVenda() {
		return pedidoVenda;
	}

	/**
	 * @return PedidoVenda
	 */
	public PedidoVenda getPedidoVenda(int apontador) {
		// apontador is a position in pedidosVenda, not an order number.
		return  pedidosVenda.buscaPelaPosicao(apontador);
	}

	/**
	 * Fornece o estado da presenca do pinpad<br>
	 * 
	 * @return boolean
	 */
	public boolean getPinHabilitado(){
		return this.pinHabilitado;
	}

	/**
	 * @return podeCancelarCupom
	 */
	public boolean getPodeCancelarCupom() {
		return podeCancelarCupom;
	}

	/**
	 * @return podeCancelarTEF
	 */
	public boolean getPodeCancelarTEF() {
		return podeCancelarTEF;
	}

	/**
	 * @return precoPraticado
	 */
	public CSIBigDecimal getPrecoPraticado() {
		return precoPraticado;
	}

	/**
	 * @return String
	 */
	public String getProcedenciaVenda() {
		return procedenciaVenda;
	}

	/**
	 * @return Produto
	 */
	public Produto getProduto()  {
		return produto;
	}

	/**
	 * @return produtosPedidos
	 */
	public Vector getProdutosPedidos() {
		return produtosPedidos;
	}

	/**
	 * @return quantidade
	 */
	public CSIBigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * Fornece um Resposta CTF<br>
	 * 
	 * @param numRecebimento
	 * @return a resposta do recebimento informado, ou null se nao houver
	 */
	public RespostaCTFCMOS getRespostaCTF(int numRecebimento){
		
		RespostaCTFCMOS resposta = null;
		Enumeration enumeration = vetorRespostasTEF.elementos();

		while (enumeration.hasMoreElements()) {
			resposta = (RespostaCTFCMOS) enumeration.nextElement();
		
			if(resposta.getCodigoRecebimento() == numRecebimento)
				return resposta;
		}

		return null;

	}

	/**
	 * @return Enumeration
	 */
	public Enumeration getRespostasCTF() {
		return vetorRespostasTEF.elementos();
	}

	/**
	 * @return RetornoOperacaoTEF
	 */
	public RetornoOperacaoTEF getRetornoTEF() {
		return retornoTEF;
	}

	/**
	 * Fornece a presenca do scanner de codigo de barras<br>
	 * 
	 * @return boolean
	 */
	public boolean getScannerHabilitado() {
		return scannerHabilitado;
	}

	/**
	 * @return teclouVolta
	 */
	public boolean getTeclouVolta() {
		return teclouVolta;
	}

	/**
	 * @return String
	 */
	public String getTelefone() {
		return telefone;
	}

	/**
	 * Fornece o formato da mensagem do display em power off<br>
	 * 
	 * @return String
	 */
	public String getTipoMsgDisplayPowerOff(){
		return this.tipoMsgDisplayPowerOff;
	}

	/**
	 * @return tipoSangria
	 */
	public int getTipoSangria() {
		return tipoSangria;
	}

	/**
	 * @return byte
	 */
	public byte getTipoVenda() {
		return tipoVenda;
	}

	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getTotalBrutoRecebido() {
		return totalBrutoRecebido;
	}

	/**
	 * @return TotalDia
	 */
	public TotalDia getTotalDia() {
		return totalDia;
	}

	/**
	 * @return totalNaoFiscal
	 */
	public CSIBigDecimal getTotalNaoFiscal() {
		return totalNaoFiscal;
	}

	/**
	 * @return totalOperacao
	 */
	public TotalOperacao getTotalOperacao() {
		return totalOperacao;
	}

	/**
	 * @return TotalOperador
	 */
	public TotalOperador getTotalOperador() {
		return totalOperador;
	}

	/**
	 * @return String
	 */
	public String getTrilha1Cartao() {
		return trilha1;
	}

	/**
	 * @return String
	 */
	public String getTrilha2Cartao() {
		return trilha2;
	}

	/**
	 * @return String
	 */
	public String getUltimaTela()
	{
		return this.ultimaTela;
	}

	/**
	 * Fornece a Ultima Transacao de Venda<br>
	 * 
	 * @return Retorna o ultimaTransVenda.
	 */
	public int getUltimaTransVenda() {
		return ultimaTransVenda;
	}

	/**
	 * @return Usuario
	 */
	public Usuario getVendedor() {
		return vendedor;
	}

	/**
	 * Adiciona um evento de transacao nao fiscal<br>
	 * @param evento EventoTransacao
	 * @exception ExcecaoNaoLocal
	 */
	public void incluiEventoNaoFiscal(EventoTransacao evento) throws ExcecaoNaoLocal {
		if (evento != null)
		{
			// The event is stored under the current counter before the counter goes up. The first
			// event becomes "ev_n_fisc0" and "cont_evs" becomes "1", so the keys run from 0 to
			// cont_evs minus 1.
			colocaDados("ev_n_fisc" + contadorEventosNaoFiscais, evento);
			// The counter goes back to zero only when the list is created. That happens after the
			// write just above, so that first key uses whatever value the counter already had.
			if (eventosNaoFiscais == null){
				eventosNaoFiscais = new VetorEventoTransacao();
				contadorEventosNaoFiscais = 0;
			}
			eventosNaoFiscais.incluiElemento(evento);
			// The new count is stored before the in-memory counter is incremented. If colocaDados
			// throws here, the event is already in the list, but the counter has not moved.
			colocaDados("cont_evs",String.valueOf(contadorEventosNaoFiscais + 1));
			contadorEventosNaoFiscais++;
		}
	}

	/**
	 * Incluir um Resposta CTF<br>
	 * Com resposta null, todas as respostas guardadas sao removidas.
	 * 
	 * @param resposta RespostaCTFCMOS
	 * @exception ExcecaoNaoLocal
	 */
	public void incluiRespostaCTF(RespostaCTFCMOS resposta) throws ExcecaoNaoLocal {
		// The response, or null, is written to the "vrt" file before the in-memory list changes. A
		// failed write leaves the list untouched.
		colocaDadosArquivo("vrt", resposta);
		if (resposta == null)
		{
			int max = vetorRespostasTEF.tamanho();
			
			// Removes from the end, so the indices of the elements still to be removed never
			// shift.
			for (int i = max - 1;i >= 0;i--)
				vetorRespostasTEF.excluiEm(i);
			
			return;
		}
		else
		{
			vetorRespostasTEF.incluiElemento(resposta);
		}
	}

	/**
	 * Incrementa o contador de transacoes TEF.<br>
	 * 
	 * @return int 
	 * @exception ExcecaoNaoLocal
	 */
	public int incrementaContadorTransTEF() throws ExcecaoNaoLocal {
		String valor = null;
		contTransTEF++;
		// The check matters only if the counter wraps around to zero on overflow. In that case
		// null is stored, as in decrementaContadorTransTEF.
		if (contTransTEF != 0){
			valor = String.valueOf(contTransTEF);
		}
		CSIDebug.println("GerenciadorCMOS :: incrementaContadorTransTEF() O contador de transacoes tef foi setado para " + contTransTEF);
		colocaDados("cTef", valor);
		return contTransTEF;
	}	

	public ArrayList getItensCancelamentoPedido() { 
		return itensCancPedido; 
	}

	/**
	 * The list is stored under "itcanped" before the field is assigned, so if colocaDados throws
	 * ExcecaoNaoLocal the field keeps its previous value and memory never runs ahead of what was
	 * saved.
	 */
	public void setItensCancelamentoPedido(ArrayList itens) throws ExcecaoNaoLocal { 
		this.colocaDados("itcanped", itens);
		this.itensCancPedido = itens; 
	}

	public ArrayList getLinhasRecebimentoCrediario() { 
		return linhasRecebimentoCrediario; 
	}

	/**
	 * Uses colocaObjetoArquivo rather than colocaDados, so this list goes through the file-backed
	 * store; the field is assigned only after the store call returns without an exception.
	 */
	public void setLinhasRecebimentoCrediario(ArrayList linhasRecebimentoCrediario) throws ExcecaoNaoLocal { 
		this.colocaObjetoArquivo("linreccre", linhasRecebimentoCrediario);
		this.linhasRecebimentoCrediario = linhasRecebimentoCrediario; 
	}

	public ArrayList getLinhasPromocionaisPedidoLiquidacao() { 
		return linhasPromocionaisPedidoLiquidacao; 
	}

	/**
	 * Same order as the other setters: persist under "linprope" first, then update the field, so a
	 * failed write leaves the old list in place.
	 */
	public void setLinhasPromocionaisPedidoLiquidacao(ArrayList linhasPromocionaisPedidoLiquidacao) throws ExcecaoNaoLocal { 
		this.colocaObjetoArquivo("linprope", linhasPromocionaisPedidoLiquidacao);
		this.linhasPromocionaisPedidoLiquidacao = linhasPromocionaisPedidoLiquidacao; 
	}

	public ArrayList getLinhasPromocionaisDANFE() { 
		return linhasPromocionaisDANFE; 
	}

	/**
	 * Persisted under "linprodanfe" before assignment; a throw from colocaObjetoArquivo leaves
	 * linhasPromocionaisDANFE unchanged.
	 */
	public void setLinhasPromocionaisDANFE(ArrayList linhasPromocionaisDANFE) throws ExcecaoNaoLocal { 
		this.colocaObjetoArquivo("linprodanfe", linhasPromocionaisDANFE);
		this.linhasPromocionaisDANFE = linhasPromocionaisDANFE; 
	}

	private static final String CONTADOR_ITEM_PEDIDO_PAPA_FILA = "conitpedpf";

	private int contadorItemPedidoPapaFila;

	/**
	 * Static and shared like numeroTransacao; it is persisted under its own key, "ntr", so the two
	 * counters never overwrite each other's stored value.
	 */
	private static int numeroTransacaoReservado = 0;

	private static String NUMERO_TRANSACAO_RESERVADO = "ntr";

	private static final String QUANTIDADE_TOTAL_VENDIDO = "quantToVe";

	private static final String CONTADOR_MULTIPLICACAO = "contMulti";

	private CSIBigDecimal quantidadeTotalVendido = CSIBigDecimal.getZero();

	private CSIBigDecimal contadorMultiplicacao = CSIBigDecimal.getZero();

	/**
	 * The product information and its original copy use separate keys, "infp" and "infpOr", so
	 * both can be stored and restored independently.
	 */
	private static final String INFORMACOES_PRODUTO_ORIGINAL = "infpOr";

	private InformacoesProduto informacoesProdutoOriginal;

	private ArrayList listaChequesSangria;

	private static final String LISTA_CHEQUES_SANGRIA = "lchqsg";

	private boolean imprimiuInformacoesEntregaDomicilio;

	private static final String IMPRIME_INF_ENTREGA = "iminen";

	private String numeroPedidoOff;

	private static final String NUM_PED_OFF = "nupeof";

	private String codigoSeqPDV;

	private boolean isContigencia;

	private final static String IS_CONTIGENCIA = "isContig"; 

	private static final String USUARIO_ABERTURA_GAVETA = "usabega";

	private static final String TRANSACAO_TROCA = "transtro";

	private static final String CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA = "conjtadt";

	private ConjuntoTotalAnulaDevTroca conjuntoTotalAnulaDevTroca;

	private static final String CODIGO_SEQ_PDV = "cod_seq_pdv";

	private String codCartaoBand;

	private String trilha1CartaoBand;

	private String trilha2CartaoBand;

	private String dtVenctoBand;

	private static final String TRILHA1_CARTAO_BANDEIRADO = "tri1band";

	private static final String TRILHA2_CARTAO_BANDEIRADO = "tri2band";

	private static final String DT_VENCTO_BANDEIRADO = "dtvban";

	private static final String COD_CARTAO_BANDEIRADO = "codcaban";

	private static final String AP_PED_PF = "ap_ped_pf";

	private int apontadorPedidoPapaFila;

	 private ChaveTransacao chavePedidoPapaFila;

	 private static final String CHAVE_TRANS_AUDIT_PAPA_FILA = "ctapf";

	 private boolean voltaPFinAvulso;

	 private static final String VOLTA_PFIN_AVULSO = "vpfinav";

	 private static final String MODO_IDENTIFICACAO_CLIENTE_PFIN = "idCliPfin";

	 private String identificacaoClientePFRec = "";

	 private static final String IDENTIFICACAO_CLIENTE_PF_REC = "idClPFRec";

	 private String modoIdentificacaoClientePFRec = "";

	 private static final String MODO_IDENTIFICACAO_CLIENTE_PF_REC = "modIdClPFR";

	 private String modoIdentificacaoClientePFIN = "";

	 private static final String DADOS_CLIENTE_PRODUTO_FINANCEIRO = "dadcpf";

	 private static final String DADOS_CLIENTE_CREDIARIO_RECEBIMENTO = "dadccrec";

	 private DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro;

	 private static final String DADOS_SEGURO = "dadseg";

	 private DadosSeguro dadosSeguro;

	 private static final String DADOS_EMPRESTIMO_PESSOAL = "dademppes"; 

	 private DadosClienteCrediario dadosClienteCrediarioRecebimento;

	 private DadosCreditoPessoal dadosCreditoPessoal;

	 private InformacoesEntregaExtensivel informacaoEntrega;

	 private static final String INFORMACAO_ENTREGA_EXTENSIVEL = "infent";

	 private static final String PERFIL_AUTORIZADOR = "prfaut";

	 private String perfilAutorizador;

	 private static final String CHAVES_TIPOS_DESCONTOS_MANUAIS = "chdescman";

	 private ArrayList chavesTiposDescontosManuais;

     private static final String MEXE_EM_GAVETA = "mxgav";

     private boolean mexeEmGaveta;

	 private String numeroCupomOrigem = "";

	 private static final String CUPOM_ORIGEM = "cporig";

	private String acaoPedido;

	private static final String ACAO_PEDIDO = "acped";

	private String tipoPedidoSelecionadoOFF;

	private static final String TIPO_PEDIDO_SELECIONADO_OFF = "tpso";

	/**
	 * Stored as short, so values are limited to -32768..32767 days.
	 */
	private short diasAtraso = 0;

	private static final String DIAS_ATRASO = "datrs";

	private Data dataImpressaoMFAutomatica = null;

	private static final String DATA_IMPRESSAO_MF_AUTOMATICA = "dtimpmfaut";

    private Chave ultimoOperador = null;

    private static final String ULTIMO_OPERADOR_PDV = "ultopr";

	private ArrayList listaInfoPedidosPapaFila;

	private static final String LISTA_INFO_PEDIDOS_PAPA_FILA = "listaInfoPedsPF";

	private boolean isFluxoCancelamentoPedidosPapaFila;

	private boolean isFluxoGeraDANFEECF;

	private boolean erroFluxoCancelamentoPedidosPapaFila;

	private static final String FLAG_CANCELAMENTO_PEDIDOS_PAPA_FILA = "cancpedspf";

	private static final String FLAG_GERA_DANFE_ECF = "gdanfecf";

	private static final String FLAG_ERRO_CANCELAMENTO_PEDIDOS_PAPA_FILA = "errcancpedpf";

	private String numeroLoja = "";

	private String ipLoja = "";

	private ConjuntoInformacoesPagamento informacoesPagamentoMT;

	private static final  String CONJUNTO_INFORMACOES_PAGAMENTO_MT = "mtcjinfo";

	private int indiceMensagemRecebimentoBandeirado;

	private static final String INDICE_MENSAGEM_RECEBIMENTO_BANDEIRADO = "indBand";

	private static final String LOJA_ORIGEM = "lojOrig";

	private String lojaOrigem;

	private CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();

	private boolean solicitaSerialNumber;

	private boolean leitorDocumentoHabilitado;

	private boolean vendaPedido;

	private boolean flagLimpaTlog;

	/**
	 * Reads each field under its own key. When the key is absent, the field takes a default or
	 * keeps its current value. Any other failure is propagated as ExcecaoNaoLocal. The whole read
	 * happens between beginTransaction and commitTransaction.
	 */
	public void inicializaDados() throws ExcecaoNaoLocal
	{
		super.inicializaDados();
		try
		{
			// Opens a transaction on the product database before the product and user lookups
			// further down. It is committed only after all the cmos reads, just before pedvenda is
			// read.
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}

		// Every cmos read below happens inside this transaction. It is closed by the
		// commitTransaction call after precoUnitarioUltItem is read.
		beginTransaction();	

		try
		{
			// Each block below follows the same pattern. ExcecaoNaoLocal is rethrown as its
			// original cause: ExcecaoObjetoInexistente means the key was never stored and is
			// ignored, while any other ExcecaoLocal rethrows the wrapper.
			linhasHabilitacaoServico = (ArrayList) cmos.leDados("linhabse");
		}
		catch (ExcecaoNaoLocal e)
		{
			linhasHabilitacaoServico = null;

			// dado ausente na cmos e ignorado; qualquer outro erro e repassado
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			itensComSN = (ArrayList) cmos.leDados("icomsn");
		}
		catch (ExcecaoNaoLocal e)
		{
			itensComSN = new ArrayList<>();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			prodsPesoVariavel = (ArrayList) cmos.leDados("ppv");
		}
		catch (ExcecaoNaoLocal e)
		{
			prodsPesoVariavel = new ArrayList<>();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoDadosPagamentoCrediario = (ArrayList) cmos.leDados("cdpc");
		}
		catch (ExcecaoNaoLocal e)
		{
			conjuntoDadosPagamentoCrediario = new ArrayList();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{
			mensagemAutorizacao = (String) cmos.leDados("msgAut");
		}
		catch (ExcecaoNaoLocal e)
		{
			mensagemAutorizacao = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			identificacaoCliente = (String) cmos.leDados("idCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			identificacaoCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// This block reads the same "idCliente" key as identificacaoCliente above, so both
			// fields end up with the same stored value.
			modoIdentificacaoCliente = (String) cmos.leDados("idCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			modoIdentificacaoCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			String aux = (String) cmos.leDados("c_im_r");
			// A value that is not numeric throws NumberFormatException. That exception is not an
			// ExcecaoNaoLocal, so it escapes this method uncaught. The same holds for every
			// parseInt, valueOf and CSIBigDecimal parse below.
			contadorImpressaoRecebimentos = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorImpressaoRecebimentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			DadosCreditoDigital dados = (DadosCreditoDigital) cmos.leDados("dadcrdi");
			dadosCreditoDigital = dados;
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosCreditoDigital = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			dadosClienteSAP = (DadosClienteSAP) cmos.leDados("dadcsap");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosClienteSAP = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		

		try
		{
			clienteConsultaSistemaExterno = (Cliente) cmos
					.leDados("daclex");
		}
		catch (ExcecaoNaoLocal e)
		{
			clienteConsultaSistemaExterno = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			

		}

		try
		{
			dadosDevolucaoMercadorias = (DadosDevolucaoMercadorias) cmos
					.leDados("daddev");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosDevolucaoMercadorias = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			

		}
		
		try
		{
			dadosPagamentoCrediario = (DadosPagamentoCrediario) cmos
					.leDados("dadpc");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosPagamentoCrediario = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			dadosClienteCrediario = (DadosClienteCrediario) cmos
					.leDados("dadcc");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosClienteCrediario = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			dadosMultiplasTransacoes = (DadosMultiplasTransacoes) cmos
					.leDados("dadmt");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosMultiplasTransacoes = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}			
		
		try
		{
			devolucaoMercadorias = (DevolucaoMercadorias) cmos
					.leDados("devmerc");
		}
		catch (ExcecaoNaoLocal e)
		{
			devolucaoMercadorias = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{			
		    CSIHashMap valores = (CSIHashMap)leObjetoDoArquivo("valcrdi");
		    valoresCreditoDigital = valores;
		}
		catch (ExcecaoNaoLocal e)
		{
		    valoresCreditoDigital = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			String aux = (String) cmos.leDados("c_comp_r");
			contadorComprovantesRecebimentos = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorComprovantesRecebimentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}		

		try
		{
			String aux = (String) cmos.leDados("numItem");

			numeroItens = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItens = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			numeroItensQuantidade = new CSIBigDecimal((String) cmos.leDados("niq"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItensQuantidade = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			String aux = (String) cmos.leDados("nItemCanc");

			numeroItensCancelados = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItensCancelados = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			valorTransacaoTEF = new CSIBigDecimal((String) cmos.leDados("valtrtef"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorTransacaoTEF = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}


		try
		{
			contadorAuxiliar = Integer.parseInt((String) cmos.leDados("con_aux"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorAuxiliar = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			scannerHabilitado = new Boolean((String) cmos.leDados("scannhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			scannerHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}
		
		try
		{
			CSIDebug.println("... lendo estado do leitor de documento da cmos");
			
			leitorDocumentoHabilitado = new Boolean((String) cmos.leDados("leitdochab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			leitorDocumentoHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}
		
		CSIDebug.println("... lendo estado do leitor de documento da cmos="+leitorDocumentoHabilitado);

		try
		{
			pinHabilitado = new Boolean((String) cmos.leDados("pinhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			pinHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}	

		try
		{			
			CSIDebug.println("... lendo estado do leitor de cartao da cmos");
			leitorCartaoHabilitado = new Boolean((String) cmos.leDados("leitcarthab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			leitorCartaoHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
			
		}	
		
		CSIDebug.println("... lendo estado do leitor de cartao da cmos="+leitorCartaoHabilitado);

		try
		{
			impChequeHabilitado = new Boolean((String) cmos.leDados("impchqhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			impChequeHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}		

		try
		{
			numeroCupomGravado = Boolean.valueOf((String) cmos.leDados("numcupomg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroCupomGravado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		// Unlike most blocks, any ExcecaoNaoLocal here falls back to 0 without checking the cause,
		// so real read errors are swallowed. This count later drives the loop that reads the
		// non-fiscal events.
		try
		{
			contadorEventosNaoFiscais = Integer.parseInt((String) cmos.leDados("cont_evs"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorEventosNaoFiscais = 0;
		}
		
		try
		{
			contadorItemPedidoVenda =
				Integer.parseInt((String) cmos.leDados("conitped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorItemPedidoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			contadorPedidoVenda =
				Integer.parseInt((String) cmos.leDados("conped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorPedidoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{	
			tabelaPrestacaoContas =
				(TabelaPrestacaoContas) cmos.leDados("tabprc");
		}
		catch (ExcecaoNaoLocal e)
		{
			tabelaPrestacaoContas = new TabelaPrestacaoContas();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			taxaDepreciacao = Integer.parseInt((String) cmos.leDados("taxadep"));
		}
		catch (ExcecaoNaoLocal e)
		{
			taxaDepreciacao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			contadorTransacao = Integer.parseInt((String) cmos.leDados("contr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorTransacao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			contTransTEF = Integer.parseInt((String) cmos.leDados("cTef"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contTransTEF = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			agendaCargaBase = (InfoBase) cmos.leDados("acb");
		}
		catch (ExcecaoNaoLocal e)
		{
			agendaCargaBase = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			agendaUploadBase = (InfoBase) cmos.leDados("aub");
		}
		catch (ExcecaoNaoLocal e)
		{
			agendaUploadBase = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			descontoPedido = new CSIBigDecimal((String) cmos.leDados("descPedido"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoPedido = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			apontadorDadosRecebimento =
				Integer.parseInt((String) cmos.leDados("ap_dado_rec"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorDadosRecebimento = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
	
		try
		{
			apontadorPagamentoPedido = Integer.parseInt((String) cmos.leDados("ap_pagto_ped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorPagamentoPedido = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			defineFluxoRetornoIdClienteCrediario =
				Integer.parseInt((String) cmos.leDados("retIdCliente"));
		}
		catch (ExcecaoNaoLocal e)
		{
			defineFluxoRetornoIdClienteCrediario = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			apontadorPedido = Integer.parseInt((String) cmos.leDados("ap_ped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorPedido = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			// Element 0 holds the requires-authorization flag as a "true"/"false" string. Element
			// 1 holds the authorizer's user key, or null when no authorizer was recorded.
			Object[] obj = (Object[]) cmos.leDados("auus");
			// The field is replaced only when the key exists. If the key is absent, the previous
			// autorizacaoUsuario stays in place.
			autorizacaoUsuario = new AutorizacaoUsuario();
			if (null != obj[1])
				autorizacaoUsuario.setAutorizador(concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String) obj[1])).getCodigoInterno());
 			autorizacaoUsuario.setRequerAutorizacao(Boolean.valueOf((String) obj[0]));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			Object[] obj = (Object[]) cmos.leDados("auuso");
			autorizacaoUsuarioEntradaOperador = new AutorizacaoUsuario();
			if (null != obj[1])
				autorizacaoUsuarioEntradaOperador.setAutorizador(concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String) obj[1])).getCodigoInterno());
 			autorizacaoUsuarioEntradaOperador.setRequerAutorizacao(Boolean.valueOf((String) obj[0]));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}		
			


		try
		{
			cartaoFidelizacao =
				(String) cmos.leDados("cfidel");
		}
		catch (ExcecaoNaoLocal e)
		{
			cartaoFidelizacao = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		// The stored key is a String array: element 0 holds a timestamp laid out as
		// yyyyMMddHHmmss, element 1 an integer and elements 2 and 3 strings passed to
		// ChaveTransacao. For example "20240131235959" yields year 2024, month 01, day 31, and
		// time 23:59:59.
		try
		{
			String[] str = (String[]) cmos.leDados("ctvc");
			// The hour, minute and second come from offsets 8-10, 10-12 and 12-14. A timestamp
			// shorter than 14 characters throws StringIndexOutOfBoundsException, and that
			// exception is not caught here.
			Hora hora =
				new Hora(
					Integer.parseInt(str[0].substring(8, 10)),
					Integer.parseInt(str[0].substring(10, 12)),
					Integer.parseInt(str[0].substring(12, 14)));

			// Data takes day, month and year in that order, so the substrings are taken in reverse
			// of their order in the string.
			Data data =
				new Data(
					Integer.parseInt(str[0].substring(6, 8)),
					Integer.parseInt(str[0].substring(4, 6)),
					Integer.parseInt(str[0].substring(0, 4)),
					hora);

			chaveTransVendaCanc =
				new ChaveTransacao(
					data,
					str[2],
					Integer.parseInt(str[1]),
					str[3]);
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			codigoProduto = cmos.leDados("codprod").toString();
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoTotalOperador = (ConjuntoTotalOperador) leObjetoDoArquivo("conjop");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			totalOperadorPermanente = (TotalOperador) leObjetoDoArquivo("totopper");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoTotalCancelamentoOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtcan");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoTotalDescontoOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtdsc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoTotalValorOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtval");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoTotalRecebimento = (ConjuntoTotalRecebimento) cmos.leDados("conjtrec");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		// Tries to build a CPF first and falls back to a CGC with the same two parts. If neither
		// constructor accepts the parts, cpfCgc keeps its previous value and only a debug line is
		// written.
		try
		{
			String[] aux = (String[]) cmos.leDados("cpf");
			try
			{
				cpfCgc = new CPF(aux[0], aux[1]);
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					cpfCgc = new CGC(aux[0], aux[1]);
				}
				catch (ExcecaoLocal el)
				{
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			cupomAberto = Boolean.valueOf((String) cmos.leDados(CUPOM_ABERTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			cupomAberto = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			pedidoHibrido = Boolean.valueOf((String) cmos.leDados(PEDIDO_HIBRIDO));
		}
		catch (ExcecaoNaoLocal e)
		{
			pedidoHibrido = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			reimpressaoPagamento = Boolean.valueOf((String) cmos.leDados(REIMPRESSAO_PAGAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			reimpressaoPagamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			utilizarEANExterno = Boolean.valueOf((String) cmos.leDados(UTILIZAR_EAN_EXTERNO));
		}
		catch (ExcecaoNaoLocal e)
		{
			utilizarEANExterno = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			cancelamentoPagamento = Boolean.valueOf((String) cmos.leDados(CANCELAMENTO_PAGAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			cancelamentoPagamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			recebimentosTEFFinanciamento = Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_TEF_FINANCIAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentosTEFFinanciamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			imprimindoItem = Boolean.valueOf((String) cmos.leDados(IMPRIMINDO_ITEM));
		}
		catch (ExcecaoNaoLocal e)
		{
			imprimindoItem = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		// Unlike the other flags, this one defaults to true when the key is absent.
		try
		{
			confirmaOperacao = Boolean.valueOf((String) cmos.leDados(CONFIRMA_OPERACAO));
		}
		catch (ExcecaoNaoLocal e)
		{
			confirmaOperacao = true;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			recebimentoValeTroca = Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_VALE_TROCA));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentoValeTroca = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			codigoFormaValeTroca = Integer.parseInt((String) cmos.leDados(CODIGO_FORMA_VALE_TROCA));
		}
		catch (ExcecaoNaoLocal e)
		{
			codigoFormaValeTroca = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			dataInicioCupom = (Data) cmos.leDados("dInicCupom");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			dataDeposito = (Data) cmos.leDados("datadep");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			dataPrimeiraParcela = (Data) cmos.leDados("dataparc1");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			validadeCartao = (String) cmos.leDados("vc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			dataUploadBase = (Data) cmos.leDados("dub");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			descontoVenda = new CSIBigDecimal((String) cmos.leDados("descVend"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoVenda = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			valorItensCancelados = new CSIBigDecimal((String) cmos.leDados("valItemC"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorItensCancelados = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			descPlanosPedidos = new CSIBigDecimal((String) cmos.leDados("descPlanosPed"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descPlanosPedidos = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			diaPrimeiraParcela = Integer.parseInt((String) cmos.leDados("diaparc1"));
		}
		catch (ExcecaoNaoLocal e)
		{
			diaPrimeiraParcela = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			diferenciadorChave = Integer.parseInt((String) cmos.leDados("difchave"));
		}
		catch (ExcecaoNaoLocal e)
		{
			diferenciadorChave = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			
			// Events are stored one per key as "ev_n_fisc0" through "ev_n_fisc(n-1)", with n taken
			// from contadorEventosNaoFiscais. A missing event is treated as inconsistent cmos data
			// and is always rethrown, even when it is ExcecaoObjetoInexistente.
			for (int i = 0; i< contadorEventosNaoFiscais; i++)
			{
				eventosNaoFiscais.incluiElemento((EventoTransacao) cmos.leDados("ev_n_fisc"+i));
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println("Erro recuperando vetor de eventos n\u00e3o fiscais. Cmos inconsistente!");
			throw e;
		}			

		try
		{
			// This key stores a Boolean object rather than a string, unlike most flags. A stored
			// null would throw NullPointerException on unboxing.
			existeDados =
				(Boolean) cmos.leDados("DADOS?");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// This key also stores a Boolean object, so a stored null would fail on unboxing in
			// the same way.
			emProcesamentoRecebimento =
				(Boolean) cmos.leDados("PROC_REC??");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		try
		{
			fluxoOriginal =
						(ElementoFluxo) cmos.leDados("FL_ORIG");
		}
		catch (ExcecaoNaoLocal e)
		{
		
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			fonte = (String) cmos.leDados("fonte");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{
			identidade = (String) cmos.leDados("rg");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			informacoesProduto = (InformacoesProduto) cmos.leDados("infp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			informacoesTributo = (InformacoesTributo) cmos.leDados("inftrb");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			informacoesUltimoProduto =
				(InformacoesProduto) cmos.leDados("infultp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			itemNaoCadastrado = new Boolean((String) cmos.leDados("itemnc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			itemNaoCadastrado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}

		try
		{
			mascaraDisplayPowerOff = (String) cmos.leDados("mascDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			mascaraDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		
		try
		{
			mensagemDisplay = (String) cmos.leDados("msgDisplay");
		}
		catch (ExcecaoNaoLocal e)
		{
			mensagemDisplay = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		try
		{
			msgDisplayPowerOff = (String) cmos.leDados("msgDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			msgDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}

		try
		{
			numItemComposto = Integer.parseInt((String) cmos.leDados("itcomp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemComposto = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroCupom = Integer.parseInt((String) cmos.leDados("ncupom"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroCupom = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numItemCanceladoCmos = Integer.parseInt((String) cmos.leDados("itcancelcmos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemCanceladoCmos = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numItemCanceladoImp = Integer.parseInt((String) cmos.leDados("itcancelimp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemCanceladoImp = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
		numItensVendidos = Integer.parseInt((String) cmos.leDados("itvendidos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItensVendidos = 0;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{
			operacaoTEF = (String) cmos.leDados(OPERACAO_TEF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			paramsTransCTF = (ParamsTransCTF) cmos.leDados(PARAMS_CTF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			podeCancelarCupom =
				Boolean.valueOf((String) cmos.leDados("pode_canc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			podeCancelarCupom = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
	
		try
		{	
			sangriaCheques = Boolean.valueOf((String) cmos.leDados(SANGRIA_CHEQUES));
		}
		catch (ExcecaoNaoLocal e)
		{
			sangriaCheques = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
	
		try
		{	
			sangriaDinheiro = Boolean.valueOf((String) cmos.leDados(SANGRIA_DINHEIRO));
		}
		catch (ExcecaoNaoLocal e)
		{
			sangriaDinheiro = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}			
		
		try
		{		
			habilitaAutenticacaoDocumentos = Boolean.valueOf((String) cmos.leDados("habaut"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			habilitaAutenticacaoDocumentos = true;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
		
		
		try
		{		
			habilitaVendaFarmacia = Boolean.valueOf((String) cmos.leDados("habfarm"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			habilitaVendaFarmacia = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
					
		
		
		try
		{		
			habilitaVendaVendedor = Boolean.valueOf((String) cmos.leDados("habvend"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			habilitaVendaVendedor = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
			
		try
		{		
			naoImprimirCupomVinculado = Boolean.valueOf((String) cmos.leDados("nimpcupv"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			naoImprimirCupomVinculado = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			podeCancelarTEF =
				Boolean.valueOf((String) cmos.leDados("pct"));
		}
		catch (ExcecaoNaoLocal e)
		{
			podeCancelarTEF = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	
		try
		{	
			redirecionaFluxo = Boolean.valueOf((String) cmos.leDados(REDIRECIONA_FLUXO));
		}
		catch (ExcecaoNaoLocal e)
		{
			redirecionaFluxo = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{	
			emPromocao = Boolean.valueOf((String) cmos.leDados("emprom"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emPromocao = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	
		try
		{
			procedenciaVenda = (String) cmos.leDados("procvenda");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
			
		try
		{
			// The product is looked up by its stored CodGeral only while it is still valid. A
			// product missing from the registry leaves the produto field unchanged.
			if (!getProdutoInvalido())
			{
				CodGeral chave = (CodGeral) cmos.leDados("prod");
				this.produto = concentradorCadastros.getCadastroProduto().buscaPDV(chave);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoObjetoInexistente eoe)
		{
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			quantidade = new CSIBigDecimal((String)cmos.leDados("quant"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// A missing quantity defaults to one unit, not zero.
			quantidade = CSIBigDecimal.getUm();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			retornoTEF = (RetornoOperacaoTEF) cmos.leDados(RETORNO_TRANS_TEF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	 
		try
		{
			teclouVolta =
				new Boolean((String) cmos.leDados("tecVol"));
		}
		catch (ExcecaoNaoLocal e)
		{
			teclouVolta = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


			

		try
		{
			telefone = (String) cmos.leDados("fone");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			tipoSangria =
				Integer.parseInt((String) cmos.leDados("tiposan"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoSangria = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			totalDia = (TotalDia) cmos.leDados("totdia");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			totalBrutoRecebido = new CSIBigDecimal((String) cmos.leDados("totRec"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalBrutoRecebido = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			totalNaoFiscal = new CSIBigDecimal((String) cmos.leDados("totalNaofiscal"));
		}
		catch (ExcecaoNaoLocal e)
		{
		}

		try
		{
			totalOperacao =
				(TotalOperacao) cmos.leDados("totopc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			totalOperador =
				(TotalOperador) cmos.leDados("totop");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			trilha1 =
				(String) cmos.leDados("trilh1");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			trilha2 =
				(String) cmos.leDados("trilh2");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			ultimaTela = (String) cmos.leDados("tela");
		}
		catch (ExcecaoNaoLocal e)
		{
			ultimaTela = "operacao";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			ultimaTransVenda = Integer.valueOf((String) cmos.leDados(ULTIMA_TRANS_VENDA));
		}
		catch (ExcecaoNaoLocal e)
		{
			ultimaTransVenda = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			numeroTransVenda = Integer.valueOf((String) cmos.leDados(NUMERO_TRANS_VENDA));
		}
		catch (ExcecaoNaoLocal e)
		{
			// These counters default to -1 when absent, while the matching static field
			// initializers use 0.
			numeroTransVenda = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroTransacao = Integer.valueOf((String) cmos.leDados(NUMERO_TRANSACAO));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroTransacao = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroTransacaoEntOp = Integer.valueOf((String) cmos.leDados(NUMERO_TRANSACAO_ENT_OP));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroTransacaoEntOp = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			ultimoBorderoCheques = Integer.valueOf((String) cmos.leDados("ubc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			ultimoBorderoCheques = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			ultimoBorderoDocumentos = Integer.valueOf((String) cmos.leDados("ubd"));
		}
		catch (ExcecaoNaoLocal e)
		{
			ultimoBorderoDocumentos = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tipoMsgDisplayPowerOff = (String) cmos.leDados("tmsgDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoMsgDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		
		try
		{
			tipoVenda =
				Byte.valueOf((String) cmos.leDados(("tipoVenda")));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			String chave = (String) cmos.leDados("vendedor");
			vendedor =
				concentradorCadastros.getCadastroUsuarios().busca(
					new ChaveString(chave));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			String chave = (String) cmos.leDados("merc");
			ChaveString chaveString = new ChaveString(chave);
			mercadologico =
				concentradorCadastros.getCadastroMercadologico().busca(chaveString);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			vetorRespostasTEF = (VetorCSI) leVetorDoArquivo("vrt");
		}	
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
				
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			codigosAliquotas = (String[])cmos.leDados("codAliquotas");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{
			centrosCusto = (String[]) cmos.leDados(CENTROS_CUSTO);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{
			formasValidas = (String[])cmos.leDados("formv");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			numeroPrePedido = (String) cmos.leDados("numprepedido");
		}		
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			serialNumber = (String) cmos.leDados("sn");
		}
		catch (ExcecaoNaoLocal e)
		{
			serialNumber = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		try
		{
			serialNumberSAP = (String) cmos.leDados("snsap");
		}
		catch (ExcecaoNaoLocal e)
		{
			serialNumberSAP = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			flagSerialNumber = Integer.valueOf((String) cmos.leDados("flagSerialNumber"));
		}
		catch (ExcecaoNaoLocal e)
		{
			flagSerialNumber = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			tefDigitado = Boolean.valueOf((String) cmos.leDados("td"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tefDigitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			cartaoFacilita = Boolean.valueOf((String) cmos.leDados("cf"));
		}
		catch (ExcecaoNaoLocal e)
		{
			cartaoFacilita = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			recebimentoEvento = Boolean.valueOf((String) cmos.leDados("recev"));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentoEvento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			solicitaSerialNumber = Boolean.valueOf((String) cmos.leDados("solser"));
		}
		catch (ExcecaoNaoLocal e)
		{
			solicitaSerialNumber = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// This block reads the same "solser" key as solicitaSerialNumber, so vendaPedido
			// always mirrors that flag.
			vendaPedido = Boolean.valueOf((String) cmos.leDados("solser"));
		}
		catch (ExcecaoNaoLocal e)
		{
			vendaPedido = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			flagLimpaTlog = Boolean.valueOf((String) cmos.leDados("flt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			flagLimpaTlog = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			String aux = (String) cmos.leDados("iprodpreped");
			
			// A null value keeps the initial -1. A value of -1 or above selects an item of the
			// pre-order product list that is reloaded further below.
			if (aux!=null)
			{
				indiceProdutoPrePedido = Integer.parseInt(aux);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			indiceProdutoPrePedido = -1;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}	
		}
		
		try
		{
			esnUtilizados = (Vector) cmos.leDados("esnutil");
		}
		catch (ExcecaoNaoLocal e)
		{
			esnUtilizados = new Vector();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			nomeCliente = (String) cmos.leDados("nomeCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			nomeCliente = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			String[] aux = (String[]) cmos.leDados("cpfCgcCliente");
			try
			{
				cpfCgcCliente = new CPF(aux[0], aux[1]);
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					cpfCgcCliente = new CGC(aux[0], aux[1]);
				}
				catch (ExcecaoLocal el)
				{
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			// This block unwraps with a single try, unlike the nested form used elsewhere, but the
			// outcome is the same: an absent key is ignored and any other cause rethrows e.
			try
			{
				throw e.getExcecaoOriginal();
			}
			catch (ExcecaoObjetoInexistente eoi)
			{				
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			String[] aux = (String[]) cmos.leDados("enderecoCliente");
			try
			{				
				// aux holds street, number, complement, district, city, state, postal code and
				// country, in that order. Number and complement must be numeric; a value that is
				// not numeric throws NumberFormatException, which is not caught.
				int numero = Integer.parseInt(aux[1]);
				int complemento = Integer.parseInt(aux[2]);
				// The street type is not persisted, so it is always rebuilt as empty.
				String tipoLogradouro = "";
				String logradouro = aux[0];
				String bairro = aux[3];
				String cidade = aux[4];
				String estado = aux[5];
				String cep = aux[6];
				String pais = aux[7];
				
				enderecoCliente = new Endereco(numero, complemento, tipoLogradouro, logradouro, bairro, cidade, estado, cep, pais);
			}
			catch (ArrayIndexOutOfBoundsException e)				
			{
				System.out.println("EXCECAO...");
				System.out.println("MESSAGE : ArrayIndexOutOfBounds no InicializaDados do GerenciadorCMOS");
				System.out.println("REASON: Campos do Endereco da CMOS imcompletos");
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoNaoLocal(e);
			}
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			String str = (String) cmos.leDados(VENDEDOR_PEDIDO);
			vendedorPedido = new ChaveString(str);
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		// recarrega os produtos do pre-pedido a partir do arquivo .PED
		if(indiceProdutoPrePedido >= 0) 
		{
			// If the path parameter is null, the string concatenation on the next step turns it
			// into the literal text "null", not an empty prefix.
			String caminho = ParametrosGeraisPDV.getDescricao("CAMINHO_PRE_PEDIDO");
			if(caminho != null)
			{
				if (!caminho.endsWith(File.separator))
				{
					caminho += File.separator;
				}
				
			}
			
			// The .PED file name is the pre-order number left-padded with '0' to 8 characters. For
			// example, pre-order "123" becomes "00000123.PED".
			caminho += StringUtil.completaString(getNumeroPrePedido(), "ZZZZZZZZ".length(), '0', true) + ".PED";
			
			FileReader arquivo = null;

			try
			{
				arquivo = new FileReader(caminho);
			}
			catch (FileNotFoundException e)
			{
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
			}

			LineNumberReader lnr = new LineNumberReader(arquivo);            
			String produtoString = "";
			Vector produtos = new Vector();
			ProdutoPrePedido produto = null;
            
			// Reads one pre-order product per line until end of file. Any line that fails to parse
			// aborts initialization. The reader is closed only on the normal path.
			while (produtoString != null)
			{
				try
				{
					produtoString = lnr.readLine();
				}
				catch (IOException e)
				{
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
				if (produtoString != null)
				{
					try
					{
						produto = criaProdutoPrePedido(produtoString, new ParametrosInternacionalizacao());
						produtos.add(produto);
					}
					catch (ExcecaoLocal e)
					{
						throw new ExcecaoNaoLocal(e);
					}
				}                
			}
			if (arquivo != null)
			{
				try
				{
					arquivo.close();
				}
				catch (IOException e)
				{
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
			}
			
			setProdutosPedidos(produtos);
		}

		try
		{
			contadorPagamentos = Integer.parseInt((String) cmos.leDados("conpagtos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorPagamentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}

		try
		{
			numDoctoPagamento = (String) cmos.leDados("numdocpagto");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}							
		}
		
		try
		{
			informacoesPagamento =
				(ConjuntoInformacoesPagamento) cmos.leDados("cjinfopag");

		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}				
		}
		
		try
		{
			numeroCliente = (String) cmos.leDados("numcliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}						
		}	

		try
		{
			codigoExterno = (String) cmos.leDados(CODIGO_EXTERNO);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}						
		}

		try
		{
			tipoDespesa = (String) cmos.leDados(TIPO_DESPESA);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}

		try
		{
			valorPagamento = new CSIBigDecimal((String)cmos.leDados("valorpagto"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			valorUltimoPagamento = new CSIBigDecimal((String)cmos.leDados("valUltPgt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorUltimoPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			totalEncargos = new CSIBigDecimal((String)cmos.leDados("tencarg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalEncargos = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			creditosPagamento = new CSIBigDecimal((String)cmos.leDados("credpag"));
		}
		catch (ExcecaoNaoLocal e)
		{
			creditosPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			creditosEncargos = new CSIBigDecimal((String)cmos.leDados("credenc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			creditosEncargos = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			tipoSolicitacaoDadosCliente = (String) cmos.leDados("tpSolDadCl");
		}
		catch (ExcecaoNaoLocal e)
		{
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		// Uses the same yyyyMMddHHmmss layout and array positions as the key read under "ctvc".
		try
		{
			String[] str2 = (String[]) cmos.leDados("chaveUltimaTransVenda");
			Hora hora2 = new Hora(Integer.parseInt(str2[0].substring(8, 10)),Integer.parseInt(str2[0].substring(10, 12)),
				Integer.parseInt(str2[0].substring(12, 14)));
			
			Data data2 = new Data(Integer.parseInt(str2[0].substring(6, 8)),Integer.parseInt(str2[0].substring(4, 6)),
					Integer.parseInt(str2[0].substring(0, 4)),hora2);
			
			chaveUltimaTransacaoVenda =
				new ChaveTransacao(
					data2,
					str2[2],
					Integer.parseInt(str2[1]),
					str2[3]);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		// Uses the same yyyyMMddHHmmss layout as the other transaction keys. An ExcecaoLocal
		// thrown while building the key is wrapped and rethrown, so it aborts initialization.
		try
		{
			String[] str2 = (String[]) cmos.leDados("cutp");
			Hora hora2 = new Hora(Integer.parseInt(str2[0].substring(8, 10)),Integer.parseInt(str2[0].substring(10, 12)),
			Integer.parseInt(str2[0].substring(12, 14)));
			
			Data data2 = new Data(Integer.parseInt(str2[0].substring(6, 8)),Integer.parseInt(str2[0].substring(4, 6)),
						Integer.parseInt(str2[0].substring(0, 4)),hora2);
	
			chaveUltimaTransacaoPagamento =
				new ChaveTransacao(
					data2,
					str2[2],
					Integer.parseInt(str2[1]),
					str2[3]);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		// With no current transaction key during a payment operation, the partly recorded receipts
		// are discarded. The outstanding debt is then reset to the full payment amount, so the
		// payment starts over.
		if (getChaveTransacao() == null && operacaoDePagamento())
		{
			removeRecebimentos();
			limpaEventoTransacao();
			setNumRecebimento(0);
			setContadorEventoTransacao(0);

			setTotalDivida(getValorPagamento());
			setTotalBrutoRecebido(CSIBigDecimal.getZero());
			setTrocoRecebimento(CSIBigDecimal.getZero());
		}

		try
		{
			numeroColeta = Integer.parseInt((String) cmos.leDados("coleta"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroColeta = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{
			funcaoTroca = Integer.parseInt((String) cmos.leDados("functroc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			funcaoTroca = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			quantidadeErro = Integer.parseInt((String) cmos.leDados("qterro"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeErro = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			quantidadeDesistencia = Integer.parseInt((String) cmos.leDados("qtdesi"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeDesistencia = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			valorErro = new CSIBigDecimal((String)cmos.leDados("vrerro"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorErro = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			valorDesistencia = new CSIBigDecimal((String)cmos.leDados("vrdesi"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorDesistencia = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			horaEntradaOperador = (Hora) cmos.leDados("horaeo");
		}
		catch (ExcecaoNaoLocal e)
		{
			horaEntradaOperador = new Hora();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tempoOcioso = Long.parseLong((String) cmos.leDados("tpocio"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoOcioso = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			tempoPausa = Long.parseLong((String) cmos.leDados("tppausa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoPausa = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			tempoTrabalhado = Long.parseLong((String) cmos.leDados("tptrab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoTrabalhado = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tempoPagamento = Long.parseLong((String) cmos.leDados("tppaga"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoPagamento = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
System.out.println("Dando commit no banco de produtos...");
			// Closes the product-database transaction opened at the start. All of the product,
			// user and merchandise-hierarchy lookups happen before this point.
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}


		try
		{			
			pedidoVenda = (PedidoVenda)leObjetoDoArquivo("pedvenda");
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
			
		}

		// Orders are appended to the existing list, which is created only when it is null.
		if(pedidosVenda == null)
		{		
			pedidosVenda = new VetorPedidosVenda();
		}
		
        CSIDebug.println("*********************************************************************");
		// Orders are stored in per-index files "pedvenda0" through "pedvenda(n-1)". Missing files
		// are skipped, and any error on a single order is logged without stopping the loop, so the
		// resulting list can be shorter than contadorPedidoVenda.
		for(int i=0;i<contadorPedidoVenda;i++)
		{
			try
			{
				if(existeArquivo("pedvenda"+i))
				{
					PedidoVenda pedv = (PedidoVenda)leObjetoDoArquivo("pedvenda"+i);
					pedidosVenda.incluiElemento(pedv);
					CSIDebug.println("GerenciadorCMOS.inicializaDados -> Recuperou pedido "+i);
				}				
				
			}
			catch (Exception e)
			{
                CSIDebug.println("*********************************************************************");
                CSIDebug.println("GerenciadorCMOS.inicializaDados -> ERRO ao tentar recuperar pedido.");
                CSIDebug.println("StackTrace : ");
                CSIDebug.println(e);
                CSIDebug.println("*********************************************************************");
			}
		}
		CSIDebug.println("*********************************************************************");

		try
		{
			conjuntoCampanhas =
				(ConjuntoCampanha) leObjetoDoArquivo("cjcamp");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			totalBonificacao = new CSIBigDecimal((String) cmos.leDados("tbonif"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalBonificacao = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			totalSangriaDinheiro = new CSIBigDecimal((String) cmos.leDados("tsang"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalSangriaDinheiro = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			totalCuponsCancelados = new CSIBigDecimal((String) cmos.leDados("tccanc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalCuponsCancelados = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			quantidadeCuponsCampanha = Integer.parseInt((String)cmos.leDados("qtcpcp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeCuponsCampanha = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			conjuntoEventoCampanha =
				(ConjuntoEventoTransacao) cmos.leDados("cjevcp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoInformacoesPisCofins = (ConjuntoInformacoesPisCofins) leObjetoDoArquivo("cjinpc");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			conjuntoTotalInformacoesPisCofins = (ConjuntoInformacoesPisCofins) leObjetoDoArquivo("ctinpc");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{		
			contadorEventosResgate = Integer.parseInt((String)cmos.leDados("cevResg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Any read error here falls back to 0 without checking the cause. The same holds for
			// totalNaoFiscal and gTinicialOperador, which keep or zero their value on any error.
			contadorEventosResgate = 0;
		}

		
		try
		{
			wflags = Integer.parseInt((String) cmos.leDados("wflags"));
		}
		catch (ExcecaoNaoLocal e)
		{
			wflags = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tipoCartao = Integer.parseInt((String) cmos.leDados("tipoc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoCartao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
	
		try
		{
			numeroCartaoExterno = (String) cmos.leDados("nextc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			conjuntoEventoResgatado =
				(ConjuntoEventoTransacao) leObjetoDoArquivo("cjevResg");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			gTinicialOperador = new CSIBigDecimal((String)cmos.leDados("gtinop"));
		}
		catch (ExcecaoNaoLocal e)
		{
			gTinicialOperador = CSIBigDecimal.getZero();
		}

		try
		{
			precoIntegracao = new CSIBigDecimal((String)cmos.leDados("printeg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			precoIntegracao = CSIBigDecimal.getZero();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			opcao = Integer.parseInt((String) cmos.leDados("opcao"));
		}
		catch (ExcecaoNaoLocal e)
		{
			opcao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			dataVencimento = (Data) cmos.leDados("dtvenc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			descontoPagamento = new CSIBigDecimal((String)cmos.leDados("descpg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoPagamento = CSIBigDecimal.getZero();			
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
			
		try
		{
			acrescimoPagamento = new CSIBigDecimal((String)cmos.leDados("acrspg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			
			acrescimoPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numItensConsultados = Integer.parseInt((String) cmos.leDados("itcons"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItensConsultados = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			favorecido = (String) cmos.leDados("favor");
		}
		catch (ExcecaoNaoLocal e)
		{
			favorecido = "";
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			formaLeituraDocto = Long.parseLong((String) cmos.leDados("leidoc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			formaLeituraDocto = 0;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			emSobreposicao = Boolean.valueOf((String) cmos.leDados("emsobr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emSobreposicao = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			qtdeSobreposicao = new CSIBigDecimal((String)cmos.leDados("qtsobr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// A missing overlap quantity defaults to one, not zero.
			qtdeSobreposicao = CSIBigDecimal.getUm();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			descontosSobreposicao = (Hashtable)leObjetoDoArquivo("dscsob");
		}
		catch (ExcecaoNaoLocal e)
		{
			descontosSobreposicao = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			hashCodigoTecla = (Hashtable)leObjetoDoArquivo("hashcodtecla");
		}
		catch (ExcecaoNaoLocal e)
		{
			hashCodigoTecla = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			listaPagamentos = (ArrayList) leObjetoDoArquivo("listapag");
		}
		catch (ExcecaoNaoLocal e)
		{
			listaPagamentos = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
		
		
		try
		{
		    listaMultiplasTransacoes = (ArrayList) leObjetoDoArquivo("listmt");
		}
		catch (ExcecaoNaoLocal e)
		{
			listaMultiplasTransacoes = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			hashCodigoTeclaRecebimento = (Hashtable)leObjetoDoArquivo("hashcodteclarec");
		}
		catch (ExcecaoNaoLocal e)
		{
			hashCodigoTeclaRecebimento = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			lojas = (Hashtable)leObjetoDoArquivo(LOJAS);
		}
		catch (ExcecaoNaoLocal e)
		{
			lojas = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			tiposDespesas = (Hashtable)leObjetoDoArquivo(TIPOS_DESPESAS);
		}
		catch (ExcecaoNaoLocal e)
		{
			tiposDespesas = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			eventosAuxiliares = 
				(EventoTransacao[])cmos.leDados("evtaux");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			descontosCampanhas = (Hashtable) leObjetoDoArquivo("dscpcp");
		}
		catch (ExcecaoNaoLocal e)
		{
			descontosCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			produtosEmCampanhas =
				(Hashtable) leObjetoDoArquivo("procmp");
		}
		catch (ExcecaoNaoLocal e)
		{
			produtosEmCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			mercadologicosEmCampanhas =
				(Hashtable) leObjetoDoArquivo("mercmp");
		}
		catch (ExcecaoNaoLocal e)
		{
			mercadologicosEmCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroValesCupom = Integer.parseInt((String) cmos.leDados("numvalecp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroValesCupom = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			numeroInicialLoteVale = Integer.parseInt((String) cmos.leDados("inicltvl"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroInicialLoteVale = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			numeroFinalLoteVale = Integer.parseInt((String) cmos.leDados("fimltvl"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroFinalLoteVale = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			senhaCliente = (String) cmos.leDados(SENHA_CLIENTE);
		}
		catch (ExcecaoNaoLocal e)
		{
			senhaCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			 emVendaAssociado = Boolean.valueOf((String) cmos.leDados("emvass"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emVendaAssociado = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			descontosAssociado = (Hashtable)leObjetoDoArquivo("dscass");
		}
		catch (ExcecaoNaoLocal e)
		{
			descontosAssociado = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			valorComEvento = new CSIBigDecimal((String)cmos.leDados("vrcevt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorComEvento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			valorSemEvento = new CSIBigDecimal((String)cmos.leDados("vrsevt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorSemEvento = CSIBigDecimal.getZero();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			motivoDevolucao = (String) cmos.leDados(MOTIVO_DEVOLUCAO);
		}
		catch (ExcecaoNaoLocal e)
		{
			motivoDevolucao = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}							
		}
		
		try
		{
			dadosAssociado = (DadosAssociado) cmos.leDados("dadass");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosAssociado = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			valorMinimoPagamento = new CSIBigDecimal((String)cmos.leDados("pagmin"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorMinimoPagamento = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			ultimasRespostasCTFCCB = (VetorCSI) leVetorDoArquivo("ultrespctfccb");
		}
		catch (ExcecaoNaoLocal e)
		{
			
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			linhasPromocoes = (ArrayList) cmos.leDados("lnhprm");
		}
		catch (ExcecaoNaoLocal e)
		{
			linhasPromocoes = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tipoDesconto = (String) cmos.leDados("tpdesc");
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoDesconto = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			descontoMaximo = new CSIBigDecimal((String) cmos.leDados("dscmax"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoMaximo = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			perfilAutorizacaoDescto = (String) cmos.leDados("autdsc");
		}
		catch (ExcecaoNaoLocal e)
		{
			perfilAutorizacaoDescto = null;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			descontoEmPercentual = Boolean.valueOf((String) cmos.leDados("dscper"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoEmPercentual = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
				
		try
		{
			precoUnitarioUltItem = new CSIBigDecimal((String) cmos.leDados("prunui"));
		}
		catch (ExcecaoNaoLocal e)
		{
			precoUnitarioUltItem = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		// Commits the cmos read transaction before the pre-order adjustment below, which opens its
		// own transaction.
		commitTransaction();
		// aplica preco, quantidade e descricao do item corrente do pre-pedido ao produto
		if(indiceProdutoPrePedido >= 0)
		{
			beginTransaction();
			// The list was loaded from the .PED file above. An index at or beyond its size throws
			// ArrayIndexOutOfBoundsException.
			ProdutoPrePedido prodPrePedido = (ProdutoPrePedido) getProdutosPedidos().elementAt(indiceProdutoPrePedido );
			if(prodPrePedido != null)
			{
				CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
				CSIBigDecimal quant = prodPrePedido.getQuantidade();
				Produto prod = getProduto();
				if( prod != null)
				{
					// The stored price and quantity are applied only when the price is positive.
					// The quantity is applied only when it is also positive; otherwise the
					// restored quantity is kept.
					if(preco.greater(CSIBigDecimal.ZERO))
					{
						if(quant.greater(CSIBigDecimal.ZERO))
						{
							setQuantidade(quant);	
						}
						prod.getPrecoVenda().setValor(preco);
					}

					String descricao = prodPrePedido.getDescricao();
					if(descricao.trim().length() > 0)
					{
						prod.setDescricaoCompleta(descricao);

						try
						{
							// The compact description is capped at its first 13 characters. For
							// example, a 20-character description keeps only characters 0 to 12.
							if(descricao.length() > 13)
							{
								prod.setDescricaoCompacta(descricao.substring(0,13));
							}
							else
							{
								prod.setDescricaoCompacta(descricao);
							}
						}
						catch (ExcecaoStringInvalido e)
						{
							CSIDebug.println(e);
						}
					}
				}
				// The product is written back even when it is null, so the item state stays
				// consistent with what was just restored.
				setProduto(prod);					
			}
			commitTransaction();
		}
	}

	private boolean isCancelamentoPedido;

	public void excluiPapaFila(PedidoPapaFila pedido)
		throws ExcecaoNaoLocal
	{
		//apaga o pedido da cmos
		if (cmos.existeDado("pedpf"+pedido.getNumeroPedido()))
		{
			cmos.removeDados("pedpf"+pedido.getNumeroPedido());

			//exclui o pedido do vetor
			pedidosPapaFila.excluiElemento(pedido);
			contadorPedidoPapaFila--;
		}
	}

	/**
	 * @return Returns the apontadorPedidoPapaFila.
	 */
	public int getApontadorPedidoPapaFila() 
	{
		return apontadorPedidoPapaFila;
	}

    /**
     * Inicializa o dicionï¿½rio do componente.
     *
     * @param dic Conjunto que contï¿½m o dicionï¿½rio de dados do componente.
     * @throws ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer erros
     *        internos ao componente que impeï¿½am a continuidade de sua
     *        execuï¿½ï¿½o.
     */
    public void inicializaDicionario(ConjuntoCampo dic) throws ExcecaoNaoLocal {
        // The transaction is committed only when every stored field was restored or nothing was
        // stored; on any exception the method leaves without reaching commitTransaction.
        beginTransaction();
        dicionario = dic;

        try {
            // The "dic" entry is an array of packed fields, each itself an Object[] whose first
            // element is the field name used to look it up in the dictionary passed in.
            Object objs[] = (Object[]) cmos.leDados("dic");
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    Object[] strs = (Object[]) objs[i];
                    String nome = (String) strs[0];
                    // A stored name that the current dictionary lacks raises
                    // ExcecaoCampoNaoEncontrado, which is rethrown below as ExcecaoNaoLocal, so
                    // the whole load fails instead of skipping that field.
                    Campo campo = dicionario.getCampo(nome);
                    campo.descompactaCampo(strs);
                }
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                // Rethrows the wrapped cause only to sort it by type: a missing object means
                // nothing was saved yet and the fields keep their defaults, while any other local
                // cause is passed on in its original wrapper.
                throw e.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente inexistente) {
                // dicionario ainda nao gravado na CMOS
            } catch (ExcecaoLocal ex) {
                throw e;
            }
        } catch (ExcecaoCampoNaoEncontrado e) {
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoConjuntoInvalido e) {
            throw new ExcecaoNaoLocal(e);
        }
        commitTransaction();
    }

    /**
     * Remove da CMOS todos os eventos para impressao nao fiscal.
     *
     * @throws ExcecaoNaoLocal Excecao remota lancada sempre que ocorrer 
     * erros internos ao componente que impecam a continuidade de sua execucao.
     */
    public void limpaEventosNaoFiscais() throws ExcecaoNaoLocal {
        eventosNaoFiscais = null;
        // Keys run from "ev_n_fisc0" to "ev_n_fisc" + (counter - 1), so the counter must be
        // cleared only after the loop; clearing it first would leave the stored events behind.
        for (int i = 0; i < contadorEventosNaoFiscais; i++) {
            if (cmos.existeDado("ev_n_fisc" + i)) {
                cmos.removeDados("ev_n_fisc" + i);
            }
        }
        contadorEventosNaoFiscais = 0;
        // The zeroed counter is saved as well, so that a later reload does not look for events
        // that were already removed.
        colocaDados("cont_evs", String.valueOf(contadorEventosNaoFiscais));
    }    

    /**
     * Reinicializa as respostas do TEF
     * 
     * @throws ExcecaoNaoLocal
     */
    public void reinicializaVetorRespostasTEF() throws ExcecaoNaoLocal {
        apagaArquivo("vrt");

        vetorRespostasTEF = new VetorCSI();
    }    

    public void removePedidosVenda() throws ExcecaoNaoLocal {
        pedidosVenda = null;
        // Same pattern as the non-fiscal events: files "pedvenda0" up to "pedvenda" +
        // (contadorPedidoVenda - 1) are removed before the counter is zeroed and saved under
        // "conped".
        for (int i = 0; i < contadorPedidoVenda; i++) {
            if (existeArquivo("pedvenda" + i)) {
                apagaArquivo("pedvenda" + i);
            }
        }
        contadorPedidoVenda = 0;
        colocaDados("conped", String.valueOf(contadorPedidoVenda));
    }

    /**
     * Remove todos recebimentos da CMOS
     *
     * @throws ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *                        erros
     *
     */
    public void removeRecebimentos() throws ExcecaoNaoLocal {
        int numRecebimento = 0;

        // Outside a payment operation, receipts are removed from primeiroRecebimentoCmos upward,
        // stopping at the first missing file or once past getNumRecebimento(); the field is
        // advanced as each file goes, so an interrupted run resumes after the last file removed.
        if (operacaoDePagamento() == false) {
            while (primeiroRecebimentoCmos <= getNumRecebimento() &&
                    existeArquivo("rc" + primeiroRecebimentoCmos)) {
                apagaArquivo("rc" + primeiroRecebimentoCmos);
                primeiroRecebimentoCmos++;
            }
        } else {
            // In a payment operation the files are numbered from 1: with getNumRecebimento() = 3
            // this tries rc1 to rc4 and stops early at the first gap.
            for (int i = 0; i <= getNumRecebimento(); i++) {
                numRecebimento = i + 1;
                if (existeArquivo("rc" + numRecebimento)) {
                    apagaArquivo("rc" + numRecebimento);
                } else {
                    break; // Sai do for
                }
            }
        }
        // The in-memory receipt state is reset last, and primeiroRecebimentoCmos goes back to 1,
        // the first file number used.
        conjRecebimento = new VetorRecebimento();
        setNumRecebimento(0);
        primeiroRecebimentoCmos = 1;
        vetorRecebimentoCheque = new VetorRecebimentoCheque();
    }    

    public void setApontadorDadosRecebimento(int apontador)
	    throws ExcecaoNaoLocal {
		
		// Zero is saved as null, so an apontador of 0 takes no space in the CMOS; the same rule
		// holds for the other int setters that check against 0.
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_dado_rec", valor);
		apontadorDadosRecebimento = apontador;
	}    

    public void setApontadorPagamentoPedido(int apontador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_pagto_ped", valor);
		apontadorPagamentoPedido = apontador;
	}    

    public void setApontadorPedido(int apontador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_ped", valor);
		apontadorPedido = apontador;
	}    

    public void setAutorizacaoUsuario(AutorizacaoUsuario aut)
    	    throws ExcecaoNaoLocal {
    	
    	    if (aut == null) {
	            // Saved as a pair {requerAutorizacao as text, authorizer key or null}; a null
	            // authorization saves null instead of the pair.
	            colocaDados("auus", null);
	        } else {
	            String chave;
	            if (aut.getAutorizador() == null) {
	                chave = null;
	            } else {
	                chave = aut.getAutorizador().getChaveString();
	            }
	            colocaDados("auus",
	                new Object[]{String.valueOf(aut.getRequerAutorizacao()),
	                    chave});
	        }
    	    autorizacaoUsuario = aut;
    	}

	    public void setAutorizacaoUsuarioEntrdaOperador(
	        AutorizacaoUsuario aut) throws ExcecaoNaoLocal {	
	    if (aut == null)
	        colocaDados("auuso", null);
	    else {
	        String chave;
	        if (aut.getAutorizador() == null)
	            chave = null;
	        else
	            chave = aut.getAutorizador().getChaveString();
	        colocaDados("auuso",
	            new Object[] {String.valueOf(aut.getRequerAutorizacao()),
	            chave});
	    }
	    autorizacaoUsuarioEntradaOperador = aut;
	}

	public void setCartaoFidelizacao(String cFidel)
    	throws ExcecaoNaoLocal {	
    // The field keeps "" for a null card, but the raw value, null included, is what goes to the
    // CMOS.
    if (cFidel == null) {
        cartaoFidelizacao = "";
    } else {
        cartaoFidelizacao = cFidel;
    }
    colocaDados("cfidel", cFidel);
	}

    public void setChaveTransVendaCanc(ChaveTransacao chave)
    	    throws ExcecaoNaoLocal {
    
    	    String str[] = null;
    	    if (chave != null) {
    	        // Saved as {date, number, PDV code, store code}, in that order; a null key saves
    	        // null.
    	        str = new String[] { chave.getData().toString(),
    	            String.valueOf(chave.getNumero()), chave.getCodigoPdv(),
    	            chave.getCodigoLoja() };
    	    }
    	    colocaDados("ctvc", str);
    	    chaveTransVendaCanc = chave;
    }

    public void setCodigoProduto(String codProd)
    	    throws ExcecaoNaoLocal {
    		
            colocaDados("codprod", codProd);
            codigoProduto = codProd;
    }

    /**
     * Armazena o vetor de cï¿½digos de alï¿½quotas
     * 
     * @param vetor
     * @throws ExcecaoNaoLocal
     */
    public void setCodigosAliquotas(String[] vetor) throws ExcecaoNaoLocal {

        colocaDados("codAliquotas", vetor);
        codigosAliquotas = vetor;
    }    

    public void setConjuntoTotalOperador(ConjuntoTotalOperador total)
    	    throws ExcecaoNaoLocal {
    
    	    colocaObjetoArquivo("conjop", total);
    	    conjuntoTotalOperador = total;
    }

    public void setConjuntoTotalRecebimento(ConjuntoTotalRecebimento total)
    	    throws ExcecaoNaoLocal {
    
    	    // Unlike the operator totals, which use colocaObjetoArquivo, the receipt totals go
    	    // through colocaDados.
    	    colocaDados("conjtrec", total);
    	    conjuntoTotalRecebimento = total;
    }

    public void setContadorAuxiliar(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("con_aux", valor);
		contadorAuxiliar = contador;
	}    

    public void setContadorItemPedidoVenda(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("conitped", valor);
		contadorItemPedidoVenda = contador;
	}    

    public void setContadorTransacao(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("contr", valor);
		contadorTransacao = contador;
	}    

     	public void setCpfCgc(CodigoPessoa newCpfCgc)
     		throws ExcecaoNaoLocal {
     	
     		String [] aux = null;
     		if (newCpfCgc != null){
     			// Saved as {code, check digit}; null saves null.
     			aux = new String [] {newCpfCgc.getCodigo(),newCpfCgc.getDigitoVerificador()};
     		}
     		colocaDados("cpf", aux);
     		cpfCgc = newCpfCgc;
     	}

    public void setCupomAberto(boolean aberto)
    	    throws ExcecaoNaoLocal {
    
    	    String valor;
    	    valor = String.valueOf(aberto);
    	    colocaDados(CUPOM_ABERTO, valor);
    	    cupomAberto = aberto;
    	}

    public void setDataInicioCupom(Data data)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("dInicCupom", data);
    	    dataInicioCupom = data;
    	}    

    public void setDataPrimeiraParcela(Data data)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("dataparc1", data);
    	    dataPrimeiraParcela = data;
    	}

     public void setDescontoPlanosPedidos(CSIBigDecimal desc)
     		throws ExcecaoNaoLocal {
     
     		String valor = null;
     		// Zero is saved as null, compared with equals against CSIBigDecimal.getZero(), so a
     		// null desc throws here before anything is saved.
     		if (!desc.equals(CSIBigDecimal.getZero())){
     			valor = desc.toString();
     		}
     		colocaDados("descPlanosPed", valor);
    	    descPlanosPedidos = desc;
     	}

     public void setDescontoVenda(CSIBigDecimal desc)
     		throws ExcecaoNaoLocal {
     
     		String valor = null;
     		if (!desc.equals(CSIBigDecimal.getZero())){
     			valor = desc.toString();
     		}
     		colocaDados("descVend", valor);
    	    descontoVenda = desc;
     	}

     public void setDiaPrimeiraParcela(int dia)
     		throws ExcecaoNaoLocal {
     	
     		String valor = null;
     		if (dia != 0){
     			valor = String.valueOf(dia);
     		}
     		colocaDados("diaparc1", valor);
     		diaPrimeiraParcela = dia;
     	}    

     public void setDiferenciadorChave(int diferenciador)
     	    throws ExcecaoNaoLocal {
     	
     	    String sDiferenciador = null;
     	    if (diferenciador != 0){
     	        sDiferenciador = String.valueOf(diferenciador);
     	    }
     	    colocaDados("difchave", sDiferenciador);
     	    diferenciadorChave = diferenciador;
     }

     public void setFluxoOriginal (ElementoFluxo elem)
     		throws ExcecaoNaoLocal {
     		
     		colocaDados("FL_ORIG",elem);
     		fluxoOriginal = elem;	

     	}    

     public void setFonte(String newFonte)
     		throws ExcecaoNaoLocal {
        
     		colocaDados("fonte", newFonte);
     		fonte = newFonte;
     	}

    public void setIdentidade(String newValor)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("rg", newValor);
    	    identidade = newValor; 	        
    }

    /**
     * Habilita ou desabilita a impressora de cheques
     * 
     * @param hab true significa que a impressora de cheques estï¿½ habilitada, false cc.
     * @throws ExcecaoNaoLocal
     */
    public void setImpressoraChequeHabilitada(boolean hab)
        throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(hab);
        colocaDados("impchqhab", valor);
        impChequeHabilitado = hab;
    }    

    public void setIndiceProdutoPrePedido(int indice)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // The "no product" value here is any negative index, matching the -1 initial value; 0
    	    // is a valid index and is saved.
    	    if (indice >= 0){
    	        valor = String.valueOf(indice);
    	    }
    	    colocaDados("iprodpreped", valor);
    	    indiceProdutoPrePedido = indice;
    }

    public void setInformacoesProduto(InformacoesProduto informacoes)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("infp", informacoes);
    	    informacoesProduto = informacoes;
    	}

	    public void setInformacoesTributo(InformacoesTributo inf)
	    throws ExcecaoNaoLocal {
    
	    colocaDados("inftrb", inf);
	    informacoesTributo = inf;
	}

    public void setInformacoesUltimoProduto(InformacoesProduto informacoes)
    	    throws ExcecaoNaoLocal {
    
    	    // The full object is what gets saved, while memory keeps a new object holding only
    	    // status, unit price, total price, the not-registered flag, automation code and
    	    // product type.
    	    colocaDados("infultp", informacoes);
    
    	    InformacoesProduto info = null;
    	    if (informacoes != null) {
    	        info =
    	                new InformacoesProduto(informacoes.getStatus(),
    	                informacoes.getPrecoUnitario(),
    	                informacoes.getPrecoTotal());
    	        info.setIsNaoCadastrado(informacoes.getIsNaoCadastrado());
    	        info.setCodigoAutomacao(informacoes.getCodigoAutomacao());
    	        info.setTipoProduto(informacoes.getTipoProduto());
    	    }
    	    informacoesUltimoProduto = info;
    
    }

    public void setItemNaoCadastrado(boolean flagItemNaoCadastrado)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = String.valueOf(flagItemNaoCadastrado);
    	    colocaDados("itemnc", valor);
    	    itemNaoCadastrado = flagItemNaoCadastrado;
    }

    /**
	 * Habilita ou desabilita leitor de cartï¿½o
	 * 
	 * @param hab true significa que o leitor de cartï¿½es ï¿½ possivel ser utilizado, false cc.
	 * @throws ExcecaoNaoLocal
	 */
	public void setLeitorCartaoHabilitado(boolean hab)
	    throws ExcecaoNaoLocal
	{
	    String valor = String.valueOf(hab);
	    colocaDados("leitcarthab", valor);
	    leitorCartaoHabilitado = hab;
	}

    /**
     * Armazena a mï¿½scara de exibiï¿½ï¿½o do display de PowerOff no memï¿½ria CMOS
     * das POS(s).
     * 
     * @param newMascara mï¿½scara de exibiï¿½ï¿½o.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMascaraDiplayPowerOff(String newMascara)
            throws ExcecaoNaoLocal {

        // Memory holds "" for null so readers need not test for it, while the CMOS gets the raw
        // value, null included; the two message setters below do the same.
        mascaraDisplayPowerOff = newMascara;
        if (newMascara == null) {
            mascaraDisplayPowerOff = "";
        }
        colocaDados("mascDsp", newMascara);
        return;

    }

    /**
     * Armazena a ï¿½ltima mensagem de display das POS(s) no memï¿½ria
     * CMOS das POS(s).
     * 
     * @param newMsg a ï¿½ltima mensagem mostrada no display do terminal.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMensagemDisplay(String newMsg) throws ExcecaoNaoLocal {
        mensagemDisplay = newMsg;
        if (mensagemDisplay == null) {
            mensagemDisplay = "";
        }
        colocaDados("msgDisplay", newMsg);

        return;
    }     

    public void setMercadologico(Mercadologico merc)
    	    throws ExcecaoNaoLocal {
    
    	    String chave = null;
    	    // Only the key string of the mercadologico is saved, not the object.
    	    if (merc == null)
    	        chave = null;
    	    else
    	        chave = merc.getChaveString();
    
    	    colocaDados("merc", chave);
    	    mercadologico = merc;
    	}

    /**
     * Armazena a mensagem do display de PowerOff no memï¿½ria
     * CMOS das POS(s).
     * 
     * @param newMsg a mensagem do display de PowerOff.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMsgDiplayPowerOff(String newMsg) throws ExcecaoNaoLocal {

        msgDisplayPowerOff = newMsg;
        if (newMsg == null) {
            msgDisplayPowerOff = "";
        }
        colocaDados("msgDsp", newMsg);
        return;
    }    

    /**
     * Habilita ou desabilita o pin
     * 
     * @param hab true significa que o pin esta habilitado, false cc.
     * @throws ExcecaoNaoLocal
     */
    public void setPinHabilitado(boolean hab)
        throws ExcecaoNaoLocal
    {	    
        String valor = String.valueOf(hab);
        colocaDados("pinhab", valor);
        pinHabilitado = hab;
    }

    /**
     * Indica se o número do cupom fiscal ou do documento foi gravado.
     * 
     * @param numCupomGravado true se o número foi gravado, false cc.
     * @exception ExcecaoNaoLocal Exceção remota lançada sempre que ocorrer
     *            erros internos ao componente que impeçam a continuidade de
     *            sua execução.
     */
    public void setNumeroCupomGravado(boolean numCupomGravado)
            throws ExcecaoNaoLocal {
        String valor = null;
        // Only true is saved; false is saved as null.
        if (numCupomGravado){
            valor = String.valueOf(numCupomGravado);
        }
        colocaDados("numcupomg", valor);
        numeroCupomGravado = numCupomGravado;
    }

    public void setNumeroPrePedido(String prePedido)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("numprepedido", prePedido);
    	    numeroPrePedido = prePedido;
    }

    public void setNumeroTransacao(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // For these counters -1 means "unset" and is saved as null, while 0 is a real value
    	    // and is saved.
    	    if (num != -1){
    	        valor = String.valueOf(num);
    	    }
    	    colocaDados(NUMERO_TRANSACAO, valor);
    	    // numeroTransacao is static, so this value is shared by every instance of the class,
    	    // not just this one.
    	    numeroTransacao = num;
    	}

    public void setNumeroTransVenda(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    if (num != -1)
    	        valor = String.valueOf(num);
    	    colocaDados(NUMERO_TRANS_VENDA, valor);
    	    // numeroTransVenda is static as well, so the last value set by any instance is the one
    	    // seen by all.
    	    numeroTransVenda = num;
    	}

    public void setNumItemCanceladoCmos(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    if (num != -1){
    	        valor = String.valueOf(num);
    	    }
    	    colocaDados("itcancelcmos", valor);
    	    numItemCanceladoCmos = num;
    }    

    public void setNumItemCanceladoImp(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (num != -1){
			valor = String.valueOf(num);
		}
		colocaDados("itcancelimp", valor);
		numItemCanceladoImp = num;
	}    

    public void setNumItemComposto(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		// Here 0, not -1, is the value saved as null.
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados("itcomp", valor);
		numItemComposto = num;

	}    

    public void setNumItensVendidos(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (num != -1){
			valor = String.valueOf(num);
		}
		colocaDados("itvendidos", valor);
		numItensVendidos = num;

	}

    /**
     * Armazena a operaï¿½ï¿½o TEF atual.
     * 
     * @param o operaï¿½ï¿½o
     * @throws ExcecaoNaoLocal
     */
    public void setOperacaoTEF(String o)
        throws ExcecaoNaoLocal {
	
	    // Saved under the key held by OPERACAO_TEF, "opTEF".
	    colocaDados(OPERACAO_TEF, o);
	    operacaoTEF = o;
	}

    public void setParamsTransCTF(ParamsTransCTF p)
	    throws ExcecaoNaoLocal {
		
	    colocaDados(PARAMS_CTF, p);
	    paramsTransCTF = p;
	}    

	/**
	 * Valor temporário de cálculos.
	 */
	private CSIBigDecimal valorTemporario = CSIBigDecimal.getZero();

	/*
	 * ------------------------------------------------------------------------
	 * Getters e Setters Genéricos
	 */
	
/**
 * Obtem o codigo seq pdv.
 * 
 * @return o codigo seq pdv.
 */
public String getCodigoSeqPDV() {
		return codigoSeqPDV;
	}

	public ConjuntoTotalAnulaDevTroca getConjuntoTotalAnulaDevTroca() {
		// This is created lazily on first access, so this getter never returns null, unlike
		// getConjuntoTotalRecebimento.
		if (conjuntoTotalAnulaDevTroca == null) {
			conjuntoTotalAnulaDevTroca = new ConjuntoTotalAnulaDevTroca();
		}
		return conjuntoTotalAnulaDevTroca;
	}

	/**
	 * Retorna o valor contadorItemPedidoPapaFila
	 * 
	 * @return Retorna contadorItemPedidoPapaFila.
	 */
	public int getContadorItemPedidoPapaFila() {
		return contadorItemPedidoPapaFila;
	}

	/**
	 * Retorna o valor contadorPedidoPapaFila
	 * 
	 * @return Retorna contadorPedidoPapaFila.
	 */
	public int getContadorPedidoPapaFila() {
		return contadorPedidoPapaFila;
	}

	/**
	 * Obtem o is cancelamento.
	 * 
	 * @return o is cancelamento.
	 */
	public boolean getIsCancelamento() {
		return isCancelamento;
	}

	/**
	 * Retorna as informações do produto original.
	 * 
	 * @return the informacoesProdutoOriginal
	 */
	public InformacoesProduto getInformacoesProdutoOriginal() {
		return informacoesProdutoOriginal;
	}

/**
 * Obtem o tipo evento selecionado.
 * 
 * @return o tipo evento selecionado.
 */
public int getTipoEventoSelecionado() {
		return this.tipoEventoRecebimento;
	}

	/**
	 * Retorna o valor numeroTransacaoReservado
	 * 
	 * @return Retorna numeroTransacaoReservado.
	 */
	public int getNumeroTransacaoReservado() {
		return numeroTransacaoReservado;
	}

	/**
	 * Retorna o valor pedidosPapaFila
	 * 
	 * @return Retorna pedidosPapaFila.
	 */
	public VetorPedidosPapaFila getPedidosPapaFila() {
		return pedidosPapaFila;
	}

	/**
	 * Retorna o valor pedidoPapaFila
	 * 
	 * @return Retorna pedidoPapaFila.
	 */
	public PedidoPapaFila getPedidoPapaFila() {
		return pedidoPapaFila;
	}

	public boolean isExisteOutroPedidoPapaFilaRecebimento() {
		return existeOutroPedidoPapaFilaRecebimento;
	}

	public void setExisteOutroPedidoPapaFilaRecebimento(boolean existeOutroPedidoPapaFilaRecebimento) throws ExcecaoNaoLocal {
		String valor = String.valueOf(existeOutroPedidoPapaFilaRecebimento);
		// The flag is persisted before the field is assigned. If colocaDados throws, the field
		// keeps its previous value and the in-memory flag never runs ahead of the stored one.
		colocaDados("outpfrec", valor);
		this.existeOutroPedidoPapaFilaRecebimento = existeOutroPedidoPapaFilaRecebimento;
	}

/**
 * Obtem o pedido papa fila.
 * 
 * @param apontador o valor de apontador.
 * 
 * @return o pedido papa fila.
 */
public PedidoPapaFila getPedidoPapaFila(int apontador) {
		return pedidosPapaFila.buscaPelaPosicao(apontador);
	}

/**
 * Obtem o volta p fin avulso.
 * 
 * @return o volta p fin avulso.
 */
public boolean getVoltaPFinAvulso() {
		return voltaPFinAvulso;
	}

	/**
	 * Retorna o valor isContigencia
	 * 
	 * @return Retorna isContigencia.
	 */
	public boolean getIsContigencia() {
		return isContigencia;
	}

	/**
	 * Obtem a quantidade acumulada nas transações para totalização.
	 * 
	 * @return CSIBigDecimal correspondente a quantidade.
	 */
	public CSIBigDecimal getQuantidadeTotalVendido() {
		return quantidadeTotalVendido;
	}

	/**
	 * Obtem o valor que multiplica a quantidade acumulada nas transações.
	 * 
	 * @return CSIBigDecimal correspondente ao multiplicador.
	 */
	public CSIBigDecimal getContadorMultiplicacao() {
		return contadorMultiplicacao;
	}

	public CSIBigDecimal getValorTemporario() {
		return valorTemporario;
	}

	public void setValorTemporario(CSIBigDecimal valorTemporario) {
		// The reference is stored as given, and a null argument is accepted.
		this.valorTemporario = valorTemporario;
	}

	/*
	|* Constantes
	|*--------------------------------------------------------------------------------------------*/
	private static final String SOLICITA_SERIAL_NUMBER = "solser";

	private static final String LEITOR_DOCUMENTO_HABILITADO = "leitdochab";

	/**
	 * This key has the same value as SOLICITA_SERIAL_NUMBER, so setVendaPedido and
	 * setSolicitaSerialNumber write to the same stored entry.
	 */
	private static final String VENDA_PEDIDO = "solser";

	private static final String FLAG_LIMPA_TLOG = "flt";

	public void setPodeCancelar(boolean podeCancelar) throws ExcecaoNaoLocal {
		String valor = String.valueOf(podeCancelar);
		colocaDados("pode_canc", (valor));
		this.podeCancelarCupom = podeCancelar;
	}

	public void setPodeCancelarTEF(boolean podeCancelar)
		throws ExcecaoNaoLocal {
		// A false flag is stored as null rather than "false", so the entry is empty unless
		// cancelling is allowed.
		String valor = null;
		if (podeCancelar)
			valor = String.valueOf(podeCancelar);
		colocaDados("pct", valor);
		this.podeCancelarTEF = podeCancelar;
	}

	public void setPrecoPraticado(CSIBigDecimal preco) throws ExcecaoNaoLocal {
		String sValor = null;
		// A zero price is stored as null, so zero and unset cannot be told apart in the stored
		// data; the same rule is used for quantity, totals and payment value.
		if (!preco.equals(CSIBigDecimal.getZero()))
			sValor = preco.toString();
		colocaDados("preco_Prat", (sValor));
		this.precoPraticado = preco;
	}

	public void setProcedenciaVenda(String newValor) throws ExcecaoNaoLocal {
		colocaDados("procvenda", (newValor));
		this.procedenciaVenda = newValor;
	}

	public void setProduto(Produto prod) throws ExcecaoNaoLocal {
		Chave chave = null;
		if (prod == null)
			chave = null;
		else
			chave = prod.getChave();
		colocaDados("prod", (chave));
		this.produto = prod;
	}

	public void setProdutosPedidos(Vector produtos) {
		this.produtosPedidos = produtos;
	}

	public void setQuantidade(CSIBigDecimal quant) throws ExcecaoNaoLocal {
		String valor = null;
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("quant", (valor));
		this.quantidade = quant;
	}

	public void setRetornoTEF(RetornoOperacaoTEF r) throws ExcecaoNaoLocal {
		colocaDados(RETORNO_TRANS_TEF, r);
		this.retornoTEF = r;
	}

	public void setScannerHabilitado(boolean habilitado)
		throws ExcecaoNaoLocal {
		String valor = String.valueOf(habilitado);
		colocaDados("scannhab", valor);
		this.scannerHabilitado = habilitado;
	}

	public void setTeclouVolta(boolean volta) throws ExcecaoNaoLocal {
		String aux = null;
		String valor = String.valueOf(volta);
		if (volta)
			aux = valor;
		colocaDados("tecVol", (aux));
		this.teclouVolta = volta;
	}

	public void setTelefone(String newValor) throws ExcecaoNaoLocal {
		colocaDados("fone", (newValor));
		this.telefone = newValor;
	}

	public void setTipoMsgDiplayPowerOff(String newTipo)
	throws ExcecaoNaoLocal {
		this.tipoMsgDisplayPowerOff = newTipo;
		// The field falls back to "" on null, but the stored value stays null.
		if (newTipo == null)
			this.tipoMsgDisplayPowerOff = "";
		colocaDados("tmsgDsp", newTipo);
	}

	public void setTipoSangria(int tipo) throws ExcecaoNaoLocal {
		String sTipo = null;
		// Type 0 is stored as null, the same as unset.
		if (tipo != 0)
			sTipo = String.valueOf(tipo);
		colocaDados("tiposan", sTipo);
		this.tipoSangria = tipo;
	}

	public void setTipoVenda(byte newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (newValor != 0)
			sValor = String.valueOf(newValor);
		colocaDados("tipoVenda", (sValor));
		this.tipoVenda = newValor;
	}

	public void setTotalBrutoRecebido(CSIBigDecimal valor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totRec", sValor);
		this.totalBrutoRecebido = valor;
	}

	public void setTotalDia(TotalDia total) throws ExcecaoNaoLocal {
		colocaDados("totdia", total);
		this.totalDia = total;
	}

	public void setTotalNaoFiscal(CSIBigDecimal valor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totalNaofiscal", sValor);
		this.totalNaoFiscal = valor;
		CSIDebug.println("totalNaoFiscal = " + this.totalNaoFiscal);
	}

	public void setTotalOperacao(TotalOperacao tot) throws ExcecaoNaoLocal {
		colocaDados("totopc", tot);
		this.totalOperacao = tot;
	}

	public void setTotalOperador(TotalOperador tot) throws ExcecaoNaoLocal {
		colocaDados("totop", tot);
		this.totalOperador = tot;
	}

	public void setTrilha1(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh1", t);
		this.trilha1 = t;
	}

	public void setTrilha2(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh2", t);
		this.trilha2 = t;
	}

	public void setUltimaTela(String newValor, String[] campos, ConjuntoCampo dic)
		throws ExcecaoNaoLocal {

		colocaDados("tela", newValor);
		this.ultimaTela = newValor;

		// Only dictionary fields whose names appear in campos are stored, in the dictionary's
		// order; a name listed twice in campos is added twice. An empty campos stores an empty
		// array.
		Enumeration enumeration = dic.elementos();
		Campo campo = null;
		ArrayList campos_arr = new ArrayList();
		while (enumeration.hasMoreElements()) {
			campo = (Campo) enumeration.nextElement();
			for (int i = 0; i < campos.length; ++i) {
				if (campos[i].equals(campo.getNome()))
					campos_arr.add(campo.compactaCampo());
			}
		}
		// The whole dictionary is kept in memory, while only the chosen fields are persisted.
		colocaDados("dic", campos_arr.toArray());
		this.dicionario = dic;

	}

	public void setUltimaTransVenda(int newValor) throws ExcecaoNaoLocal {
		colocaDados(ULTIMA_TRANS_VENDA, String.valueOf(newValor));
		this.ultimaTransVenda = newValor;
	}

	public void setVendedor(Usuario vend) throws ExcecaoNaoLocal {
		String chave = null;
		if (vend != null)
			chave = (vend.getChaveString());
		colocaDados("vendedor", chave);
		this.vendedor = vend;
	}

	public void zeraContadorTransTEF() throws ExcecaoNaoLocal {
		this.contTransTEF = 0;
		// The counter is reset in memory first; if persisting fails, the stored value is left as
		// it was.
		colocaDados("cTef", (String) null);
	}

	public int getContadorPagamentos() {
		return contadorPagamentos;
	}

	public com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento getInformacoesPagamento() {
		return informacoesPagamento;
	}

	public void setContadorPagamentos(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		if (contador != 0)
			valor = String.valueOf(contador);

		colocaDados("conpagtos", (valor));
		this.contadorPagamentos = contador;
	}

	public void setInformacoesPagamento(com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento infoPagto)
		throws ExcecaoNaoLocal {

		colocaDados("cjinfopag", (infoPagto));
		this.informacoesPagamento = infoPagto;
	}

	public CodigoPessoa getCpfCgcCliente() {
		return cpfCgcCliente;
	}

	public Endereco getEnderecoCliente() {
		return enderecoCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public java.lang.String getNumDoctoPagamento() {
		return numDoctoPagamento;
	}

	public void setCpfCgcCliente(CodigoPessoa newCpfCgcCliente)
		throws ExcecaoNaoLocal {
		// Stored as a two-element array holding the code and then the check digit, or null when
		// there is no client document.
		String[] aux = (String[]) null;
		if (newCpfCgcCliente != null)
			aux =
				new String[] {
					newCpfCgcCliente.getCodigo(),
					newCpfCgcCliente.getDigitoVerificador()};
		colocaDados("cpfCgcCliente", (aux));
		this.cpfCgcCliente = newCpfCgcCliente;
	}

	public void setEnderecoCliente(Endereco newEnderecoCliente)
		throws ExcecaoNaoLocal {
		String[] aux = (String[]) null;
		// The address is stored as eight strings in a fixed order, from street to country; number
		// and complement go through String.valueOf, so a null becomes "null".
		if (newEnderecoCliente != null)
			aux =
				new String[] {
					newEnderecoCliente.getLogradouro(),
					new StringBuffer(
						String.valueOf(newEnderecoCliente.getNumero())).toString(),
					new StringBuffer(
						String.valueOf(newEnderecoCliente.getComplemento())).toString(),
					newEnderecoCliente.getBairro(),
					newEnderecoCliente.getCidade(),
					newEnderecoCliente.getUF(),
					newEnderecoCliente.getCEP(),
					newEnderecoCliente.getPais()};
		colocaDados("enderecoCliente", (aux));
		this.enderecoCliente = newEnderecoCliente;
	}

	public void setNomeCliente(String newNomeCliente)
		throws ExcecaoNaoLocal {
		colocaDados("nomeCliente", (newNomeCliente));
		this.nomeCliente = newNomeCliente;
	}

	public void setNumDoctoPagamento(java.lang.String novoNumDoctoPagamento)
		throws ExcecaoNaoLocal {
		colocaDados("numdocpagto", novoNumDoctoPagamento);
		this.numDoctoPagamento = novoNumDoctoPagamento;
	}

	public String getChavePedidoVenda() {
		return this.chavePedido;

	}

	public void incluiPedidoVenda(PedidoVenda pedido, String chave)
		throws ExcecaoNaoLocal {

		// A null order is ignored. Each order is written to its own file "pedvenda" followed by
		// the counter, so the first is "pedvenda0", and "conped" keeps the number of orders
		// written so far.
		if (pedido != null) {
			if (this.pedidosVenda == null) {
				this.pedidosVenda = new VetorPedidosVenda();
				this.contadorPedidoVenda = 0;
			}
			colocaObjetoArquivo(
				("pedvenda" + this.contadorPedidoVenda),
				pedido);
			this.pedidosVenda.incluiElemento(pedido);
			// The count is stored before the counter is incremented, so the stored value already
			// includes the order just written.
			colocaDados("conped", String.valueOf(this.contadorPedidoVenda + 1));
			this.contadorPedidoVenda++;
		}
	}

	public void setPedidoVenda(PedidoVenda ped, String chave)
		throws ExcecaoNaoLocal {

		// This uses the single file "pedvenda", which is separate from the numbered files written
		// by incluiPedidoVenda.
		colocaObjetoArquivo("pedvenda", ped);
		this.pedidoVenda = ped;
	}

	public java.lang.String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(java.lang.String numeroSerial)
		throws ExcecaoNaoLocal {
		// The assignment just after the colocaDados call also covers null.
		if (numeroSerial != null)
			serialNumber = numeroSerial;

		colocaDados("sn", numeroSerial);
		this.serialNumber = numeroSerial;
	}

	public String getNumeroCliente() {
		return numeroCliente;
	}

	public CSIBigDecimal getValorPagamento() {
		return valorPagamento;
	}

	public void setNumeroCliente(String novoNumCliente)
		throws ExcecaoNaoLocal {
		colocaDados("numcliente", novoNumCliente);
		this.numeroCliente = novoNumCliente;
	}

	public void setValorPagamento(CSIBigDecimal novoValor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		colocaDados("valorpagto", sValor);
		this.valorPagamento = novoValor;
	}

	public boolean getSolicitaSerialNumber() {
		return solicitaSerialNumber;
	}

	public void setSolicitaSerialNumber(boolean flag)
		throws ExcecaoNaoLocal {
		String valor = null;
		if (flag)
			valor = new StringBuffer(String.valueOf(flag)).toString();
		colocaDados(SOLICITA_SERIAL_NUMBER, valor);
		this.solicitaSerialNumber = flag;
	}

	public boolean getLeitorDocumentoHabilitado() {
		return leitorDocumentoHabilitado;
	}

	public void setLeitorDocumentoHabilitado(boolean hab)
		throws ExcecaoNaoLocal {
		String valor = String.valueOf(hab);
		colocaDados("leitdochab", valor);
		this.leitorDocumentoHabilitado = hab;
	}

	public boolean getVendaPedido() {
		return vendaPedido;
	}

	public void setVendaPedido(boolean flag) throws ExcecaoNaoLocal {
		String valor = null;
		if (flag)
			valor = new StringBuffer(String.valueOf(flag)).toString();
		colocaDados(VENDA_PEDIDO, valor);
		this.vendaPedido = flag;
	}

	/**
	 * Attaches the TEF responses to their receipts and records the payment
	 * events of the current transaction. When the CMOS is full or there is
	 * no transaction, the receipts are discarded instead.
	 */
	public void atualizaPagamentos(boolean cmosCheia)
		throws ExcecaoNaoLocal {
		try {
			// A full CMOS or a missing transaction key is turned into ExcecaoCMOSCheia so that
			// both cases reach the same cleanup path in the catch below.
			if ((cmosCheia == true) || (getChaveTransacao() == null))
				throw new ExcecaoCMOSCheia();

			// Only a begin made here is committed here; if the caller had already begun,
			// commitTransactionPagamento is left to the caller.
			boolean jaFezBegin = this.fezBegin;
			if (jaFezBegin == false)
				beginTransaction();

			boolean emTransacao = false;

			//resposta do TEF --------------------------------------
			RespostaCTFCMOS resposta = null;
			Recebimento recebimento = null;
			RecebimentoTEF dadoRecebimento = null;
			ConjuntoDadosRecebimento conjunto = null;
			int indice = 0;

			for (int i = 0; i < this.vetorRespostasTEF.tamanho(); ++i) {

				resposta =
					(RespostaCTFCMOS) this.vetorRespostasTEF.buscaPelaPosicao(i);

				// The CTF response carries a 1-based receipt code while conjRecebimento is
				// 0-based, so code 1 maps to index 0; codes outside 1..tamanho() are skipped
				// without error.
				indice = resposta.getCodigoRecebimento() - 1;

				if (indice >= 0
					&& indice < this.conjRecebimento.tamanho()) {

					recebimento = this.conjRecebimento.buscaEm(indice);

					// Caso o recebimento seja a Prazo tera um conjunto de recebimentos
					if (recebimento instanceof RecebimentoAVista == false) {

						conjunto =
							((RecebimentoAPrazo) recebimento).getRecebimentos();
						java.util.Enumeration enumeration =
							conjunto.elementos();
						DadosRecebimento dado = null;
						while (enumeration.hasMoreElements()) {
							dado =
								(DadosRecebimento) enumeration.nextElement();
							if (dado instanceof RecebimentoTEF) {
								dadoRecebimento = (RecebimentoTEF) dado;
								// Every TEF entry of an installment receipt gets the same CTF
								// response, not just one of them.
								dadoRecebimento.setRespostaCTF(
									resposta.getRespostaCTF());
							}
						}

					} else {
						DadosRecebimento dado =
							((RecebimentoAVista) recebimento).getRecebimento();
						if (dado instanceof RecebimentoTEF) {
							dadoRecebimento = (RecebimentoTEF) dado;
							dadoRecebimento.setRespostaCTF(
								resposta.getRespostaCTF());
						}
					}
				}
			}
			//------------------------------------------------------

			int numEvt = 0;
			ItemPagamento item = null;
			ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();
			int numRecebimento = 0;
			// The loop bound is inclusive, so it may try one receipt past getNumRecebimento(); the
			// existeArquivo check on "rc" + n stops it at the first receipt file that does not
			// exist.
			for (int i = 0; i <= getNumRecebimento(); ++i) {
				numRecebimento = i + 1;
				if (!existeArquivo("rc" + numRecebimento))
					break;
				// Each payment item takes the current event counter as its number, and the counter
				// is stored back incremented, so events keep consecutive numbers across calls.
				numEvt = getContadorEventoTransacao();
				item =
					new ItemPagamento(
						String.valueOf(numEvt),
						new Hora(),
						this.conjRecebimento.buscaEm(numRecebimento - 1));
				this.conjuntoEventoTransacao.inclui(item);
				++numEvt;
				setContadorEventoTransacao(numEvt);

				conj.inclui(item);
			}

			// Opening the bank transaction may fail because one is already open; in that case
			// emTransacao stays true and the commit below is left to whoever opened it.
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.beginTransaction(7);
			} catch (ExcecaoCAD e) {
				if (e instanceof ExcecaoCADTransacaoEmAndamento)
					emTransacao = true;
			}

			concentradorCadastros
				.getCadastroTransacoes()
				.insereEventoPagamento(conj, getChaveTransacao());

			// commit do GerenciadorCMOS
			if (jaFezBegin == false)
				commitTransactionPagamento();

			if (emTransacao == false)
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.commitTransaction();

		} catch (ExcecaoCMOSCheia e) {
			// On a full CMOS the stored receipts and events are dropped and the debt is reset to
			// the whole payment value, so the payment has to be entered again.
			removeRecebimentos();

			limpaEventoTransacao();
			setContadorEventoTransacao(0);

			setNumRecebimento(0);
			setTotalDivida(this.getValorPagamento());

		} catch (ExcecaoLocal e) {
			// The rollback is attempted even if no bank transaction was opened; any failure there
			// is ignored so the original exception is the one rethrown.
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}
	}

	/**
	 * Commits the CMOS transaction. If the commit fails because CMOS is full, the pending payments
	 * are discarded and the commit is retried once. Any other failure is rethrown unchanged.
	 */
	private void commitTransactionPagamento() throws ExcecaoNaoLocal {
		try
		{
			super.commitTransaction();
		}
		// Verifica se ocorreu o erro do CMOS cheio para então chamar o atualiza de pagamentos novamente
		catch(ExcecaoNaoLocal e)
		{
			if(e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
			{
				// Passing true makes atualizaPagamentos take its CMOS-full branch, which clears
				// receipts, events and counters before the retry.
				atualizaPagamentos(true);
				removeRecebimentos();

				// A second failure here is not caught and propagates to the caller.
				super.commitTransaction();
			}
			else
			{
				throw e;
			}
		}
	}

	public boolean getFlagLimpaTlog(){
		return flagLimpaTlog;
	}

	public void setFlagLimpaTlog(boolean flag) throws ExcecaoNaoLocal{
		String valor = null;
		// Only true is written. False stores null, which removes the key from CMOS, in the same
		// way the zero and -1 checks in the other setters do.
		if(flag) valor = new StringBuffer(String.valueOf(flag)).toString(); 
		colocaDados("flt", valor);
		flagLimpaTlog = flag;
	}	

	private static String CODIGO_EXTERNO = "ce";

	private String codigoExterno = null;

	private static String VENDEDOR_PEDIDO = "ve";

	private ChaveString vendedorPedido;

	private static final String CHAVE_ULTIMA_TRANS_VENDA = "chaveUltimaTransVenda";

	private ChaveTransacao chaveUltimaTransacaoVenda;

	private static final String TEF_DIGITADO = "td";

	private boolean tefDigitado;

	private static final String VALIDADE_CARTAO = "vc";

	private String validadeCartao;

	private static final String FORMAS_VALIDAS = "formv";

	private String[] formasValidas;

	private static final String CHAVE_ULTIMA_TRANS_PAGAMENTO = "cutp";

	private ChaveTransacao chaveUltimaTransacaoPagamento;	

	/**
	 * Chave do tipo de solicitação de dados do cliente no arquivo de CMOS.
	 */
	public static final String TIPO_SOLICITACAO_DADOS_CLIENTE = "tpSolDadCl";

	private String tipoSolicitacaoDadosCliente;

	/** 
	 * Chave dos Serial Numbers TEF utilizados no arquivo de CMOS.
	 */
	public static final String ESN_UTILIZADOS = "esnutil";

	/**
	 * Obtem Codigo Externo.
	 */
	public String getCodigoExterno()
	{
		return this.codigoExterno;
	}

	/**
	 * Obtem o código de identificação do cliente.
	 */
	public String getIdentificacaoCliente()
	{
		return identificacaoCliente;
	}

	/**
	 * Obtem o modo de identificação do cliente.
	 */
	public String getModoIdentificacaoCliente()
	{
		return modoIdentificacaoCliente;
	}

	/**
	 * Seta o código de identificação do cliente na CMOS.
	 *
	 *@param  newCodigo  código de identificação do cliente
	 */
	public void setIdentificacaoCliente( String newCodigo) throws ExcecaoNaoLocal
	{
		colocaDados( "idCliente", newCodigo);
		identificacaoCliente = newCodigo;
	}

	/**
	 * Seta o modo de identificação do cliente na CMOS.
	 *
	 *@param  newCodigo  modo de identificação do cliente
	 */
	public void setModoIdentificacaoCliente( String newCodigo) throws ExcecaoNaoLocal
	{
		// This writes under the same "idCliente" key as setIdentificacaoCliente, so it overwrites
		// the stored customer identification.
		colocaDados( "idCliente", newCodigo);
		modoIdentificacaoCliente = newCodigo;
	}

	/**
	 * Getter para vendedorPedido.
	 */
	public ChaveString getVendedorPedido()
	{
		return this.vendedorPedido;
	}

	/**
	 * Setter para o atributo codigoExterno.
	 */
	public void setCodigoExterno(String newValor) throws ExcecaoNaoLocal
	{
		colocaDados(CODIGO_EXTERNO, newValor);
		codigoExterno = newValor;
	}

	/**
	 * Setter para vendedorPedido.
	 */
	public void setVendedorPedido(ChaveString vendedor) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(vendedor != null)
		{
			valor = vendedor.getValor();
		}
		colocaDados(VENDEDOR_PEDIDO, valor);
		vendedorPedido = vendedor;
	}

	/**
	 * Getter para chaveUltimaTransacaoVenda.
	 */
	public ChaveTransacao getChaveUltimaTransacaoVenda()
	{
		return this.chaveUltimaTransacaoVenda;
	}

	/**
	 * Setter para chaveUltimaTransacaoVenda.
	 */
	public void setChaveUltimaTransacaoVenda(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] valores = null;
		if(chave!= null)
		{
			// The key is stored as four strings in this order: date, number, POS code, store code.
			// Anything reading it back has to use the same order.
			valores = new String[] {chave.getData().toString(), String.valueOf(chave.getNumero()), chave.getCodigoPdv(), chave.getCodigoLoja()};
		}
		colocaDados(CHAVE_ULTIMA_TRANS_VENDA, valores);
		chaveUltimaTransacaoVenda = chave;
	}

  public boolean getTefDigitado()
  {
    return tefDigitado;
  }

  public String getValidadeCartao()
  {
    return validadeCartao;
  }

  /**
   * Seta se o TEF foi digitado.
   **/
  public void setTefDigitado(boolean flag) throws ExcecaoNaoLocal
  {
    String valor = null;
    if(flag)
    {
      valor = new StringBuffer(String.valueOf(flag)).toString();
    }
    colocaDados(TEF_DIGITADO, valor);
    tefDigitado = flag;
  }

  /**
   * Seta a validade do cartão.
   * */
  public void setValidadeCartao(String data) throws ExcecaoNaoLocal
  {
    colocaDados(VALIDADE_CARTAO, data);
    validadeCartao = data;
  }

  /**
   * @return retorna a flag de Serial Number
   */
  public int getFlagSerialNumber()
  {
    return flagSerialNumber;
  }

  /**
   * Seta a flag de Serial Number; valores não positivos são retirados da CMOS.
   **/
  public void setFlagSerialNumber(int flag) throws ExcecaoNaoLocal
  {
    String valor = null;
    if(flag > 0)
    {
      valor = new StringBuffer(String.valueOf(flag)).toString();
    }
    colocaDados("flagSerialNumber", valor);
    flagSerialNumber = flag;
  }

  /**
	 * Exclui a última resposta TEF da CMOS
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	public void excluiUltimaRespostaTEF() throws ExcecaoNaoLocal
	{
		// Removes only the last TEF response. On an empty vector it does nothing and leaves the
		// TEF counter unchanged.
		int tamanho = vetorRespostasTEF.tamanho();
		if (tamanho > 0) 
		{
			vetorRespostasTEF.excluiEm(tamanho - 1);
						
			decrementaContadorTransTEF();
	
			// The whole remaining response vector is rewritten under "vrt".
			escreveNoArquivo("vrt", vetorRespostasTEF);
		}
	}

	public String[] getFormasValidas()
	{
		return formasValidas;
	}

	public void setFormasValidas(String[] idFormas) throws ExcecaoNaoLocal
	{
		colocaDados(FORMAS_VALIDAS, idFormas);
		this.formasValidas = idFormas;
	}

	/**
	 * Getter para chaveUltimaTransacaoPagamento.
	 */
	public ChaveTransacao getChaveUltimaTransacaoPagamento()
	{
		return this.chaveUltimaTransacaoPagamento;
	}

	/**
	 * Setter para chaveUltimaTransacaoPagamento.
	 */
	public void setChaveUltimaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] valores = null;
		if(chave!= null)
		{
			valores = new String[] {chave.getData().toString(), String.valueOf(chave.getNumero()), chave.getCodigoPdv(), chave.getCodigoLoja()};
		}
		colocaDados(CHAVE_ULTIMA_TRANS_PAGAMENTO, valores);
		chaveUltimaTransacaoPagamento = chave;
	}

	/** Setter para tipoSolicitacaoDadosCliente.
	 *@param tipo tipoSolicitacaoDadosCliente
	 */
	public void setTipoSolicitacaoDadosCliente(String tipo) throws ExcecaoNaoLocal 
	{
		colocaDados(TIPO_SOLICITACAO_DADOS_CLIENTE, tipo);
		tipoSolicitacaoDadosCliente = tipo;
	}

	/** Getter para tipoSolicitacaoDadosCliente.
	 *@return String tipoSolicitacaoDadosCliente
	 */
	public String getTipoSolicitacaoDadosCliente() 
  {
		return tipoSolicitacaoDadosCliente;
	}

	/** 
	 * Serial Numbers TEF utilizados.
	 */
	private Vector esnUtilizados = new Vector();

	/**
	 * Exclui a linha contida na CMOS que corresponde a este numero de Serial Number TEF utilizado
	 */
	public void excluiLinhaEmEsnUtilizados(int numeroLinha) throws ExcecaoNaoLocal {
		// Throws ArrayIndexOutOfBoundsException when the index is out of range, and in that case
		// CMOS is not rewritten.
		esnUtilizados.removeElementAt(numeroLinha);
		
		colocaDados(ESN_UTILIZADOS, esnUtilizados);
	}	

	public void excluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal {
		// Removes only the first matching line. If there is no match, the vector is still
		// rewritten unchanged.
		esnUtilizados.removeElement(linha);
		
		colocaDados(ESN_UTILIZADOS, esnUtilizados);
	}

	/**
	 * Exclui todas as linhas que contem numeros de Serial Number TEF utilizados
	 */
	public void excluiLinhasEmEsnUtilizados() throws ExcecaoNaoLocal {
		esnUtilizados.removeAllElements();
	
		// Null removes the key from CMOS instead of storing an empty vector.
		colocaDados(ESN_UTILIZADOS, null);
	}	

	/**
	 * Obtem o vetor dos Serial Numbers utilizados.
	 * @return Vector Devolve as linhas referente a ele.
	 */
	public Vector getEsnUtilizados(){
		// Returns the live vector. Changes made through it are not written to CMOS until one of
		// the include or remove methods runs.
		return esnUtilizados;
	}

	public Vector getLinhasEmEsnUtilizados(){
		return esnUtilizados;
	}

	public void incluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal{
		esnUtilizados.addElement(linha);
		colocaDados(ESN_UTILIZADOS, esnUtilizados);		
	}

	/**
	 * Contadores usados na impressão de recebimentos.
	 */

	// tipos de contadores
		private static final String CONT_IMP_REC = "c_im_r";			// Contador de Impressão do Recebimento Atual

		private static final String CONT_COMP_REC = "c_comp_r"; 		// Contador de Comprovantes

		private int contadorImpressaoRecebimentos;

		private int contadorComprovantesRecebimentos;

	/**
	 * Obtem o atributo contadorImpressaoRecebimentos.
	 */
	public int getContadorImpressaoRecebimentos()
	{
		System.out.println("GerenciadorCMOS :: getContadorImpressaoRecebimentos=" + contadorImpressaoRecebimentos);
		return contadorImpressaoRecebimentos;
	}

	/**
	 * Seta o atributo Contador Impresso Recebimentos.
	 *
	 *@param  contador  Valor do contador a ser alterada
	 */
	public void setContadorImpressaoRecebimentos(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;

		// A zero counter is stored as null, so it is removed from CMOS rather than written as "0".
		if(contador != 0)
		{
			valor = String.valueOf(contador);
		}

		colocaDados( CONT_IMP_REC, valor);
		contadorImpressaoRecebimentos = contador;

		System.out.println("GerenciadorCMOS :: setContadorImpressaoRecebimentos="
			+ contadorImpressaoRecebimentos);
	}

	/**
	 * Associa as respostas TEF aos recebimentos e grava os eventos de pagamento da transação.
	 * Com a CMOS cheia, descarta os recebimentos e eventos pendentes.
	 *
	 *@param  cmosCheia  indica que a CMOS está cheia.
	 *@param  chaveTrans  chave da transação dos pagamentos.
	 *@exception  ExcecaoNaoLocal  erro ao gravar os pagamentos.
	 */
	public void atualizaPagamentos(boolean cmosCheia, ChaveTransacao chaveTrans) throws ExcecaoNaoLocal
	{
		// Throwing ExcecaoCMOSCheia on purpose sends both the explicit CMOS-full case and the case
		// with no current transaction key into the same cleanup branch below.
		try
		{

			if (cmosCheia || getChaveTransacao() == null){
				throw new ExcecaoCMOSCheia();
			}

			// Only begins and commits a CMOS transaction when the caller has not already begun
			// one. A caller that already began one keeps control of its commit.
			boolean jaFezBegin = fezBegin;
			if (!jaFezBegin)
				beginTransaction();
			
			boolean emTransacao = false;

			RespostaCTFCMOS resposta = null;			
			Recebimento recebimento = null;
			RecebimentoTEF dadoRecebimento = null;
			ConjuntoDadosRecebimento conjunto = null;
			DadosRecebimento dado = null;
			
			//Seta no recebimento, a resposta CTF
			int indice = 0;
			for (int i = 0; i < vetorRespostasTEF.tamanho(); i++)
			{
				resposta = (RespostaCTFCMOS) vetorRespostasTEF.buscaPelaPosicao(i);
				// Response receipt codes are 1-based while conjRecebimento is 0-based, so code 3
				// maps to index 2. Codes outside the range are skipped silently.
				indice = resposta.getCodigoRecebimento()-1;
				if(indice >= 0  && indice < conjRecebimento.tamanho())
				{
					recebimento = conjRecebimento.buscaEm(indice);
											
					// Anything that is not an à vista receipt is cast to RecebimentoAPrazo. Every
					// TEF entry inside it receives the same CTF response.
					if(!(recebimento instanceof RecebimentoAVista)){
						conjunto = ((RecebimentoAPrazo)recebimento).getRecebimentos();
						Enumeration enumeration = conjunto.elementos();
	
						while(enumeration.hasMoreElements()){
							dado = (DadosRecebimento)enumeration.nextElement();
	
							if(dado instanceof RecebimentoTEF)
							{
								dadoRecebimento = (RecebimentoTEF)dado;
								dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
							}
						}						
					}else{
						dado = ((RecebimentoAVista)recebimento).getRecebimento();
						
						if(dado instanceof RecebimentoTEF)
						{
							dadoRecebimento = (RecebimentoTEF)dado;
							dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
						}						
					}					
				}
			} 
	
			ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();

			int numRecebimento = 0;
			// The bound is inclusive, so this can try one index past getNumRecebimento(). The
			// existeArquivo check on "rc" + n stops at the first missing receipt file, which can
			// end the loop earlier.
			for (int i = 0; i <= getNumRecebimento(); i++)
			{
				numRecebimento = i + 1;
				if( !existeArquivo("rc" + numRecebimento) )
					break;
				
				// Each payment item takes the current event counter as its id, and the counter is
				// then written back incremented. Events therefore get consecutive ids across
				// calls.
				int numEvt = getContadorEventoTransacao();
	
				ItemPagamento item = new ItemPagamento (
					String.valueOf(numEvt),
					new Hora(),
					conjRecebimento.buscaEm(numRecebimento - 1));

				// The item goes both into the class-wide event set and into the local set conj.
				// Only conj is sent to the transactions database below.
				conjuntoEventoTransacao.inclui(item);
				
				numEvt++;
				setContadorEventoTransacao( numEvt);
				
				conj.inclui(item);
				
				
			}
			
			try {
				// If a database transaction is already running, ExcecaoCADTransacaoEmAndamento
				// sets emTransacao. The outer transaction's owner then does the commit instead of
				// this method. Other ExcecaoCAD failures are swallowed here.
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
			} catch (ExcecaoCAD e) {
				if(e instanceof ExcecaoCADTransacaoEmAndamento)
					emTransacao = true;				
			}
			
			concentradorCadastros.getCadastroTransacoes().insereEventoPagamento(conj,chaveTrans);
			
			// The CMOS commit comes before the database commit. If CMOS is full here, the
			// CMOS-full retry in commitTransactionPagamento clears the payments.
			if (!jaFezBegin)
				commitTransactionPagamento();
			if (!emTransacao)
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			
		}
		catch (ExcecaoCMOSCheia e)
		{
			// Tratar problema de espaco na CMOS
			removeRecebimentos();
			limpaEventoTransacao();
			setContadorEventoTransacao(0);
			setNumRecebimento(0);
			setTotalDivida( getValorPagamento());		
		}
		catch (ExcecaoLocal e)
		{
			// Desfaz a transação do banco
			try {
				// Rollback failures are ignored so that the original error is the one propagated.
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception e2) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			// Desfaz a transação do banco
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
		
	}

	/**
	 * Obtem o atributo contadorComprovantesRecebimentos.
	 */
	public int getContadorComprovantesRecebimentos()
	{
		return contadorComprovantesRecebimentos;
	}	

	public void setContadorComprovantesRecebimentos(int contador) throws ExcecaoNaoLocal
		{
		String valor = null;
		if(contador != 0)
			{
			valor = String.valueOf(contador);
			}	
		colocaDados(CONT_COMP_REC, valor);	
		contadorComprovantesRecebimentos = contador;
		}

	private static final String NUM_CUPOM = "ncupom";

	private int numeroCupom;

	/**
	 * Total de Juros dos Encargos Cobrados.
	 */
	private static final String TOTAL_ENCARGOS  =  "tencarg";

	private CSIBigDecimal totalEncargos = CSIBigDecimal.getZero();

	/**
	 * Obtêm o número do cupom.
	 */
	public int getNumeroCupom()
	{
		return numeroCupom;
	}

	/**
	 * Obtêm o total de encargos acumulado.
	 */
	public CSIBigDecimal getTotalEncargos()
	{
		return totalEncargos;
	}

	/**
	 * Seta o número do cupom.
	 */
	public void setNumeroCupom(int newNumCupom) throws ExcecaoNaoLocal
	{
		String valor = null;

		if(newNumCupom != 0)
		{
			valor = String.valueOf(newNumCupom);
		}

		colocaDados(NUM_CUPOM, valor);

		numeroCupom = newNumCupom;
	}

	/**
	 * Seta o total de encargos.
	 */
	public void setTotalEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		// A zero value is removed from CMOS, and a null argument throws NullPointerException.
		// Equality uses CSIBigDecimal.equals, so whether a zero with a different scale counts as
		// zero depends on that class.
		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}

		colocaDados(TOTAL_ENCARGOS, sValor);

		totalEncargos = novoValor;
	}

private CSIBigDecimal creditosEncargos = CSIBigDecimal.getZero();

	private CSIBigDecimal creditosPagamento = CSIBigDecimal.getZero();

		private static final String CREDITOS_ENCARGOS = "credenc";

		private static final String CREDITOS_PAGAMENTO = "credpag";

	/**
	 * Obtêm o crédito dos encargos acumulado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getCreditosEncargos()
	{
		return creditosEncargos;
	}

	/**
	 * Obtêm o crédito do pagamento acumulado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getCreditosPagamento()
	{
		return creditosPagamento;
	}

	/**
	 * Seta o crédito dos encargos.
	 * @param novoValor
	 */
	public void setCreditosEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(CREDITOS_ENCARGOS, sValor);
		
		creditosEncargos = novoValor;
	}

	/**
	 * Seta o crédito do pagamento.
	 * @param novoValor
	 */
	public void setCreditosPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(CREDITOS_PAGAMENTO, sValor);
		
		creditosPagamento = novoValor;
	}	

	/**
	 * Chave utilizada para armazenar o objeto ConjuntoCampanha no arquivo de CMOS.
	 */
	private static final String CONJUNTO_CAMPANHAS = "cjcamp";

	private ConjuntoCampanha conjuntoCampanhas = new ConjuntoCampanha();

	/**
	 * Chave utilizada para armazenar o objeto ConjuntoTotalPorAutorizadora no arquivo de CMOS.
	 */
	private static final String CONJUNTO_TOTAL_POR_AUTORIZADORA = "ctpaut";

	private ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora = new ConjuntoTotalPorAutorizadora();

  /** Chave utilizada para armazenar o gTinicialOperador no arquivo de CMOS. */
	private static final String GT_INICIAL_OPERADOR = "gtinop";

  /** GT inicial do operador. */
  private CSIBigDecimal gTinicialOperador = CSIBigDecimal.getZero();

  /** Getter para getConjuntoCampanhas.
   * @return ConjuntoCampanha
   */
  public ConjuntoCampanha getConjuntoCampanhas()
  {
    return conjuntoCampanhas ;
  }

  /** Getter para ConjuntoTotalPorAutorizadora.
   * @return ConjuntoTotalPorAutorizadora
   */
  public ConjuntoTotalPorAutorizadora getConjuntoTotalPorAutorizadora()
  {
    return conjuntoTotalPorAutorizadora ;
  }

  /**
   * Getter para o campo gTinicialOperador.
   */
  public CSIBigDecimal getGTinicialOperador()
  {
    return gTinicialOperador;
  }

  /**
   * Setter para ConjuntoCampanha.
   * @param campanhas
   */
  public void setConjuntoCampanhas(ConjuntoCampanha campanhas) throws ExcecaoNaoLocal
  {
    // Campaigns are written with colocaObjetoArquivo, while the other sets use colocaDados.
    colocaObjetoArquivo(CONJUNTO_CAMPANHAS, campanhas);
    conjuntoCampanhas = campanhas ;
  }

  /**
   * Setter para ConjuntoTotalPorAutorizadora.
   * @param total
   */
  public void setConjuntoTotalPorAutorizadora(ConjuntoTotalPorAutorizadora total) throws ExcecaoNaoLocal
  {
    colocaDados(CONJUNTO_TOTAL_POR_AUTORIZADORA, total);
    conjuntoTotalPorAutorizadora = total ;
  }

  /**
   * Setter para o atributo gTinicialOperador.
   */
  public void setGTinicialOperador(CSIBigDecimal valor) throws ExcecaoNaoLocal
  {
    String sValor = null;
    if( !valor.equals(CSIBigDecimal.getZero())) sValor = valor.toString();
    colocaDados(GT_INICIAL_OPERADOR, sValor);
    gTinicialOperador = valor ;
  }

  /**
   * Chave utilizada para armazenar a variável 'totalBonificacao' no arquivo de CMOS.
   */
  private static final String TOTAL_BONIFICACAO = "tbonif";

  /**
   * Total das bonificações.
   */
  private CSIBigDecimal totalBonificacao = CSIBigDecimal.getZero();

  /** Chave utilizada para armazenar o valor 'ultimoBorderoCheques' no arquivo de CMOS. */
  private static final String ULTIMO_BORDERO_CHEQUES = "ubc";

  /** Chave utilizada para armazenar o valor 'ultimoBorderoDocumentos' no arquivo de CMOS. */
  private static final String ULTIMO_BORDERO_DOCUMENTOS = "ubd";

  /** Ultimo bordero de cheques incluso na CMOS. */
  private int ultimoBorderoCheques;

  /** Ultimo bordero de documentos incluso na CMOS. */
  private int ultimoBorderoDocumentos;

  /** Getter para totalBonificacao.
   * @return CSIBigDecimal
   */
  public CSIBigDecimal getTotalBonificacao()
  {
      return totalBonificacao ;
  }

  /** Setter para totalBonificacao.
   * @param valor
   */
  public void setTotalBonificacao( CSIBigDecimal valor) throws ExcecaoNaoLocal
  {
    String sValor = null;
    if( !valor.equals(CSIBigDecimal.getZero()))
    {
      sValor = valor.toString();
    }
    colocaDados(TOTAL_BONIFICACAO, sValor);
    totalBonificacao = valor ;
  }

  /** Devolve o valor do ultimo bordero de cheques incluso na CMOS. */
  public int getUltimoBorderoCheques()
  {
    return ultimoBorderoCheques;
  }

  /** Devolve o valor do ultimo bordero de documentos incluso na CMOS. */  
  public int getUltimoBorderoDocumentos()
  {
    return ultimoBorderoDocumentos;
  }

  /** Seta o ultimo bordero de cheques incluso na CMOS. */
  public void setUltimoBorderoCheques(int num) throws ExcecaoNaoLocal
  {
    String valor = null;
    // -1 means no bordero and removes the key from CMOS. Zero is still stored.
    if ( num != -1 )
      valor = String.valueOf(num);
      
    colocaDados( ULTIMO_BORDERO_CHEQUES, valor);
    ultimoBorderoCheques = num;  
  }

  /** Seta o ultimo bordero de documentos incluso na CMOS. */
  public void setUltimoBorderoDocumentos(int num) throws ExcecaoNaoLocal
  {
    String valor = null;
    if ( num != -1 )
      valor = String.valueOf(num);
      
    colocaDados( ULTIMO_BORDERO_DOCUMENTOS, valor);
    ultimoBorderoDocumentos = num;  
  }

  /** Chave utilizada para armazenar o objeto ConjuntoEventoCampanha no arquivo de CMOS. */
  private static final String CONJUNTO_EVENTO_CAMPANHA = "cjevcp";

  /** Conjunto de eventos de campanha. */
  private ConjuntoEventoTransacao conjuntoEventoCampanha = new ConjuntoEventoTransacao();

  /** Chave utilizada para a quantidade de cupons de uma campanha criada no arquivo de CMOS. */
  private static final String QUANTIDADE_CUPONS_CAMPANHA = "qtcpcp";

  /** Quantidade de cupons de uma campanha. */
  private int quantidadeCuponsCampanha;

  /** Getter para ConjuntoEventoCampanha.
   * @return ConjuntoEventoCampanha
   */
  public ConjuntoEventoTransacao getConjuntoEventoCampanha()
  {
      return conjuntoEventoCampanha ;
  }

  /** Getter para campo quantidadeCuponsCampanha. */
  public int getQuantidadeCuponsCampanha()
	{
	  return quantidadeCuponsCampanha;
	}  

  /** Setter para ConjuntoEventoCampanha.
   * @param newConjuntoEventoCampanha
   */
  public void setConjuntoEventoCampanha(ConjuntoEventoTransacao newConjuntoEventoCampanha) throws ExcecaoNaoLocal
  {
      colocaDados( CONJUNTO_EVENTO_CAMPANHA, newConjuntoEventoCampanha);
      conjuntoEventoCampanha = newConjuntoEventoCampanha ;
  }

	/**
	* Método responsável por limpar o conjunto de pedidos PAPAFILA 
	*/
	public void removePedidosPapaFila() throws ExcecaoNaoLocal
	{
		pedidosPapaFila = null;
		// Same pattern as the sales orders: files pedpf0..N-1 are removed before the counter is
		// reset and saved under "conpedpf".
		for(int i=0;i<contadorPedidoPapaFila;i++)
		{
			if(existeArquivo("pedpf" + i))
			{
				apagaArquivo("pedpf" + i);
			}
		}
		contadorPedidoPapaFila = 0;
		colocaDados("conpedpf",String.valueOf(contadorPedidoPapaFila));
	}

	public void setApontadorPedidoPapaFila(int apontador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(apontador!=0)
			valor = String.valueOf(apontador);
		colocaDados("ap_ped_pf", valor);
		apontadorPedidoPapaFila = apontador;
	}

	/**
	* Método que grava o código do sequencial do PDV numa tag de recovery do CMOS.
	*/ 
	public void setCodigoSeqPDV(String codSequencialPDV) throws ExcecaoNaoLocal
	{
		colocaDados("cod_seq_pdv",codSequencialPDV);
		codigoSeqPDV = codSequencialPDV;
	}

	/**
	* Metodo usado para colocar um objeto conjuntoTotalAnulaDevTroca no arquivo de 
	* recovery
	*/
	public void setConjuntoTotalAnulaDevTroca(ConjuntoTotalAnulaDevTroca total)
					throws ExcecaoNaoLocal
	{
		colocaDados("conjtadt", total);
		conjuntoTotalAnulaDevTroca = total;
	}

	/**
	* Metodo usado para atualizar o contador de itens de pedido papafila no arquivo de recovery
	*/
	public void setContadorItemPedidoPapaFila(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(contador!=0)
			valor = String.valueOf(contador);
		colocaDados("conitpedpf", valor);
		contadorItemPedidoPapaFila = contador;
	}

	public void setIsCancelamento(boolean cancelamento) throws ExcecaoNaoLocal{
		// Stored as "true" or "false" text rather than being omitted when false.
		String valor = String.valueOf(cancelamento);
		colocaDados("iscancelamento", valor);
		isCancelamento = cancelamento;
	}

	public String getNomeArquivoNumeroNfce() throws ExcecaoNaoLocal
	{
		return nomeArquivoNumeroNFce;
	}

	public void setNomeArquivoNumeroNfce(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("noarnunf", chave);
		nomeArquivoNumeroNFce = chave;
	}

	public String getControlePowerOffDanfe() throws ExcecaoNaoLocal
	{
		return controlePowerOffDanfe;
	}

	public void setControlePowerOffDanfe(String chave) throws ExcecaoNaoLocal
	{
		// Unlike most setters this one passes true to escreveNoArquivo and logs the new value for
		// power-off tracing.
		escreveNoArquivo("copoofda", chave, true);
		controlePowerOffDanfe = chave;
		CSIDebug.println("GerenciadorCMOS :: setControlePowerOffDanfe :: controlePowerOffDanfe :: " + chave);
	}

	public String getControlePowerOff() throws ExcecaoNaoLocal
	{
		return controlePowerOff;
	}

	public void setControlePowerOff(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("copoof", chave, true);
		controlePowerOff = chave;
		CSIDebug.println("GerenciadorCMOS :: setControlePowerOff :: controlePowerOff :: " + chave);
	}

	public void setNumeroNFCe(long numeroNFCe, String CNPJ, String numeroComponente) throws ExcecaoNaoLocal
	{
		setNumeroNFCe(numeroNFCe, CNPJ, numeroComponente, false);
	}

	public void setNumeroNFCe(long numeroNFCe, String CNPJ, String numeroComponente, boolean forcarAtualizacao) throws ExcecaoNaoLocal
	{
		// The file name joins the CNPJ and component number, e.g. "MRE" + "123" + "01" gives
		// "MRE12301"; it is recorded before the comparison, so it is updated even when the number
		// is not.
		String nomeArquivo = "MRE" + CNPJ + numeroComponente;
		setNomeArquivoNumeroNfce(nomeArquivo);
		// The number only moves forward unless forcarAtualizacao is set: with a stored 120, a call
		// with 118 changes nothing, while 121 rewrites the file and the field.
		if(numeroNFCe >= this.numeroNFCe || forcarAtualizacao)
		{
			// The file is deleted and created again so it holds only the latest number rather than
			// appending to an old one.
			if(ArquivoUtil.existeArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo))
			{
				ArquivoUtil.deleteArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo);
			}
			boolean criouArquivo = ArquivoUtil.criaArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo);
			if(criouArquivo)
			{
				try
				{
					ArquivoUtil.escreveConteudoArquivo(new String[]{String.valueOf(numeroNFCe)}, nomeArquivo);
				}catch (Exception e)
				{
					CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: --> N\u00c3\u00a3o foi possivel escrever no arquivo " + nomeArquivo);
					CSIDebug.println(e);
				}
			}else{
				CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: --> N\u00c3\u00a3o foi possivel criar o arquivo " + nomeArquivo);
			}
			// The field is updated even when creating or writing the file failed; those failures
			// are only logged, so memory and disk can disagree until the next call.
			this.numeroNFCe = numeroNFCe;
		}
	}

	public ArrayList getNumerosNFCeInutilizadas(){
		return numerosNFCeInutilizadas;
	}

	public void setNumerosNFCeInutilizadas(ArrayList numerosNFCeInutilizadas) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("nnfceIn", numerosNFCeInutilizadas);
		this.numerosNFCeInutilizadas = numerosNFCeInutilizadas;
	}

	public EnviaNFCeRequest getDadosRequestNFCe()
	{
		return dadosRequestNFCe;
	}

	public void setDadosRequestNFCe(EnviaNFCeRequest dadosRequestNFCe) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("darenf", dadosRequestNFCe);
		this.dadosRequestNFCe = dadosRequestNFCe;
	}

	public void incluirNumeroNFCeInutilizada(String numerosNFCeInutilizadas) throws ExcecaoNaoLocal
	{
		// A missing list is created on first use; the whole list is rewritten to "nnfceIn" on each
		// addition so the file always matches memory.
		ArrayList colecao = getNumerosNFCeInutilizadas();
		if(colecao == null)
		{
			colecao = new ArrayList();
		}
		colecao.add(numerosNFCeInutilizadas);
		escreveNoArquivo("nnfceIn", colecao);
		this.numerosNFCeInutilizadas = colecao;
	}

	public long getNumeroNFCe()
	{
		return numeroNFCe;
	}

	public void setParametrosNFCe(ParametrosNFCE param) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("paramnfce", param);
		paramNFCE = param;
	}

	public ParametrosNFCE getParametrosNFCe()
	{
		return paramNFCE;
	}

	public void setParametroChaveOlhoNoImposto(String chave) throws ExcecaoNaoLocal
	{
		colocaDados("paramolhoimp", chave);
		chaveOlhoNoImposto = chave;
	}

	public String getParametroChaveOlhoNoImposto()
	{
		return chaveOlhoNoImposto;
	}

	public void setEmiteNFCeEmContingencia(String emiteNFCeEmContingencia) throws ExcecaoNaoLocal
	{
		colocaDados("emnfcect",emiteNFCeEmContingencia);
		this.emiteNFCeEmContingencia = emiteNFCeEmContingencia;
	}

	public String getEmiteNFCeEmContingencia()
	{
		return emiteNFCeEmContingencia;
	}

	/**
	 * Atualiza em CMOS a quantidade de cupons emitidos
	 * durante uma campanha.
	 * 
	 * @param newQuantidadeCuponsCampanha a ser atualizada em CMOS.
	 * @throws ExcecaoNaoLocal se houver algum problema com a escrita
	 */
	public void setQuantidadeCuponsCampanha(int newQuantidadeCuponsCampanha) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The sentinel for "no value" here is -1, not 0. A count of 0 is written as the text "0",
		// while -1 is written as null. The field still keeps -1.
		if ( newQuantidadeCuponsCampanha != -1 )
			valor = String.valueOf(newQuantidadeCuponsCampanha);
		 
		colocaDados("qtcpcp", valor);
		quantidadeCuponsCampanha = newQuantidadeCuponsCampanha;
	}

	private static String SANGRIA_CHEQUES = "sangche";

	private static String SANGRIA_DINHEIRO = "sandin";

	private boolean sangriaCheques = false;

	private boolean sangriaDinheiro = false;

	private static final String TOTAL_SANGRIA_DINHEIRO = "tsang";    

	private CSIBigDecimal totalSangriaDinheiro = CSIBigDecimal.getZero();    

	/**
	* Retorna se ouve ou não sangria de cheques no formulário de  sangria.
	* 
	* @return true se ouve sangria, false senão houve.
	*/
	public boolean getSangriaCheques()
	{
		return sangriaCheques;
	}

	/**
	* Retorna se ouve ou não sangria de dinheiro no formulário de  sangria.
	* 
	* @return true se ouve sangria, false senão houve.
	*/
	public boolean getSangriaDinheiro()
	{
		return sangriaDinheiro;
	}

	public CSIBigDecimal getTotalSangriaDinheiro()
	{
		return this.totalSangriaDinheiro;
	}	 

	/************	 Setter ****************************/

	/**
	 * Atualiza em CMOS se houve ou não Sangria de cheques no formulário de sangria.
	 * true representa que houve e false que não houve.
	 * 
	 * @param sangriaCh que ira ser gravado ou falso
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setSangriaCheques(boolean sangriaCh) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(sangriaCh)
			valor = String.valueOf(sangriaCh);
		
		colocaDados(SANGRIA_CHEQUES, valor);		
		
		sangriaCheques = sangriaCh;
	}	

	/**
	 * Atualiza em CMOS se houve ou não Sangria de dinheiro no formulário de sangria.
	 * true representa que houve e false que não houve.
	 * 
	 * @param sangriaDin que ira ser gravado ou falso
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setSangriaDinheiro(boolean sangriaDin) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(sangriaDin)
		valor = String.valueOf(sangriaDin);
		
		colocaDados(SANGRIA_DINHEIRO, valor);		
		
		sangriaDinheiro = sangriaDin;
	}	

	/**
	 * Atualiza em CMOS o valor total de sangria em dinheiro
	 * @param valor  a ser gravado
	 * @throws ExcecaoNaoLocal  problema ao escrever em CMOS
	 */
	public void setTotalSagriaDinheiro(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Null and zero are both written as null. The field, however, keeps exactly what was
		// passed, so a null argument makes getTotalSangriaDinheiro return null.
		if( valor != null && !valor.equals(CSIBigDecimal.getZero()) )
			sValor = valor.toString();		
		
		colocaDados(TOTAL_SANGRIA_DINHEIRO,sValor);		
		
		totalSangriaDinheiro = valor;
	}

	private ConjuntoEventoTransacao conjuntoEventoResgatado =
		new ConjuntoEventoTransacao();

	private static final String CONTADOR_EVENTOS_RESGATE = "cevResg";

	private static final String CONJUNTO_EVENTO_TRANSACAO_RESGATADA =
		"cjevResg";

	private int contadorEventosResgate;

	private static final String TOTAL_CUPONS_CANCELADOS = "tccanc";

	/**
	 * Retorna o conjunto com os eventos de marketing participantes na
	 * promoção.
	 * 
	 * @return
	 */
	public ConjuntoEventoTransacao getConjuntoEventosResgate()
	{
		return this.conjuntoEventoResgatado;
	}

	/**
	 * Retorna o contador de eventos do conjunto que está sendo 
	 * resgatado
	 * 
	 * @return
	 */
	public int getContadorEventosResgate()
	{
		return this.contadorEventosResgate;
	}

	/************	 Setter ****************************/

	/**
	 * Grava em arquivo o conjunto de eventos que está sendo resgatado.
	 * 
	 * @param newConjuntoEventosResgate conjunto de eventos a ser gravado.
	 * @throws ExcecaoNaoLocal  problema na hora da gravação
	 */
	public void setConjuntoEventosResgate(ConjuntoEventoTransacao newConjuntoEventosResgate) throws ExcecaoNaoLocal
	{
		// The object is written first and the field is assigned only after that. If the write
		// throws ExcecaoNaoLocal, the in-memory set keeps its previous value and stays in step
		// with the file. The other setters follow the same order.
		colocaObjetoArquivo(CONJUNTO_EVENTO_TRANSACAO_RESGATADA,newConjuntoEventosResgate);
		conjuntoEventoResgatado = newConjuntoEventosResgate;
	}

	public void setContadorEventosResgate(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A counter of 0 is written as null. Any other value, including negatives, is written as
		// its decimal text, e.g. 3 becomes "3".
		if (contador != 0 )
			valor = String.valueOf(contador);
 
		colocaDados(CONTADOR_EVENTOS_RESGATE,valor);
		contadorEventosResgate = contador;
	}

	private CSIBigDecimal totalCuponsCancelados  = CSIBigDecimal.getZero(); 

	/**
	 * Retorna o total de cupons cancelados de eventos promocionais.
	 * 
	 * @return o totalCuponsCancelados.
	 */
	public CSIBigDecimal getTotalCuponsCancelados()
	{
		return this.totalCuponsCancelados;
	}

	/************	 Setter ****************************/

	/**
	 * Atualiza em CMOS o valor total de cupons de eventos promocionais que foram cancelados.
	 * 
	 * @param valor a ser gravado em CMOS.
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setTotalCuponsCancelados(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Null and zero are both written as null. The field keeps the argument as passed,
		// including null.
		if( valor != null && !valor.equals(CSIBigDecimal.getZero()) )
			sValor = valor.toString();
		
		colocaDados(TOTAL_CUPONS_CANCELADOS,sValor);		

		totalCuponsCancelados = valor;
	}

	/**
	 * Função utilizada para excluir uma respostaTEF do vetor
	 * 
	 * @throws ExcecaoNaoLocal  problema na hora da gravação
	 */
	public void excluiRespostaTEF(int posicao) throws ExcecaoNaoLocal
	{
		boolean excluiu = true;

		// Any exception from excluiEm is swallowed, for example a position out of range. The
		// method then returns quietly without rewriting the stored vector, so callers cannot tell
		// that nothing was removed.
		try
		{
			vetorRespostasTEF.excluiEm(posicao);
		}
		catch(Exception e)
		{
			//trata a exceção
			excluiu = false;
		}
		
		// Só regrava o vetor se a exclusão ocorreu
		if ( excluiu )
			escreveNoArquivo("vrt", vetorRespostasTEF);
	}

	private static String REDIRECIONA_FLUXO = "redifluxo";

	private boolean redirecionaFluxo = false;

	private static final String TAXA_DEPRECIACAO = "taxadep";  

	private int taxaDepreciacao;

	public boolean getRedirecionaFluxo()
	{
		return this.redirecionaFluxo;
	}

	public int getTaxaDepreciacao()
	{
		return this.taxaDepreciacao;
	}	

	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS se o fluxo deve ser redirecionado a outro
	 *  fluxo principal.
	 * 
	 * @param redireciona que representa se o fluxo será desviado ou não.
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setRedirecionaFluxo(boolean redireciona) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(redireciona)
			valor = String.valueOf(redireciona);
		
		colocaDados(REDIRECIONA_FLUXO, valor );		
		
		redirecionaFluxo = redireciona;
	}

	/**
	 * Atualiza em CMOS a taxa de depreciação.
	 * 
	 * @param taxa a ser gravada
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setTaxaDepreciacao(int taxa) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A rate of 0 is written as null. Other values are written as decimal text.
		if( taxa != 0 )
			valor = String.valueOf(taxa);
		
		colocaDados(TAXA_DEPRECIACAO, valor);
		
		taxaDepreciacao = taxa;
	}

	//	Atributo que define o preço do Ticket elaborado para integrar fluxo principal.
	private static final String PRECO_INTEGRACAO = "printeg";

	private CSIBigDecimal precoIntegracao = CSIBigDecimal.getZero();

	private static final String DADOS_CREDITO_DIGITAL = "dadcrdi";

	//Dados de recarga de crédito digital
	private DadosCreditoDigital dadosCreditoDigital;

	//Dados de recarga de crédito digital
	private static final String VALORES_CREDITO_DIGITAL = "valcrdi";

	/**
	 * This field starts as null, so getValoresCreditoDigital returns null until the setter is
	 * called.
	 */
	private CSIHashMap valoresCreditoDigital;

	// Armazena o valor  do último pagamento efetuado
	private static final String VALOR_ULTIMO_PAGAMENTO = "valUltPgt";

	private CSIBigDecimal valorUltimoPagamento = CSIBigDecimal.getZero();

	public CSIBigDecimal getPrecoIntegracao()
	{
		return precoIntegracao;
	}

	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS o preço do Ticket elaborado para Ticket de continuidade. 
	 * 
	 * @param preco que identifica o Ticket como sendo de continuidade
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setPrecoIntegracao(CSIBigDecimal preco) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The argument must not be null. equals is called on it directly, so null throws before
		// anything is written. Zero is stored as null, and any other amount as its toString text.
		if(!preco.equals(CSIBigDecimal.getZero()))
			sValor = preco.toString();
		
		colocaDados(PRECO_INTEGRACAO, sValor);
		precoIntegracao = preco;
	}

	public DadosCreditoDigital getDadosCreditoDigital()
	{
		return this.dadosCreditoDigital;
	}

	public CSIHashMap getValoresCreditoDigital()
	{
		return this.valoresCreditoDigital;
	}	

	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS os dados de recarga de crédito digital 
	 * 
	 * @param newDadosCreditoDigital
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setDadosCreditoDigital(DadosCreditoDigital newDadosCreditoDigital) throws ExcecaoNaoLocal
	{
		// The object is passed as is, with no null or default mapping. The field mirrors whatever
		// reference was given.
		colocaDados(DADOS_CREDITO_DIGITAL,newDadosCreditoDigital);
		dadosCreditoDigital = newDadosCreditoDigital;
	}

	/**
	 * Grava em arquivo os valores de crédito digital.
	 * 
	 * @param newValoresCreditoDigital
	 * @throws ExcecaoNaoLocal
	 */
	public void setValoresCreditoDigital( CSIHashMap newValoresCreditoDigital ) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo(VALORES_CREDITO_DIGITAL,newValoresCreditoDigital);
		valoresCreditoDigital = newValoresCreditoDigital;
	}

	public CSIBigDecimal getValorUltimoPagamento()
	{
		return valorUltimoPagamento;
	}

	/************	 Setter ****************************/

	/**
	 *  Atualiza em CMOS o valor do último pagamento efetuado
	 * 
	 * @param novoValor para o pagamento
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setValorUltimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Same rule as setPrecoIntegracao. The argument must not be null, and zero is written as
		// null.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(VALOR_ULTIMO_PAGAMENTO, sValor);
		valorUltimoPagamento = novoValor;
	}

	//Armazena o número de itens vendidos.
	private static final String NUMERO_ITENS = "numItem";

	//Armazena o número de itens cancelados.	
	private static final String NUMERO_ITENS_CANCELADOS = "nItemCanc"; 

	//Número de Itens e valor dos itens cancelados.  	
	private int numeroItens; 

	private int numeroItensCancelados;

	//Valor dos itens cancelados.  	
	private static final String VALOR_ITENS_CANCELADOS = "valItemC";    

	private CSIBigDecimal valorItensCancelados = CSIBigDecimal.getZero();

	public int getNumeroItens()
	{
		return this.numeroItens;
	}

	public int getNumeroItensCancelados()
	{
		return this.numeroItensCancelados;
	}

	public CSIBigDecimal getValorItensCancelados()
	{
		// The setter can leave this field null, so null is replaced with zero on read. Callers
		// therefore always get a non-null amount.
		if( this.valorItensCancelados == null )
			this.valorItensCancelados = CSIBigDecimal.getZero();

		return this.valorItensCancelados;
	}  

	/************	 Setter ****************************/
	
	/**
	 * Atualiza em CMOS o número de itens vendidos
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setNumeroItens(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);
				
		colocaDados(NUMERO_ITENS, sNumItens);
		numeroItens = numItens;
	}

	/**
	 * Atualiza em CMOS o número de itens cancelados.
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setNumeroItensCancelados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);

		colocaDados(NUMERO_ITENS_CANCELADOS, sNumItens);
		numeroItensCancelados = numItens;
	}

	/**
	 * Atualiza em CMOS o valor dos itens cancelados.
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setValorItensCancelados(CSIBigDecimal val) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Null and zero are both written as null. The field may become null here, which the getter
		// then replaces with zero.
		if( val != null && !val.equals(CSIBigDecimal.getZero()) )
			valor = val.toString();
		
		colocaDados(VALOR_ITENS_CANCELADOS, valor);

		valorItensCancelados = val;
	}  

	// Número do cartão externo.
	private String numeroCartaoExterno;

	private static final String NUMERO_CARTAO_EXTERNO =	"nextc";  

	// Guarda o tipo de cartão associado ao pagamento.
	private int tipoCartao;

	private static final String TIPO_CARTAO = "tipoc";

	/*
	 * Atributo que representa o valor das flags necessárias para o 
	 * controle do fluxo.
	 */
	private int wflags;

	private static final String WFLAGS = "wflags";

	/**
	 * @return numero do cartão externo que foi fornecido para relizar o pagamento.
	 */	
	public String getNumeroCartaoExterno()
	{
		return numeroCartaoExterno;
	} 

	/**
	 * @return o tipo de cartão que está associado ao pagamento.
	 */
	public int getTipoCartao()
	{
		return tipoCartao;
	} 

	/**
	 * @return o valor das flags necessária para o trace do fluxo.
	 */
	public int getWflags()
	{
		return this.wflags;
	 } 

	/************	 Setter ****************************/
	 
	/**
	 * Método de atualização em CMOS do número do cartão externo
	 *
	 * @param 	numeroCartaoExterno a ser gravado
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setNumeroCartaoExterno(String numeroCartaoExterno) throws ExcecaoNaoLocal
	{
		// The card number is passed as is, with no null mapping. A null argument is written and
		// kept in the field.
		colocaDados(NUMERO_CARTAO_EXTERNO,numeroCartaoExterno);
		this.numeroCartaoExterno = numeroCartaoExterno;
	}

	/**
	 * Método de atualização em CMOS do tipo de cartão associado ao pagamento.
	 *
	 * @param 	newTipoCartao a ser gravado
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setTipoCartao(int newTipoCartao) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Card type 0 is written as null. Other types are written as decimal text.
		if( newTipoCartao != 0 )
			valor = String.valueOf(newTipoCartao);
		
		colocaDados(TIPO_CARTAO, valor);
		this.tipoCartao = newTipoCartao;
	} 

	/**
	 * Método de atualização em CMOS das flags utilizadas no trace de controle de fluxo.
	 *
	 * @param 	newWflags a ser atualizado no cmos
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setWflags(int newWflags) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A flag word of 0 is written as null. Other values are written as the decimal text of the
		// whole int, not bit by bit. For example, 5 becomes "5".
		if( newWflags != 0 )
			valor = String.valueOf(newWflags);
		
		colocaDados(WFLAGS, valor);
		this.wflags = newWflags;
	} 

	// Acréscimo e desconto do pagamento.
	private static final String ACRESCIMO_PAGAMENTO = "acrspg";    

  	private CSIBigDecimal acrescimoPagamento = CSIBigDecimal.getZero();

	private static final String DATA_VENCIMENTO ="dtvenc";

  	private Data dataVencimento;

	private static final String DESCONTO_PAGAMENTO ="descpg";

	private CSIBigDecimal descontoPagamento = CSIBigDecimal.getZero();

	// Armazena o favorecido associado ao documento.
	private String favorecido = "";

	private static final String FAVORECIDO = "favor";

	//	Forma Leitura do Dcto, Armazena a forma como foi lido o documento.
	private long formaLeituraDocto;	

	private static final String FORMA_LEITURA_DOCTO = "leidoc";

	/**
	 * Número de Itens que serão consultados.
	 */
	private int numItensConsultados;

	private static final String NUMERO_ITENS_CONSULTADOS = "itcons";

	private int opcao;

	private static final String OPCAO = "opcao";

	public CSIBigDecimal getAcrescimoPagamento()
	{
		return acrescimoPagamento;
	}

	public Data getDataVencimento()
	{
		return dataVencimento;
	}

	public CSIBigDecimal getDescontoPagamento()
	{
		return descontoPagamento;
	}

	public String getFavorecido()
	{
		return favorecido;
	}

	public long getFormaLeituraDocto()
	{
		return formaLeituraDocto;
	}

	public int getNumItensConsultados()
	{
		return numItensConsultados;
	}

	public int getOpcao()
	{
		return opcao;
	}

	/**
	 * Permite atualizar no CMOS o valor que representa o acréscimo do pagamento.
	 * 
	 * @param  novoValor  será o valor do acréscimo.
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */ 
	public void setAcrescimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{	
		String sValor = null;
		// The amount must not be null. Zero is written as null, matching the field's zero default.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(ACRESCIMO_PAGAMENTO, sValor);

		acrescimoPagamento = novoValor;
	}  

	/**
	 * Armazena a data de vencimento associada ao documento.
	 * @param data de vencimento
	 */
	public void setDataVencimento(Data data) throws ExcecaoNaoLocal
	{
		// The date object is passed directly. A null date is written and kept in the field as
		// given.
		colocaDados(DATA_VENCIMENTO, data);
		this.dataVencimento =data;
	}

	/**
	 * Permite atualizar no CMOS o valor que representa o desconto do pagamento.
	 * 
	 * @param novoValor	é o valor do desconto associado ao pagamento.
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setDescontoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The amount must not be null. Zero is written as null, matching the field's zero default.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		 	
		colocaDados(DESCONTO_PAGAMENTO, sValor);
		descontoPagamento = novoValor;
	}  

	/**
	 * Método de atualização em CMOS do nome do favorecido associado ao documento.
	 *
	 * @param newFavorecido favorecido a ser gravado
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
public void setFavorecido(String newFavorecido) throws ExcecaoNaoLocal
{
	// Unlike the other setters, the field is updated before the write. If colocaDados throws, the
	// field already holds the new name while CMOS does not.
	this.favorecido = newFavorecido;

	// A null name becomes "" in the field, so getFavorecido never returns null after this call.
	// The original null is still the value passed to colocaDados.
	if(newFavorecido==null)
	{
		this.favorecido ="";
	} 
	
	colocaDados(FAVORECIDO,newFavorecido);

}

	/**
	* Método de atualização em CMOS da forma como foi lido o código de barra.
	*
	* @param forma
	* @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	*/
	public void setFormaLeituraDocto(long forma)
		throws ExcecaoNaoLocal
	{
		String valor = null;
		// A reading mode of 0 is written as null. Other values are written as the decimal text of
		// the long.
		if(!(forma==0))
			valor = String.valueOf(forma);
		this.colocaDados(FORMA_LEITURA_DOCTO, valor);
		this.formaLeituraDocto = forma;
	}

	/**
	*Atualiza em CMOS o número de itens que serão consultados durante o fluxo
	* de consulta de dados.
	*
	* @param 	numItens que serão gravados em CMOS
	* @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	*/
	public void setNumItensConsultados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);
		
		colocaDados(NUMERO_ITENS_CONSULTADOS, sNumItens);
		
		this.numItensConsultados = numItens;
	}  

	public void setOpcao( int num ) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Like the coupon counter, -1 marks "no option" and is written as null. An option of 0 is
		// stored as "0".
		if(num != -1)
			valor = String.valueOf(num);
			
		colocaDados(OPCAO, valor);

		opcao = num;
 	}

	private static final String CONJUNTO_INFO_PIS_COFINS = "cjinpc";

	private static final String CONJUNTO_TOT_INFO_PIS_COFINS = "ctinpc";

	private ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins = new ConjuntoInformacoesPisCofins();

	private ConjuntoInformacoesPisCofins conjuntoTotalInformacoesPisCofins = new ConjuntoInformacoesPisCofins();

	private static final String EM_PROMOCAO = "emprom";

	private boolean emPromocao;

	private static final String VALOR_TRANSACAO_TEF = "valtrtef";

	/**
	 * This field has no initial value, so getValorTransacaoTEF returns null until the setter has
	 * run.
	 */
	private CSIBigDecimal valorTransacaoTEF;

	private static final String TABELA_PRESTACAO_CONTAS = "tabprc";

	/**
	 * @return Returns the conjuntoInformacoesPisCofins.
	 */
	public ConjuntoInformacoesPisCofins getConjuntoInformacoesPisCofins() {
		return conjuntoInformacoesPisCofins;
	}

	/**
	 * @return Returns the conjuntoTotalInformacoesPisCofins.
	 */
	public ConjuntoInformacoesPisCofins getConjuntoTotalInformacoesPisCofins() {
		return conjuntoTotalInformacoesPisCofins;
	}

	/**
	 * @param pisCofins The conjuntoInformacoesPisCofins to set.
	 * @throws ExcecaoNaoLocal 
	 */
	public void setConjuntoInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal {
		// The literal key equals CONJUNTO_INFO_PIS_COFINS. Both must change together or the stored
		// set will be read under a different key.
		colocaObjetoArquivo("cjinpc", pisCofins);
		this.conjuntoInformacoesPisCofins = pisCofins;
	}

	/**
	 * @param pisCofins The conjuntoTotalInformacoesPisCofins to set.
	 * @throws ExcecaoNaoLocal 
	 */
	public void setConjuntoTotalInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal {
		// The literal key equals CONJUNTO_TOT_INFO_PIS_COFINS. Both must change together.
		colocaObjetoArquivo("ctinpc", pisCofins);
		this.conjuntoTotalInformacoesPisCofins = pisCofins;
	}

	public boolean getEmPromocao()
	{
		return emPromocao;
	}

	public CSIBigDecimal getValorTransacaoTEF()
	{
		return valorTransacaoTEF;
	}

	/************	 Setter ****************************/


	/**
	 * Método de atualização em CMOS e no componente para a variável "emPromocao"
	 * 
	 * @param emProm
	 * @throws ExcecaoNaoLocal
	 */
	public void setEmPromocao(boolean emProm) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(emProm)
			valor = String.valueOf(emProm);
			
		colocaDados(EM_PROMOCAO, valor);
		this.emPromocao = emProm;
	}

	/**
	 * Método de atualização em CMOS e no componente para a variável "valorTransacaoTEF"
	 * 
	 * @param novoValor
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorTransacaoTEF(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The amount must not be null. Zero is written as null, although the field itself starts
		// as null rather than zero.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(VALOR_TRANSACAO_TEF,sValor);		

		valorTransacaoTEF = novoValor;
	}

	private TabelaPrestacaoContas tabelaPrestacaoContas = new TabelaPrestacaoContas();

	private static final String HABILITA_AUTENTICACAO_DOCUMENTOS = "habaut";

	private static final String HABILITA_VENDA_FARMACIA = "habfarm";

	private static final String HABILITA_VENDA_VENDEDOR = "habvend";

	/**
	 * Retorna o valor em CMOS da tabelaPrestacaoContas do OPERADOR
	 * 
	 * @return
	 */
	public TabelaPrestacaoContas getTabelaPrestacaoContasOperador()
	{
		return this.tabelaPrestacaoContas;
	}

	/**
	 * Serve para gravar em CMOS o valor da tabelaPrestacaoContas do OPERADOR
	 * 
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setTabelaPrestacaoContasOperador(TabelaPrestacaoContas tabela) throws ExcecaoNaoLocal
	{
    	// The table object is written through colocaDados, not colocaObjetoArquivo as the other
    	// sets are.
    	this.colocaDados(TABELA_PRESTACAO_CONTAS, tabela);
		this.tabelaPrestacaoContas = tabela;
	}

	/**
	 * The default is true, which is why its setter writes text only for false.
	 */
	private boolean habilitaAutenticacaoDocumentos = true;

	private boolean habilitaVendaFarmacia  = false;

	private boolean habilitaVendaVendedor  = false;

	/**
	 * Retorna o valor da propriedade habilitaAutenticacaoDocumentos do OPERADOR
	 * 
	 * @return habilitaAutenticacaoDocumentos
	 */
	public boolean getHabilitaAutenticacaoDocumentos()
	{
		return this.habilitaAutenticacaoDocumentos;
	}

	/**
	 * Retorna o valor da propriedade habilitaVendaFarmacia do OPERADOR.
	 * 
	 * @return habilitaVendaFarmacia
	 */
	public boolean getHabilitaVendaFarmacia()
	{
		return this.habilitaVendaFarmacia;
	}

	/**
	 * Retorna o valor da propriedade habilitaVendaVendedor do OPERADOR.
	 * 
	 * @return
	 */
	public boolean getHabilitaVendaVendedor()
	{
		return this.habilitaVendaVendedor;
	}

	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaAutenticacaoDocumentos do OPERADOR
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal
	 */
	public void setHabilitaAutenticacaoDocumentos(boolean flag) throws ExcecaoNaoLocal
	{
		// This flag is inverted compared with the other boolean setters. Text is written only when
		// the flag is false, because its default at the field declaration is true. Passing true
		// stores null, which stands for the default "enabled" state.
		String valor = null;
		if( !flag )
			valor = String.valueOf(flag);
		
    	this.colocaDados(HABILITA_AUTENTICACAO_DOCUMENTOS,valor);
		this.habilitaAutenticacaoDocumentos = flag;
	}

	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaVendaFarmacia do OPERADOR.
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal
	 */
	public void setHabilitaVendaFarmacia(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the false default at
		// the field declaration.
		if( flag )
			valor = String.valueOf(flag);
		
    	this.colocaDados(HABILITA_VENDA_FARMACIA, valor);
		this.habilitaVendaFarmacia = flag;
	}

	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaVendaVendedor do OPERADOR
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal que possa ocorrer com a gravação em CMOS.
	 */
	public void setHabilitaVendaVendedor(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the false default at
		// the field declaration.
		if( flag )
			valor = String.valueOf(flag);
		
		this.colocaDados(HABILITA_VENDA_VENDEDOR,valor);
		this.habilitaVendaVendedor = flag;		
	}

	//Atributos que indicam quais os serviços de empresa devem ser habilitados no POS.
	private static final String LINHAS_HABILITACAO_SERVICO = "linhabse";

    private ArrayList linhasHabilitacaoServico; 

	//Atributo que contem a mensagem que foi recebida na autorização para envio para o POS.
	private static final String MENSAGEM_AUTORIZACAO = "msgAut";

	private String mensagemAutorizacao;

	/*
	 * Atributo que contem o conjunto dos totais associados a cada código de operador
	 * para a sumarização dos valores de cancelamentos.
	 */
	private static final String CONJUNTO_TOTAL_CANCELAMENTO = "cjtcan";    

	private ConjuntoTotalValorOperador conjuntoTotalCancelamentoOperador = new ConjuntoTotalValorOperador();    

	public ArrayList getLinhasHabilitacaoServico()
	{
		return linhasHabilitacaoServico;
	}

	public String getMensagemAutorizacao()
	{
		return mensagemAutorizacao;
	}    

	/************   Setter ******************************/
	

	/**
	 * Método de atualização em CMOS a linha de habilitação de serivços de empresa.
	 * 
	 * @param linhas de habilitação.
	 * @throws ExcecaoNaoLocal
	 */
	public void setLinhasHabilitacaoServico(ArrayList linhas) throws ExcecaoNaoLocal
	{
		// The list is passed as is, and the field keeps that same reference. Changes made to it
		// later are not rewritten unless this setter is called again.
		this.colocaDados(LINHAS_HABILITACAO_SERVICO, linhas);
		this.linhasHabilitacaoServico = linhas;
	}

	/**
	 * Método de atualização em CMOS a mensagem associada à autorização.
	 * 
	 * @param newMsg Mensagem que será armazenada em CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setMensagemAutorizacao( String newMsg ) throws ExcecaoNaoLocal
	{
		// The message is passed unchanged, so null is stored as given.
		this.colocaDados(MENSAGEM_AUTORIZACAO, newMsg);
		this.mensagemAutorizacao = newMsg; 
	}

	/**
	 * Retorna o objeto que guarda os valores totais de cancelamentos associados a cada código
	 * de operador.
	 * 
	 * @return conjuntoTotalCancelamentoOperador
	 */
	public ConjuntoTotalValorOperador getConjuntoTotalCancelamentoOperador()
	{
		return this.conjuntoTotalCancelamentoOperador;
	}

	/**
	 * Método de atualização em CMOS do conjunto de totais aplicados para cancelametno.
	 * 
	 * @param total a ser gravaco em CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setConjuntoTotalCancelamentoOperador( ConjuntoTotalValorOperador total ) throws ExcecaoNaoLocal
	{
		// The totals set is written to file before the field is replaced, so a failed write keeps
		// the old set in memory.
		this.colocaObjetoArquivo(CONJUNTO_TOTAL_CANCELAMENTO, total);
		this.conjuntoTotalCancelamentoOperador = total;
	}	 

	//Atributo utilizada para armazenar a quantidade de sobreposições realizadas.
	private static final String QTDE_SOBREPOSICAO = "qtsobr";

	private CSIBigDecimal qtdeSobreposicao = CSIBigDecimal.getZero();

	private static final String CONJUNTO_TOTAL_VALOR = "cjtval";    

	/**
	 * Getter do lote de pedidos
	 * @return
	 */
	public ConjuntoPedidoVenda getPedidosLote()
	{
        return this.pedidosLote;
    }

    /**
     * Seta o lote de pedidos
     * @throws ExcecaoNaoLocal
     */
    public void setPedidosLote(ConjuntoPedidoVenda conjunto) throws ExcecaoNaoLocal
	{
		colocaDados("pedlote", conjunto);
		this.pedidosLote = conjunto;
	}

    /**
     * Seta as informacoes do produto original
     * @param informacoes informacoes do produto
     * @throws ExcecaoNaoLocal
     */
	public void setInformacoesProdutoOriginal(InformacoesProduto informacoes) throws ExcecaoNaoLocal
	{		
		colocaDados("infpOr", informacoes);
		this.informacoesProdutoOriginal = informacoes;
	}

	// Este metodo ira reservar um numero de transacao
	public void setNumeroTransacaoReservado(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The value -1 writes null. The field is static and shared by all instances.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANSACAO_RESERVADO, valor);
		this.numeroTransacaoReservado = num;

	}

	/**
	 * Armazena se deve-se solicitar senha
	 * @param solicitacao valor da solicitacao de senha
	 * @throws ExcecaoNaoLocal
	 */
    public void setSolicitaSenha(String solicitacao) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Only the literal "0" (any case) is written to C:MOS; every other value is stored as null
        // and lives only in the field. A null argument throws NullPointerException before anything
        // is written.
        if (solicitacao.equalsIgnoreCase("0"))
            valor = String.valueOf(solicitacao);
        colocaDados("solicitasenha", valor);
        this.solicitaSenha = solicitacao;
    }

	public void setCodigoPlano(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Same rule as setSolicitaSenha: only "0" reaches C:MOS, any other plan code is written as
		// null, and a null argument throws before the write.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("codigoplano", valor);
		this.codigoPlano = num;
	}

	public void setCvv2(String newCvv2) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other CVV2 is written as null to C:MOS and is kept only in
		// memory. A null argument throws NullPointerException.
		if(newCvv2.equalsIgnoreCase("0"))
			valor = String.valueOf(newCvv2);
		colocaDados("cvv", valor);
		this.cvv2 = newCvv2;
	}

	/**
	 * Salva no CMOS o CPF do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setCpfConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Like the other conveniado setters, only "0" is written to C:MOS; any other CPF is
		// recorded as null. A null argument throws before the write.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("cpfconveniado", valor);
		this.cpfConveniado = num;
	}

	/**
	 * Salva no CMOS a Matricula do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setMatriculaConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other matricula is written as null and kept only in the
		// field. Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("matriculaconveniado", valor);
		this.matriculaConveniado= num;
	}

    public void setTipoEventoRecebimento(int contador) throws ExcecaoNaoLocal 
    {
        String valor = null;
        if (contador != 0)
            valor = String.valueOf(contador);
        colocaDados("tpevenrec", valor);

        this.tipoEventoRecebimento = contador;
    }

	/**
	 * Salva no CMOS a Matricula da Empresa Conveniada
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setMatriculaEmpresaConveniada(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other company matricula is written as null. Null input throws
		// NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("matriculaempresaconveniada", valor);
		this.matriculaEmpresaConveniada= num;
	}

	/**
	 * Salva no CMOS o Nome do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNomeConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other name is written as null and kept only in the field.
		// Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("nomeconveniado", valor);
		this.nomeConveniado= num;
	}

    /**
     * Salva no CMOS o Nome da Empresa Conveniada
     * @param num
     * @throws ExcecaoNaoLocal
     */
    public void setNomeEmpresaConveniada(String num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Only "0" is persisted; any other company name is written as null. Null input throws
        // NullPointerException.
        if(num.equalsIgnoreCase("0"))
            valor = String.valueOf(num);
        colocaDados("nomeempresaconveniada", valor);
        this.nomeEmpresaConveniada= num;
    }	

    /**
	 * Salva no CMOS o Número do Cartão do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroCartaoConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other card number is written as null to C:MOS and held only
		// in memory. Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("numerocartaoconveniado", valor);
		this.numeroCartaoConveniado= num;
	}

	/**
	 * Salva o Número da opção de identificação do conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setOpcaoIdConveniado(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Zero means no option selected and writes null.
		if(num != 0)
			valor = String.valueOf(num);
		colocaDados("opcaoidconveniado", valor);
		this.opcaoIdConveniado = num;
	}

    /**
     * Salva o Número da opção para Consulta de Conveniado
     * @param num
     * @throws ExcecaoNaoLocal
     */
    public void setOpcaoIdConveniadoConsulta(int num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Zero means no option selected and writes null.
        if(num != 0)
            valor = String.valueOf(num);
        colocaDados("opcaoidconveniadoconsulta", valor);
        this.opcaoIdConveniadoConsulta = num;
    }

	/**
	 * Salva o Número da sessao do operador
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumSessaoOperador(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Zero means no session and writes null.
		if(num != 0)
			valor = String.valueOf(num);
		colocaDados("numsesope", valor);
		this.numSessaoOperador = num;
	}	

	/**
	 * Retornar ou não para o POS-TEF após a finalizacao avulsa TEF
	 * @param volta Se deve voltar
	 * @throws ExcecaoNaoLocal
	 */
	public void setVoltaPFinAvulso(boolean volta) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(volta);
		colocaDados("vpfinav", valor);
		this.voltaPFinAvulso = volta;
	}

	public void setQuantidadeTotalVendido(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		//grava na quantidade no cmos
		String valor = null;
		// A zero quantity writes null; a null argument throws NullPointerException.
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("quantToVe", valor);
		
		//mantem no gerenciador
		this.quantidadeTotalVendido = quant;
	
	}

	public void setContadorMultiplicacao(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A zero counter writes null; a null argument throws NullPointerException.
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("contMulti", valor);
		
		//mantem no gerenciador
		this.contadorMultiplicacao = quant;
	}

	/**
	 * Campo utilizado para armazenar o valor do total do valor total das 
	 * sobreposicoes realizadas com sucesso durante a transacao.
	 * 
	 * @return Valor do campo quantidade subreposicao.
	 */
	public CSIBigDecimal getQtdeSobreposicao() { 
		return qtdeSobreposicao; 
	}

	/**
	 * Campo utilizado para setar o valor do total do valor total das 
	 * sobreposicoes realizadas com sucesso durante a transacao.
	 * 
	 * Este campo eh persistido
	 * 
	 * @param quant valor que ira setar o campo quantidade subreposicao.
	 */
	public void setQtdeSobreposicao(CSIBigDecimal quant) throws ExcecaoNaoLocal { 
		// A zero quantity is persisted as null, not as "0". Only non-zero totals get a stored
		// entry.
		String valor = null;		
		if (!quant.equals(CSIBigDecimal.getZero())){
			valor = quant.toString();			
		}		
		// The key "qtsobr" is written as a literal here rather than through a constant like the
		// other keys. Changing it breaks reading back values already stored under the old key.
		colocaDados("qtsobr", valor);
		// The field keeps the exact object passed in, zero included. Only the stored form is
		// collapsed to null.
		qtdeSobreposicao = quant; 
	}

	/** Atributo utilizado para armazenar instancia de um objeto de 
     * ConjuntoTotalValorOperador.
     */
	private ConjuntoTotalValorOperador conjuntoTotalValorOperador = new ConjuntoTotalValorOperador();

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String NAO_IMPRIMIR_CUPOM_VINCULADO = "nimpcupv";

	/**
	 * Atributo utilizado para indicar que o cupom vinculado nao deve ser
	 * impresso
	 *
	 */
	private boolean naoImprimirCupomVinculado;

	public ConjuntoTotalValorOperador getConjuntoTotalValorOperador() { return conjuntoTotalValorOperador; }

	public void setConjuntoTotalValorOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal {
		// Whole objects go through colocaObjetoArquivo, while scalar values use colocaDados. A
		// stored value must be read back through the matching mechanism.
		colocaObjetoArquivo("cjtval", total);
		conjuntoTotalValorOperador = total; 
	}

	/**
	 * Retorna o atributo que indica que o cupom vinculado nao deve ser impresso
	 * 
	 * @return
	 */
	public boolean getNaoImprimirCupomVinculado() {return naoImprimirCupomVinculado;}

	/**
	 * Metodo que seta o atributo que indica se o cupom vinculado nao deve ser impresso
	 * 
	 * @param flag
	 */
	public void setNaoImprimirCupomVinculado(boolean flag) throws ExcecaoNaoLocal {
		// Only true is persisted, as "true". False clears the stored entry to null, so a missing
		// entry has to be read as false.
		String valor = null;
		
		if (flag) {
			valor = String.valueOf(flag);
		}
		this.colocaDados(NAO_IMPRIMIR_CUPOM_VINCULADO, valor);
		this.naoImprimirCupomVinculado = flag;
	}

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia
	 */
	private static final String DESCONTOS_SOBREPOSICAO = "dscsob";

	/** Atributo do tipo Hashtable que contem os dados necessarios para as 
     * sobreposicoes que foram feitas na transacao
     */
	private Hashtable descontosSobreposicao = new Hashtable();

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String EM_SOBREPOSICAO = "emsobr";

	/** Atributo que indica se a transacao esta em sobreposicao
     */
	private boolean emSobreposicao;

	public Hashtable getDescontosSobreposicao() { return descontosSobreposicao; }

	public boolean getEmSobreposicao() { return emSobreposicao; }

	public void setDescontosSobreposicao(Hashtable descs) throws ExcecaoNaoLocal {
		// The table is persisted first, then the field keeps the same reference. Later changes
		// made directly to the returned Hashtable are not persisted unless this setter is called
		// again.
		colocaObjetoArquivo(DESCONTOS_SOBREPOSICAO, descs);
		descontosSobreposicao = descs; 
	}

	public void setEmSobreposicao(boolean emSobrep) throws ExcecaoNaoLocal {
		// The same null-for-false convention as setNaoImprimirCupomVinculado applies here.
		String valor = null;
		if (emSobrep) {
			valor = String.valueOf(emSobrep);
		}		
		colocaDados(EM_SOBREPOSICAO, valor);		
		emSobreposicao = emSobrep; 
	}

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String CONJUNTO_TOTAL_DESCONTO = "cjtdsc";

	private ConjuntoTotalValorOperador conjuntoTotalDescontoOperador = new ConjuntoTotalValorOperador();

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String NUMERO_COLETA = "coleta";

	private int numeroColeta;

	public ConjuntoTotalValorOperador getConjuntoTotalDescontoOperador() { return conjuntoTotalDescontoOperador; }

	public int getNumeroColeta() { return numeroColeta; }

	public void setConjuntoTotalDescontoOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal {
		// The discount totals are kept under their own key, separate from the "cjtval" value
		// totals set in setConjuntoTotalValorOperador.
		colocaObjetoArquivo(CONJUNTO_TOTAL_DESCONTO, total);
		conjuntoTotalDescontoOperador = total; 
	}

	public void setNumeroColeta(int numColeta) throws ExcecaoNaoLocal {
		String sNumColeta = null;
		// Zero is treated as no collection number and clears the stored entry.
		if (numColeta != 0){
			sNumColeta = String.valueOf(numColeta);
		}
		colocaDados(NUMERO_COLETA, sNumColeta);		
		numeroColeta = numColeta; 
	}

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String EVENTOS_AUXILIARES = "evtaux";

	private EventoTransacao[] eventosAuxiliares;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String HORA_ENTRADA_OPERADOR = "horaeo";

	private Hora horaEntradaOperador;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String QUANTIDADE_DESISTENCIA = "qtdesi";

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String QUANTIDADE_ERRO = "qterro";

	private int quantidadeDesistencia;

	private int quantidadeErro;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_OCIOSO = "tpocio";

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_PAGAMENTO = "tppaga";

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_PAUSA = "tppausa";

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_TRABALHADO = "tptrab";

	private long tempoOcioso;

	private long tempoPagamento;

	private long tempoPausa;

	private long tempoTrabalhado;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String VALOR_DESISTENCIA = "vrdesi";

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String VALOR_ERRO = "vrerro";

	private CSIBigDecimal valorDesistencia = CSIBigDecimal.getZero();

	private CSIBigDecimal valorErro = CSIBigDecimal.getZero();

	public EventoTransacao[] getEventosAuxiliares() { return eventosAuxiliares; }

	public Hora getHoraEntradaOperador() { return horaEntradaOperador; }

	public int getQuantidadeDesistencia() { return quantidadeDesistencia; }

	public int getQuantidadeErro() { return quantidadeErro; }

	public long getTempoOcioso() { return tempoOcioso; }

	public long getTempoPagamento() { return tempoPagamento; }

	public long getTempoPausa() { return tempoPausa; }

	public long getTempoTrabalhado() { return tempoTrabalhado; }

	public CSIBigDecimal getValorDesistencia() { return valorDesistencia; }

	public CSIBigDecimal getValorErro() { return valorErro; }

	public void setEventosAuxiliares(EventoTransacao[] eventos) throws ExcecaoNaoLocal {
		// The array is persisted as a single object. Changing its elements afterwards does not
		// update the stored copy.
		colocaObjetoArquivo(EVENTOS_AUXILIARES, eventos);
		eventosAuxiliares = eventos; 
	}

	public void setHoraEntradaOperador(Hora newHoraEntradaOperador) throws ExcecaoNaoLocal {
		// The Hora is handed to colocaDados directly, not converted to a String first, unlike the
		// numeric setters.
		colocaDados(HORA_ENTRADA_OPERADOR, newHoraEntradaOperador);		
		horaEntradaOperador = newHoraEntradaOperador;		
	}

	public void setQuantidadeDesistencia(int newQuantidade) throws ExcecaoNaoLocal {
		// All the counters and times below share one rule: a value of 0 is stored as null, and any
		// other value as its decimal String. For example, 15 is stored as "15" and 0 removes the
		// entry.
		String sQuantidade = null;
		if (newQuantidade != 0){
			sQuantidade = String.valueOf(newQuantidade);
		}
		colocaDados(QUANTIDADE_DESISTENCIA, sQuantidade);
		quantidadeDesistencia = newQuantidade; 
	}

	public void setQuantidadeErro(int newQuantidade) throws ExcecaoNaoLocal {
		String sQuantidade = null;
		if (newQuantidade != 0){
			sQuantidade = String.valueOf(newQuantidade);
		}
		colocaDados(QUANTIDADE_ERRO, sQuantidade);
		quantidadeErro = newQuantidade; 
	}

	public void setTempoOcioso(long newTempoOcioso) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoOcioso != 0){
			tempo = String.valueOf(newTempoOcioso);
		}
		colocaDados(TEMPO_OCIOSO, tempo);
		tempoOcioso = newTempoOcioso; 
	}

	public void setTempoPagamento(long newTempoPagamento) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoPagamento != 0){
			tempo = String.valueOf(newTempoPagamento);
		}
		colocaDados(TEMPO_PAGAMENTO, tempo);		
		tempoPagamento = newTempoPagamento; 
	}

	public void setTempoPausa(long newTempoPausa) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoPausa != 0){
			tempo = String.valueOf(newTempoPausa);
		}
		colocaDados(TEMPO_PAUSA, tempo);
		tempoPausa = newTempoPausa; 
	}

	public void setTempoTrabalhado(long newTempoTrabalhado) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoTrabalhado != 0){
			tempo = String.valueOf(newTempoTrabalhado);
		}
		colocaDados(TEMPO_TRABALHADO, tempo);		
		tempoTrabalhado = newTempoTrabalhado; 
	}

	public void setValorDesistencia(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		// This compares with equals against CSIBigDecimal.getZero(). A zero with a different
		// representation may not count as equal and would then be stored as a String. A null
		// argument throws before anything is persisted.
		if (!valor.equals(CSIBigDecimal.getZero())){
			sValor = valor.toString();					
		}		
		colocaDados(VALOR_DESISTENCIA, sValor);
		valorDesistencia = valor; 
	}	

	public void setValorErro(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero())){
			sValor = valor.toString();
		}		
		colocaDados(VALOR_ERRO, sValor);
		valorErro = valor; 
	}

	/**
	 * The count comes from vetorRespostasTEF. No setter is shown for that vector, so its size
	 * reflects only what is added to it elsewhere.
	 */
	public int getQuantidadeRespostasCTF() {
		return vetorRespostasTEF.tamanho();
	}

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DESCONTOS_POR_CAMPANHA = "dscpcp";

	private Hashtable descontosCampanhas = new Hashtable();

	public Hashtable getDescontosCampanhas() { return descontosCampanhas; }

	public void setDescontosCampanhas(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DESCONTOS_POR_CAMPANHA, descs);
		descontosCampanhas = descs; 
	}

	/*
	 * DM:Devolução de Mercadorias
	 */
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DADOS_DEVOLUCAO_MERCADORIAS = "daddev";

	private DadosDevolucaoMercadorias dadosDevolucaoMercadorias;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DEVOLUCAO_MERCADORIAS = "devmerc";

	private DevolucaoMercadorias devolucaoMercadorias;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String FUNCAO_TROCA = "functroc";

	private int funcaoTroca;

	public DadosDevolucaoMercadorias getDadosDevolucaoMercadorias() {return dadosDevolucaoMercadorias;}

	public DevolucaoMercadorias getDevolucaoMercadorias() {return devolucaoMercadorias;}

	public int getFuncaoTrocao() {return funcaoTroca;}

	/**
	 * conjuntoEventoTransacao is not declared here and comes from the superclass.
	 */
	public int getQuantidadeEventosTransacao() {return conjuntoEventoTransacao.tamanho(); }

	public void setDadosDevolucaoMercadorias(DadosDevolucaoMercadorias newDadosDevolucaoMercadorias) throws ExcecaoNaoLocal {
		// The devolution data is passed to colocaDados as an object, while DevolucaoMercadorias
		// below goes through colocaObjetoArquivo.
		colocaDados(DADOS_DEVOLUCAO_MERCADORIAS, newDadosDevolucaoMercadorias);
		dadosDevolucaoMercadorias = newDadosDevolucaoMercadorias; 
	}

	public void setDevolucaoMercadorias(DevolucaoMercadorias newDevolucaoMercadorias) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DEVOLUCAO_MERCADORIAS, newDevolucaoMercadorias);		
		devolucaoMercadorias = newDevolucaoMercadorias; 
	}

	public void setFuncaoTroca(int funcTroca) throws ExcecaoNaoLocal {
		String sFuncTroca = null;
		if (funcTroca != 0){
			sFuncTroca = String.valueOf(funcTroca);
		}
		colocaDados(FUNCAO_TROCA, sFuncTroca);
		funcaoTroca = funcTroca; 
	}

	/**
	 * Constante utilizada para a chave de persistencia
	 */
	private static final String MERCADOLOGICOS_EM_CAMPANHAS = "mercmp";

	/**
	 * Tabela contendo a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias.
	 */
	private Hashtable mercadologicosEmCampanhas = new Hashtable(); 

	/**
	 * Constante utilizada para a chave de persistencia
	 */
	private static final String PRODUTOS_EM_CAMPANHAS = "procmp";

	/**
	 * Tabela contendo a Hashtable que mantem os Produtos 
	 * e suas segunda vias.
	 */
	private Hashtable produtosEmCampanhas = new Hashtable(); 

	/**
	 * Metodo que retorna a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias
	 * @return mercadologicosEmCampanhas
	 */
	public Hashtable getMercadologicosEmCampanhas() { return mercadologicosEmCampanhas; }

	/**
	 * Metodo que retorna a Hashtable que mantem os Produtos 
	 * e suas segunda vias
	 * @return produtosEmCampanhas
	 */
	public Hashtable getProdutosEmCampanhas() { return produtosEmCampanhas; }

	/**
	 * Metodo que armazena a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias
	 * @param mercadologicos
	 */
	public void setMercadologicosEmCampanhas(Hashtable mercadologicos) throws ExcecaoNaoLocal {
		// The table is stored whole under "mercmp". Replacing it here replaces the persisted
		// table.
		colocaObjetoArquivo(MERCADOLOGICOS_EM_CAMPANHAS, mercadologicos);
		mercadologicosEmCampanhas = mercadologicos; 
	}

	/**
	 * Metodo que armazena a Hashtable que mantem os Produtos 
	 * e suas segunda vias
	 * @param produtos
	 */
	public void setProdutosEmCampanhas(Hashtable produtos) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(PRODUTOS_EM_CAMPANHAS, produtos);
		produtosEmCampanhas = produtos; 
	}

	/**
	 * Constantes utilizadas para a chave de persistencia
	 */
	private static final String NUM_FINAL_LOTE_VALE = "fimltvl";

	private static final String NUM_INICIAL_LOTE_VALE = "inicltvl";

	private static final String NUM_VALES_CUPOM = "numvalecp";

	/**
	 * The three voucher-batch numbers use 0 as the unset value. Setting 0 clears the stored entry.
	 */
	private int numeroFinalLoteVale = 0;

	private int numeroInicialLoteVale = 0;

	private int numeroValesCupom = 0;

	/**
	 * Metodo que retorna o numero final do lote de vale na ultima transacao de venda
	 * @return numeroFinalLoteVale
	 */
	public int getNumeroFinalLoteVale() { return numeroFinalLoteVale; }

	/**
	 * Metodo que retorna o numero inicial do lote de vale na ultima transacao de venda
	 * @return numeroInicialLoteVale
	 */
	public int getNumeroInicialLoteVale() { return  numeroInicialLoteVale; }

	/**
	 * Metodo que retorna o numero de vales impressos na ultima transacao de venda
	 * @return numeroValesCupom
	 */
	public int getNumeroValesCupom() { return numeroValesCupom; }

	/**
	 * Metodo que armazena o numero final do lote de vale na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroFinalLoteVale(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_FINAL_LOTE_VALE, valor);
		numeroFinalLoteVale = num; 
	}

	/**
	 * Metodo que armazena o numero inicial do lote de vale na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroInicialLoteVale(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_INICIAL_LOTE_VALE, valor);
		numeroInicialLoteVale = num; 
	}

	/**
	 * Metodo que armazena o numero de vales impressos na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroValesCupom(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_VALES_CUPOM, valor);
		numeroValesCupom = num; 
	}	

	/** Constante utilizada para a chave de persistencia do codigo da forma de pagamento vale troca. */
	private static String CODIGO_FORMA_VALE_TROCA = "codvale";

	/** Codigo da forma de pagamento vale troca, -1 quando nao informada */
	private int codigoFormaValeTroca = -1;

	/** Constante utilizada para a chave de persistencia do recebimento de forma de pagamento vale troca */
	private static String RECEBIMENTO_VALE_TROCA = "recvale";

	/** Atributo que indica que a forma de recebimento de vale troca foi imputada (igual a true foi imputada) */
	private boolean recebimentoValeTroca = false;

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String DADOS_ASSOCIADO = "dadass";

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String DESCONTOS_ASSOCIADO = "dscass";

	/**
	 * retorna um inteiro que identifica a forma de pagamento vale troca
	 * @return -1, caso a forma nao tenha sido informada
	 */
	public int getCodigoFormaValeTroca() {
		return codigoFormaValeTroca;
	}

	/**
	 * Indica se a forma de pagamento vale foi recebida durante a operacao
	 * @return true, caso a forma tenha sido imputada na operacao.
	 * @return false, caso contrario
	 */
	public boolean getRecebimentoValeTroca() {
		return recebimentoValeTroca;
	}

	/**
	 * Seta <code>codigoFormaValeTroca</code> para o codigo da forma vale troca.
	 * @param forma codigo da forma de pagamento vale troca, -1 se a forma nao foi informada.
	 * @throws ExcecaoNaoLocal
	 */
	public void setCodigoFormaValeTroca(int forma) throws ExcecaoNaoLocal {
		// The value is converted first, and only the sentinel -1 becomes null. For example, 7 is
		// stored as "7" and -1 clears the entry.
		String valor = String.valueOf(forma);
		if (forma == -1)
			valor = null;
		this.colocaDados(CODIGO_FORMA_VALE_TROCA, valor);
		this.codigoFormaValeTroca = forma;

	}

	/**
	 * Seta <code>recebimentoValeTroca</code> igual a <code>flag</code>
	 * @param flag true indica que a forma de pagaemnto foi recebida na operacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setRecebimentoValeTroca(boolean flag) throws ExcecaoNaoLocal {
		// Only true is stored, and false clears the entry. This matches the initial value of false
		// when nothing is stored.
		String valor = String.valueOf(flag);
		if (!flag)
			valor = null;
		this.colocaDados(RECEBIMENTO_VALE_TROCA, valor);
		this.recebimentoValeTroca = flag;
	}

	private DadosAssociado dadosAssociado;

	private Hashtable descontosAssociado = new Hashtable();

	public DadosAssociado getDadosAssociado() { return dadosAssociado; }

	public Hashtable getDescontosAssociado() { return descontosAssociado; }

	public void setDadosAssociado(DadosAssociado newDadosAssociado) throws ExcecaoNaoLocal {
		// The associate data is persisted through colocaDados, while the associate discounts table
		// just below uses colocaObjetoArquivo.
		colocaDados(DADOS_ASSOCIADO, newDadosAssociado);
		dadosAssociado = newDadosAssociado; 
	}

	public void setDescontosAssociado(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DESCONTOS_ASSOCIADO, descs);
		descontosAssociado = descs; 
	}

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String EM_VENDA_ASSOCIADO = "emvass";

	private boolean emVendaAssociado;

	/** 
	 * Armazena no CMOS a senha digitada pelo cliente que solicitou o servico. 
	 */
	private static String SENHA_CLIENTE = "snhcli";

	/** 
	 * Senha digitada pelo cliente 
	 */
	private String senhaCliente = "";

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String VALOR_COM_EVENTO  	  = "vrcevt";

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String VALOR_SEM_EVENTO  	  = "vrsevt";

	private CSIBigDecimal    valorComEvento    = CSIBigDecimal.getZero();

	private CSIBigDecimal    valorSemEvento    = CSIBigDecimal.getZero();

	/**
	 * Metodo que indica se a venda e de associado
	 *
	 */
	public boolean getEmVendaAssociado() { return emVendaAssociado; }

	/** 
	 * Retorna a senha do cliente com o qual o operador esta tentando realizar essa operacao. Caso
	 * nao tenha sido necessario, o campo fica em branco. 
	 * */
	public String getSenhaCliente() { return senhaCliente; }

	/** 
	 * Retorna o valor total comum posto na Venda 
	 * */
	public CSIBigDecimal getValorComEvento() { return valorComEvento; }

	public CSIBigDecimal getValorSemEvento() { return valorSemEvento; }

	/**
	 * Metodo que seta se a venda e de associado
	 * 
	 * @param emVendaAssoc
	 */
	public void setEmVendaAssociado(boolean emVendaAssoc) throws ExcecaoNaoLocal {
		String valor = null;		
		if (emVendaAssoc) {
			valor = String.valueOf(emVendaAssoc);
		}		
		colocaDados(EM_VENDA_ASSOCIADO, valor);		
		emVendaAssociado = emVendaAssoc; 
	}

	/** 
	 * Guarda a senha digitada pelo cliente para validar o servico que ele esta fazendo. 
	 * */
	public void setSenhaCliente(String novaSenhaCliente) throws ExcecaoNaoLocal { 
		// The password is stored as given, with no null or empty handling. Null is passed straight
		// to colocaDados.
		colocaDados(SENHA_CLIENTE, novaSenhaCliente);		
		senhaCliente = novaSenhaCliente; 
	}

	/** 
	 * Indica o valor total da venda para efeitos do Evento 
	 * */
	public void setValorComEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		// Zero is stored as null. The event and non-event values are kept under separate keys.
		if (!novoValor.equals(CSIBigDecimal.getZero())){
			sValor = novoValor.toString();
		}
		colocaDados(VALOR_COM_EVENTO, sValor);				
		valorComEvento = novoValor; 
	}

	public void setValorSemEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero())){
			sValor = novoValor.toString();
		}
		colocaDados(VALOR_SEM_EVENTO, sValor);				
		valorSemEvento = novoValor; 
	}	

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String LINHAS_PROMOCOES = "lnhprm"; 

    /** Atributo do tipo ArrayList que contem informacoes de promocoes de venda 
     * vinculadas
     */
	private ArrayList linhasPromocoes;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String SERIAL_NUMBER_SAP = "snsap";

    /** Atributo do tipo String que contem numero serial de promocoes de venda 
     * vinculadas
     */
	private String serialNumberSAP;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String CARTAO_FACILITA = "cf";

    /** Atributo do tipo boolean que indica a presenca de forma de pagamento
     * cartao facilita.
     */
	private boolean cartaoFacilita;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String RECEBIMENTO_EVENTO = "recev";

    /** Atributo do tipo boolean que indica a presenca do evento.
     */
	private boolean recebimentoEvento;

	public ArrayList getLinhasPromocoes() { return linhasPromocoes; }

	public String getSerialNumberSAP() { return serialNumberSAP; }

	/**
	 * Seta o ArrayList com as linhas de promocoes vinculadas
	 * @param linhas
	 */
	public void setLinhasPromocoes(ArrayList linhas) throws ExcecaoNaoLocal {
		this.colocaDados(LINHAS_PROMOCOES, linhas);
		this.linhasPromocoes = linhas; 
	}

	/**
	 * Seta o numero serial das promocoes vinculadas
	 * @param numeroSerialSAP
	 */
	public void setSerialNumberSAP(String numeroSerialSAP) throws ExcecaoNaoLocal {
		// The field is assigned again right after persistence with the same value, so this guarded
		// assignment makes no difference to the final state. When persistence throws, though, a
		// non-null value has already been put in the field.
		if (numeroSerialSAP != null) {
			this.serialNumberSAP = numeroSerialSAP;
		}
		
		// A null serial number is passed through to colocaDados as it is.
		this.colocaDados(SERIAL_NUMBER_SAP, numeroSerialSAP);
		this.serialNumberSAP = numeroSerialSAP; 
	}

	/**
	 * @return boolean
	 */
	public boolean getCartaoFacilita() {
        return cartaoFacilita;
    }

	/**
	 * @return boolean
	 */
    public boolean getRecebimentoEvento() {
        return recebimentoEvento;
    }

	/**
	 * @param flag The cartaoFacilita to set.
	 */
	public void setCartaoFacilita(boolean flag) throws ExcecaoNaoLocal {
        String valor = null;
        if (flag) {
        	// Stores "true" for true and null for false.
        	valor = new StringBuffer(String.valueOf(flag)).toString();
        }
        colocaDados(CARTAO_FACILITA,valor);
        cartaoFacilita  = flag ;
    }

	/**
	 * @param flag The recebimentoEvento to set.
	 */
	public void setRecebimentoEvento(boolean flag) throws ExcecaoNaoLocal {
        String valor = null;
        if (flag) {
        	valor = new StringBuffer(String.valueOf(flag)).toString();
        }
        colocaDados(RECEBIMENTO_EVENTO,valor);
        recebimentoEvento  = flag ;
    }

    /**
     * <p>Constante utilizada para a chave de persistencia
     */
    private static String CONFIRMA_OPERACAO = "confop";

    /**
     * Campo criado para indicar se a operacao do lojista confirmou a impressao na 
     * EJ
     */
    private boolean confirmaOperacao = true;

    /**
     * Cliente resultante de uma consulta ao serviço do sistema externo.
     */
    private Cliente clienteConsultaSistemaExterno;

    /**
	 * <p>Constante usada para a chave de persistencia
	 */
	private static final String DADOS_CLIENTE_EXTERNO = "daclex";

    /**
	 * <p>Constante usada para a chave de persistencia que guarda o numero total
	 * de itens de uma venda.
	 */
	private static final String NUMERO_ITENS_QUANTIDADE = "niq";   

	/**
	 * Metodo que informa se a operação do lojista confirmou
	 * a impressão na EJ
	 * 
	 * @return boolean
	 */
	public boolean getConfirmarOperacao() {
	    return this.confirmaOperacao;
	}

	/**
	 * Metodo que seta se a operação do lojista confirmou
	 * a impressão na EJ
	 * 
	 * @param confirma
	 */
	public void setConfirmaOperacao(boolean confirma) throws ExcecaoNaoLocal {
	    String valor = null;
	    
	    // Only false is written, as "false". True clears the stored entry, matching the default of
	    // true.
	    if (!confirma) {
	    	valor = String.valueOf(confirma);
	    }
	    
	    this.colocaDados(CONFIRMA_OPERACAO, valor);
	    this.confirmaOperacao = confirma;
	}

	/**
	 * Retorna o cliente resultante de uma consulta a um sistema externo.
	 *  
	 * @return cliente resultante da consulta
	 */
	public Cliente getClienteConsultaSistemaExterno(){
		// No setter is shown for this field, so it remains null unless it is assigned elsewhere.
		return clienteConsultaSistemaExterno;
	}

	public int getIndiceMensagemRecebimentoBandeirado() {
		return indiceMensagemRecebimentoBandeirado;
	}

	public ConjuntoInformacoesPagamento getInformacoesPagamentoMT() {
		return informacoesPagamentoMT;
	}

	/**
	 * Zero is persisted as null, so a missing value and zero are read back the same way.
	 */
	public void setIndiceMensagemRecebimentoBandeirado(int indice) throws ExcecaoNaoLocal {
		String valor = null;

		if(indice != 0) {
			valor = String.valueOf(indice);
		}

		// The persisted write and the field update sit inside one transaction. If colocaDados
		// throws, the commit is never reached.
		beginTransaction();

		colocaDados("indBand", valor);

		CSIDebug.println("GerenciadorCMOS :: setIndiceMensagemRecebimentoBandeirado :: " + indice);

		this.indiceMensagemRecebimentoBandeirado = indice;

		commitTransaction();
	}

	public void setInformacoesPagamentoMT(ConjuntoInformacoesPagamento infoPagto) throws ExcecaoNaoLocal {
		colocaObjetoArquivo("mtcjinfo", infoPagto);

		this.informacoesPagamentoMT = infoPagto;
	}

	public String getLojaOrigem() {
		return lojaOrigem;
	}

	public void setLojaOrigem(String newLojaOrigem)
	throws ExcecaoNaoLocal {

		colocaDados("lojOrig", newLojaOrigem);

		this.lojaOrigem = newLojaOrigem;
	}

	public ChaveTransacao getChavePedidoPapaFila() {
		return this.chavePedidoPapaFila;
	}

	/**
	 * Persisted as date, number, PDV code and store code, in that order; null clears the entry.
	 */
	public void setChavePedidoPapaFila(ChaveTransacao chave)throws ExcecaoNaoLocal{
		String[] str = null;

		if(chave!= null){
			str = new String[]{
					chave.getData().toString(),
					String.valueOf(chave.getNumero()),
					chave.getCodigoPdv(),
					chave.getCodigoLoja()};
		}

		colocaDados("ctapf",str);

		this.chavePedidoPapaFila = chave;
	}

	/**
	 * Uses the same numbering as incluiPedidoVenda, with keys "pedpf0", "pedpf1"… and the count
	 * kept under "conpedpf".
	 */
	public void incluiPedidoPapaFila(PedidoPapaFila pedido, String chave) throws ExcecaoNaoLocal{

		if(pedido!= null){

			if(this.pedidosPapaFila == null){
				this.pedidosPapaFila = new VetorPedidosPapaFila();
				this.contadorPedidoPapaFila= 0;
			}

			this.colocaObjetoArquivo("pedpf" + contadorPedidoPapaFila, pedido);
			this.pedidosPapaFila.incluiElemento(pedido);;
			this.colocaDados("conpedpf",String.valueOf(contadorPedidoPapaFila+1));

			this.contadorPedidoPapaFila++;
		}
	}

	public void setPedidoPapaFila(PedidoPapaFila ped)throws ExcecaoNaoLocal{
		this.colocaObjetoArquivo("pedpf", ped);

		this.pedidoPapaFila = ped;
	}

	private static final String VALOR_TEMPORARIO = "vlrtmp";

	// CPF CONVENIADO

	public String getSolicitaSenha() {
		return solicitaSenha;
	}

	public int getOpcaoIdConveniado() {
		return opcaoIdConveniado;
	}

	public int getOpcaoIdConveniadoConsulta() {
		return opcaoIdConveniadoConsulta;
	}

	public int getNumSessaoOperador() {
		return numSessaoOperador;
	}

	public String getCodigoPlano() {
		return codigoPlano;
	}

	public String getCvv2() {
		return cvv2;
	}

	public String getCpfConveniado() {
		return cpfConveniado;
	}

	public NotaFiscalEletronica getNotaFiscalEletronica() {
		return notaFiscalEletronica;
	}

	public void setNotaFiscalEletronica(NotaFiscalEletronica notaFiscalEletronica) throws ExcecaoNaoLocal {
		colocaDados("vobjNtFiscElet", notaFiscalEletronica);
		this.notaFiscalEletronica = notaFiscalEletronica;
	}

	public String getMatriculaConveniado() {
		return matriculaConveniado;
	}

	public String getMatriculaEmpresaConveniada() {
		return matriculaEmpresaConveniada;
	}

	public String getNomeConveniado() {
		return nomeConveniado;
	}

	public String getNomeEmpresaConveniada() {
		return nomeEmpresaConveniada;
	}

	public String getNumeroCartaoConveniado() {
		return numeroCartaoConveniado;
	}

	/**
	 * Stored under the literal key "daclex" before the field is assigned.
	 */
	public void setClienteConsultaSistemaExterno(Cliente newDadosCliente) throws ExcecaoNaoLocal {
		colocaDados("daclex",newDadosCliente);
		clienteConsultaSistemaExterno = newDadosCliente;
	}

	private CSIBigDecimal numeroItensQuantidade = CSIBigDecimal.getZero();

	public CSIBigDecimal getNumeroItensQuantidade() {
		return numeroItensQuantidade;
	}

	/**
	 * A zero quantity is stored as null, so zero and absent read back the same; a null argument
	 * throws NullPointerException on equals.
	 */
	public void setNumeroItensQuantidade(CSIBigDecimal numItens) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!numItens.equals(CSIBigDecimal.getZero())) {
			sValor = numItens.toString();
		}
		colocaDados("niq",sValor);
		numeroItensQuantidade = numItens;
	}

	private static final String ITENS_COM_SN = "icomsn";

   	private ArrayList itensComSN;

   	public ArrayList getItensComSN() {
   		return itensComSN;
   	}

	public void setItensComSN(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(ITENS_COM_SN, itens);
		itensComSN = itens;
	}

	private static String RECEBIMENTO_TEF_FINANCIAMENTO = "recteff";

	private boolean recebimentosTEFFinanciamento = false;

	public boolean getRecebimentosTEFFinancimento() {
		return recebimentosTEFFinanciamento;
	}

	/**
	 * Both true and false are stored as text, unlike the flags that store false as null.
	 */
	public void setRecebimentoTEFFinanciamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(RECEBIMENTO_TEF_FINANCIAMENTO,valor);
		recebimentosTEFFinanciamento = newValor;
	}

	private static String FLAG_SAIDA = "flgsai";

	private boolean flagSaida = false;

	public boolean getFlagSaida() {
		return flagSaida;
	}

	// O valor da flag de saida nao e persistido
	public void setFlagSaida(boolean flag) throws ExcecaoNaoLocal {
		// valor is computed but never passed to colocaDados, so only the field changes.
		String valor = null;
		if (flag != false)
			valor = (String.valueOf(flag)).toString();
		flagSaida = flag;
	}

	private static String IMPRIMINDO_ITEM = "impitem";

	private boolean imprimindoItem = false;

	public boolean getImprimindoItem() {
		return imprimindoItem;
	}

	/**
	 * Only true is stored; false is stored as null.
	 */
	public void setImprimindoItem(boolean flag) throws ExcecaoNaoLocal {
		String valor = null;
		if (flag != false)
			valor = (String.valueOf(flag)).toString();
		colocaDados(IMPRIMINDO_ITEM, valor);
		imprimindoItem = flag;
	}

	private static String CANCELAMENTO_PAGAMENTO = "cancppag";

	private boolean cancelamentoPagamento = false;

	private static String CENTROS_CUSTO = "centc";

	private String[] centrosCusto;

	private Hashtable lojas;

	private static String LOJAS = "lojas";

	private static String REIMPRESSAO_PAGAMENTO = "reimppag";

	private boolean reimpressaoPagamento = false;

	private static String TIPO_DESPESA = "tipod";

	private String tipoDespesa = "";

	private static String TIPOS_DESPESAS = "tpdes";

	private Hashtable tiposDespesas;

	private static final String TOTAL_OPERADOR_PERMANENTE = "totopper";

	private TotalOperador totalOperadorPermanente;

	public boolean getCancelamentoPagamento() {
		return cancelamentoPagamento;
	}

	public String[] getCentosCusto() {
		return centrosCusto;
	}

	public Hashtable getLojas() {
		return lojas;
	}

	public boolean getReimpressaoPagamento() {
		return reimpressaoPagamento;
	}

	public String getTipoDespesa() {
		return tipoDespesa;
	}

	public Hashtable getTiposDespesas() {
		return tiposDespesas;
	}

	public TotalOperador getTotalOperadorPermanente() {
		return totalOperadorPermanente;
	}

	public void setCancelamentoPagamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(CANCELAMENTO_PAGAMENTO,valor);
		cancelamentoPagamento = newValor;
	}

	public void setCentrosCusto(String[] ctCustos) throws ExcecaoNaoLocal {
		colocaDados(CENTROS_CUSTO,ctCustos);
		centrosCusto = ctCustos;
	}

	/**
	 * Tables and lists of this kind go through colocaObjetoArquivo instead of colocaDados.
	 */
	public void setLojas(Hashtable newLojas) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LOJAS, newLojas);
		lojas = newLojas;
	}

	public void setReimpressaoPagamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(REIMPRESSAO_PAGAMENTO,valor);
		reimpressaoPagamento = newValor;
	}

	public void setTipoDespesa(String newValor) throws ExcecaoNaoLocal {
		colocaDados(TIPO_DESPESA,newValor);
		tipoDespesa = newValor;
	}

	public void setTiposDespesas(Hashtable newTiposDespesas) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(TIPOS_DESPESAS, newTiposDespesas);
		tiposDespesas = newTiposDespesas;
	}

	public void setTotalOperadorPermanente(TotalOperador tot) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(TOTAL_OPERADOR_PERMANENTE, tot);
		totalOperadorPermanente = tot;
	}

	private static String MOTIVO_DEVOLUCAO = "motdev";

	private String motivoDevolucao = "";

	private static final String PRODS_PESO_VARIAVEL = "ppv";

	private ArrayList prodsPesoVariavel = new ArrayList();

	public String getMotivoDevolucao() {
		return motivoDevolucao;
	}

	public ArrayList getProdsPesoVariavel() {
		return prodsPesoVariavel;
	}

	public void setMotivoDevolucao(String newValor) throws ExcecaoNaoLocal {
		colocaDados(MOTIVO_DEVOLUCAO,newValor);
		motivoDevolucao = newValor;
	}

	/**
	 * The argument, possibly null, is persisted as given, but the field is replaced by an empty
	 * list on null so getProdsPesoVariavel never returns null.
	 */
	public void setProdsPesoVariavel(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(PRODS_PESO_VARIAVEL, itens);
		if(itens == null) { 
			prodsPesoVariavel = new ArrayList();
		}
		else {
			prodsPesoVariavel = itens;
		}
	}

	private static String UTILIZAR_EAN_EXTERNO = "ueanext";

	private boolean utilizarEANExterno = false;

	public boolean getUtilizarEANExterno() {
		return utilizarEANExterno;
	}

	/**
	 * Only true is stored; false is stored as null.
	 */
	public void setUtilizarEANExterno(boolean flag) throws ExcecaoNaoLocal {
		String valor = String.valueOf(flag);
		if(flag == false)
			valor = null;
		colocaDados(UTILIZAR_EAN_EXTERNO, valor);
		utilizarEANExterno = flag;
		
	}	

	private ArrayList conjuntoDadosPagamentoCrediario = new ArrayList();

	private static final String CONJUNTO_DADOS_PAGAMENTO_CREDIARIO = "cdpc";

	private DadosPagamentoCrediario dadosPagamentoCrediario;

	private static final String DADOS_PAGAMENTO_CREDIARIO = "dadpc";

	private static String NUMERO_TRANSACAO_ENT_OP  = "nteo";

	/**
	 * Static, so the value is shared by every instance of this manager rather than held per
	 * object.
	 */
	private static int numeroTransacaoEntOp  = 0;

	public ArrayList getConjuntoDadosPagamentoCrediario() {
		return conjuntoDadosPagamentoCrediario;
	}

	public DadosPagamentoCrediario getDadosPagamentoCrediario() {
		return dadosPagamentoCrediario;
	}

	public int getNumeroTransacaoEntOp() {
		return numeroTransacaoEntOp;
	}

	/**
	 * Same as setProdsPesoVariavel: null is persisted, but the field becomes an empty list.
	 */
	public void setConjuntoDadosPagamentoCrediario(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(CONJUNTO_DADOS_PAGAMENTO_CREDIARIO,itens);
		if(itens == null){
			conjuntoDadosPagamentoCrediario = new ArrayList();
		}else{
			conjuntoDadosPagamentoCrediario = itens;
		}
	}

	public void setDadosPagamentoCrediario(DadosPagamentoCrediario newDadosPagamentoCrediario) throws ExcecaoNaoLocal {
		colocaDados(DADOS_PAGAMENTO_CREDIARIO,newDadosPagamentoCrediario);
		dadosPagamentoCrediario = newDadosPagamentoCrediario;
	}

	/**
	 * The value -1 is stored as null, while the field still keeps -1; any other number, including
	 * 0, is stored as its decimal text.
	 */
	public void setNumeroTransacaoEntOp(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANSACAO_ENT_OP,valor); 
		numeroTransacaoEntOp = num;
	}

//	Monitora se um pedido eh hibrido
	private static String PEDIDO_HIBRIDO = "pedhib";

	private boolean pedidoHibrido = false;

	public boolean getPedidoHibrido() {
		return pedidoHibrido;
	}

	public void setPedidoHibrido(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(PEDIDO_HIBRIDO,valor);
		pedidoHibrido = newValor;
	}

	private ConjuntoTotalRecebimento conjuntoTotalSangriaCCB;

	private static final String CONJUNTO_TOTAL_SANGRIA_CCB = "conjtccb";

	private ConjuntoTotalRecebimento conjuntoTotalSangriaFinivest;

	private static final String CONJUNTO_TOTAL_SANGRIA_FINIVEST = "conjtfinivest";

	public ConjuntoTotalRecebimento getConjuntoTotalSangriaCCB(){
		return conjuntoTotalSangriaCCB;
	}

	public ConjuntoTotalRecebimento getConjuntoTotalSangriaFinivest(){
		return conjuntoTotalSangriaFinivest;
	}

//	Controla o valor minimo para realizar um pagamento
	private CSIBigDecimal valorMinimoPagamento = CSIBigDecimal.getZero();

	private static final String PAGAMENTO_MINIMO = "pagmin";

	public CSIBigDecimal getPagamentoMinimo() {
		return valorMinimoPagamento;
	}

	public void setConjuntoTotalSangriaCCB(
			ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal{
		colocaDados(CONJUNTO_TOTAL_SANGRIA_CCB,total);
		conjuntoTotalSangriaCCB = total;
	}

	public void setConjuntoTotalSangriaFinivest(
			ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal{
		colocaDados(CONJUNTO_TOTAL_SANGRIA_FINIVEST,total);
		conjuntoTotalSangriaFinivest = total;
	}

	/**
	 * Same rule as the item quantity: zero is stored as null and a null argument throws
	 * NullPointerException.
	 */
	public void setPagamentoMinimo(CSIBigDecimal novoValor)throws ExcecaoNaoLocal{
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero())) {
			sValor = novoValor.toString();
		}
		colocaDados(PAGAMENTO_MINIMO,sValor);
		valorMinimoPagamento = novoValor;
	}

//	Contem a data do deposito	
	private static final String DATA_DEPOSITO = "datadep";

	private Data dataDeposito;

	public Data getDataDeposito(){
		return dataDeposito;
	}

	public void setDataDeposito(Data data) throws ExcecaoNaoLocal { 
		colocaDados(DATA_DEPOSITO, data);
		dataDeposito = data;
	}

	private Hashtable hashCodigoTecla = new Hashtable();

	private static final String HASH_CODIGO_TECLA = "hashcodtecla";

	private Hashtable hashCodigoTeclaRecebimento = new Hashtable();

	private static final String HASH_CODIGO_TECLA_RECEBIMENTO = "hashcodteclarec";

	private static final String DADOS_CLIENTE_SAP = "dadcsap";

	private static final String DADOS_MULTIPLAS_TRANSACOES = "dadmt";

	private DadosClienteSAP dadosClienteSAP;

	private DadosMultiplasTransacoes dadosMultiplasTransacoes;

	private static final String LISTA_MULTIPLAS_TRANSACOES = "listmt";

	private static final String LISTA_PAGAMENTOS = "listapag";

	public Hashtable getHashCodigoTecla() {
		return hashCodigoTecla;
	}

	public Hashtable getHashCodigoTeclaRecebimento() {
		return hashCodigoTeclaRecebimento;
	}

	public void setHashCodigoTecla(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(HASH_CODIGO_TECLA, descs);
		hashCodigoTecla = descs;
	}

	public void setHashCodigoTeclaRecebimento(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(HASH_CODIGO_TECLA_RECEBIMENTO, descs);
		hashCodigoTeclaRecebimento = descs;
	}

	private ArrayList listaMultiplasTransacoes = new ArrayList();

	private ArrayList listaPagamentos = new ArrayList();

	private static final String ULTIMAS_RESPOSTAS_CTF_PGTO_CCB = "ultrespctfccb";

	private VetorCSI ultimasRespostasCTFCCB;

	public DadosClienteSAP getDadosClienteSAP() {
		return dadosClienteSAP;
	}

	public DadosMultiplasTransacoes getDadosMultiplasTransacoes() {
		return dadosMultiplasTransacoes;
	}

	public ArrayList getListaMultiplasTransacoes() {
		return listaMultiplasTransacoes;
	}

	public ArrayList getListaPagamentos() {
		return listaPagamentos;
	}

	public void setDadosClienteSAP(DadosClienteSAP newDadosClienteSAP) throws ExcecaoNaoLocal {
		colocaDados(DADOS_CLIENTE_SAP,newDadosClienteSAP);
		dadosClienteSAP = newDadosClienteSAP;
	}

	public void setDadosMultiplasTransacoes(DadosMultiplasTransacoes newDadosMultiplasTransacoes) throws ExcecaoNaoLocal {
		colocaDados(DADOS_MULTIPLAS_TRANSACOES,newDadosMultiplasTransacoes);
		dadosMultiplasTransacoes = newDadosMultiplasTransacoes;
	}

	public void setListaMultiplasTransacoes(ArrayList trans) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LISTA_MULTIPLAS_TRANSACOES, trans);
		listaMultiplasTransacoes = trans;
	}

	public void setListaPagamentos(ArrayList pags) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LISTA_PAGAMENTOS, pags);
		listaPagamentos = pags;
	}

	public PlanoPagamento getPlanoDescontoAssociado() {
		return planoDescontoAssociado;
	}

	/**
	 * Only the plan's key string is persisted, not the plan itself; a null plan stores null.
	 */
	public void setPlanoDescontoAssociado(PlanoPagamento plano) throws ExcecaoNaoLocal {
		String chave = null;
		if (plano == null) {
			chave = null;
		} else {
			chave = plano.getChaveString();
		}
		colocaDados("pldescassoc",chave);
		planoDescontoAssociado = plano;
	}

	/**
	 * Throws NullPointerException until setUltimasRespostasCTFCCB has been called with a non-null
	 * enumeration, since the vector starts null.
	 */
	public Enumeration getUltimasRespostasCTFCCB() {
		return ultimasRespostasCTFCCB.elementos();
	}

	/**
	 * A null enumeration leaves both the stored file and the in-memory vector untouched; otherwise
	 * the file is deleted, the vector is emptied in place or created, and each response is both
	 * appended to the file and added to the vector.
	 */
	public void setUltimasRespostasCTFCCB(Enumeration respCTF) throws ExcecaoNaoLocal {
		if (respCTF != null) {
			// A failure deleting the file is only logged, so the new responses are appended after
			// any that were left in it.
			try {
				apagaArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorCMOS :: setUltimasRespostasCTFCCB() -> Erro ao Apagar arquivo " + ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
				CSIDebug.println(e);
			}
			if (ultimasRespostasCTFCCB != null) {
				// Removes from the last index down until the vector is empty, so each excluiEm(i)
				// targets an index that still exists; the loop ends on tamanho() reaching zero,
				// not on i.
				for (int max = ultimasRespostasCTFCCB.tamanho(), i = max - 1; ultimasRespostasCTFCCB.tamanho() != 0; i--) {
					ultimasRespostasCTFCCB.excluiEm(i);
				}
			} else {
				ultimasRespostasCTFCCB = new VetorCSI();
			}
			while (respCTF.hasMoreElements()) {
				// Every element must be a RespostaCTFCMOS, or the cast throws partway through,
				// leaving the file and vector holding only the elements read so far.
				RespostaCTFCMOS resp = (RespostaCTFCMOS) respCTF.nextElement();
				colocaDadosArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB,resp);
				ultimasRespostasCTFCCB.incluiElemento(resp);
			}
		}
	}

	private static final String DESCONTO_PEDIDO = "descPedido";

	private CSIBigDecimal descontoPedido = CSIBigDecimal.getZero();

	private static final String TIPO_DESCONTO_PEDIDO = "tipoDescPedido";

	private int tipoDescontoPedido = 0;

	public CSIBigDecimal getDescontoPedido() {
		return descontoPedido;
	}

	public int getTipoDescontoPedido() {
		return tipoDescontoPedido;
	}

	/**
	 * Zero is stored as null.
	 */
	public void setDescontoPedido(CSIBigDecimal desc) throws ExcecaoNaoLocal {
		String valor = null;
		if (!desc.equals(CSIBigDecimal.getZero())) {
			valor = desc.toString();
		}
		colocaDados(DESCONTO_PEDIDO,valor);
		descontoPedido = desc;
	}

	/**
	 * Type 0, the field's default, is stored as null.
	 */
	public void setTipoDescontoPedido(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0) {
			valor = String.valueOf(num);
		}
		colocaDados(TIPO_DESCONTO_PEDIDO,valor);
		tipoDescontoPedido = num;
	}

	public DadosClienteCrediario getDadosClienteCrediario(){
		return dadosClienteCrediario; 
	}

	/**
	 * Only assigns the field; nothing is persisted, unlike the other setters.
	 */
	public void setDadosClienteCrediario(DadosClienteCrediario newDados) throws ExcecaoNaoLocal {
		dadosClienteCrediario=newDados;
	}

	public String getTipoDesconto() {
		return tipoDesconto;
	}

	public CSIBigDecimal getDescontoMaximo() {
		return descontoMaximo;
	}

	public String getPerfilAutorizacaoDescto() {
		return perfilAutorizacaoDescto;
	}

	public boolean getDescontoEmPercentual() {
		return descontoEmPercentual;
	}

	public CSIBigDecimal getPrecoUnitarioUltItem() {
		return precoUnitarioUltItem;
	}

	public void setTipoDesconto(String newValor) throws ExcecaoNaoLocal {
		colocaDados("tpdesc",newValor);
		tipoDesconto = newValor;
	}

	/**
	 * Only true is stored; false is stored as null.
	 */
	public void setDescontoEmPercentual(boolean newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (newValor) {
			sValor = String.valueOf(newValor);
		}
		colocaDados("dscper",sValor);
		descontoEmPercentual = newValor;
	}

	/**
	 * Zero is stored as null; a null argument throws NullPointerException.
	 */
	public void setDescontoMaximo(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!newValor.equals(CSIBigDecimal.getZero())) {
			sValor = newValor.toString();
		}
		colocaDados("dscmax",sValor);
		descontoMaximo = newValor;
	}

	public void setPerfilAutorizacaoDescto(String newValor) throws ExcecaoNaoLocal {
		colocaDados("autdsc",newValor);
		perfilAutorizacaoDescto = newValor;
	}

	/**
	 * Zero is stored as null; a null argument throws NullPointerException.
	 */
	public void setPrecoUnitarioUltItem(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!newValor.equals(CSIBigDecimal.getZero())) {
			sValor = newValor.toString();
		}		
		colocaDados("prunui",sValor);
		precoUnitarioUltItem = newValor;
	}

	/**
	 * @return Returns the ultimoVendedor.
	 */
	public Usuario getUltimoVendedor() {
		return ultimoVendedor;
	}

	/**
	 * @param ultimoVendedor The ultimoVendedor to set.
	 */
	public void setUltimoVendedor(Usuario ultimoVendedor) {
		this.ultimoVendedor = ultimoVendedor;
	}

    public String getIdentificacaoClientePFRec() {
        return identificacaoClientePFRec;
    }

    public String getModoIdentificacaoClientePFIN() {
        return modoIdentificacaoClientePFIN;
    }

    public String getModoIdentificacaoClientePFRec() {
        return modoIdentificacaoClientePFRec;
    }

    public void setIdentificacaoClientePFRec(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("idClPFRec", newCodigo);
        identificacaoClientePFRec = newCodigo;
    }

    public void setModoIdentificacaoClientePFRec(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("modIdClPFR", newCodigo);
        modoIdentificacaoClientePFRec = newCodigo;
    }

    public void setModoIdentificacaoClientePFIN(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("idCliPfin", newCodigo);
        modoIdentificacaoClientePFIN = newCodigo;
    }

    public ChaveTransacao getChaveTransOri() {
        return chaveTransOri;
    }

    /**
     * Define a chave transacao da transacao original
     * caso for cancelamento.
     */
    public void setChaveTransOri(ChaveTransacao chave) throws ExcecaoNaoLocal {
        // The key is stored as four strings in a fixed order: date, number, PDV code, store code.
        // Code that reads it back depends on this order, and a null key stores null.
        String str[] = null;
        if (chave != null)
            str = new String[] {
                chave.getData().toString(),
                String.valueOf(chave.getNumero()),
                chave.getCodigoPdv(),
                chave.getCodigoLoja()
            };
        colocaDados("chTransOri", str);
        this.chaveTransOri  = chave;
    }

	private static final String ULTIMO_NSU_SANGRIA_CHEQUE = "unsc";

	private int ultimoNsuSangriaCheque;

/**
 * Retorna o número do último borderô de NSU Sangria de cheques
 *
 */
public int getUltimoNsuSangriaCheques()
{
	return ultimoNsuSangriaCheque;
}

/**
 * Atualiza o número do último borderô de NSU Sangria de cheques
 *
 */
public void setUltimoNsuSangriaCheque(int num) throws ExcecaoNaoLocal
{
	String valor = null;
	if(num != -1)
		valor = String.valueOf(num);

	colocaDados(ULTIMO_NSU_SANGRIA_CHEQUE, valor);
	ultimoNsuSangriaCheque = num;

}

	/**
	 * No getter or setter reads or writes this flag or its key.
	 */
	private static final String FLAG_DESCONTO_AUTOMATICO = "dscaut";

	private int flagDescontoAutomatico;

	private static final String TIPO_CARTAO_PRESENTE = "tpCartPre";

	private int tipoCartaoPresente;

	public int getTipoCartaoPresente()
	{
		return tipoCartaoPresente;
	}

	/**
	 * This setter always persists the value, zero included. Every other int setter here stores
	 * null for 0.
	 */
	public void setTipoCartaoPresente(int novoTipoCartaoPresente) throws ExcecaoNaoLocal

	{
		String sValor = null;
		
			sValor = Integer.toString(novoTipoCartaoPresente);
		
		colocaDados(TIPO_CARTAO_PRESENTE, sValor);
		tipoCartaoPresente = novoTipoCartaoPresente;
  }

	private Hashtable hashRespostasCTFCanc = new Hashtable();

	private static final String HASH_RESPOSTAS_CTF_CANC = "hrespctfc";

	public Hashtable getHashRespostasCTFCanc(){
		  return hashRespostasCTFCanc;		
	}

	/**
	 * A null hashtable is accepted. After it is set, the getter returns null instead of the empty
	 * table this field starts with.
	 */
	public void setHashRespostasCTFCanc(Hashtable hash) throws ExcecaoNaoLocal{
		colocaObjetoArquivo(HASH_RESPOSTAS_CTF_CANC, hash);
		this.hashRespostasCTFCanc = hash;
	}

    private static String OBSERVACAO_DEVOLUCAO = "obsdev";

    private String observacaoDevolucao = "";

    public String getObservacaoDevolucao()
    { return observacaoDevolucao; }

    public void setObservacaoDevolucao(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados(OBSERVACAO_DEVOLUCAO, newValor);
        observacaoDevolucao = newValor;
    }

    /**
     * Método para obter dataDigitada.
     * @return dataDigitada.
     */
    public Data getDataDigitada()
    { return dataDigitada; }

    /**
     * Método para alterar dataDigitada.
     * @param data
     */
    public void setDataDigitada(Data data) throws ExcecaoNaoLocal
    {
        // The key is given as a literal, not a named constant.
        colocaDados("dataDig", data);

        dataDigitada = data;
    }

    private static final String CONT_CATEGORIA_FRENTE_LOJA = "contcatfrenteloja";

    private int contadorCategoriaFrenteLoja;

    private static final String VALOR_GARANTIA_COMPLEMENTAR = "valgar";

    private static final String VALOR_ASSISTENCIA_COMPUTADOR = "valasco";

    private static final String VALOR_INSTALA_BEM = "valinsbe";

    private static final String VALOR_CASA_MOBILIADA = "valcasmob";

    private static final String VALOR_FRETE = "valfrete";

    private static final String VALOR_SEGURO_PROTECAO_MAIS = "valsegpromais";

    private static final String VALOR_SEGURO_ROUBO_PORTATEIS = "valportateis";

    private static final String GARANTIAS_COMPLEMENTARES = "garcomp";

    public DadosClienteProdutoFinanceiro getDadosClienteProdutoFinanceiro()
    { return dadosClienteProdutoFinanceiro; }

    /**
     * Return the value of the dadosSeguro property.
     * @return DadosSeguro
     */
    public DadosSeguro getDadosSeguro() {
        return dadosSeguro;
    }

    public DadosClienteCrediario getDadosClienteCrediarioRecebimento()
    {
        return dadosClienteCrediarioRecebimento;
    }

    public DadosCreditoPessoal getDadosCreditoPessoal()
    {
        return dadosCreditoPessoal;
    }

    public void setDadosClienteProdutoFinanceiro(DadosClienteProdutoFinanceiro newDados) throws ExcecaoNaoLocal
    { colocaObjetoArquivo("dadcpf", newDados); dadosClienteProdutoFinanceiro = newDados; }

    /**
     * Sets the value of the dadosSeguro property.
     * @param newDados the new value of the dadosSeguro property.
     */
    public void setDadosSeguro(DadosSeguro newDados) throws ExcecaoNaoLocal {
        // Unlike the other client data, insurance data goes through colocaDados, not
        // colocaObjetoArquivo.
        colocaDados("dadseg", newDados);
        dadosSeguro = newDados;
    }

    /**
     * Only the field is set; nothing is written through colocaDados or colocaObjetoArquivo, unlike
     * setDadosClienteCrediario.
     */
    public void setDadosClienteCrediarioRecebimento(DadosClienteCrediario newDados)
        throws ExcecaoNaoLocal
    {
        dadosClienteCrediarioRecebimento = newDados;
    }

    /**
     * Only held in memory; nothing is stored under a key.
     */
    public void setDadosCreditoPessoal(DadosCreditoPessoal newDados)
        throws ExcecaoNaoLocal
    {
        dadosCreditoPessoal = newDados;
    }

    public String getPerfilAutorizador()
    { return perfilAutorizador; }

    public void setPerfilAutorizador(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados("prfaut", newValor);
        perfilAutorizador = newValor;
    }

    public Usuario getUsuarioAberturaGaveta() {
        return usuarioAberturaGaveta;
    }

    /**
     * Objects like the user, transaction, delivery info and maps go through colocaObjetoArquivo,
     * while plain values go through colocaDados. Storing happens first, so a failed store leaves
     * the field unchanged.
     */
    public void setUsuarioAberturaGaveta(Usuario usuarioAberturaGaveta) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("usabega", usuarioAberturaGaveta);
        this.usuarioAberturaGaveta = usuarioAberturaGaveta;
    }

    public Transacao getTransacaoImpressaoTroca() {
        return transacaoImpressaoTroca;
    }

    public void setTransacaoImpressaoTroca(Transacao transacaoImpressaoTroca) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("transtro", transacaoImpressaoTroca);
        this.transacaoImpressaoTroca = transacaoImpressaoTroca;
    }

    public String getCodigoAgrupamento()
    {
        return agrupamento;
    }

    public void setCodigoAgrupamento(String agrup) throws ExcecaoNaoLocal
    {
        colocaDados("codagrup",agrup);
        
        this.agrupamento = agrup;
    }

    public ArrayList getListaChequesSangria() {
      return listaChequesSangria;
    }

    public void setListaChequesSangria(ArrayList valor) throws ExcecaoNaoLocal {
      colocaObjetoArquivo("lchqsg", valor);
      this.listaChequesSangria = valor;
    }

    public int getContadorCategoriaFrenteLoja()
    {
    	return contadorCategoriaFrenteLoja;
    }

    /**
     * Zero is stored as null rather than "0", so the stored entry for this counter is absent
     * whenever the counter is zero.
     */
    public void setContadorCategoriaFrenteLoja(int num) throws ExcecaoNaoLocal
    {
    	String valor = null;
    	if (num != 0) {
    		valor = String.valueOf(num);
    	}
        colocaDados("contcatfrenteloja",valor);

        this.contadorCategoriaFrenteLoja = num; 
    }

    private CSIBigDecimal valorGarantiaComplementar = CSIBigDecimal.getZero();

    private CSIBigDecimal valorAssistenciaComputador = CSIBigDecimal.getZero();

    private CSIBigDecimal valorInstalaBem = CSIBigDecimal.getZero();

    private CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.getZero();

    private CSIBigDecimal valorSeguroProtecaoMais = CSIBigDecimal.getZero();

    private CSIBigDecimal valorSeguroRouboPortateis = CSIBigDecimal.getZero();

    private CSIBigDecimal valorFrete = CSIBigDecimal.getZero();

    private CSIBigDecimal valorTransicao = CSIBigDecimal.getZero(); 

    private static final String VALOR_TRANSICAO = "valtra";

    /**
     * Starts empty. A reload that restores the stored null from excluiLinhaGarantiasComplementares
     * may leave it null.
     */
    private Vector garantiasComplementares = new Vector();

    public CSIBigDecimal getValorGarantiaComplementar() {
        return valorGarantiaComplementar;
    }

    /**
     * Zero is stored as null, so a zero guarantee value leaves no stored entry. The argument must
     * not be null, because equals is called on it before any check.
     */
    public void setValorGarantiaComplementar(CSIBigDecimal valorGarantiaComplementar) throws ExcecaoNaoLocal {
        String sValorGarantia = null;
        
        // Compares with CSIBigDecimal.ZERO, while the field starts from CSIBigDecimal.getZero().
        // Both are meant as the same "no value" marker.
        if (!valorGarantiaComplementar.equals(CSIBigDecimal.ZERO))
        {
            sValorGarantia = valorGarantiaComplementar.toString();
        }

        colocaDados("valgar", sValorGarantia);

        this.valorGarantiaComplementar = valorGarantiaComplementar;
    }

    public CSIBigDecimal getValorAssistenciaComputador() {
        return valorAssistenciaComputador;
    }

    public void setValorAssistenciaComputador(CSIBigDecimal valorAssistenciaComputador) throws ExcecaoNaoLocal {
        String sValorAssistencia = null;
        
        if (!valorAssistenciaComputador.equals(CSIBigDecimal.ZERO))
        {
            sValorAssistencia = valorAssistenciaComputador.toString();
        }
        
        colocaDados("valasco", sValorAssistencia);
        this.valorAssistenciaComputador = valorAssistenciaComputador;
    }

    public CSIBigDecimal getValorInstalaBem() {
        return valorInstalaBem;
    }

    public void setValorInstalaBem(CSIBigDecimal valorInstalaBem) throws ExcecaoNaoLocal {
        String sValorInstalaBem = null;
        
        if (!valorInstalaBem.equals(CSIBigDecimal.ZERO))
        {
            sValorInstalaBem = valorInstalaBem.toString();
        }
        
        colocaDados("valinsbe", sValorInstalaBem);
        this.valorInstalaBem = valorInstalaBem;
    }

    public CSIBigDecimal getValorCasaMobiliada() {
        return valorCasaMobiliada;
    }

    public void setValorCasaMobiliada(CSIBigDecimal valorCasaMobiliada) throws ExcecaoNaoLocal {
        String sValorCasaMobiliada = null;
        
        // Unlike the guarantee and computer-assistance setters, this one accepts null. Null and
        // zero both store null, but the field keeps the value as passed, null included.
        if (valorCasaMobiliada != null && !valorCasaMobiliada.equals(CSIBigDecimal.ZERO))
        {
            sValorCasaMobiliada = valorCasaMobiliada.toString();
        }
        
        colocaDados("valcasmob", sValorCasaMobiliada);
        this.valorCasaMobiliada = valorCasaMobiliada;
    }

    public CSIBigDecimal getValorSeguroProtecaoMais() {
        return valorSeguroProtecaoMais;
    }

    public void setValorSeguroProtecaoMais(CSIBigDecimal valorSeguroProtecaoMais) throws ExcecaoNaoLocal {
        String sValorSeguroProtecaoMais = null;
        
        if (valorSeguroProtecaoMais != null && !valorSeguroProtecaoMais.equals(CSIBigDecimal.ZERO))
        {
            sValorSeguroProtecaoMais = valorSeguroProtecaoMais.toString();
        }
        
        colocaDados("valsegpromais", sValorSeguroProtecaoMais);
        this.valorSeguroProtecaoMais = valorSeguroProtecaoMais;
    }

    public void setValorSeguroRouboPortateis(CSIBigDecimal valorSeguroRouboPortateis) throws ExcecaoNaoLocal {
        String sValorSeguroRouboPortateis = null;

        if (valorSeguroRouboPortateis != null && !valorSeguroRouboPortateis.equals(CSIBigDecimal.ZERO))
        {
            sValorSeguroRouboPortateis = valorSeguroRouboPortateis.toString();
        }
        
        colocaDados("valportateis", sValorSeguroRouboPortateis);
        this.valorSeguroRouboPortateis = valorSeguroRouboPortateis;
    }

    public CSIBigDecimal getValorSeguroRouboPortateis() {
        return valorSeguroRouboPortateis;
    }

    public CSIBigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(CSIBigDecimal valorFrete) throws ExcecaoNaoLocal {
        String sValorFrete = null;
        
        if (valorFrete != null && !valorFrete.equals(CSIBigDecimal.ZERO))
        {
            sValorFrete = valorFrete.toString();
        }
        
        colocaDados("valfrete", sValorFrete);
        this.valorFrete = valorFrete;
    }

    public CSIBigDecimal getValorTransicao()
    {
    	return valorTransicao;
    }

    /**
     * Follows the zero-as-null rule of the other value setters, using the VALOR_TRANSICAO key. A
     * null argument throws before anything is stored.
     */
    public void setValorTransicao(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
    {
    	String sValorTransicao = null;
    	
    	if (!novoValor.equals(CSIBigDecimal.ZERO)) {
    		sValorTransicao = novoValor.toString();
    	}
    	
    	colocaDados(VALOR_TRANSICAO, sValorTransicao);
    	valorTransicao = novoValor;
    }

    public Vector getGarantiasComplementares() {
        return this.garantiasComplementares;
    }

    public void setGarantiasComplementares(Vector garantiasComplementares) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("garcomp", garantiasComplementares);
        this.garantiasComplementares = garantiasComplementares;
    }

    /**
     * The in-memory list is emptied in place, but null is what gets stored, not the empty Vector.
     * Any earlier reference to this Vector also sees it empty.
     */
    public void excluiLinhaGarantiasComplementares() throws ExcecaoNaoLocal {
        this.garantiasComplementares.removeAllElements();
        colocaObjetoArquivo("garcomp", null);
    }

	/**
	 * Vector.remove(Object) matches by equals and removes only the first matching element. The
	 * whole list is then stored again.
	 */
	public void excluiDadosGarantiaComplementar(DadosGarantiaComplementar dados) throws ExcecaoNaoLocal {
		this.garantiasComplementares.remove(dados);
        colocaObjetoArquivo("garcomp", this.garantiasComplementares);
    }

    /**
     * The element is added before the list is stored. If colocaObjetoArquivo throws, the in-memory
     * list has already changed.
     */
    public void incluiLinhaGarantiasComplementares(DadosGarantiaComplementar dados) throws ExcecaoNaoLocal {
        this.garantiasComplementares.addElement(dados);
        colocaObjetoArquivo("garcomp", this.garantiasComplementares);
    }

    public InformacoesEntregaExtensivel getInformacaoEntrega() {
        return informacaoEntrega;
    }

    public void setInformacaoEntrega(InformacoesEntregaExtensivel informacaoEntrega) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("infent", informacaoEntrega);
        this.informacaoEntrega = informacaoEntrega;
    }

    public boolean isImprimiuInformacoesEntregaDomicilio() {
		return imprimiuInformacoesEntregaDomicilio;
	}

    /**
     * Booleans are stored as the text "true" or "false", never as null. A restored false is
     * therefore still an entry that exists.
     */
    public void setImprimiuInformacoesEntregaDomicilio(boolean imprimiuInformacoesEntregaDomicilio) throws ExcecaoNaoLocal {
    	String valor = String.valueOf(imprimiuInformacoesEntregaDomicilio);
		colocaDados("iminen", valor);
		this.imprimiuInformacoesEntregaDomicilio = imprimiuInformacoesEntregaDomicilio;
	}

    public String getNumeroPedidoOff() {
        return numeroPedidoOff;
    }

    public void setNumeroPedidoOff(String numeroPedidoOff) throws ExcecaoNaoLocal {
    	colocaDados("nupeof", numeroPedidoOff);
		this.numeroPedidoOff = numeroPedidoOff;
	}

    /**
     * This setter assigns the field before storing, the reverse of most setters. If colocaDados
     * throws, the field already holds the new value.
     */
    public void setIdFuncionario(String novoValor) throws ExcecaoNaoLocal
    {
        idFuncionario = novoValor;
        
        colocaDados("idfunc",idFuncionario);
    }

    public void setDataTransacaoPedido(Data data) throws ExcecaoNaoLocal {
        colocaDados(DATA_TRANSACAO_PEDIDO,data);
        
        this.dataTransacaoPedido = data;
    }

    public Data getDataTransacaoPedido() {
        return dataTransacaoPedido;
    }

    public void setVoltaNoCancelamentoTef(boolean val) throws ExcecaoNaoLocal {
        String valor = String.valueOf(val);
        colocaDados("voltaCancTef",valor);
            
        this.voltaNoCancelamentoTef = val;
    }

    public boolean deuVoltaNoCancelamentoTef() {
        return this.voltaNoCancelamentoTef;
    }

    public void setTotalizacaoPedido(boolean val) throws ExcecaoNaoLocal {
        String valor = String.valueOf(val);
        colocaDados("totPedido",valor);
            
        this.totalizacaoPedido = val;
    }

    public boolean ehTotalizacaoPedido() {
        return this.totalizacaoPedido;
    }

    public String getIdFuncionario()
    {
        return idFuncionario;
    }

    /**
     * Sets the flag that covers all transactions and then runs the inherited
     * atualizaRecebimentos(). The flag is only a field and is never stored, so it does not survive
     * a reload.
     */
    public void atualizaRecebimentos(boolean valor) throws ExcecaoNaoLocal {
        this.atualizaRecTodasTransacoes = valor;
        atualizaRecebimentos();
    }

    /**
     * Same as the one-argument form, but it also records whether this is an order cancellation.
     * Neither flag is stored.
     */
    public void atualizaRecebimentos(boolean valor, boolean isCancelamentoPedido) throws ExcecaoNaoLocal {
        this.atualizaRecTodasTransacoes = valor;
        this.isCancelamentoPedido = isCancelamentoPedido;
        atualizaRecebimentos();
    }

    public boolean getEmCancPedido()
    {
        return emCancPedido;
    }

    public void setEmCancPedido(boolean novoValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(novoValor);
        colocaDados("emcancped",valor);
            
        this.emCancPedido = novoValor;
    }

    public boolean getOperacaoOff()
    {
        return operacaoOff;
    }

    public void setOperacaoOff(boolean novoValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(novoValor);
        colocaDados("operof",valor);
            
        this.operacaoOff = novoValor;
    }

    public boolean getEnviaTransOff() {
        return etransOff;
    }

    public void setEnviaTransOff(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("etransoff", valor);
            
        this.etransOff = novoValor;
    }

    public boolean getEmCompraProtegida() {
        return emCompraProtegida;
    }

    public void setEmCompraProtegida(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("emcompr", valor);
            
        this.emCompraProtegida = novoValor;
    }

    public boolean getVendaFuncionarioOn() {
        return vendaFuncionarioOn;
    }

    public void setVendaFuncionarioOn(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("vefuon",valor);
            
        this.vendaFuncionarioOn = novoValor;
    }

    public boolean getVendeuGarantiaUltimoProdutoRegist(){
        return this.vendeuGarantiaUltimoProdutoRegist;
    }

    public int getQtdProdutoFinanceiroUltimoProdutoRegist(){
        return this.qtdProdutoFinanceiroUltimoProdutoRegist;
    }        

    public void setVendeuGarantiaUltimoProdutoRegist(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("vengarul",valor);
        this.vendeuGarantiaUltimoProdutoRegist = novoValor;
    }

    /**
     * Stored as an Integer object, not as text like the other numeric setters. Zero is stored too.
     */
    public void setQtdProdutoFinanceiroUltimoProdutoRegist(int novoValor) throws ExcecaoNaoLocal {
        Integer valor = Integer.valueOf(novoValor);
        colocaDados("qtprvenu", valor);
        this.qtdProdutoFinanceiroUltimoProdutoRegist = novoValor;
    }

    public ChaveTransacao getChaveTransVendaAEstornar() {
        return this.chaveTransVendaAEstornar;
    }

    /**
     * The key is stored as four strings in this order: date, number, PDV code, store code. Code
     * that reads the stored array back depends on this order. A null key stores null.
     */
    public void setChaveTransVendaAEstornar(ChaveTransacao chave) throws ExcecaoNaoLocal {
        String[] valores = null;
        
        if (chave != null) 
        {
            // Only date, number, PDV code and store code are kept. Any other state of the
            // ChaveTransacao is not part of the stored form.
            valores = new String[] { chave.getData().toString(), String.valueOf(chave.getNumero()),chave.getCodigoPdv(), chave.getCodigoLoja()};
        }
        
        colocaDados(TRANSACAO_A_ESTORNAR,valores);
        this.chaveTransVendaAEstornar = chave;
    }

    /**
     * Index zero is stored as null, like the front-of-store counter, so a stored index is always
     * nonzero.
     */
    public void setIndiceListaDadosEstorno(int num) throws ExcecaoNaoLocal {
      String valor = null;
      
      if (num != 0) {
        valor = String.valueOf(num);
      }
      colocaDados("indListDadosEstorno", valor);
      
      this.indiceListaDadosEstorno = num; 
    }

    public int getIndiceListaDadosEstorno() {
      
      return this.indiceListaDadosEstorno; 
    }

    public ArrayList getListaDadosEstorno()
    {
      return this.listaDadosEstorno;
    }

    /**
     * Lists are passed to colocaDados here, unlike the colocaObjetoArquivo lists. The same object
     * is then kept in the field, so later changes to it are not stored unless the setter is called
     * again.
     */
    public void setListaDadosEstorno(ArrayList linhas) throws ExcecaoNaoLocal
    {
      colocaDados("listaDadosEstorno",linhas);
      
      this.listaDadosEstorno = linhas;
    }

    public void setIniciaCancelamento(boolean val) throws ExcecaoNaoLocal {
      String valor = String.valueOf(val);
      
      colocaDados("iniCanc",valor);
      
      this.iniciouCancelamento = val;
    }

    public boolean iniciouCancelamentoTef() {
        return iniciouCancelamento;
    }

    public void setListaRespCTF(ArrayList lista) throws ExcecaoNaoLocal {
      colocaDados("listResp", lista);
        
      this.listaRespostaCTF = lista;
    }

    public ArrayList getListaRespCTF() {
      return this.listaRespostaCTF;
    }

    public void setListaParamsCTF(ArrayList lista) throws ExcecaoNaoLocal {
      colocaDados("listParams", lista);
        
      this.listaParamsTransCTF = lista;
    }

    public ArrayList getListaParamsCTF() {
      return this.listaParamsTransCTF;
    }

    public String getBancoSangriaCheque() {
        return this.bancoSangriaCheque;
    }

    public void setBancoSangriaCheque(String bancoSangriaCheque) throws ExcecaoNaoLocal {
    	colocaDados("bcSgCheq", bancoSangriaCheque);
        this.bancoSangriaCheque = bancoSangriaCheque;
    }

    public String getBancoSangriaDinheiro() {
        return this.bancoSangriaDinheiro;
    }

    public void setBancoSangriaDinheiro(String bancoSangriaDinheiro) throws ExcecaoNaoLocal {
    	colocaDados("bcSgDin", bancoSangriaDinheiro);
        this.bancoSangriaDinheiro = bancoSangriaDinheiro;
    }

    public ArrayList getListaChaveTransTroca()
    {
        return listaChaveTransTroca;
    }

    public void setListaChaveTransTroca(ArrayList valor) throws ExcecaoNaoLocal
    {
    	colocaObjetoArquivo("lChTroca",valor);
    	
        this.listaChaveTransTroca = valor;
    }

    /**
     * The map passed in replaces the starting empty Hashtable. A null argument would make the
     * getter return null.
     */
    public void setMapOperacaoValor(Hashtable descs) throws ExcecaoNaoLocal
    {
    	colocaObjetoArquivo("opval", descs);
    	
    	this.mapOperacoesValor = descs;
    }

    public Hashtable getMapOperacaoValor()
    {
    	return this.mapOperacoesValor;
    }

    public void setMapChaveOperCartaoPropOff(Hashtable descs) throws ExcecaoNaoLocal
    {
    	colocaObjetoArquivo("choff", descs);
    	
    	this.mapChaveOperCartaoPropOff = descs;
    }

    public Hashtable getMapChaveOperCartaoPropOff()
    {
    	return this.mapChaveOperCartaoPropOff;
    }

    public void setEmPagtoPendente(boolean valor) throws ExcecaoNaoLocal
    {
    	String val = String.valueOf(valor);
    	colocaDados("empagtopend", val);
    	
    	this.emPagtoPendente = valor;
    }

    public boolean emPagtoPendente()
    {
    	return this.emPagtoPendente;
    }

    public void setEmCancelamentoPagtoPendenteAutomatica(boolean valor) throws ExcecaoNaoLocal
    {
    	String val = String.valueOf(valor);
    	colocaDados("emcanpa", val);
    	
    	this.emCancelamentoPagtoPendenteAutomatico = valor;
    }

    public boolean emCancelamentoPagtoPendenteAutomatica()
    {
    	return this.emCancelamentoPagtoPendenteAutomatico;
    }

	public boolean getFlagBandeirado() {
		return flagBandeirado;
	}

	public void setFlagBandeirado(boolean valor) throws ExcecaoNaoLocal {
		String val = String.valueOf(valor);
    	colocaDados("flgban", val);
		this.flagBandeirado = valor;
	}

    /**
     * Writes the value to storage first and then assigns the field. If colocaDados throws, the
     * field keeps its old value. novoValor must not be null, because equals is called on it.
     */
    public void setValorPendente( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sValorPendente = null;
        if (!novoValor.equals( CSIBigDecimal.ZERO))
          sValorPendente = novoValor.toString();
        colocaDados ( "valpend", sValorPendente );
        this.valorPendente = novoValor;
    }

    public CSIBigDecimal getValorPendente() {
        return valorPendente;
    }

    /**
     * Follows the same rule as setValorPendente: zero is stored as null under "trnade", and a null
     * argument throws NullPointerException.
     */
    public void setTrocoNaoDevolvido( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sTrocoNaoDevolvido = null;
        if (!novoValor.equals( CSIBigDecimal.ZERO ))
          sTrocoNaoDevolvido = novoValor.toString();
        colocaDados ( "trnade", sTrocoNaoDevolvido );
        this.trocoNaoDevolvido = novoValor;
    }

    /**
     * Follows the same rule as setValorPendente: zero is stored as null under "desMin", and a null
     * argument throws NullPointerException.
     */
    public void setDescontoMinimo( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sDescontoMinimo = null;
        if (!novoValor.equals( CSIBigDecimal.ZERO ))
          sDescontoMinimo = novoValor.toString();
        colocaDados ( "desMin", sDescontoMinimo );
        this.descontoMinimo = novoValor;
    }

    /**
     * Retorna o valor de Troco Nao Devolvido
     * @return CSIBigDecimal
     */
     public CSIBigDecimal getTrocoNaoDevolvido() {
         // A field that was never set reads as ZERO rather than null. The ZERO is kept in memory
         // only and is not written with colocaDados.
         if(trocoNaoDevolvido == null) {
        	 trocoNaoDevolvido = CSIBigDecimal.ZERO;
         }
         return trocoNaoDevolvido;
     }

     /**
      * May return null if setDescontoMinimo was never called.
      */
     public CSIBigDecimal getDescontoMinimo() {
         return descontoMinimo;
     }

    /**
     * Retorna o saldo inicial do dia, isto é, a soma dos créditos
     * nas lojas de departamento.
     */
    public CSIBigDecimal getSaldoInicialDia() {
        return saldoInicialDia;
    }

    /**
     * Atualiza o saldo inicial do dia (soma dos créditos nas lojas
     * de departamento).
     */
    public void setSaldoInicialDia( CSIBigDecimal saldoInicialDia ) throws ExcecaoNaoLocal{

        String valor = null;
        // Unlike the other amount setters, this one accepts null. Both null and zero are stored as
        // null under "salIniDia", and the field keeps whatever was passed in, including null.
        if (saldoInicialDia != null && !saldoInicialDia.equals(CSIBigDecimal.getZero()))
          valor = saldoInicialDia.toString();

        colocaDados( "salIniDia", valor );

        this.saldoInicialDia = saldoInicialDia;
    }

      public String getDataAutorizadorExterno(){
        return(this.dataAutorizadorExterno);
    }

    public void setDataAutorizadorExterno( String valor){
        // Any exception from colocaDados is only logged here and not rethrown. The field below is
        // assigned even when the write failed, so the in-memory value can differ from the stored
        // one.
        try{
            colocaDados( "datAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExterno :: "+e);
        }//cat close
        this.dataAutorizadorExterno = valor;
    }

    public String getNsuPdvAutorizadorExterno(){
        return(this.nsuPdvAutorizadorExterno);
    }

    /**
     * Same handling as setDataAutorizadorExterno: a failed write is only logged, and the field is
     * still assigned.
     */
    public void setNsuPdvAutorizadorExterno( String valor){
        try{
            colocaDados( "nsuPdvAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuPdvAutorizadorExterno :: "+e);
        }//cat close
        this.nsuPdvAutorizadorExterno = valor;
    }

    public String getNsuAutorizadorExterno(){
        return(this.nsuAutorizadorExterno);
    }

    /**
     * Same handling as setDataAutorizadorExterno: a failed write is only logged, and the field is
     * still assigned.
     */
    public void setNsuAutorizadorExterno( String valor ){
        try{
            colocaDados( "nsuAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExterno :: "+e);
        }//cat close
        this.nsuAutorizadorExterno = valor;
    }

    public Vector getDataAutorizadorExternoNovoCartaoPresente(){
        return(this.dataAutorizadorExternoVendaCartaoPresente);
    }

    /**
     * The Vector itself, not a string, is passed to colocaDados under "datAuExCP". A failed write
     * is only logged, and the field is still assigned.
     */
    public void setDataAutorizadorExternoNovoCartaoPresente( Vector valor){
        try{
            colocaDados( "datAuExCP", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExterno :: "+e);
        }//cat close
        this.dataAutorizadorExternoVendaCartaoPresente = valor;
    }

    public Vector getColecaoNsuPdv(){
        return(this.colecaoNsuPdv);
    }

    /**
     * The Vector is passed to colocaDados under "colnsuPdv". A failed write is only logged, and
     * the field is still assigned.
     */
    public void setColecaoNsuPdv( Vector valor){
        try{
            colocaDados( "colnsuPdv", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setColecaoNsuPdv :: "+e);
        }//cat close
        this.colecaoNsuPdv = valor;
    }

    public Vector getDataAutorizadorExternoCancelamento(){
        return(this.dataAutorizadorExternoCancelamento);
    }

    /**
     * The Vector is passed to colocaDados under "datAuExCA". A failed write is only logged, and
     * the field is still assigned.
     */
    public void setDataAutorizadorExternoCancelamento( Vector valor){
        try{
            colocaDados( "datAuExCA", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExternoCancelamento :: "+e);
        }//cat close
        this.dataAutorizadorExternoCancelamento = valor;
    }

    public Vector getNsuAutorizadorExternoNovoCartaoPresente(){
        return(this.nsuAutorizadorExternoVendaCartaoPresente);
    }

    /**
     * The Vector is passed to colocaDados under "nsuAuExCP". A failed write is only logged, and
     * the field is still assigned.
     */
    public void setNsuAutorizadorExternoNovoCartaoPresente( Vector valor ){
        try{
            colocaDados( "nsuAuExCP", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExterno :: "+e);
        }//cat close
        this.nsuAutorizadorExternoVendaCartaoPresente = valor;
    }

    public Vector getNsuAutorizadorExternoCancelamento(){
        return(this.nsuAutorizadorExternoCancelamento);
    }

    /**
     * The Vector is passed to colocaDados under "nsuAuExCA". A failed write is only logged, and
     * the field is still assigned.
     */
    public void setNsuAutorizadorExternoCancelamento( Vector valor ){
        try{
            colocaDados( "nsuAuExCA", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExternoCancelamento :: "+e);
        }//cat close
        this.nsuAutorizadorExternoCancelamento = valor;
    }

    /**
     *
     * @param num
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeCuponsDescontosUsados( int num) throws ExcecaoNaoLocal {

        String valor = null;
        // Zero is stored as null under "qtdudu"; any other count is stored as its decimal string,
        // for example 3 becomes "3".
        if( num != 0) {
              valor = String.valueOf(num);
        }
        colocaDados( "qtdudu", valor );
        this.quantidadeCuponsDescontosUsados = num;
    }

    public int getQuantidadeCuponsDescontosUsados( ) throws ExcecaoNaoLocal {
        return( this.quantidadeCuponsDescontosUsados );
    }

    /**
     *
     * @param num int
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeCuponsDescontosImpressos( int num) throws ExcecaoNaoLocal {

        String valor = null;
        // Zero is stored as null under "qtdcdi"; any other count is stored as its decimal string.
        if( num != 0) {
              valor = String.valueOf(num);
        }
        colocaDados( "qtdcdi", valor );
        this.quantidadeCuponsDescontosImpressos = num;
    }

    public int getQuantidadeCuponsDescontosImpressos( ) throws ExcecaoNaoLocal {
        return( this.quantidadeCuponsDescontosImpressos );
    }

/**
     *
     * @param valor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setNumeroContrato( String valor ) throws ExcecaoNaoLocal {
        colocaDados( "numCnt", valor );
        this.numeroContrato = valor;
    }

    /**
     *
     * @param valor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setInformarVendaGarantiaAvulsa( String valor ) throws ExcecaoNaoLocal {
        colocaDados( "inVeGaAv", valor );
        this.informarVendaGarantiaAvulsa = valor;
    }

    /**
     * Seta a quantidade de parcelas em campo
     * @param num
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeParcelas( int num ) throws ExcecaoNaoLocal {
        String valor = null;
        // Zero is stored as null under "qtdPcl". For example, 0 stores null and 10 stores "10".
        if( num != 0 )
            valor = String.valueOf( num );
        colocaDados( "qtdPcl", valor );
        this.quantidadeParcelas = num;
    }

    public int getQuantidadeParcelas( ) throws ExcecaoNaoLocal {
        return( this.quantidadeParcelas );
    }    

    public String getNumeroContrato(  ) throws ExcecaoNaoLocal {
        return( this.numeroContrato );
    }

    public String getInformarVendaGarantiaAvulsa(  ) throws ExcecaoNaoLocal {
        return( this.informarVendaGarantiaAvulsa );
    }

    public boolean getMexeEmGaveta() {
        return( this.mexeEmGaveta );
    }

    /**
     *
     * @param novoValor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setMexeEmGaveta( boolean novoValor ) throws ExcecaoNaoLocal {
        // Booleans are always stored as "true" or "false", so false is written explicitly rather
        // than as null.
        String valor = String.valueOf( novoValor );
        colocaDados( "mxgav", valor );
        this.mexeEmGaveta = novoValor;
    }

   /**
     * @return Retorna o número do cupom origem.
     */
    public String getNumeroCupomOrigem(){
        return( numeroCupomOrigem );
    }

    /**
     * Altera o valor do cupom origem.
     * @param numeroCupomOrigem - Número do cupom origem.
     * @throws ExcecaoNaoLocal
     */
    public void setNumeroCupomOrigem( String numeroCupomOrigem ) throws ExcecaoNaoLocal {
        colocaDados( "cporig", numeroCupomOrigem );
        this.numeroCupomOrigem = numeroCupomOrigem;
    }

    /**
     *
     * @return java.lang.String
     */
    public String getTipoPedidoSelecionadoOFF() {
        return(this.tipoPedidoSelecionadoOFF);
    }

    /**
     *
     * @param novoValor java.lang.String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setTipoPedidoSelecionadoOFF( String novoValor ) throws ExcecaoNaoLocal {
        this.colocaDados( "tpso", novoValor );
        this.tipoPedidoSelecionadoOFF = novoValor;
    }

    /**
     *
     * @return java.lang.String
     */
    public String getAcaoPedido() {
        return(this.acaoPedido);
    }

    /**
     *
     * @param novoValor java.lang.String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setAcaoPedido( String novoValor ) throws ExcecaoNaoLocal {
        this.colocaDados( "acped", novoValor );
        this.acaoPedido = novoValor;
    }

    public int getQuantidadeRecCartaoProprio(){
        return( this.quantidadeRecCartaoProprio );
    }

    public void setQuantidadeRecCartaoProprio( int quantidadeRecCartaoProprio ) throws ExcecaoNaoLocal{
        // Unlike the other counters, zero is written here as "0" rather than null.
        String valor = String.valueOf( quantidadeRecCartaoProprio );
        colocaDados( "qtdRcp", valor );
        this.quantidadeRecCartaoProprio = quantidadeRecCartaoProprio;
    }

    /**
     * Hashtables and other objects go through colocaObjetoArquivo instead of colocaDados. The
     * field refers to the same Hashtable the caller passed in.
     */
    public void setHashContratosDadosSeguro (Hashtable hash) throws ExcecaoNaoLocal{
       this.colocaObjetoArquivo( "hasCds", hash );
       this.hashContratosDadosSeguro = hash;
    }

    /**
     * Returns the live table, not a copy. It starts as an empty Hashtable until a setter replaces
     * it, possibly with null.
     */
    public Hashtable getHashContratosDadosSeguro (){
       return (this.hashContratosDadosSeguro);
    }

    public void setObjetoNsuDataAutorizadorExterno (Hashtable hash) throws ExcecaoNaoLocal{
       this.colocaObjetoArquivo( "obnsda", hash );
       this.objetoNsuDataAutorizadorExterno = hash;
    }

    public Hashtable getObjetoNsuDataAutorizadorExterno (){
       return (this.objetoNsuDataAutorizadorExterno);
    }

    public int getFlagDescontoAutomatico() {
        return( this.flagDescontoAutomatico );
    }

    /**
     * Zero is stored as null under "dscaut"; any other flag value is stored as its decimal string.
     */
    public void setFlagDescontoAutomatico(int newValor) throws ExcecaoNaoLocal {
        String valor = null;
        if( newValor != 0) {
              valor = String.valueOf(newValor);
        }
        colocaDados( "dscaut", valor );
        this.flagDescontoAutomatico = newValor;
    }

    public void setHashTrocoEmPendente (Hashtable hash) throws ExcecaoNaoLocal{
       this.colocaObjetoArquivo( "tropen", hash );
       this.hashTrocoEmPendente = hash;
    }

    public Hashtable getHashTrocoEmPendente (){
        return (this.hashTrocoEmPendente);
    }

    public DadosSeguroPerdaRoubo getDadosSeguroPerdaRoubo(){
        return dadosSeguroPerdaRoubo;
    }

     public void setDadosSeguroPerdaRoubo( DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo ) throws ExcecaoNaoLocal{
        this.colocaObjetoArquivo("dadoSpr", dadosSeguroPerdaRoubo );
        this.dadosSeguroPerdaRoubo = dadosSeguroPerdaRoubo;
    }

     public boolean getPagarSeguroPerdaRoubo(){
        return this.pagarSeguroPerdaRoubo;
    }

    public void setPagarSeguroPerdaRoubo( boolean pagarSeguroPerdaRoubo ) throws ExcecaoNaoLocal{
        String valor = String.valueOf(pagarSeguroPerdaRoubo);
        colocaDados("pagaSpr", valor);
        this.pagarSeguroPerdaRoubo = pagarSeguroPerdaRoubo;
    }

    public short getDiasAtraso(){
        return this.diasAtraso;
    }

    /**
     * This is the only setter here that does not persist its value, so diasAtraso exists in memory
     * only.
     */
    public void setDiasAtraso( short diasAtraso ){
        this.diasAtraso = diasAtraso;
    }

    public Data getDataImpressaoMFAutomatica(){
        return this.dataImpressaoMFAutomatica;
    }

    /**
     * The Data object is passed to colocaDados as is, not converted to a string.
     */
    public void setDataImpressaoMFAutomatica( Data dataImpressaoMFAutomatica ) throws ExcecaoNaoLocal{
        colocaDados("dtimpmfaut", dataImpressaoMFAutomatica);
        this.dataImpressaoMFAutomatica = dataImpressaoMFAutomatica;
    }

    public DadosExtratoBoleto getDadosExtratoBoleto() {
        return dadosExtratoBoleto;
    }

    public void setDadosExtratoBoleto(DadosExtratoBoleto dadosExtratoBoleto) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("dadoExB", dadosExtratoBoleto);
        this.dadosExtratoBoleto = dadosExtratoBoleto;
    }

    /**
     *
     * @return Vector
     */
    public Vector getTotaisSobrasFaltas() {
        return totaisSobrasFaltas;
    }

    /**
     *
     * @param totaisSobrasFaltas Vector
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setTotaisSobrasFaltas(Vector totaisSobrasFaltas) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("totSeF", totaisSobrasFaltas);
        this.totaisSobrasFaltas = totaisSobrasFaltas;
    }

    /**
     *
     * @return ArrayList
     */
    public ArrayList getLoginsAuditoriaValidados() {
        return loginsAuditoriaValidados;
    }

    /**
     *
     * @param loginsAuditoriaValidados ArrayList
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    private void setLoginsAuditoriaValidados(ArrayList loginsAuditoriaValidados) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("lgsAdVl", loginsAuditoriaValidados);
        this.loginsAuditoriaValidados = loginsAuditoriaValidados;
    }

    /**
     *
     * @param loginAuditoriaValidado String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void incluiLoginAuditoriaValidado(String loginAuditoriaValidado) throws ExcecaoNaoLocal {
        ArrayList logins = this.loginsAuditoriaValidados;
        if (logins != null) {
            // The existing list is changed in place before the write. If
            // setLoginsAuditoriaValidados then throws, the in-memory list already contains the new
            // login.
            logins.add(loginAuditoriaValidado);
        } else {
            // The first login creates the list. It is assigned to the field only through the
            // setter.
            logins = new ArrayList();
            logins.add(loginAuditoriaValidado);
        }
        this.setLoginsAuditoriaValidados(logins);
    }

    /**
     *
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void zeraLoginsAuditoriaValidados() throws ExcecaoNaoLocal {
        // Replaces the list with an empty one rather than null, so getLoginsAuditoriaValidados
        // returns an empty list afterwards.
        this.setLoginsAuditoriaValidados(new ArrayList());
    }

    /**
     * Retorna um Vector com todas as campanhas aplicadas na venda.
     * @return Vector camanhas utilizadas.
     */
    public Vector getCampanhasUtilizadas() {
        return campanhasUtilizadas;
    }

    /**
     * Método setCampanhasUtilizadas
     * Atualiza o arquivo cm com o Vector de campanhas aplicadas no pedido. 
     * @param campanhasUtilizadas vector de campanhas utilizadas.
     */
    public void setCampanhasUtilizadas( Vector campanhasUtilizadas ) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("camuti", campanhasUtilizadas);
        this.campanhasUtilizadas = campanhasUtilizadas;
    }

    /**
     * Retorna um Vector com os cupons das campanhas.
     * @return Vector cupons das campanhas.
     */
    public Vector getCuponsCampanhas() {
        return cuponsCampanhas;
    }

    /**
     * Método setCuponsCampanhas
     * Atualiza o arquivo cm com o Vector de cupons das campanhas. 
     * @param cuponsCampanhas vector de cupons das campanhas.
     */
    public void setCuponsCampanhas( Vector cuponsCampanhas ) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("cupcam", cuponsCampanhas);
        this.cuponsCampanhas = cuponsCampanhas;
    }

    /**
     * Método isUtilizouCampanhaRecebimento
     * Retorna true se uma campanha de recebimento foi utilizada.
     * @return boolean.
     */
    public boolean isUtilizouCampanhaRecebimento() {
        return utilizouCampanhaRecebimento;
    }

    /**
     * Método setUtilizouCampanhaRecebimento
     * Seta true quando uma campanha de recebimento for usada no pedido.
     */
    public void setUtilizouCampanhaRecebimento( boolean flag ) throws ExcecaoNaoLocal {
        // Stored as "true" or "false" under "utCampRec".
        String valor = String.valueOf( flag );
        colocaDados("utCampRec", valor );
        this.utilizouCampanhaRecebimento = flag;
    }

    public boolean isAutorizadorOn() {
        return autorizadorOn;
    }

    public void setAutorizadorOn( boolean flag ) throws ExcecaoNaoLocal {
        // Stored as "true" or "false" under "autOn".
        String valor = String.valueOf( flag );
        colocaDados("autOn", valor);
        this.autorizadorOn = flag;
    }

    public int getQtdErroImpressoraSemComunicacao() throws ExcecaoNaoLocal{
        return this.qtdErroImpressoraSemComunicacao;
    }

    public void setQtdErroImpressoraSemComunicacao(int num) throws ExcecaoNaoLocal{
        String valor = null;
        // Zero is stored as null under "qtderr"; any other count is stored as its decimal string.
        if( num != 0 )
            valor = String.valueOf( num );
        colocaDados( "qtderr", valor );
        this.qtdErroImpressoraSemComunicacao = num;
    }

    public String getDtVenctoBand() {
        return dtVenctoBand;
    }

    /**
     * The value is stored as given under "dtvban", including null.
     */
    public void setDtVenctoBand(String dtVenctoBand) throws ExcecaoNaoLocal{
        colocaDados("dtvban", dtVenctoBand);
        this.dtVenctoBand = dtVenctoBand;
    }

    public String getTrilha1CartaoBand() {
        return trilha1CartaoBand;
    }

    /**
     * The value is stored as given under "tri1band", including null.
     */
    public void setTrilha1CartaoBand(String trilha1CartaoBand) throws ExcecaoNaoLocal{
        colocaDados("tri1band",trilha1CartaoBand);
        this.trilha1CartaoBand = trilha1CartaoBand;
    }

    public String getTrilha2CartaoBand() {
        return trilha2CartaoBand;
    }

    /**
     * The value is stored as given under "tri2band", including null.
     */
    public void setTrilha2CartaoBand(String trilha2CartaoBand) throws ExcecaoNaoLocal{
        colocaDados("tri2band", trilha2CartaoBand);
        this.trilha2CartaoBand = trilha2CartaoBand;
    }

    public String getCodCartaoBand() {
        return codCartaoBand;
    }

    /**
     * The value is stored as given under "codcaban", including null.
     */
    public void setCodCartaoBand(String codCartaoBand) throws ExcecaoNaoLocal{
        colocaDados("codcaban", codCartaoBand);
        this.codCartaoBand = codCartaoBand;
    }

    /**
     * Object state goes through colocaObjetoArquivo under "infoCCred" before the field is
     * assigned.
     */
    public void setInformacoesCartaCredito( InformacoesCartaCredito informacoesCartaCredito ) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo( "infoCCred", informacoesCartaCredito );
        this.informacoesCartaCredito = informacoesCartaCredito;
    }

    public InformacoesCartaCredito getInformacoesCartaCredito() throws ExcecaoNaoLocal {
        return this.informacoesCartaCredito;
    }

    /**
     *
     * @return boolean
     */
    public boolean isUtilizouDescontoCupomCampanha() {
        return utilizouDescontoCupomCampanha;
    }

    /**
     *
     * @param flag boolean
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setUtilizouDescontoCupomCampanha( boolean flag ) throws ExcecaoNaoLocal {
        // Stored as "true" or "false" under "utdecc".
        String valor = String.valueOf( flag );
        colocaDados("utdecc", valor );
        this.utilizouDescontoCupomCampanha = flag;
    }

	public boolean getEhResgateVendaCelular()
	{
		return ehResgateVendaCelular;
	}

	/**
	 * Like the other persisted setters, it writes to CMOS before updating the field. If
	 * colocaDados throws, the field keeps its old value.
	 */
	public void setEhResgateVendaCelular(boolean ehResgateVendaCelular)
	    throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(ehResgateVendaCelular);
		colocaDados("ehvece", temp);
		this.ehResgateVendaCelular = ehResgateVendaCelular;
	}

	public boolean getEhDevolucaoVendaCelular()
	{
		return ehDevolucaoVendaCelular;
	}

	public void setEhDevolucaoVendaCelular(boolean ehDevolucaoVendaCelular)
	    throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(ehDevolucaoVendaCelular);
		colocaDados("ehdece", temp);
		this.ehDevolucaoVendaCelular = ehDevolucaoVendaCelular;
	}

	public Chave getUltimoOperador()
	{
		return ultimoOperador;
	}

	/**
	 * A null operator is persisted as null. Otherwise it is stored through Chave.toString().
	 */
	public void setUltimoOperador(Chave ultimoOperador)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOS :: setUltimoOperador(Chave ultimoOperador)::Valor passado para ULTIMO_OPERADOR_PDV :: " + ultimoOperador);
		String ultOpr = null;
		if (ultimoOperador == null)
		{
			ultOpr = null;
		}
		else
		{
			ultOpr = ultimoOperador.toString();
		}
		colocaDados("ultopr", ultOpr);
		this.ultimoOperador = ultimoOperador;
		CSIDebug.println("GerenciadorCMOS :: setUltimoOperador(Chave ultimoOperador)::Valor depois de ULTIMO_OPERADOR_PDV :: " + this.ultimoOperador);
	}

	// Verifica se o codigo consta na lista de formas do parametro FORMAS_QUE_NAO_DEVOLVEM_TROCO
	private boolean isFormaNaoDevolveTroco(int codigo)
	{
		boolean formaNaoDevolveTroco = false;
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if (existe)
		{
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			String[] linha = line.split(",");
			for (int i = 0; i < linha.length; i++)
			{
				if (linha[i].trim().equals(Integer.toString(codigo)))
				{
					formaNaoDevolveTroco = true;
					return formaNaoDevolveTroco;
				}
			}
			return formaNaoDevolveTroco;
		}
		return formaNaoDevolveTroco;
	}

	public void setJurosAdministradora(boolean jurosAdministradora)
		throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(jurosAdministradora);
		colocaDados("tpJus", temp);
		this.jurosAdministradora = jurosAdministradora;
	}

	public boolean getJurosAdministradora()
	{
		return jurosAdministradora;
	}

	public SaidaCTFClient getSaidaCTFClient()
	{
		return saidaCTFClient;
	}

	/**
	 * At end of sale the stored CTFClient output is cleared to null, but the in-memory field still
	 * keeps s.
	 */
	public void setSaidaCTFClient(boolean fimVenda, SaidaCTFClient s)
		throws ExcecaoNaoLocal
	{
		if (fimVenda)
		{
			colocaDados("s_clictf", null);
		}
		else
			colocaDados("s_clictf", s);
		saidaCTFClient = s;
	}

	public void setInicioDiaCTFClient(boolean inicioDiaCTFClient) throws ExcecaoNaoLocal
	{
		colocaDados("iDCTFC", new Boolean(inicioDiaCTFClient));
		this.inicioDiaCTFClient = inicioDiaCTFClient;
	}

	public boolean getInicioDiaCTFClient()
	{
		return inicioDiaCTFClient;
	}

	public String[] getArrayFormasHabilitadasCCB() 
	{
		return arrayFormasHabilitadasCCB;
	}	

	/**
	 * Not persisted; it is held only in memory.
	 */
	public void setArrayFormasHabilitadasCCB(String[] arrayFormasHabilitadasCCB)
	{
		this.arrayFormasHabilitadasCCB = arrayFormasHabilitadasCCB;
	}

	public void setChavesTiposDescontosManuais(ArrayList chaves)
		throws ExcecaoNaoLocal
	{
		colocaDados("chdescman", chaves);
		this.chavesTiposDescontosManuais = chaves;
	}

	public ArrayList getChavesTiposDescontosManuais()
	{
		return this.chavesTiposDescontosManuais;
	}

	/**
	 * A zero value is persisted as null rather than "0". The in-memory field still keeps the zero
	 * object.
	 */
	public void setValorValeTrocaEmitidos(CSIBigDecimal valor)
		throws ExcecaoNaoLocal
	{
		String valorS = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
		{
			valorS = valor.toString();
		}

		colocaDados("vvtEmit", valorS);
		valorValeTrocaEmitidos = valor;
	}

	public ValeTroca getValeTroca()
	{
		return this.valeTroca;
	}

	public void setValeTroca(ValeTroca cValeTroca)
		throws ExcecaoNaoLocal
	{
		colocaDados("vobjVlTr", cValeTroca);
		valeTroca = cValeTroca;
	}

	public Vector getValesTroca()
	{
		return valesTroca;
	}

	/**
	 * Collections such as this Vector are written with colocaObjetoArquivo instead of colocaDados.
	 */
	public void setValesTroca(Vector v)
		throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo("vobjVlTL", v);
		this.valesTroca = v;
	}

	public Vector getColecaoProdutos()
	{
		return produtos;
	}

	public void setColecaoProdutos(Vector v)
			throws ExcecaoNaoLocal
		{
			colocaObjetoArquivo("vobjProd", v);

			this.produtos = v;
		}

	public HashMap getChavesRetornoTEFs()
	{
		return chavesRetornoTEFs;
	}

	public void setChavesRetornoTEFs(HashMap chavesRetornoTEFs) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo("vChRTefL",chavesRetornoTEFs);
		this.chavesRetornoTEFs = chavesRetornoTEFs;
	}

	public int getContadorItensNFe()
	{
		return contadorItensNFe;
	}

	public void setContadorItensNFe(int contadorItensNFe)
		throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(contadorItensNFe);
		colocaDados("qtdItNFe", temp);
		this.contadorItensNFe = contadorItensNFe;
	}

	public int getQuantidadeValesTroca()
	{
		return quantidadeValesTroca;
	}

	public void setQuantidadeValesTroca(int quantidadeValesTroca)
		throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(quantidadeValesTroca);
		colocaDados("qtdVt", temp);
		this.quantidadeValesTroca = quantidadeValesTroca;
	}

	public CSIBigDecimal getValorValeTrocaEmitidos()
	{
		return valorValeTrocaEmitidos;
	}

	public int getQtdValeTrocaEmitidos()
	{
		return qtdValeTrocaEmitidos;
	}

	public void setQtdValeTrocaEmitidos(int newValor)
			throws ExcecaoNaoLocal
	{
		colocaDados("qvvtEmit", String.valueOf(newValor));
		qtdValeTrocaEmitidos = newValor;
	}

	/**
	 * Follows the same rule as setValorValeTrocaEmitidos: zero is stored as null, and anything
	 * else is stored as its string form.
	 */
	public void setTotalValorValeTrocaEmitidos(CSIBigDecimal valor)
		throws ExcecaoNaoLocal
	{
		String valorS = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
		{
			valorS = valor.toString();
		}

		colocaDados("tvvtEmit", valorS);
		totalValorValeTrocaEmitidos = valor;
	}

	public CSIBigDecimal getTotalValorValeTrocaEmitidos()
	{
		return totalValorValeTrocaEmitidos;
	}

	public int getQtdTotalValeTrocaEmitidos()
	{
		return qtdTotalValeTrocaEmitidos;
	}

	public void setQtdTotalValeTrocaEmitidos(int newValor)
			throws ExcecaoNaoLocal
	{
		colocaDados("qtvvtEmit", String.valueOf(newValor));
		qtdTotalValeTrocaEmitidos = newValor;
	}

	public void setMapProdutoDesconto(TreeMap map)
	throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo("mpProdutoDesconto", map);
		this.mapProdutoDesconto = map;
	}

	public TreeMap getMapProdutoDesconto()	
	{	
		return mapProdutoDesconto;	
	}

	/**
	 * Joins an already open transaction when fezBegin is set. Otherwise it opens its own and
	 * commits it, so the counter is saved atomically either way.
	 */
	public void setContadorItensVendidos(int contadorItensVendidos)
	throws ExcecaoNaoLocal
	{
		boolean jaFezBegin = fezBegin;
		if (!jaFezBegin)
			beginTransaction();			

		String temp = null;
		temp = String.valueOf(contadorItensVendidos);
		cmos.colocaDados("contItensVendidos", temp);
		this.contadorItensVendidos = contadorItensVendidos;
		if(!jaFezBegin)		
			commitTransaction();
	}

	/**
	 * Uses the same transaction rule as setContadorItensVendidos: it only begins and commits when
	 * no transaction is already open.
	 */
	public void setIsContigencia(boolean val)
	throws ExcecaoNaoLocal
	{
		boolean jaFezBegin = fezBegin;
		if (!jaFezBegin)
			beginTransaction();			

		colocaObjetoArquivo("isContig", new Boolean(val));
		this.isContigencia = val;
		if(!jaFezBegin)		
			commitTransaction();
	}

	public int getContadorItensVendidos()
	{
		return contadorItensVendidos;
	}

	public boolean getImprimirDescontoProdutoFinalVenda() 
	{
		return imprimirDescontoProdutoFinalVenda;
	}

	public void setImprimirDescontoProdutoFinalVenda(boolean novoValor) throws ExcecaoNaoLocal 
	{
		String temp = String.valueOf(novoValor);
		colocaDados("imprimirDescontoProdutoFinalVenda", temp);
		this.imprimirDescontoProdutoFinalVenda = novoValor;
	}

	public HashMap getMapaCampanhasOnda5()
	{
		return mapaCampanhasOnda5;
	}

	/**
	 * Campaign maps are written with escreveNoArquivo before the field is replaced, so a failed
	 * write leaves the previous map in memory.
	 */
	public void setMapaCampanhasOnda5(HashMap mapaCampanhasOnda5)
			throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOS :: setMapaCampanhas :: " + mapaCampanhasOnda5);
		escreveNoArquivo("mpcmp5", mapaCampanhasOnda5);
		this.mapaCampanhasOnda5 = mapaCampanhasOnda5;
	}

	public HashMap getMapaCampanhasAcionadasUltimaVenda()
	{
		return mapaCampanhasAcionadasUltimaVenda;
	}

	public void setMapaCampanhasAcionadasUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("pmcauv", obj);
		this.mapaCampanhasAcionadasUltimaVenda = obj;
	}

	public HashMap getMapaQtdBrindesCampanhaUltimaVenda()
	{
		return mapaQtdBrindesCampanhaUltimaVenda;
	}

	public void setMapaQtdBrindesCampanhaUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpqtdbcuv", obj);
		this.mapaQtdBrindesCampanhaUltimaVenda = obj;
	}

	public HashMap getMapaQtdBrindesCampanhaCompreConcorraUltimaVenda()
	{
		return mapaQtdBrindesCampanhaCompreConcorraUltimaVenda;
	}

	public void setMapaQtdBrindesCampanhaCompreConcorraUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpqtdbccc", obj);
		this.mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = obj;
	}

	public HashMap getMapaLeituraTodosTotaisTributacaoInicial()
	{
		return mapaLeituraTodosTotaisTributacaoInicial;
	}

	public void setMapaLeituraTodosTotaisTributacaoInicial(HashMap obj)
	       throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpLeTdTr", obj);
		this.mapaLeituraTodosTotaisTributacaoInicial= obj;
	}

	public HashMap getMapaLeituraTodosTotaisTributacaoImpressora()
	{
		return mapaLeituraTodosTotaisTributacaoImpressora;
	}

    public void setMapaLeituraTodosTotaisTributacaoImpressora(HashMap obj)
           throws ExcecaoNaoLocal
    {
		escreveNoArquivo("mpLeTdIm", obj);
		this.mapaLeituraTodosTotaisTributacaoImpressora= obj;
    }

	public void setListaInfoPedidosPapaFila(ArrayList lista)
			throws ExcecaoNaoLocal
	{
		colocaDados("listaInfoPedsPF", lista);
		listaInfoPedidosPapaFila = lista;
	}

	public ArrayList getListaInfoPedidosPapaFila()
	{
		return listaInfoPedidosPapaFila;
	}

	public void setIsFluxoCancelamentoPedidosPapaFila(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("cancpedspf",temp);
		this.isFluxoCancelamentoPedidosPapaFila = flag;
	}

	public boolean getIsFluxoCancelamentoPedidosPapaFila()
	{
		return isFluxoCancelamentoPedidosPapaFila;
	}

	public void setIsFluxoGeraDANFEECF(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("gdanfecf",temp);
		this.isFluxoGeraDANFEECF = flag;
	}

	public boolean getIsFluxoGeraDANFEECF()
	{
		return isFluxoGeraDANFEECF;
	}

	public void setErroFluxoCancelamentoPedidosPapaFila(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("errcancpedpf",temp);
		this.erroFluxoCancelamentoPedidosPapaFila = flag;
	}

	public boolean getErroFluxoCancelamentoPedidosPapaFila()
	{
		return erroFluxoCancelamentoPedidosPapaFila;
	}

	public String getNumeroLoja()
	{
		return numeroLoja;
	}

	/**
	 * Not persisted: the store number and IP exist only in memory.
	 */
	public void setNumeroLoja(String string)
	{
		numeroLoja = string;
	}

	public String getIpLoja()
	{
		return ipLoja;
	}

	public void setIpLoja(String string)
	{
		ipLoja = string;
	}

	public DadosDANFENFCeEcologica getDadosDANFENFCeEcologica() {
		return dadosDANFENFCeEcologica;
	}

	public void setDadosDANFENFCeEcologica(
			DadosDANFENFCeEcologica dadosDANFENFCeEcologica) throws ExcecaoNaoLocal {
		escreveNoArquivo("danfe", dadosDANFENFCeEcologica);
		this.dadosDANFENFCeEcologica = dadosDANFENFCeEcologica;
	}

	public boolean isExisteImpostoPedido()
	{
		return existeImpostoPedido;
	}

	/**
	 * Not persisted, unlike most setters here. The value defaults to true until it is set.
	 */
	public void setExisteImpostoPedido(boolean existeImpostoPedido)
	{
		this.existeImpostoPedido = existeImpostoPedido;
	}

	public String getNomeArquivoContadorRequisicaoExterna() throws ExcecaoNaoLocal
	{
		return nomeArquivoContadorRequisicaoExterna;
	}

	public void setNomeArquivoContadorRequisicaoExterna(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("arqcre", chave);
		this.nomeArquivoContadorRequisicaoExterna = chave;
	}

	/**
	 * Same as the overload below with forcarAtualizacao false, so a smaller counter than the
	 * current one is ignored.
	 */
	public void setContadorRequisicaoExterna(long contadorRequisicaoExterna, String numeroLoja, String numeroComponente)
	throws ExcecaoNaoLocal
	{
		this.setContadorRequisicaoExterna(contadorRequisicaoExterna, numeroLoja, numeroComponente, false);
	}

	public void setContadorRequisicaoExterna(long contadorRequisicaoExterna, String numeroLoja, String numeroComponente,
			boolean forcarAtualizacao) throws ExcecaoNaoLocal
	{
		String nomeArquivo = "CRE" + numeroLoja + numeroComponente;
		this.setNomeArquivoContadorRequisicaoExterna(nomeArquivo);

		// The counter only moves forward. A value lower than the one already held is ignored
		// unless forcarAtualizacao is true; an equal value is still rewritten.
		if(contadorRequisicaoExterna >= this.contadorRequisicaoExterna || forcarAtualizacao )
		{
			// Any existing file is deleted and recreated, so it always holds a single line with
			// the latest counter rather than appending to old content.
			if (ArquivoUtil.existeArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo))
			{
				ArquivoUtil.deleteArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo);
			}

			if(ArquivoUtil.criaArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo))
			{
				try
				{
					// A write failure is only logged and not rethrown. The in-memory counter below
					// is still updated, so memory and file can differ after a failed write or a
					// failed create.
					ArquivoUtil.escreveConteudoArquivo(new String[] {String.valueOf(contadorRequisicaoExterna)}, nomeArquivo);
				}
				catch(Exception e)
				{
					CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: " + "--> Não foi possivel escrever no arquivo " + nomeArquivo);
					CSIDebug.println(e);
				}
			}
			else
			{
				CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: " + "--> Não foi possivel criar o arquivo " + nomeArquivo);
			}

			this.contadorRequisicaoExterna = contadorRequisicaoExterna;
		}

	}

	public long getContadorRequisicaoExterna() {
		return contadorRequisicaoExterna;
	}
}
