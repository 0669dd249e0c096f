/*
 * Reads fixed positions of a 13-character code: getPais takes characters 0–2, getEmpresa 3–7 and
 * getProduto 8–11, leaving the last one to getDC. For "7891234567895" these give "789", "12345",
 * "6789" and "5".
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EAN13Externo
    extends EAN13
{
    /**
     * EAN13Externo
     *
     * @param codigo
     * @exception ExcecaoStringInvalido
     */
    public EAN13Externo(String codigo)
        throws ExcecaoStringInvalido
    {
        super(codigo);
    }
    /**
     * getEmpresa
     *
     * @return java.lang.String
     */
    public java.lang.String getEmpresa()
    {
        return super.getCodigo().substring(3, 8);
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
        return super.getCodigo().substring(8, 12);
    }
}
