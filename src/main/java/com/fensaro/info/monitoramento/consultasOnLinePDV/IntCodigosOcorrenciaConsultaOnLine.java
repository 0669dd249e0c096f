/*
 * Declares two occurrence-type code constants for online consultation monitoring, shared by
 * implementing classes.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

public interface IntCodigosOcorrenciaConsultaOnLine {


	public static final String LJ_STATUS_SINTETICO_CONSULTA   = "COOL001";
	public static final String LJ_ERRO_CONSULTA               = "COOL002";

	


}
