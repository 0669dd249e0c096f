/*
 * Local exception that defaults to code DA14, or carries whatever code the caller passes in.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaFinalInvalido
extends ExcecaoLocal
{
    public ExcecaoDiaFinalInvalido()
    {
        super("DA14");
    }

    public ExcecaoDiaFinalInvalido( String codigo)
    {
        super(codigo);
    }
}
