/*
 * Accepts only 8-character codes and reads getPais from characters 0–2 and getProduto from 3–6,
 * leaving the last to getDC. For "12345678" these give "123", "4567" and "8".
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EAN8
    extends EAN
{
    /**
     * EAN8
     *
     * @param codigo
     */
    public EAN8(String codigo)
        throws ExcecaoStringInvalido
    {
        super(codigo);
        if (codigo.length() != 8)
            throw new ExcecaoStringInvalido();
    }
    /**
     * getPais
     *
     * @return java.lang.String
     */
    public java.lang.String getPais()
    {
        return super.getCodigo().substring(0, 3);
    }
    /**
     * getProduto
     *
     * @return java.lang.String
     */
    public java.lang.String getProduto()
    {
        return super.getCodigo().substring(3, 7);
    }
}
