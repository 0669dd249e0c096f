package com.fensaro.services.gui.integratorBeans;

/**
 * Ouvinte de eventos de integrador não inicializado.
 * Pacote : Tela
 */

public interface IntegratorNaoInicializadoListener extends java.util.EventListener {
	/**
	 * Notifica que o integrador não foi inicializado.
	 * Implementação do padrão de projeto em Java, Observer
	 */
	public void naoInicializadoEncontrado(IntegratorNaoInicializadoEvent e);
}
