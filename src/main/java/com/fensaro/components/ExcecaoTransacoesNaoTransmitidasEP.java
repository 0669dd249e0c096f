/*
 * Exception type that hands only a code, without a cause, to ExcecaoLocal.
 */
package com.fensaro.components;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTransacoesNaoTransmitidasEP extends ExcecaoLocal {

	public ExcecaoTransacoesNaoTransmitidasEP(String codigo) {
		super(codigo);
	}
}
