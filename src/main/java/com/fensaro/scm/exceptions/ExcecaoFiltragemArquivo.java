/*
 * Checked exception type that can be thrown bare or with a message string.
 */
package com.fensaro.scm.exceptions;

public class ExcecaoFiltragemArquivo extends Exception {
	public ExcecaoFiltragemArquivo() {
		super();
	}

	public ExcecaoFiltragemArquivo(String mensagem) {
		super(mensagem);
	}
}
