/*
 * Exception for an invalid start, defaulting to code TECOM04; another code can be passed instead.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicioInvalido extends ExcecaoLocal {

	public ExcecaoInicioInvalido() {
		super("TECOM04");		//início inválido
	}
	public ExcecaoInicioInvalido(String codigo) {
		super(codigo);
	}
}
