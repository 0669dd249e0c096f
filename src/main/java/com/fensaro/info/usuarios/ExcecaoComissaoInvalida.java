/*
 * ExcecaoLocal subclass whose no-argument form carries message id US07; the other constructor
 * takes any id.
 */
package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoComissaoInvalida extends ExcecaoLocal {

	public ExcecaoComissaoInvalida() {
		super("US07");
	}

	public ExcecaoComissaoInvalida(String id_mens) {
		super(id_mens);
	}

}
