/*
 * Declared by the TituloCredito bordero calls made after association; the constructor only
 * forwards its code string to ExcecaoLocal.
 */
package com.fensaro.info.interfacesTitulosCreditos.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroBorderoNaoAssociado extends ExcecaoLocal {
	public ExcecaoNumeroBorderoNaoAssociado (String codigo) {
		super(codigo);
	}
}
