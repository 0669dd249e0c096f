/*
 * Compares a Produto, which must be the first argument, with a String, which must be the second,
 * ignoring case. Type 2 checks the string against the compact description, type 1 against the key,
 * and any other type returns 0. Other argument classes or the reversed order throw
 * ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.produtos.Produto;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure6 implements Comparator {

    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure6(int s) {
        tipoOrdenacao = s;
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Produto) && (o2 instanceof String)) {
            Produto m1 = (Produto) o1;
            String s = (String) o2;

            int retorno = 0;
            // For type 2, description "Leite" and s "LEITE" give 0.
            if (tipoOrdenacao == 2) {
                retorno = m1.getDescricaoCompacta().toUpperCase().compareTo(
                        s.toUpperCase());
            } else if (tipoOrdenacao == 1) {
                retorno = m1.getChaveString().toUpperCase().compareTo(
                        s.toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
