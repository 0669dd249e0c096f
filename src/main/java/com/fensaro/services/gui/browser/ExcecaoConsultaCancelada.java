/*
 * Exception for a cancelled query, passing code TECOM06 to ExcecaoLocal by default or any given
 * code.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConsultaCancelada extends ExcecaoLocal {

	public ExcecaoConsultaCancelada() {
		super("TECOM06");		//Consulta Cancelada.
	}
	public ExcecaoConsultaCancelada(String codigo) {
		super(codigo);
	}
}
