/*
 * Accepts only 13-character codes and throws ExcecaoStringInvalido otherwise; the length test runs
 * after the EAN constructor has received the code.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EAN13
    extends com.fensaro.info.identificacoes.EAN
{
    /**
     * EAN13
     *
     * @param codigo
     */
    public EAN13(String codigo)
        throws ExcecaoStringInvalido
    {
        super(codigo);
        if (codigo.length() != 13)
            throw new ExcecaoStringInvalido();
    }
}
