package com.fensaro.info.constantes;

/**
 *	Constantes específicas do AV - Atendimento de Vendas
 */
public interface ConstantesAV {
    
  
  /**
   * These values are keys used by callers; changing a value breaks every lookup that depends on
   * it, even where the constant name stays the same.
   */
  public static final String DESCR_COMP = "DESCR_COMP";
  public static final String DESCR_PAR = "DESCR_PAR";
  public static final String QUANTIDADE = "QUANTIDADE";
  public static final String VAL_UNIT = "VAL_UNIT";
  public static final String VAL_TOTAL = "VAL_TOTAL";
  public static final String SUB_TOTAL = "SUB_TOTAL";
  public static final String DESCONTO = "DESCONTO";

  /**
   * Tabela de produtos pedidos
   */
  public static final String PRODUTOS_PEDIDOS = "PRODUTOS_PEDIDOS";

  /**
   * Linha (com l maiúsculo) de produto pedido
   */
  public static final String PRODUTO_PEDIDO =  "PRODUTO_PEDIDO";

  /**
   * Código do produto pedido
   */
  public static final String CODIGO_PRODUTO_PEDIDO =  "CODIGO_PRODUTO_PEDIDO";
  
  /**
   * Descrição do produto pedido
   */
  public static final String DESCRICAO_PRODUTO_PEDIDO =  "DESCRICAO_PRODUTO_PEDIDO";

  /**
   * Valor unitário do produto pedido
   */
  public static final String VALOR_UNITARIO_PRODUTO_PEDIDO =  "VALOR_UNITARIO_PRODUTO_PEDIDO";

  /**
   * Quantidade pedida
   */
  public static final String QUANTIDADE_PRODUTO_PEDIDO =  "QUANTIDADE_PRODUTO_PEDIDO";

  /**
   * Desconto de produto pedido
   */
  public static final String DESCONTO_PRODUTO_PEDIDO =  "DESCONTO_PRODUTO_PEDIDO";

  /**
   * Valor total do produto pedido
   */
  public static final String VALOR_TOTAL_PRODUTO_PEDIDO =  "VALOR_TOTAL_PRODUTO_PEDIDO";

  /**
   * Unidade do produto pedido
   */
  public static final String UNIDADE_PRODUTO_PEDIDO =  "UNIDADE_PRODUTO_PEDIDO";

  /**
   * Tipo de entrega do produto pedido
   */
  public static final String TIPO_ENTREGA_PRODUTO_PEDIDO =  "TIPO_ENTREGA_PRODUTO_PEDIDO";

  /**
   * Observações de pedido
   */
  public static final String OBSERVACOES_PEDIDO = "OBSERVACOES_PEDIDO";
  
  /**
   * Subtotal de pedido
   */
  public static final String SUBTOTAL_PEDIDO = "SUBTOTAL_PEDIDO";

  /**
   * Desconto de pedido
   */
  public static final String DESCONTO_PEDIDO = "DESCONTO_PEDIDO";

  /**
   * Total do pedido
   */
  public static final String TOTAL_PEDIDO = "TOTAL_PEDIDO";

  /**
   * Número do pedido
   */
  public static final String NUMERO_PEDIDO = "NUMERO_PEDIDO";

  /**
   * Descrição de pedido
   */
  public static final String DESCRICAO_PEDIDO = "DESCRICAO_PEDIDO";

  /**
   * Código de cliente de pedido
   */
  public static final String CODIGO_CLIENTE = "CODIGO_CLIENTE";

  /**
   * Nome do cliente do pedido
   */
  public static final String NOME_DO_CLIENTE= "NOME_DO_CLIENTE";


  /**
   * Display do vendedor especificado para aceitar pedido
   */
  public static final String DISPLAY_OPERADOR = "DISPLAY_OPERADOR";

  
  /**
   * Código do produto e respectiva loja e depósito
   */
  public static final String LOJA_ITEM_PEDIDO = "LOJA_ITEM_PEDIDO";

   /**
   * Informação do plano de pagamento do pedido
   */
  public static final String PLANO_PEDIDO = "PLANO_PEDIDO";

  /**
   * Informação da forma de pagamento do pedido
   */
  public static final String FORMA_PEDIDO = "FORMA_PEDIDO";

  /**
   * Codigo de produto de um item de pedido
   */
  public static final String CODIGO_PRODUTO = "CODIGO_PRODUTO";

  /**
   * Código do vendedor do pedido
   */
  public static final String VENDEDOR_PEDIDO = "VENDEDOR_PEDIDO";
  
  /**
   * Nome do vendedor do pedido
   */
  public static final String NOME_VEND_PED = "NOME_VEND_PED";

  /**
   * Informacoes de entrega de um item do pedido
   */
  public static final String INFORMACOES_ITEM_PEDIDO = "INFORMACOES_ITEM_PEDIDO";


  /* Envia array de objetos, sendo um para cada pedido encontrado */
  public static final String PRODUTOS_PEDIDOS_SIMPLIFICADO = "PRODUTOS_PEDIDOS_SIMPLIFICADO";
  
  /* Informações de um produto pedido (para vários pedidos). */
  public static final String PRODUTO_PEDIDO_SIMPLIFICADO= "PRODUTO_PEDIDO_SIMPLIFICADO";

  
  
  /**
  * Nome do arquivo de armazenamento da informação sobre os pedido concluídos,
  * i.e., que foram confeccionados e impressos.
  */
   public static final String INFORMACOES_PEDIDOS = "InformacoesPedidos.dat";
   
   ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Mensagens de Erro encontradas no MCS
   */
  public static final String ERRO_ACESSO_BD="ERRO_ACESSO_BD";
  /**
   * ERRO_BD_PEDIDOS and ERRO_BD_PRODUTOS share the value "ERRO_BD_PRODUTOS", so a lookup by either
   * one finds the same message.
   */
  public static final String ERRO_BD_LOJAS="ERRO_BD_LOJAS";
  public static final String ERRO_BD_PEDIDOS="ERRO_BD_PRODUTOS";
  public static final String ERRO_BD_PRODUTOS="ERRO_BD_PRODUTOS";
  public static final String ERRO_BD_TRANSACOES="ERRO_BD_TRANSACOES";
  public static final String ERRO_CAMPO_INEXISTENTE="ERRO_CAMPO_INEXISTENTE";
  public static final String ERRO_CLIENTE_INEXISTENTE="ERRO_CLIENTE_INEXISTENTE";
  public static final String ERRO_CLIENTE_NAO_INFORMADO="ERRO_CLIENTE_NAO_INFORMADO";
  public static final String ERRO_CODIGO_INVALIDO="ERRO_CODIGO_INVALIDO";
  /**
   * Unlike most of these constants, the value differs from the name, so searches for the message
   * key must use "MSG_ERR_COMUNICACAO".
   */
  public static final String ERRO_COMUNICACAO="MSG_ERR_COMUNICACAO";
  public static final String ERRO_CONSULTA_ESTOQUE="ERRO_CONSULTA_ESTOQUE";
  public static final String ERRO_CPF_INVALIDO="ERRO_CPF_INVALIDO";
  public static final String ERRO_DADO_INVALIDO="ERRO_DADO_INVALIDO";
  public static final String ERRO_DESCONTO_INVALIDO="ERRO_DESCONTO_INVALIDO";
  public static final String ERRO_ESTOQUE_INSUFICIENTE="ERRO_ESTOQUE_INSUFICIENTE";
  public static final String ERRO_LOJA_INEXISTENTE="ERRO_LOJA_INEXISTENTE";
  public static final String ERRO_PEDIDO_INEXISTENTE="ERRO_PEDIDO_INEXISTENTE";
  public static final String ERRO_PRODUTO_INEXISTENTE="ERRO_PRODUTO_INEXISTENTE";
  public static final String ERRO_PRODUTO_NAO_INFORMADO="ERRO_PRODUTO_NAO_INFORMADO";
  public static final String ERRO_QUANT_INVALIDA="ERRO_QUANT_INVALIDA";
  public static final String ERRO_VENDEDOR_INEXISTENTE="ERRO_VENDEDOR_INEXISTENTE";
  public static final String ERRO_VENDEDOR_NAO_INFORMADO="ERRO_VENDEDOR_NAO_INFORMADO";

  /**
   * A file name and not a message key; it is distinct from INFO_PEDIDOS_PENDENTES and
   * INFORMACOES_PEDIDOS.
   */
  public static final String PEDIDOS_PENDENTES = "PedidosPendentes.dat";
  /**
   * A screen identifier, which by the code is lowercase, unlike the upper-case message keys.
   */
  public static final String TELA_PRINCIPAL_AV = "telaprincipalav";  
 
  public static final String ERRO_ENTRADA_INVALIDA="ERRO_ENTRADA_INVALIDA";
   
   ///////////////////////////////////////////////////
  /*
   * Constantes para referência a atributos de plano e forma de pagamento
   */
  public static final String ERRO_PLANO_INVALIDO="ERRO_PLANO_INVALIDO";
  public static final String DESCONTOS_PLANO="DESCONTOS_PLANO";
  /**
   * Again the value differs from the name: DESCRICAO_FORMA resolves to "ID_FORMA", and
   * DESCRICAO_PLANO just below resolves to "DESCRICAO_PLANO_PAGAMENTO".
   */
  public static final String DESCRICAO_FORMA="ID_FORMA";
  public static final String DESCRICAO_PLANO="DESCRICAO_PLANO_PAGAMENTO";
  public static final String ENCARGOS_PLANO="ENCARGOS_PLANO";
  /**
   * Mensagens de erro específicas da operação de contas
   */
  public static final String ERRO_BD_FORMA="ERRO_BD_FORMA";
  /**
   * Value is "TVP_MSG_ERRO_ACESSO_PLANOS", which does not follow the name of the constant.
   */
  public static final String ERRO_BD_PLANOS="TVP_MSG_ERRO_ACESSO_PLANOS";
  public static final String ERRO_FORMA_INEXISTENTE="ERRO_FORMA_INEXISTENTE";
  public static final String ERRO_LIMITE_CRED_EXCEDIDO="ERRO_LIMITE_CRED_EXCEDIDO";
  public static final String ERRO_PEDIDO_INACESSIVEL="ERRO_PEDIDO_INACESSIVEL";
  public static final String ERRO_PLANO_INEXISTENTE="ERRO_PLANO_INEXISTENTE";
  
  
  /**
  * Nome do arquivo onde é armazenado a informação sobre os pedidos pendentes para cancelar
  */
    public static final String INFO_PEDIDOS_PENDENTES = "InfoPedidosPendentes.dat";  
  
  /**
  * Caractere usado para separar o código da loja do código do depósito no cód.
  * "produto".
  */
    public static final char SEPARADOR_LOJA_DEPOSITO = 0x2D;

  /**
   * Constantes usadas para referenciar valores bruto e líquido 
   */
    public static final String VALOR_BRUTO_PLANO = "VALOR_BRUTO_PLANO";
    public static final String VALOR_LIQUIDO_PLANO = "VALOR_LIQUIDO_PLANO";
    
  /**
   * Constante usada para indicar falha de validação de tempo de validação do cartão
   */
  public static final String ERRO_DATA_FORA_FAIXA = "ERRO_DATA_FORA_FAIXA";

  /**
   * Máscara a utilizar para qualquer tipo de quantidade (inteira ou fracionária)
   */
  public final static String MASCARA_QUANTIDADE = "Z.ZZZ.ZZ9,999";

  /**
   *  Constante usada para indicar mensagem de alteração não considerada.
   */
  public static final String MSG_ALTERACAO_NAO_CONSIDERADA = "MSG_ALTERACAO_NAO_CONSIDERADA";
  
  /**
   * Mensagens de erro de encerramento do dia / início do dia
   */
  public static final String ERRO_ENCERRA_DIA = "ERRO_ENCERRA_DIA";
  public static final String ERRO_IMPRESSORA = "ERRO_IMPRESSORA";
  public static final String ERRO_INICIO_DIA = "ERRO_INICIO_DIA";
  public static final String ERRO_LIBERACAO_IMPR = "ERRO_LIBERACAO_IMPR";
  
  
  public static final String FIM_DIA_OK = "FIM_DIA_OK";
  public static final String IMPRESSORA_REDUZIDA = "IMPRESSORA_REDUZIDA";
  public static final String INICIO_DIA_OK = "INICIO_DIA_OK";
  public static final String REALIZAR_INICIO_DIA = "REALIZAR_INICIO_DIA";
  public static final String REDUZIR_IMPRESSORA = "REDUZIR_IMPRESSORA";
  
  
  // Constantes usadas para tratar a geração de relatório
    public static final String CONFIRMACAO_GERACAO_RELATORIO = "CONFIRMACAO_GERACAO_RELATORIO";
    public static final String ERRO_GERACAO_RELATORIO= "ERRO_GERACAO_RELATORIO";

    /**
     * These extensions include the leading dot, so they are added directly to a base file name.
     */
    public static final String EXTENSAO_PDF = ".pdf";
    public static final String EXTENSAO_XML = ".xml";
   //////////////////////////////////////////////////
     /**
      *	Mensagens de erro específicas da operação de envio de pedidos ao caixa
      */
     public static final String ERRO_IMPR_COMPROVANTE="ERRO_IMPR_COMPROVANTE";
   
    /**
   * Constantes  - Frente de Lojas
   */
  public final static String ERRO_PRECO_INVALIDO = "ERRO_PRECO_INVALIDO";
  /**
   * Value equals name, as with most keys in this interface.
   */
  public final static String ERRO_ACRESCIMO_INVALIDO = "ERRO_ACRESCIMO_INVALIDO";
}
