/*
 * ExcecaoLocal subclass that carries message id US06 by default, or any given id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFuncaoInvalida extends ExcecaoLocal {

	public ExcecaoFuncaoInvalida() {
		super("US06");
	}

	public ExcecaoFuncaoInvalida(String id_mens) {
		super(id_mens);
	}

}
