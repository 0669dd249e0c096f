/*
 * ExcecaoLocal subclass whose no-argument form carries message id US08; the other constructor
 * takes any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMatriculaInvalida extends ExcecaoLocal {

	public ExcecaoMatriculaInvalida() {
		super("US08");
	}

	public ExcecaoMatriculaInvalida(String id_mens) {
		super(id_mens);
	}

}
