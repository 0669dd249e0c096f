/*
 * Local exception with default code DA05; DiasMesesVenc.setIndicador throws it, also with DA05,
 * for indicators other than 0 or 1.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoIndicadorInvalido extends ExcecaoLocal
{
    public ExcecaoIndicadorInvalido()
    {
        super("DA05");
    }

    public ExcecaoIndicadorInvalido( String codigo)
    {
        super(codigo);
    }
}
