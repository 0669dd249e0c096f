package com.fensaro.services.gui.integratorBeans;

/**
 * Ouvinte de eventos de lista dupla não inicializada.
 * Pacote : Tela
 */

public interface DoubleListNaoInicializadaListener extends java.util.EventListener {
	/**
	 * Notifica que a lista dupla não foi inicializada.
	 */
	void naoInicializadaEncontrado(DoubleListNaoInicializadaEvent e);
}
