/*
 * ExcecaoLocal subclass that carries message id US04 by default, or any given id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCodigoInvalido extends ExcecaoLocal {

	public ExcecaoCodigoInvalido() {
		super("US04");
	}

	public ExcecaoCodigoInvalido(String id_mens) {
		super(id_mens);
	}

}
