/*
 * Local exception that defaults to code DA10, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSegundosInvalido
extends ExcecaoLocal
{
    public ExcecaoSegundosInvalido()
    {
        super("DA10");
    }

    public ExcecaoSegundosInvalido( String codigo)
    {
        super(codigo);
    }
}
