package com.fensaro.info.mensagens;

/**
 * Load status codes; values run from 0 to 10 and each must stay distinct.
 */
public interface IntConstantesCargaBaseEpSp {
	
	int STATUS_PROCESSANDO_BASE = 0;
	
	int STATUS_PROCESSAMENTO_OK = 1;
	
	/**
	 * Used when only part of the base reached the point of sale.
	 */
	int STATUS_ERRO_DOWNLOAD = 2; // Status de erro caso toda a base não tenha sido transferida para o pdv
	
	int STATUS_CANCELADO = 3;
	
	int STATUS_ERRO_GERACAO_BASE_LOCAL = 4;
	
	int STATUS_ERRO_ABERTURA_BASE_LOCAL = 5;
	
	int STATUS_ERRO_DESCOMPACTACAO_BASE_LOCAL = 6;
	
	int STATUS_BASE_RECEBIDA_DESATUALIZADA = 7;
	
	static int STATUS_ERRO_SHUTDOWN_BASE = 8;
	
	static int STATUS_ERRO_PROCESSANDO_BASE_LOCAL = 9;
	
	static int STATUS_ERRO_CONSISTENCIA_BASE_LOCAL = 10;
	
}
