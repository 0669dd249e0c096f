/*
 * Checked exception type that can be thrown bare or with a message string.
 */
package com.fensaro.scm.exceptions;

public class ExcecaoFormatoInvalido extends Exception {

	public ExcecaoFormatoInvalido() {
		super();
	}

	public ExcecaoFormatoInvalido(String mensagem) {
		super(mensagem);
	}

}
