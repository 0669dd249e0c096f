/*
 * Exception extending ExcecaoLocal; the no-argument form uses code "RE09", the other any given
 * code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoDescontoInvalido extends ExcecaoLocal {
	public ExcecaoDescontoInvalido() {
		super("RE09");
	}
	public ExcecaoDescontoInvalido(String codigo) {
		super(codigo);
    }
}
