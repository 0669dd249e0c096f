/*
 * Signals an invalid number of installments, with code RE05 by default or a caller-supplied code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroParcelasInvalida extends ExcecaoLocal {

	public ExcecaoNumeroParcelasInvalida() {
		super("RE05");
	}

	public ExcecaoNumeroParcelasInvalida(String codigo) {
		super(codigo);
	}

}
