/*
 * Exception extending ExcecaoLocal; the no-argument form uses code "RE01", the other takes any
 * given code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoFormasRecebimentoInvalida extends ExcecaoLocal {
	public ExcecaoFormasRecebimentoInvalida() {
		super("RE01");
	}
	public ExcecaoFormasRecebimentoInvalida(String codigo) {
		super(codigo);
    }
}
