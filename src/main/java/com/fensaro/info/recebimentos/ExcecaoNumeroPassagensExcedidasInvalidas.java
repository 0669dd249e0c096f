/*
 * Signals an invalid number of exceeded passages, with code RE10 by default or a code chosen by
 * the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroPassagensExcedidasInvalidas extends ExcecaoLocal{

	public ExcecaoNumeroPassagensExcedidasInvalidas() {
		super("RE10");
	}
	
	public ExcecaoNumeroPassagensExcedidasInvalidas(String codigo) {
		super(codigo);
	}
}
