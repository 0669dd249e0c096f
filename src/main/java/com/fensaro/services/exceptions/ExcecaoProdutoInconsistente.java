/*
 * Local exception that defaults to the code in MSG or takes a code from the caller.
 */
package com.fensaro.services.exceptions;

public class ExcecaoProdutoInconsistente extends ExcecaoLocal {

	private static final String MSG = "PDV07";

	public ExcecaoProdutoInconsistente() {
		super(MSG);
	}

	public ExcecaoProdutoInconsistente(String msgErro) {
		super(msgErro);

	}

}
