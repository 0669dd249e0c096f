package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.datas.Data;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the point-of-sale state kept in CMOS (fiscal documents, payments, vouchers,
 * pending items and related orders).
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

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
    private static final String PLANO_DESCONTO_ASSOCIADO = "pldescassoc";
    /**
     * Tabela de desconto associado do cliente.
     */
    private PlanoPagamento planoDescontoAssociado;

    /**
     * Autorização do usuário para permitir nível diferenciado de acesso ás funções do sistema.
     */
    private static final String AUTORIZACAO_USUARIO = "auus";
    /**
     * Keys for the item counts: canceled on the printer, sold, and canceled in CMOS. They are
     * separate counts and must not be mixed.
     */
    private static final String NUM_ITEM_CANCELADO_IMP = "itcancelimp";
    private static final String NUM_ITENS_VENDIDOS = "itvendidos";
    private static final String NUM_ITEM_CANCELADO_CMOS = "itcancelcmos";
    private AutorizacaoUsuario autorizacaoUsuario;
    /**
     * Storage key for the operator-entry authorization, kept apart from AUTORIZACAO_USUARIO.
     */
    private static final String AUTORIZACAO_USUARIO_ENTRADA_OPERADOR = "auuso";
    private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;

    /**
     * Representa a tela em que estamos quando chamamos o ControladorAplicacao.telaAnterior().
     * Utilizado para voltar na manutencao da objDadosIniciaisTransacaoNaoFinanceira para a opcao
     * que se encontrava anteriormente.
     */
    private static final String ULTIMA_TELA = "tela";
    /**
     * Defaults to "operacao", so going back to the previous screen has a target even before any
     * screen has been recorded.
     */
    private String ultimaTela = "operacao";

    /**
     * Fluxo original remonta fluxo da transação de venda original.
     * Faz com que um desfazer no resgate de venda de celular tire o usuário
     * a partir do início da operação.
     */
    private static final String FLUXO_ORIGINAL = "FL_ORIG";
    /**
     * Null until a flow is recorded. A null here means there is no original sale flow to return
     * to.
     */
    private ElementoFluxo fluxoOriginal = null;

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

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Indica um item na transação que o produto é composto.
     */
    private static final String NUM_ITEM_COMPOSTO = "itcomp";
    /**
     * Item number of the composite product, stored under NUM_ITEM_COMPOSTO. It is 0 on a new
     * instance.
     */
    private int numItemComposto;

    /**
    * Cartão de fidelização
    */
    private static final String CARTAO_FIDELIZACAO = "cfidel";
    /**
     * Initialized to the empty string rather than null. "No card informed" can be checked with a
     * length test.
     */
    private String cartaoFidelizacao = "";

    /**
     * Contem o produto relacionado a coleta sem registro no PDV
     */
    private static final String PRODUTO = "prod";
    private Produto produto;

    /**
     * Usuario vendedor associado ao item.
     */
    private Usuario vendedor;

    /**
     * Usuario vendedor associado ao ultimo item.
     */
    private Usuario ultimoVendedor;

    /**
     * Usuário que está efetuando a abertura da gaveta de dinheiro do PDV
     */
    private Usuario usuarioAberturaGaveta;

    /**
     * Transação associada a impressão do cupom de troca
     */
    private Transacao transacaoImpressaoTroca;
    /**
     * Storage keys for pedidoVenda and pedidoPapaFila.
     */
    private static final String PEDIDO_VENDA = "pedvenda";
    private static final String PEDIDO_PAPA_FILA = "pedpf";

    /**
     * Pedido de Venda associado a pré-venda importada
     */
    private PedidoVenda pedidoVenda;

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
     * Lista de pedidos de venda associados ao documento de coleta
     */
    private VetorPedidosVenda pedidosVenda;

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

    /**
     * Usando para identifcar quantos pedidos de venda forma contabilizados.
     */
    private static final String CONTADOR_PEDIDO_VENDA = "conped";
    private static final String CONTADOR_PEDIDO_PAPA_FILA = "conpedpf";

    /**
     * Order counters start at 0 on a new instance. They are stored under CONTADOR_PEDIDO_VENDA and
     * CONTADOR_PEDIDO_PAPA_FILA.
     */
    private int contadorPedidoVenda;
    private int contadorPedidoPapaFila;

    /**
     * Usando para identifcar quantos iten de pedido de venda forma contabilizados.
     */
    private static final String CONTADOR_ITEM_PEDIDO_VENDA = "conitped";
}
