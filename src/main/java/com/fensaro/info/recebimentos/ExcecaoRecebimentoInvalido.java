/*
 * Signals an invalid receipt; the no-argument constructor passes an empty code string to
 * ExcecaoLocal.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoRecebimentoInvalido extends ExcecaoLocal{

	public ExcecaoRecebimentoInvalido() {
		super("");
	}
	
	public ExcecaoRecebimentoInvalido(String codigo) {
		super(codigo);
	}
}
