/*
 * Exception passed to ExcecaoLocal as a code: "TECOM01" when built without arguments, or else the
 * caller's code.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInterfaceInvalida extends ExcecaoLocal {
	public ExcecaoInterfaceInvalida() {
		super("TECOM01");
	}
	public ExcecaoInterfaceInvalida(String codigo) {
		super(codigo);
	}
}
