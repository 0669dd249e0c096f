/*
 * Signals an invalid change type, with default code PL08 or a code supplied by the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoTrocoInvalido extends ExcecaoLocal {

	public ExcecaoTipoTrocoInvalido() {
		super("PL08");
	}

	public ExcecaoTipoTrocoInvalido(String codigo) {
		super(codigo);
	}

}
