/*
 * Char codes '1' and '2', named PRECO_PADRAO and PRECO_VENDA.
 */
package com.fensaro.info.produtos;

public interface IntProdutoEspecial {
    public static final char PRECO_PADRAO = '1';
    public static final char PRECO_VENDA = '2';
}
