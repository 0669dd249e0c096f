/*
 * Narrows EAN13 to codes starting with '2'; the EAN13 length test runs first, so a short code
 * fails there before this check.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EAN13Interno
    extends EAN13
{
    /**
     * EAN13Interno
     *
     * @param codigo
     * @exception ExcecaoStringInvalido
     */
    public EAN13Interno(String codigo)
        throws ExcecaoStringInvalido
    {
        super(codigo);
        if (codigo.charAt(0) != '2')
            throw new ExcecaoStringInvalido();
    }
}
