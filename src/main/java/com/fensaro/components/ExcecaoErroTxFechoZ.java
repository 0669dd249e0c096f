/*
 * Exception type that hands a code and its cause to ExcecaoLocal.
 */
package com.fensaro.components;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroTxFechoZ extends ExcecaoLocal {

	public ExcecaoErroTxFechoZ(String codigo, Throwable e) {
		super(codigo, e);
	}

}
