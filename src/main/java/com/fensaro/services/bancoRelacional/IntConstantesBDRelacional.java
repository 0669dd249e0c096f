/*
 * Shared constants: byte codes for transaction types and string keys for database errors.
 * GerenciadorTransacoesBDRel accepts only TRANS_ATUALIZACAO and TRANS_LEITURA when beginning or
 * using a transaction.
 */
package com.fensaro.services.bancoRelacional;

public interface IntConstantesBDRelacional {
	
	
	byte	TRANS_ATUALIZACAO 			= 	0;
	
	byte	TRANS_ATUALIZACAO_SEM_TIMEOUT 			= 	2;
	
	
	byte	TRANS_LEITURA 				= 	1;


	byte	TRANS_LEITURA_SEM_TIMEOUT 			= 	3;

	/**
	 * Returned by getStatusTransacao when the calling thread has no open transaction.
	 */
	byte	NAO_HA_TRANSACAO 	        = 	(byte) 99;
	
	String  ERRO_DATA_SOURCE_URL_INVALIDO   = "ERRO_DATA_SOURCE_URL_INVALIDO"; 
	String  ERRO_LOGIN   			        = "ERRO_LOGIN"; 
	String  ERRO_NOME_COL_INVALIDO 	        = "ERRO_NOME_COL_INVALIDO";
	String  ERRO_NOME_DRIVER_INVALIDO   	= "ERRO_NOME_DRIVER_INVALIDO";
	String  ERRO_NOME_TAB_INVALIDO  	    = "ERRO_NOME_TAB_INVALIDO";
	String  ERRO_QTD_RECONEXOS_EXCEDIDAS    = "ERRO_QTD_RECONEXOS_EXCEDIDAS"; 
	String  ERRO_REDE_OF_LINE   	        = "ERRO_REDE_OF_LINE"; 
	String  ERRO_VIOLACAO_FK   			    = "ERRO_VIOLACAO_FK"; 
	String  ERRO_VIOLACAO_PK   				= "ERRO_VIOLACAO_PK";
	
}
