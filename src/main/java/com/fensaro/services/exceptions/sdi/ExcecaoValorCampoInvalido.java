/*
 * Exception type over ExcecaoLocal. The no-argument form supplies a fixed code, and the others
 * forward a code alone or a code with class and method names.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorCampoInvalido extends ExcecaoLocal {
    public ExcecaoValorCampoInvalido() {
        super("SDIPE02");
    }

	public ExcecaoValorCampoInvalido(String codExcecao) {
		super(codExcecao);
	}

	public ExcecaoValorCampoInvalido(String codExcecao, String nomeClasse, String nomeMetodo) {
		super(codExcecao, nomeClasse, nomeMetodo);
	}
}
