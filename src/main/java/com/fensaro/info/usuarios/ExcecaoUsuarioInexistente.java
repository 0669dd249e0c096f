/*
 * ExcecaoLocal subclass whose no-argument form carries message id US12; the other constructor
 * takes any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoUsuarioInexistente extends ExcecaoLocal {

	public ExcecaoUsuarioInexistente() {
		super("US12");
	}

	public ExcecaoUsuarioInexistente(String id_mens) {
		super(id_mens);
	}

}
