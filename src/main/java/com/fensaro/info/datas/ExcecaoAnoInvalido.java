/*
 * Local exception whose no-argument constructor sets code DA03; the other constructor keeps any
 * code given.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoAnoInvalido
extends ExcecaoLocal
{
    public ExcecaoAnoInvalido()
    {
        super("DA03");
    }

    public ExcecaoAnoInvalido( String codigo)
    {
        super(codigo);
    }
}
