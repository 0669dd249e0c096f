/*
 * ExcecaoLocal subclass whose no-argument form carries message id US02; the other constructor
 * takes any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroCartaoInvalido extends ExcecaoLocal {

	public ExcecaoNumeroCartaoInvalido() {
		super("US02");
	}

	public ExcecaoNumeroCartaoInvalido(String id_mens) {
		super(id_mens);
	}

}
