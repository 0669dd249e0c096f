/*
 * Checked exception type that can be thrown bare or with a message string.
 */
package com.fensaro.scm.exceptions;

public class ExcecaoGravacaoArquivo extends Exception {
	public ExcecaoGravacaoArquivo() {
		super();
	}

	public ExcecaoGravacaoArquivo(String mensagem) {
		super(mensagem);
	}
}
