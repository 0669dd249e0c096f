/*
 * Checked exception that adds nothing to Exception beyond an optional message.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoBDRelacionalParametroInvalido extends Exception {
	public ExcecaoBDRelacionalParametroInvalido() {
		super();
	}

	public ExcecaoBDRelacionalParametroInvalido(String message) {
		super(message);
	}
}
