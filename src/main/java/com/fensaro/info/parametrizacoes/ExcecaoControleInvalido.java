/*
 * Exception type that passes its one string argument to ExcecaoLocal.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoControleInvalido extends ExcecaoLocal {

	public ExcecaoControleInvalido(String cod) {
		super(cod);
	}
}
