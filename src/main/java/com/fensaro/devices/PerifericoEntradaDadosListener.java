package com.fensaro.devices;

import java.util.EventListener;

/**
 * Ouvinte dos eventos de um periférico de entrada de dados (teclado, scanner,
 * pin, leitor de cartão, leitor de documento, balança).
 */
public interface PerifericoEntradaDadosListener extends EventListener {

	/**
	 * Recebe um evento gerado pelo periférico.
	 * @param evt Evento ocorrido.
	 */
	public void eventoOcorrido(EventoDispositivoEntrada evt);
}
