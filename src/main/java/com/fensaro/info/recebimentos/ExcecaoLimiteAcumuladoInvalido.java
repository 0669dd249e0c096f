/*
 * Signals an invalid accumulated limit, with code RE11 by default or a code given by the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoLimiteAcumuladoInvalido extends ExcecaoLocal{

	public ExcecaoLimiteAcumuladoInvalido() {
		super("RE11");
	}
	
	public ExcecaoLimiteAcumuladoInvalido(String codigo) {
		super(codigo);
	}
}
