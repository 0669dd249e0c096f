/*
 * Exception type over ExcecaoLocal. It is built either with no argument or with a caller-supplied
 * code forwarded as is.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoDetalheInvalido extends ExcecaoLocal
{

    public ExcecaoTipoDetalheInvalido()
    {
        super("");
    }


	public ExcecaoTipoDetalheInvalido(String codExcecao) {
		super(codExcecao);
	}
}
