/*
 * Occurrence codes for monitoring transaction uploads, shared as interface constants by any class
 * that implements or references this interface; every code but one follows the UPLDnnn pattern.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

public interface IntCodigosOcorrenciaMonitoramentoUpload {
	public final static String LJ_STATUS_TRANSMISSOR = "UPLD001";
	public final static String LJ_ERRO_COMUNICACAO = "UPLD002";
	public final static String LJ_ERRO_TIMEOUT_TX = "UPLD003";
	public final static String PT_ERRO_FUNC_PROC_TRANS = "UPLD004";
	public final static String PT_ERRO_COM_BD = "UPLD005";
	public final static String LJ_ERRO_MAPEAMENTO = "UPLD006";
	public final static String PT_ERRO_INTEGRACAO = "UPLD007";
	public final static String PT_SINAL_ERRO_FUNCIONAL = "UPLD008";
	/**
	 * Unlike its neighbours this value is not an UPLDnnn code, and it sits between UPLD008 and
	 * UPLD009 in declaration order.
	 */
	public final static String IDF_PROCESSO_PAI_UPLOAD = "UPLOAD";
	public final static String LJ_QTD_MSG_FILA = "UPLD009";
	public final static String LJ_STATUS_SP = "UPLD010";
}
