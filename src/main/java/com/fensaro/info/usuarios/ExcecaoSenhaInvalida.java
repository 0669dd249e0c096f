/*
 * ExcecaoLocal subclass that carries message id US03 by default, or any given id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSenhaInvalida extends ExcecaoLocal {

	public ExcecaoSenhaInvalida() {
		super("US03");
	}

	public ExcecaoSenhaInvalida(String id_mens) {
		super(id_mens);
	}

}
