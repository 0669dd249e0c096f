/*
 * ExcecaoLocal subclass that carries message id US32 by default, or any given id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoLoginInvalido extends ExcecaoLocal {

	public ExcecaoLoginInvalido() {
		super("US32");
	}

	public ExcecaoLoginInvalido(String id_mens) {
		super(id_mens);
	}

}
