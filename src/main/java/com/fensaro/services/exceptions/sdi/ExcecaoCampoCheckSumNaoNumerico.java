/*
 * Exception type over ExcecaoLocal. The no-argument form supplies a fixed code, and the other form
 * forwards a caller-given code.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoCampoCheckSumNaoNumerico extends ExcecaoLocal
{
    public ExcecaoCampoCheckSumNaoNumerico()
    {
        super("SDIPIE03");
    }


	public ExcecaoCampoCheckSumNaoNumerico(String codExcecao) {
		super(codExcecao);
	}
}
