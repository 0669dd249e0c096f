/*
 * Declared where TituloCredito sets or changes a borderoed amount; the constructor only forwards
 * its code string to ExcecaoLocal.
 */
package com.fensaro.info.interfacesTitulosCreditos.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorBorderadoInvalido extends ExcecaoLocal {
	public ExcecaoValorBorderadoInvalido (String codigo) {
		super(codigo);
	}
}
