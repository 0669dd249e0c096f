/*
 * Names and default texts for monitoring transaction uploads: occurrence categories, the system
 * name, parameter keys and a default for each key. Most keys have a matching constant with the
 * _DEF suffix, so a parameter that cannot be found can fall back to the default of the same name.
 * Text defaults serve as labels or message bodies, and the last four defaults are numeric limits.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

public interface IntConstantesMonitoramentoUpload {
	//categoria das ocorrencias
	public final static String CAT_ERRO_FUNCIONAL = "Erro Funcional";
	public final static String CAT_ERRO_MAPEAMENTO = "Erro Mapeamento";
	public final static String CAT_OC_COMUNICACAO = "Erro Comunicacao";
	public final static String CAT_SINAL_STATUS = "Sinalizacao de Status";
	//nome do sistema
	public final static String NOME_SISTEMA = "Proc. Transacoes";	
	/**
	 * Name of the message property set for upload monitoring, kept apart from the parameter keys
	 * below.
	 */
	public final static String NOME_PROP_MSGS_UPLOAD = "MsgsUplMonitoramento";
	//constantes referentes aos parametros do monitoramento de upload
	//chaves
	public final static String LA_CODIGO_EMREPSA = "LA_CODIGO_EMREPSA";
	public final static String LA_CODIGO_LOJA_UPL = "LA_CODIGO_LOJA_UPL";
	public final static String LA_CODIGO_COMPONENTE = "LA_CODIGO_COMPONENTE";
	public final static String LA_DATA_TRANSACAO = "LA_DATA_TRANSACAO";
	public final static String LA_NSU = "LA_NSU";
	public final static String LA_TIPO_OCORRENCIA = "LA_TIPO_OCORRENCIA";
	public  final static String LA_CODIGO_LOJA_GER = "LA_CODIGO_LOJA_GER";
	public  final static String LA_CODIGO_COMPONENTE_GER = "LA_CODIGO_COMPONENTE_GER";
	public  final static String LA_CHAVE_TRANS = "LA_CHAVE_TRANS";
	public  final static String MSG_ESPEC_ERRO_COM = "LA_MSG_ESPEC_ERRO_COM";
	public  final static String MSG_ESPEC_ERRO_COM_BD = "LA_MSG_ESPEC_ERRO_COM_BD";
	/**
	 * These two keys carry no LA_ prefix in either the constant name or the value, unlike the
	 * message keys just above.
	 */
	public  final static String MSG_SINAL_STATUS = "MSG_SINAL_STATUS";
	public  final static String MSG_ERRO_FUNCIONAL = "MSG_ERRO_FUNCIONAL";
	public  final static String LA_DT_HORA_ATU = "LA_DT_HORA_ATU";
	public  final static String LA_DT_HORA_ULT_OCORR = "LA_DT_HORA_ULT_OCORR";
	public  final static String LA_QTD_ERROS_INTERVALO = "LA_QTD_ERROS_INTERVALO";
	public  final static String LATENCIA_SINALIZACAO_ERRO_COM = "LA_LATENCIA_SINALIZACAO_ERRO_COM";
	public  final static String LATENCIA_SINALIZACAO_ERRO_COM_BD = "LA_LATENCIA_SINALIZACAO_ERRO_COM_BD";
	public  final static String LATENCIA_SINALIZACAO_ERRO_FUNC = "LA_LATENCIA_SINALIZACAO_ERRO_FUNC";
	public  final static String QTD_MAX_TRANS_MONITORADAS = "QTD_MAX_TRANS_MONITORADAS";
	//valores default
	public  final static String LA_CODIGO_EMREPSA_DEF = "Codigo da Empresa: ";
	public  final static String LA_CODIGO_LOJA_UPL_DEF = "Codigo da Loja: ";
	public  final static String LA_CODIGO_COMPONENTE_DEF = "Codigo do Componente: ";	
	public  final static String LA_DATA_TRANSACAO_DEF = "Data da Transacao: ";
	public  final static String LA_NSU_DEF = "Nsu da Transacao: ";
	public  final static String LA_TIPO_OCORRENCIA_DEF = "Categoria da Ocorrencia: ";
	public  final static String LA_CODIGO_LOJA_GER_DEF = "Codigo da Loja Geradora da Transacao: ";
	public  final static String LA_CODIGO_COMPONENTE_GER_DEF = "Codigo do Componente Gerador da Transacao:";
	public  final static String LA_CHAVE_TRANS_DEF = "Chave da Transacao: ";
	/**
	 * These four defaults are full sentences used as message bodies rather than labels followed by
	 * a value.
	 */
	public  final static String MSG_ESPEC_ERRO_COM_DEF = "Tem havido erros de comunicacao na transmissao de transacoes para o EP.";
	public  final static String MSG_ESPEC_ERRO_COM_BD_DEF = "Tem havido erros de comunicacao na gravacao de transacoes no banco de dados.";
	public  final static String MSG_SINAL_STATUS_DEF = "Mensagem de notificacao do status da fila de transacoes na loja / componente";
	public  final static String MSG_ERRO_FUNCIONAL_DEF = "Tem havido erros de processamento de transacoes no banco de dados.";
	/**
	 * These two labels start with a space, so they read correctly when appended after other text
	 * on the same line.
	 */
	public  final static String LA_DT_HORA_ATU_DEF = " Dt/Hr ult.ocorrencia: ";
	public  final static String LA_DT_HORA_ULT_OCORR_DEF = " Dt/Hr ocorrencia atu: ";
	public  final static String LA_QTD_ERROS_INTERVALO_DEF =  "Qtd ocorrencias no intervalo: ";
	/**
	 * The three signalling latencies share one default value, so changing one does not change the
	 * others.
	 */
	public  final static long LATENCIA_SINALIZACAO_ERRO_COM_DEF = 180000000;
	public  final static long LATENCIA_SINALIZACAO_ERRO_COM_BD_DEF = 180000000;
	public  final static long LATENCIA_SINALIZACAO_ERRO_FUNC_DEF = 180000000;
	/**
	 * Default cap on the number of monitored transactions, used when the QTD_MAX_TRANS_MONITORADAS
	 * parameter is not supplied.
	 */
	public  final static int QTD_MAX_TRANS_MONITORADAS_DEF = 10000;
	
}
