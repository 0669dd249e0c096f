/*
 * Exception for invalid interface data that defaults to code TECOM01, the same default as
 * ExcecaoInterfaceInvalida.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDadosInterfaceInvalidos extends ExcecaoLocal {

	public ExcecaoDadosInterfaceInvalidos() {
		super("TECOM01");		//Dados existentes na interface são inválidos.
	}
	public ExcecaoDadosInterfaceInvalidos(String codigo) {
		super(codigo);
	}
}
