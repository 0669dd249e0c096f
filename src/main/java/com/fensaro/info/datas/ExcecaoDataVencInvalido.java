/*
 * Local exception that defaults to code DA15, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDataVencInvalido extends ExcecaoLocal
{
    public ExcecaoDataVencInvalido()
    {
        super("DA15");
    }

    public ExcecaoDataVencInvalido (String codigo)
    {
        super(codigo);
    }
}
