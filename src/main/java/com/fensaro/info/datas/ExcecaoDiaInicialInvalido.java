/*
 * Local exception that defaults to code DA13, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaInicialInvalido
extends ExcecaoLocal
{
    public ExcecaoDiaInicialInvalido()
    {
        super("DA13");
    }

    public ExcecaoDiaInicialInvalido( String codigo)
    {
        super(codigo);
    }
}
