package com.fensaro.services.gui.integratorBeans;

/**
 * Ouvinte de eventos de erro no acesso à base de dados.
 * Pacote : Tela
 */

public interface IntegratorErroAcessoBDListener extends java.util.EventListener {
	/**
	 * Notifica a ocorrência de um erro no acesso à base de dados.
	 * Implementação do padrão de projeto em Java, Observer
	 */
	public void erroAcessoBDEncontrado(IntegratorErroAcessoBDEvent e);
}
