/*
 * Exception for an invalid dictionary; the no-argument form passes the string DI02 to
 * ExcecaoLocal.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDicionarioInvalido extends ExcecaoLocal {
	public ExcecaoDicionarioInvalido() {
		super("DI02");
	}

	public ExcecaoDicionarioInvalido(String msg) {
		super(msg);
	}
}
