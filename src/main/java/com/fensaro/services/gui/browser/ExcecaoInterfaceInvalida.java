/*
 * Exception for an invalid interface, defaulting to code TECOM01; the one-argument constructor
 * takes any code.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInterfaceInvalida extends ExcecaoLocal {

	public ExcecaoInterfaceInvalida() {
		super("TECOM01");		//Dados existentes na interface são inválidos.
	}
	public ExcecaoInterfaceInvalida(String codigo) {
		super(codigo);
	}
}
