package com.fensaro.util;

import com.fensaro.info.datas.Data;

/**
 * Classe auxiliar para tratamento do status recebido durante o processamento
 * do refresh em TransResumoInitializer.
 */
public interface TransResumoInitializerStatusHandler {
	/**
	 * Callback for each status reported during the refresh; e may be null.
	 */
	public void trataStatus(short tipoDado,String mensagem, Data anoMesInicial, Exception e);
}
