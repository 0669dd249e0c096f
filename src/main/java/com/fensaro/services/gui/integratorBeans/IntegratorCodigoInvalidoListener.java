package com.fensaro.services.gui.integratorBeans;

/**
 * Ouvinte de eventos de código inválido do integrador.
 * Pacote : Tela
 */

public interface IntegratorCodigoInvalidoListener extends java.util.EventListener {
	/**
	 * Notifica que um código inválido foi encontrado.
	 * Implementação do padrão de projeto em Java, Observer
	 */
	public void codigoInvalidoEncontrado(IntegratorCodigoInvalidoEvent e);
}
