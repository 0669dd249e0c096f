package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe para controlar a exceção de comando não suportado.
 *
 * @see ExcecaoLocal
 */
public class ExcecaoComandoNaoSuportado extends ExcecaoLocal {
	/**
	 * Exceção quando um comando, função ou opção não é suportado.
	 */
	public ExcecaoComandoNaoSuportado() {
		// Default message code used when a command is not supported.
		super("PER710");
	}

	/**
	 * Exceção quando um comando, função ou opção não é suportado.
	 *
	 * @param strCodMsg mensagem relacionada à exceção
	 */
	public ExcecaoComandoNaoSuportado(String strCodMsg) {
		super(strCodMsg);
	}
}
