/*
 * Compares a Mercadologico, as the first argument, against a String, as the second, ignoring case.
 * Type 2 matches the string against the compact description, type 1 against the key, and other
 * types return 0. Any other pair of argument classes, including the reversed order, throws
 * ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure4 implements Comparator {

    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure4(int s) {
        tipoOrdenacao = s;
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Mercadologico) && (o2 instanceof String)) {
            Mercadologico m1 = (Mercadologico) o1;
            String s = (String) o2;

            int retorno = 0;
            if (tipoOrdenacao == 2) {
                retorno = m1.getDescricaoCompacta().toUpperCase().compareTo(
                        s.toUpperCase());
            } else if (tipoOrdenacao == 1) {
                // With type 1, key "ab12" against "AB12" gives 0.
                retorno = m1.getChaveString().toUpperCase().compareTo(
                        s.toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
