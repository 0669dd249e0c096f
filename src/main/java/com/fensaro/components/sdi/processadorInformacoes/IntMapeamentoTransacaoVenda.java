/*
 * Declares only String constants, named after parts of a sale record and grouped by name prefix:
 * unprefixed record-level keys, then HEADER, ITEM, RECEBIMENTO, CARTAO, CHEQUE and CLIENTE blocks,
 * a commented block of product keys, and SANGRIA and TRAILLER blocks. Every field of an interface
 * is implicitly public, static and final. Because each one is a compile-time constant, its value
 * is copied into every class that reads it, so an edited value reaches those classes only after
 * they are recompiled. Most values repeat the constant's own name, but a few hold readable labels
 * instead. There are no methods and no mutable state.
 */
package com.fensaro.components.sdi.processadorInformacoes;

/**
 * With no methods to implement, a class that implements this interface gains only the ability to
 * use these names unqualified. Other code can reach them as IntMapeamentoTransacaoVenda.NAME. If
 * an implementing class declares a field with the same name, that field hides the one here inside
 * that class.
 */
public interface IntMapeamentoTransacaoVenda {
	/**
	 * Unlike most keys in this interface, the value is a readable label with spaces rather than a
	 * copy of the constant's name. Anything that matches on this value must use exactly this text,
	 * including its case and spaces.
	 */
	public static final String CTRANS_VENDA_TIPO_REGISTRO = "Tipo do Registro";
	/**
	 * From here on, most values are the constant's own name spelled out. Reading such a value back
	 * therefore shows directly which constant produced it.
	 */
	public static final String CTRANS_VENDA_NUMERO_TERMINAL = "CTRANS_VENDA_NUMERO_TERMINAL";
	public static final String CTRANS_VENDA_CUPOM = "CTRANS_VENDA_CUPOM";
	/**
	 * This is the second key whose value is a label rather than its own name, so exact matching on
	 * "Numero da Transacao" applies here as it does above.
	 */
	public static final String CTRANS_VENDA_TRANSACAO = "Numero da Transacao";
	public static final String CTRANS_VENDA_OPERADOR = "CTRANS_VENDA_OPERADOR";
	public static final String CTRANS_VENDA_NSU = "CTRANS_VENDA_NSU";
	public static final String CTRANS_VENDA_HORA = "CTRANS_VENDA_HORA";
	/**
	 * This value differs from CTRANS_VENDA_TRAILLER_SEQUENCIAL_REGISTRO further down. Both share
	 * the SEQUENCIAL_REGISTRO suffix, yet they are separate keys and cannot stand in for each
	 * other.
	 */
	public static final String CTRANS_VENDA_SEQUENCIAL_REGISTRO = "CTRANS_VENDA_SEQUENCIAL_REGISTRO";
	
	
	/**
	 * The four HEADER values all carry the HEADER infix, so none of them equals an unprefixed
	 * record-level key; for example, CTRANS_VENDA_HORA and CTRANS_VENDA_HEADER_HORA_GERACAO are
	 * different strings.
	 */
	public static final String CTRANS_VENDA_HEADER_CODLOJA = "CTRANS_VENDA_HEADER_CODLOJA";
	public static final String CTRANS_VENDA_HEADER_DATA_MOVIMENTO = "CTRANS_VENDA_HEADER_DATA_MOVIMENTO";
	public static final String CTRANS_VENDA_HEADER_DATA_GERACAO = "CTRANS_VENDA_HEADER_DATA_GERACAO";
	public static final String CTRANS_VENDA_HEADER_HORA_GERACAO = "CTRANS_VENDA_HEADER_HORA_GERACAO";
	
	/**
	 * The ITEM block pairs a COD key with a DIG key twice, once for EAN and once for HOST, which
	 * gives four separate keys. Changing one key of a pair leaves its partner's value as it is.
	 */
	public static final String CTRANS_VENDA_ITEM_COD_EAN_PRODUTO = "CTRANS_VENDA_ITEM_COD_EAN_PRODUTO";
	public static final String CTRANS_VENDA_ITEM_DIG_EAN_PRODUTO = "CTRANS_VENDA_ITEM_DIG_EAN_PRODUTO";
	public static final String CTRANS_VENDA_ITEM_VALOR_VENDIDO = "CTRANS_VENDA_ITEM_VALOR_VENDIDO";
	public static final String CTRANS_VENDA_ITEM_QUANTIDADE_VENDIDA = "CTRANS_VENDA_ITEM_QUANTIDADE_VENDIDA";
	public static final String CTRANS_VENDA_ITEM_SECAO_PRODUTO = "CTRANS_VENDA_ITEM_SECAO_PRODUTO";
	public static final String CTRANS_VENDA_ITEM_CODIGO_VENDEDOR = "CTRANS_VENDA_ITEM_CODIGO_VENDEDOR";
	public static final String CTRANS_VENDA_ITEM_COD_HOST_PRODUTO = "CTRANS_VENDA_ITEM_COD_HOST_PRODUTO";
	public static final String CTRANS_VENDA_ITEM_DIG_HOST_PRODUTO = "CTRANS_VENDA_ITEM_DIG_HOST_PRODUTO";
	/**
	 * The two percentage keys and the two tributacao keys differ only by the REDUCAO word in the
	 * middle. A typo that drops that word would turn one key into its neighbour's value.
	 */
	public static final String CTRANS_VENDA_ITEM_PERCENTUAL_ICMS = "CTRANS_VENDA_ITEM_PERCENTUAL_ICMS";
	public static final String CTRANS_VENDA_ITEM_PERCENTUAL_REDUCAO_ICMS = "CTRANS_VENDA_ITEM_PERCENTUAL_REDUCAO_ICMS";
	public static final String CTRANS_VENDA_ITEM_COD_TRIBUTACAO_ICMS = "CTRANS_VENDA_ITEM_COD_TRIBUTACAO_ICMS";
	public static final String CTRANS_VENDA_ITEM_COD_TRIBUTACAO_REDUCAO_ICMS = "CTRANS_VENDA_ITEM_COD_TRIBUTACAO_REDUCAO_ICMS";
	public static final String CTRANS_VENDA_ITEM_VALOR_UNITARIO = "CTRANS_VENDA_ITEM_VALOR_UNITARIO";
	public static final String CTRANS_VENDA_ITEM_VALOR_DESCONTO = "CTRANS_VENDA_ITEM_VALOR_DESCONTO";
	
	
	/**
	 * In the RECEBIMENTO block, the CUPOM-related keys and the HORA_INICIO keys each keep their
	 * full suffix, so CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_CUPOM and
	 * CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_RECEBIMENTO remain distinct values.
	 */
	public static final String CTRANS_VENDA_RECEBIMENTO_VALOR_TOTAL_CUPOM = "CTRANS_VENDA_RECEBIMENTO_VALOR_TOTAL_CUPOM";
	public static final String CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_CUPOM = "CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_CUPOM";
	public static final String CTRANS_VENDA_RECEBIMENTO_HORA_TERMINO_CUPOM = "CTRANS_VENDA_RECEBIMENTO_HORA_TERMINO_CUPOM";
	public static final String CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_RECEBIMENTO = "CTRANS_VENDA_RECEBIMENTO_HORA_INICIO_RECEBIMENTO";
	public static final String CTRANS_VENDA_RECEBIMENTO_QUANTIDADE_ITENS = "CTRANS_VENDA_RECEBIMENTO_QUANTIDADE_ITENS";
	public static final String CTRANS_VENDA_RECEBIMENTO_NSU_INICIAL = "CTRANS_VENDA_RECEBIMENTO_NSU_INICIAL";
	public static final String CTRANS_VENDA_RECEBIMENTO_VENDEDOR = "CTRANS_VENDA_RECEBIMENTO_VENDEDOR";
	public static final String CTRANS_VENDA_RECEBIMENTO_DESCONTO = "CTRANS_VENDA_RECEBIMENTO_DESCONTO";
	public static final String CTRANS_VENDA_RECEBIMENTO_VALOR_TOTAL_ICMS_FONTE = "CTRANS_VENDA_RECEBIMENTO_VALOR_TOTAL_ICMS_FONTE";
	/**
	 * The TOTAL_ keys, this one and the eleven that follow it, twelve in all, differ only in their
	 * final words, such as CHEQUE versus CHEQUE_PRE or TEF versus TEF_PRE. The _PRE forms are
	 * separate keys and are not variants of the shorter ones.
	 */
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_DINHEIRO = "CTRANS_VENDA_RECEBIMENTO_TOTAL_DINHEIRO";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CHEQUE = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CHEQUE";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_TERCEIROS = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_TERCEIROS";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CHEQUE_PRE = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CHEQUE_PRE";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CUPOM_TICKET = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CUPOM_TICKET";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_PROPRIO = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_PROPRIO";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CONVENIO = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CONVENIO";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_MANUAL = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CARTAO_MANUAL";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_CREDIARIO = "CTRANS_VENDA_RECEBIMENTO_TOTAL_CREDIARIO";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_TROCA = "CTRANS_VENDA_RECEBIMENTO_TOTAL_TROCA";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_TEF = "CTRANS_VENDA_RECEBIMENTO_TOTAL_TEF";
	public static final String CTRANS_VENDA_RECEBIMENTO_TOTAL_TEF_PRE = "CTRANS_VENDA_RECEBIMENTO_TOTAL_TEF_PRE";
	public static final String CTRANS_VENDA_RECEBIMENTO_VALOR_TROCO = "CTRANS_VENDA_RECEBIMENTO_VALOR_TROCO";
	/**
	 * A PLANO key also appears in the CARTAO block, as both PLANO and PLANO_CARTAO, and in the
	 * CHEQUE block. All four values are distinct strings, so only the group prefix tells them
	 * apart.
	 */
	public static final String CTRANS_VENDA_RECEBIMENTO_PLANO = "CTRANS_VENDA_RECEBIMENTO_PLANO";
	/**
	 * This key and CTRANS_VENDA_CARTAO_NUMERO below are different values. Card-number data held
	 * under one of them is not found under the other.
	 */
	public static final String CTRANS_VENDA_RECEBIMENTO_NUMERO_CARTAO = "CTRANS_VENDA_RECEBIMENTO_NUMERO_CARTAO";
	public static final String CTRANS_VENDA_RECEBIMENTO_CODIGO_CONVENIO = "CTRANS_VENDA_RECEBIMENTO_CODIGO_CONVENIO";
	
	/**
	 * The CARTAO block runs to the SANGRIA-free gap before the CHEQUE keys and holds thirty-three
	 * keys. As elsewhere, each value repeats its constant's name, so adding a key here only
	 * requires choosing a name not already used.
	 */
	public static final String CTRANS_VENDA_CARTAO_VALOR = "CTRANS_VENDA_CARTAO_VALOR";
	public static final String CTRANS_VENDA_CARTAO_NUMERO = "CTRANS_VENDA_CARTAO_NUMERO";
	public static final String CTRANS_VENDA_CARTAO_QUANTIDADE_PARCELAS = "CTRANS_VENDA_CARTAO_QUANTIDADE_PARCELAS";
	public static final String CTRANS_VENDA_CARTAO_TIPO_TRANSACAO = "CTRANS_VENDA_CARTAO_TIPO_TRANSACAO";
	public static final String CTRANS_VENDA_CARTAO_NOME_TRANSACAO = "CTRANS_VENDA_CARTAO_NOME_TRANSACAO";
	public static final String CTRANS_VENDA_CARTAO_VALOR_PARCELAS = "CTRANS_VENDA_CARTAO_VALOR_PARCELAS";
	public static final String CTRANS_VENDA_CARTAO_CODIGO_AUTORIZADORA = "CTRANS_VENDA_CARTAO_CODIGO_AUTORIZADORA";
	public static final String CTRANS_VENDA_CARTAO_NOME_AUTORIZADORA = "CTRANS_VENDA_CARTAO_NOME_AUTORIZADORA";
	public static final String CTRANS_VENDA_CARTAO_CODIGO_BANCO = "CTRANS_VENDA_CARTAO_CODIGO_BANCO";
	public static final String CTRANS_VENDA_CARTAO_ENCARGOS = "CTRANS_VENDA_CARTAO_ENCARGOS";
	public static final String CTRANS_VENDA_CARTAO_MODALIDADE = "CTRANS_VENDA_CARTAO_MODALIDADE";
	public static final String CTRANS_VENDA_CARTAO_CODIGO_FINANCIADORA = "CTRANS_VENDA_CARTAO_CODIGO_FINANCIADORA";
	/**
	 * Both this constant and CTRANS_VENDA_CARTAO_PLANO exist in the same block with different
	 * values, so code that stores a value under one and reads it under the other gets nothing
	 * back.
	 */
	public static final String CTRANS_VENDA_CARTAO_PLANO_CARTAO = "CTRANS_VENDA_CARTAO_PLANO_CARTAO";
	public static final String CTRANS_VENDA_CARTAO_TIPO = "CTRANS_VENDA_CARTAO_TIPO";
	public static final String CTRANS_VENDA_CARTAO_SITUACAO_TRANSACAO = "CTRANS_VENDA_CARTAO_SITUACAO_TRANSACAO";
	public static final String CTRANS_VENDA_CARTAO_ENTRADA = "CTRANS_VENDA_CARTAO_ENTRADA";
	public static final String CTRANS_VENDA_CARTAO_CONFIRMACAO_IMPRESSAOTEF = "CTRANS_VENDA_CARTAO_CONFIRMACAO_IMPRESSAOTEF";
	public static final String CTRANS_VENDA_CARTAO_NSU_DO_CTF = "CTRANS_VENDA_CARTAO_NSU_DO_CTF";
	public static final String CTRANS_VENDA_CARTAO_TRILHA_DOIS = "CTRANS_VENDA_CARTAO_TRILHA_DOIS";
	public static final String CTRANS_VENDA_CARTAO_TIPO_CANCELAMENTO = "CTRANS_VENDA_CARTAO_TIPO_CANCELAMENTO";
	/**
	 * A TIPO_VENDA key also exists in the CLIENTE block. The two values differ by their CARTAO and
	 * CLIENTE infixes.
	 */
	public static final String CTRANS_VENDA_CARTAO_TIPO_VENDA = "CTRANS_VENDA_CARTAO_TIPO_VENDA";
	public static final String CTRANS_VENDA_CARTAO_CODIGO_VAN = "CTRANS_VENDA_CARTAO_CODIGO_VAN";
	public static final String CTRANS_VENDA_CARTAO_NOME_VAN = "CTRANS_VENDA_CARTAO_NOME_VAN";
	public static final String CTRANS_VENDA_CARTAO_CODIGO_APROVACAO = "CTRANS_VENDA_CARTAO_CODIGO_APROVACAO";
	public static final String CTRANS_VENDA_CARTAO_PLANO = "CTRANS_VENDA_CARTAO_PLANO";
	public static final String CTRANS_VENDA_CARTAO_DATA_TEF_PRE = "CTRANS_VENDA_CARTAO_DATA_TEF_PRE";
	public static final String CTRANS_VENDA_CARTAO_TIPO_PERIFERICO = "CTRANS_VENDA_CARTAO_TIPO_PERIFERICO";
	public static final String CTRANS_VENDA_CARTAO_RETORNO = "CTRANS_VENDA_CARTAO_RETORNO";
	public static final String CTRANS_VENDA_CARTAO_TAMANHO_LIDO = "CTRANS_VENDA_CARTAO_TAMANHO_LIDO";
	public static final String CTRANS_VENDA_CARTAO_QUANTIDADE_DIAS = "CTRANS_VENDA_CARTAO_QUANTIDADE_DIAS";
	public static final String CTRANS_VENDA_CARTAO_NUMERO_PARCELA = "CTRANS_VENDA_CARTAO_NUMERO_PARCELA";
	public static final String CTRANS_VENDA_CARTAO_ACRESCIMO = "CTRANS_VENDA_CARTAO_ACRESCIMO";
	public static final String CTRANS_VENDA_CARTAO_DESCONTO = "CTRANS_VENDA_CARTAO_DESCONTO";
	
	/**
	 * The CHEQUE block holds twelve keys. Its NUMERO and NUMERO_CONTA keys are separate values, as
	 * are its DATA and HORA_RECEBIMENTO keys.
	 */
	public static final String CTRANS_VENDA_CHEQUE_BANCO = "CTRANS_VENDA_CHEQUE_BANCO";
	public static final String CTRANS_VENDA_CHEQUE_AGENCIA = "CTRANS_VENDA_CHEQUE_AGENCIA";
	public static final String CTRANS_VENDA_CHEQUE_NUMERO = "CTRANS_VENDA_CHEQUE_NUMERO";
	public static final String CTRANS_VENDA_CHEQUE_VALOR = "CTRANS_VENDA_CHEQUE_VALOR";
	public static final String CTRANS_VENDA_CHEQUE_FONE = "CTRANS_VENDA_CHEQUE_FONE";
	public static final String CTRANS_VENDA_CHEQUE_IDENTIDADE = "CTRANS_VENDA_CHEQUE_IDENTIDADE";
	public static final String CTRANS_VENDA_CHEQUE_DATA = "CTRANS_VENDA_CHEQUE_DATA";
	public static final String CTRANS_VENDA_CHEQUE_CODIGO_CLIENTE = "CTRANS_VENDA_CHEQUE_CODIGO_CLIENTE";
	public static final String CTRANS_VENDA_CHEQUE_TIPO_CLIENTE = "CTRANS_VENDA_CHEQUE_TIPO_CLIENTE";
	public static final String CTRANS_VENDA_CHEQUE_HORA_RECEBIMENTO = "CTRANS_VENDA_CHEQUE_HORA_RECEBIMENTO";
	public static final String CTRANS_VENDA_CHEQUE_NUMERO_CONTA = "CTRANS_VENDA_CHEQUE_NUMERO_CONTA";
	public static final String CTRANS_VENDA_CHEQUE_PLANO = "CTRANS_VENDA_CHEQUE_PLANO";
	
	/**
	 * The CLIENTE block holds twenty-one constants, from CODIGO through TIPO_PESSOA, several of
	 * which end in CODIGO or TIPO. Because those endings are easy to confuse, the full value must
	 * be checked against this block before a new key is added.
	 */
	public static final String CTRANS_VENDA_CLIENTE_CODIGO = "CTRANS_VENDA_CLIENTE_CODIGO";
	public static final String CTRANS_VENDA_CLIENTE_NOME_OU_RAZAO_SOCIAL = "CTRANS_VENDA_CLIENTE_NOME_OU_RAZAO_SOCIAL";
	public static final String CTRANS_VENDA_CLIENTE_CODIGO_CARTAO = "CTRANS_VENDA_CLIENTE_CODIGO_CARTAO";
	public static final String CTRANS_VENDA_CLIENTE_CODIGO_CONTABIL = "CTRANS_VENDA_CLIENTE_CODIGO_CONTABIL";
	public static final String CTRANS_VENDA_CLIENTE_NOME_FANTASIA = "CTRANS_VENDA_CLIENTE_NOME_FANTASIA";
	public static final String CTRANS_VENDA_CLIENTE_ENDERECO = "CTRANS_VENDA_CLIENTE_ENDERECO";
	public static final String CTRANS_VENDA_CLIENTE_BAIRRO = "CTRANS_VENDA_CLIENTE_BAIRRO";
	public static final String CTRANS_VENDA_CLIENTE_CIDADE = "CTRANS_VENDA_CLIENTE_CIDADE";
	public static final String CTRANS_VENDA_CLIENTE_UF = "CTRANS_VENDA_CLIENTE_UF";
	public static final String CTRANS_VENDA_CLIENTE_CEP = "CTRANS_VENDA_CLIENTE_CEP";
	public static final String CTRANS_VENDA_CLIENTE_TELEFONE = "CTRANS_VENDA_CLIENTE_TELEFONE";
	public static final String CTRANS_VENDA_CLIENTE_FAX = "CTRANS_VENDA_CLIENTE_FAX";
	public static final String CTRANS_VENDA_CLIENTE_INSCRICAO_ESTADUAL = "CTRANS_VENDA_CLIENTE_INSCRICAO_ESTADUAL";
	public static final String CTRANS_VENDA_CLIENTE_TIPO_INSCRICAO = "CTRANS_VENDA_CLIENTE_TIPO_INSCRICAO";
	public static final String CTRANS_VENDA_CLIENTE_DATA_ULTIMA_MOVIMENTACAO = "CTRANS_VENDA_CLIENTE_DATA_ULTIMA_MOVIMENTACAO";
	public static final String CTRANS_VENDA_CLIENTE_TIPO_VENDA = "CTRANS_VENDA_CLIENTE_TIPO_VENDA";
	public static final String CTRANS_VENDA_CLIENTE_LIMITE_COMPRA = "CTRANS_VENDA_CLIENTE_LIMITE_COMPRA";
	public static final String CTRANS_VENDA_CLIENTE_PERCENTUAL_FUNRURAL = "CTRANS_VENDA_CLIENTE_PERCENTUAL_FUNRURAL";
	public static final String CTRANS_VENDA_CLIENTE_CODIGO_FATURAMENTO = "";
	public static final String CTRANS_VENDA_CLIENTE_TIPO = "CTRANS_VENDA_CLIENTE_CODIGO_FATURAMENTO";
	public static final String CTRANS_VENDA_CLIENTE_TIPO_PESSOA = "CTRANS_VENDA_CLIENTE_TIPO_PESSOA";
	
	//************ Variavel que armazena a descrição de um produto **************** //
	
	public static final String CTRANS_DESC_PROD 				= "CTRANS_DESC_PROD";
	
	//************ Variavel que armazena a quantidade de emb produto **************** //
	public static final String CTRANS_EMB_VENDA_QTD_PROD 		= "CTRANS_EMB_VENDA_QTD_PROD";
	
	//************ Variavel que armazena a unidade de venda do produto **************** //
	public static final String CTRANS_EMB_VENDA_UND_PROD 		= "CTRANS_EMB_VENDA_UND_PROD";
	
	//************ Variavel que armazena o Peso variável do produto **************** //
	public static final String CTRANS_PESOVAR_PROD 				= "CTRANS_PESOVAR_PROD";
	
	//************ Variavel que armazena a origem do produto **************** //
	public static final String CTRANS_ORIGEM_PROD 				= "CTRANS_ORIGEM_PROD";
	
	//************ Variavel que armazena o percentual de IPI **************** //
	public static final String CTRANS_PERC_IPI 					= "CTRANS_PERC_IPI";
	
	//************ Variavel que armazena o percentual de desconto **************** //
	public static final String CTRANS_PERC_DESCT 				= "CTRANS_PERC_DESCT";
	
	//************ Variavel que armazena o percentual de encargo financeiro **************** //
	public static final String CTRANS_PERC_ENCFIN 				= "CTRANS_PERC_ENCFIN";
	
	//************ Variavel que armazena o tipo do produto **************** //
	public static final String CTRANS_TIPO_PROD 				= "CTRANS_TIPO_PROD";
	
	//************ Variavel que armazena a figura fiscal do produto **************** //
	public static final String CTRANS_FIG_FISCAL_PROD 			= "CTRANS_FIG_FISCAL_PROD";
	
	//************ Variavel que armazena o código de tributação do produto **************** //
	public static final String CTRANS_COD_TRIB_PROD 			= "CTRANS_COD_TRIB_PROD";
	
	//************ Variavel que armazena a situação tributária da figura fiscal **************** //
	public static final String CTRANS_FIG_FISCAL_SIT_TRIBUT 	= "CTRANS_FIG_FISCAL_SIT_TRIBUT";
	
	//************ Variavel que armazena a alíquota reduzida da figura fiscal **************** //
	public static final String CTRANS_FIG_FISCAL_ALIQ_REDUZ 	= "CTRANS_FIG_FISCAL_ALIQ_REDUZ";
	
	
	/**
	 * After the product keys, which are declared without the VENDA part, the prefixed pattern
	 * resumes with the three SANGRIA keys.
	 */
	public static final String CTRANS_VENDA_SANGRIA_TIPO = "CTRANS_VENDA_SANGRIA_TIPO";
	public static final String CTRANS_VENDA_SANGRIA_VALOR = "CTRANS_VENDA_SANGRIA_VALOR";
	public static final String CTRANS_VENDA_SANGRIA_QUANTIDADE = "CTRANS_VENDA_SANGRIA_QUANTIDADE";
	
	/**
	 * The TRAILLER blocks are spelled with a double L in both the constant names and their values.
	 * Anything that matches these values as text has to use that same spelling.
	 */
	public static final String CTRANS_VENDA_TRAILLER_TOTAL_REGISTROS = "CTRANS_VENDA_TRAILLER_TOTAL_REGISTROS";
	public static final String CTRANS_VENDA_TRAILLER_SUM_QUANT_CUPONS = "CTRANS_VENDA_TRAILLER_SUM_QUANT_CUPONS";
	/**
	 * This key is distinct from the record-level CTRANS_VENDA_SEQUENCIAL_REGISTRO near the top,
	 * even though both end in SEQUENCIAL_REGISTRO.
	 */
	public static final String CTRANS_VENDA_TRAILLER_SEQUENCIAL_REGISTRO = "CTRANS_VENDA_TRAILLER_SEQUENCIAL_REGISTRO";
	



	
	
}
