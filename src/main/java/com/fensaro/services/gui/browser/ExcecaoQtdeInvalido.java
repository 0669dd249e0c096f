/*
 * Exception for an invalid quantity, defaulting to code TECOM05 or carrying a given code.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoQtdeInvalido extends ExcecaoLocal {

	public ExcecaoQtdeInvalido() {
		super("TECOM05");		//qtde inválida
	}
	public ExcecaoQtdeInvalido(String codigo) {
		super(codigo);
	}
}
