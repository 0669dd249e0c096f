/*
 * Local exception that defaults to code DA08, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoHorasInvalida
extends ExcecaoLocal
{
    public ExcecaoHorasInvalida()
    {
        super("DA08");
    }

    public ExcecaoHorasInvalida( String codigo)
    {
        super(codigo);
    }
}
