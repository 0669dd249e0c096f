/*
 * ExcecaoLocal subclass that carries message id US01 by default, or any given id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNomeInvalido extends ExcecaoLocal {

	public ExcecaoNomeInvalido() {
		super("US01");
	}

	public ExcecaoNomeInvalido(String id_mens) {
		super(id_mens);
	}

}
