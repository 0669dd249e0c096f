/*
 * Splits a '2'-prefixed 13-character code into getProduto, characters 1–4, and
 * getPrecoOuQuantidade, characters 5–11, both as text. For "2123456789012" these are "1234" and
 * "5678901", with the final "2" left to getDC.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EAN13InternoPreco
    extends EAN13Interno
{
    /**
     * EAN13InternoPreco
     *
     * @param codigo
     */
    public EAN13InternoPreco(String codigo)
        throws ExcecaoStringInvalido
    {
        super(codigo);
    }
    /**
     * getPrecoOuQuantidade
     *
     * @return java.lang.String
     */
    public java.lang.String getPrecoOuQuantidade()
    {
        return super.getCodigo().substring(5, 12);
    }
    /**
     * getProduto
     *
     * @return java.lang.String
     */
    public java.lang.String getProduto()
    {
        return super.getCodigo().substring(1, 5);
    }
}
