/*
 * Checked exception type that can be thrown bare or with a message string.
 */
package com.fensaro.scm.exceptions;

public class ExcecaoExecucaoBat extends Exception {

	public ExcecaoExecucaoBat() {
		super();
	}

	public ExcecaoExecucaoBat(String mensagem) {
		super(mensagem);
	}

}
