/*
 * Local exception whose no-argument constructor sets code DA04; the other keeps any code given.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoHoraInvalida
extends ExcecaoLocal
{
    public ExcecaoHoraInvalida()
    {
        super("DA04");
    }

    public ExcecaoHoraInvalida( String codigo)
    {
        super(codigo);
    }
}
