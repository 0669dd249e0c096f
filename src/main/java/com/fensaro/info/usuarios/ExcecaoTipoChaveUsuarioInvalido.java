/*
 * ExcecaoLocal subclass whose no-argument form carries message id US09, while the second
 * constructor accepts any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoChaveUsuarioInvalido extends ExcecaoLocal {

	public ExcecaoTipoChaveUsuarioInvalido() {
		super("US09");
	}

	public ExcecaoTipoChaveUsuarioInvalido(String id_mens) {
		super(id_mens);
	}

}
