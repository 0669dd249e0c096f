package com.fensaro.services.exceptions.processador;

/** Esta inteface define o comportamento dos ouvintes do componente
 *	ProcessadorExcecoes.
 */
public interface ProcessadorExcecoesListener {
	/** Notifica os ouvintes sobre a ocorrencia de um abend.
	 */
	public void notificaAbend();
}
