/*
 * Local exception that defaults to code DA12, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPeriodoInvalido
extends ExcecaoLocal
{
    public ExcecaoPeriodoInvalido()
    {
        super("DA12");
    }

    public ExcecaoPeriodoInvalido( String codigo)
    {
        super(codigo);
    }
}
