/*
 * Checked exception that only forwards an optional message to Exception.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoConstanteNaoEncontrada extends Exception {
	public ExcecaoConstanteNaoEncontrada() {
		super();
	}

	public ExcecaoConstanteNaoEncontrada(String s) {
		super(s);
	}
}
