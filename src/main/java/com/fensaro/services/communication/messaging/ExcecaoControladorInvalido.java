package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Sinaliza o erro quando o controlador informado e' invalido
 *
 */
public final class ExcecaoControladorInvalido extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 */
	public ExcecaoControladorInvalido() {
		// This takes no arguments, so every instance carries the same fixed error code.
		super("COM004");
	}
}
