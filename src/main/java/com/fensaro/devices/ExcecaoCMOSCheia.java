package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe para controlar a exceção quando a memória está cheia.
 *
 * @see ExcecaoLocal
 */
public class ExcecaoCMOSCheia extends ExcecaoLocal {
	/**
	 * Exceção quando a memória está cheia.
	 */
	public ExcecaoCMOSCheia() {
		// Default message code for a full memory.
		super("PER49");
	}

	/**
	 * Exceção quando a memória está cheia.
	 *
	 * @param strCodMsg mesagem associada ao erro
	 */
	public ExcecaoCMOSCheia(String strCodMsg) {
		super(strCodMsg);
	}
}
