/*
 * Local exception with default code DA01, the same code DiaFixoMes puts in its
 * ExcecaoInteiroInvalido.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaInvalido
extends ExcecaoLocal
{
    public ExcecaoDiaInvalido()
    {
        super("DA01");
    }

    public ExcecaoDiaInvalido( String codigo)
    {
        super(codigo);
    }
}
