/*
 * Exception type that hands its one string argument to ExcecaoLocal.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEstadoInvalido extends ExcecaoLocal {
	public ExcecaoEstadoInvalido(String cod) {
		super(cod);
	}
}
