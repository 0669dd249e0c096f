/*
 * Declared by TituloCredito.associaBordero; the constructor only passes its code string to
 * ExcecaoLocal.
 */
package com.fensaro.info.interfacesTitulosCreditos.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroBorderoJaAssociado extends ExcecaoLocal {
	public ExcecaoNumeroBorderoJaAssociado (String codigo) {
		super(codigo);
	}
}
