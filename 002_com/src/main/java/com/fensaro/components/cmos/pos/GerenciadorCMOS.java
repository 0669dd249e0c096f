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

}
