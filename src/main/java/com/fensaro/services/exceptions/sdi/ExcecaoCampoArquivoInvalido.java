/*
 * Exception type over ExcecaoLocal. It uses a built-in code when none is given, or the code the
 * caller passes.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCampoArquivoInvalido extends ExcecaoLocal
{
    public ExcecaoCampoArquivoInvalido()
    {
        super("SDIPIE11");
    }


	public ExcecaoCampoArquivoInvalido(String codExcecao) {
		super(codExcecao);
	}
    
}
