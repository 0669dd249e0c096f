/*
 * Local exception that defaults to code DA09, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMinutosInvalido
extends ExcecaoLocal
{
    public ExcecaoMinutosInvalido()
    {
        super("DA09");
    }

    public ExcecaoMinutosInvalido( String codigo)
    {
        super(codigo);
    }
}
