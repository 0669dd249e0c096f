/*
 * Splits a bar code held by CodigoBarras into its final character and everything before it.
 */
package com.fensaro.info.identificacoes;

public class EAN
    extends CodigoBarras
{
    /**
     * EAN
     *
     * @param codigo
     */
    public EAN(String codigo)
    {
        super(codigo);
    }
    /**
     * getCodigoSemDigito
     *
     * @return java.lang.String
     */
    public java.lang.String getCodigoSemDigito()
    {
        // For "12345670" this gives "1234567"; an empty code throws
        // StringIndexOutOfBoundsException here and in getDC.
        return getCodigo().substring(0, getCodigo().length() - 1);
    }
    /**
     * getDC
     *
     * @return java.lang.String
     */
    public java.lang.String getDC()
    {
        return new Character(super.getCodigo().charAt(super.getCodigo().length() - 1)).toString();
    }
}
