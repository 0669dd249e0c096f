/*
 * Exception type over ExcecaoLocal. A fixed code is used by default, or the caller's code is
 * forwarded unchanged.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoCheckSumIncorreto extends ExcecaoLocal
{
    public ExcecaoCheckSumIncorreto()
    {
        super("SDIPIE01");
    }


	public ExcecaoCheckSumIncorreto(String codExcecao) {
		super(codExcecao);
	}
}
