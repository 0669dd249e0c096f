/*
 * Exception extending ExcecaoLocal; the no-argument form passes code "RE02", the other passes the
 * caller's code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoBinsRecebimentoInvalida extends ExcecaoLocal {
	private static final long serialVersionUID = 9073825112843405081L;
	public ExcecaoBinsRecebimentoInvalida() {
		super("RE02");
	}
	public ExcecaoBinsRecebimentoInvalida(String codigo) {
		super(codigo);
    }
}
