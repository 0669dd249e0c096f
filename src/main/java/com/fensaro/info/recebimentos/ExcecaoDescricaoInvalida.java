/*
 * Exception extending ExcecaoLocal; the no-argument form uses code "RE04", the other any given
 * code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoDescricaoInvalida extends ExcecaoLocal {

	public ExcecaoDescricaoInvalida() {
		super("RE04");
	}
	public ExcecaoDescricaoInvalida(String codigo) {
		super(codigo);
    }

}
