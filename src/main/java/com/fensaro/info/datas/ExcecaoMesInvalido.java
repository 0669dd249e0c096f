/*
 * Local exception whose no-argument constructor sets code DA02; the other keeps any code given.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMesInvalido
extends ExcecaoLocal
{
    public ExcecaoMesInvalido()
    {
        super("DA02");
    }

    public ExcecaoMesInvalido( String codigo)
    {
        super(codigo);
    }
}
