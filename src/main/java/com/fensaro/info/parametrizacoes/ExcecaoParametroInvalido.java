/*
 * ExcecaoLocal subtype that forwards an error code to the parent constructors, optionally together
 * with an underlying cause.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametroInvalido extends ExcecaoLocal{
	public ExcecaoParametroInvalido(String codigoErro) {
		super(codigoErro);
	}

	public ExcecaoParametroInvalido(String codigoErro, Throwable causa) {
		super(codigoErro, causa);
	}
}
