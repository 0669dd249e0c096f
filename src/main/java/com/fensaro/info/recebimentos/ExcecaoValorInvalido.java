/*
 * Signals an invalid value, with default code RE07 or a code supplied by the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorInvalido extends ExcecaoLocal {

	public ExcecaoValorInvalido() {
		super("RE07");
	}

	public ExcecaoValorInvalido(String codigo) {
		super(codigo);
	}

}
