/*
 * Exception extending ExcecaoLocal; the no-argument form uses code "RE08", the other any given
 * code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoEncargoInvalido extends ExcecaoLocal {
	public ExcecaoEncargoInvalido() {
		super("RE08");
	}
	public ExcecaoEncargoInvalido(String codigo) {
		super(codigo);
    }
}
