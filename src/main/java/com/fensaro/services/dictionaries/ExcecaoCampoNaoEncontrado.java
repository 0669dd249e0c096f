/*
 * Signals a failed field lookup; ConjuntoCampoUnitario.getCampoUnitario throws it with a message
 * naming the missing field.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCampoNaoEncontrado extends ExcecaoLocal {
	public ExcecaoCampoNaoEncontrado() {
		super("Campo não encontrado no dicionário de dados");
	}

	public ExcecaoCampoNaoEncontrado(String msg) {
		super(msg);
	}
}
