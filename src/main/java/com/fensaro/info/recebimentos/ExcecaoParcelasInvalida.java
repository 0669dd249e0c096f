/*
 * Signals invalid installments, with default code RE06 or a code supplied by the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParcelasInvalida  extends ExcecaoLocal {

	public ExcecaoParcelasInvalida() {
		super("RE06");
	}
	
	public ExcecaoParcelasInvalida(String codigo) {
		super(codigo);
	}
}
