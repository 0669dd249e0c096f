/*
 * Exception type over ExcecaoLocal. It is built either with no argument or with a caller-supplied
 * code forwarded unchanged.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorCampoOperacaoInvalido extends ExcecaoLocal {
    public ExcecaoValorCampoOperacaoInvalido() {
        super("");
    }

	public ExcecaoValorCampoOperacaoInvalido(String codExcecao) {
		super(codExcecao);
	}
}
