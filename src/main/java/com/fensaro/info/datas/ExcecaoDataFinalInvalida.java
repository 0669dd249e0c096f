/*
 * Local exception that defaults to code DA07, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDataFinalInvalida
extends ExcecaoLocal
{
    public ExcecaoDataFinalInvalida()
    {
        super("DA07");
    }

    public ExcecaoDataFinalInvalida( String codigo)
    {
        super(codigo);
    }
}
