/*
 * ExcecaoLocal subclass whose no-argument form carries message id US05; the other constructor
 * takes any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoUsuarioInvalido extends ExcecaoLocal {

	public ExcecaoUsuarioInvalido() {
		super("US05");
	}

	public ExcecaoUsuarioInvalido(String id_mens) {
		super(id_mens);
	}

}
