/*
 * Local exception that defaults to code DA06, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDataInicialInvalida
extends ExcecaoLocal
{
    public ExcecaoDataInicialInvalida()
    {
        super("DA06");
    }

    public ExcecaoDataInicialInvalida( String codigo)
    {
        super(codigo);
    }
}
