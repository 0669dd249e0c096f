/*
 * Exception for an invalid field; the no-argument form passes the string DI01 to ExcecaoLocal.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCampoInvalido extends ExcecaoLocal {
	public ExcecaoCampoInvalido() {
		super("DI01");
	}

	public ExcecaoCampoInvalido(String msg) {
		super(msg);
	}
}
