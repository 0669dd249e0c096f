/*
 * Local exception that defaults to code DA16, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoVencimentoInvalido
extends ExcecaoLocal
{
    public ExcecaoVencimentoInvalido()
    {
        super("DA16");
    }

    public ExcecaoVencimentoInvalido( String codigo)
    {
        super(codigo);
    }
}
