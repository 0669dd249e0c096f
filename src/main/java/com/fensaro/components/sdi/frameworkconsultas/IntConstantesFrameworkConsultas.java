/*
 * Declares shared constants for the query framework: SQL template keys, error codes, connection
 * setting keys, log and file-name values, and log message texts. Fields of an interface are
 * implicitly public static final, so callers refer to them by qualified name, as ConsultasSDIUtil
 * does with EOL.
 */
package com.fensaro.components.sdi.frameworkconsultas;

/**
 * Constantes do framework de consultas: templates SQL, c&oacute;digos de erro,
 * nomes de arquivos e mensagens de log.
 */
public interface IntConstantesFrameworkConsultas {
	
	String ARQUIVO_DE_TEMPLATES = "templatesSQLIntegracao";
	
	/**
	 * Each of these codes has the same text as its constant name.
	 */
	String SDIEXP01 = "SDIEXP01";
	String SDIEXP02 = "SDIEXP02";
	String SDIEXP04 = "SDIEXP04";
	String SDIEXP05 = "SDIEXP05";
	String SDIEXP06 = "SDIEXP06";
	String SDIEXP09 = "SDIEXP09";
	String SDIEXP11 = "SDIEXP11";

	/**
	 * Fixed header texts for failed and successful query entries.
	 */
	String CABECALHO_LOG_ERRO = "Erro no processamento da consulta.";
	String CABECALHO_LOG_OK = "Consulta realizada com sucesso.";
	
	/**
	 * Read once, when the interface is initialised, from the JVM's line.separator property,
	 * typically "\n" on Unix-like systems and "\r\n" on Windows; changing the property later does
	 * not change this value.
	 */
	String EOL = System.getProperty("line.separator");
	
	String TEMPLATE_DELETE_RESULTADO_CONSULTA = "DELETE_RESULTADO_CONSULTA";
	String TEMPLATE_SELECT_RESULTADO_CONSULTA = "SELECT_RESULTADO_CONSULTA";
	String TEMPLATE_SP_RESGATE_PEDIDO = "SP_RESGATE_PEDIDO";

	String DEBUG = "Debug";
	
	/**
	 * Error codes given descriptive names, beside the codes that keep their code as the constant
	 * name.
	 */
	String ERRO_CONVERSAO_NUMERICA = "SDIPIE37";
	String ERRO_LINHA_INVALIDA = "SDIPIE38";

	String SDIPIE39 = "SDIPIE39";
	String SDIPIE40 = "SDIPIE40";
	String SDIPIE41 = "SDIPIE41";

	/**
	 * These hold the names of connection settings, not the settings themselves; each value equals
	 * its constant name.
	 */
	String LOGIN = "LOGIN";
	String NOME_DRIVER = "NOME_DRIVER";
	String PASSWORD = "PASSWORD";
	String URL = "URL";
	
	/**
	 * Log file names, one for the query server and one for the query client.
	 */
	String ARQUIVO_LOG_SERVIDOR_CONSULTAS = "servconsultas.log";

	String TEMPLATE_SP_RESGATE_LOTE_PEDIDO = "SP_RESGATE_LOTE_PEDIDO";

	String ARQUIVO_LOG_CLIENTE_CONSULTAS = "cliconsultas.log";

	String COD_LOJA_CLIENTE_CONSULTAS = "COD_LOJA_CLIENTE_CONSULTAS";

	/**
	 * Error message texts, each beginning with the "ERRO:" marker.
	 */
	String MSG_ERRO_MAP_INEXIST = 
		"ERRO: Não existe mapeador para o arquivo";
	String MSG_ERRO_MAP_MENSAGEM_CONSULTA = 
		"ERRO: Erro mapeando mensagem de consulta para o arquivo";
	String MSG_ERRO_NAO_TRATADO = 
		"ERRO: Erro não tratado";
	String MSG_ERRO_NOME_ARQ_INVALIDO = 
		"ERRO: Nome do arquivo de consulta inválido";

	/**
	 * Prefixes put in front of file names; the constant names link them to response files and to
	 * temporary query and response files.
	 */
	String PREFIXO_NOME_ARQ_RESP = "RESPOSTA.";
	String PREFIXO_NOME_ARQ_CONS_TEMP = "CONSPROC.";

	/**
	 * Template keys, each value equal to its constant name without the TEMPLATE_ prefix.
	 */
	String TEMPLATE_SP_CONSULTA_CLIENTE = "SP_CONSULTA_CLIENTE";
	String TEMPLATE_SP_CONSULTA_CREDIARIO = "SP_CONSULTA_CREDIARIO";

	String PREFIXO_NOME_ARQ_RESP_TEMP = "RESPROC.";
	
	String TEMPLATE_SP_CONSULTA_ANALISE_CREDITO = "SP_CONSULTA_ANALISE_CREDITO";
	String TEMPLATE_SP_CONSULTA_CARTA_CREDITO = "SP_CONSULTA_CARTA_CREDITO";
	String TEMPLATE_SP_CONSULTA_CONSORCIO = "SP_CONSULTA_CONSORCIO";
	String TEMPLATE_SP_CONSULTA_FUNDO_RESERVA = "SP_CONSULTA_FUNDO_RESERVA";
	String TEMPLATE_SP_CONSULTA_CANC_VENDA = "SP_CONSULTA_CANC_VENDA";
	String TEMPLATE_SP_CONSULTA_ESTORNO_VENDA_PDV = 
		"TEMPLATE_SP_CONSULTA_ESTORNO_VENDA_PDV";
	
	String TEMPLATE_SP_CONSULTA_STATUS_CARTA_CREDITO = 
		"SP_CONSULTA_STATUS_CARTA_CREDITO";
	String TEMPLATE_SP_CONSULTA_STATUS_PREST_CONSORCIO =
		"SP_CONSULTA_STATUS_PREST_CONSORCIO";
	
	/**
	 * Keys for templates that insert query records, alongside the status query keys above.
	 */
	String TEMPLATE_SP_INSERE_CONSULTA_CARTA_CREDITO = 
		"SP_INSERE_CONSULTA_CARTA_CREDITO";
	String TEMPLATE_SP_INSERE_CONSULTA_PREST_CONSORCIO =
		"SP_INSERE_CONSULTA_PREST_CONSORCIO";
	
	/**
	 * Key for the template that generates sales for a period.
	 */
	String TEMPLATE_SP_GERA_VENDAS_PERIODO = "SP_GERA_VENDAS_PERIODO";
}
