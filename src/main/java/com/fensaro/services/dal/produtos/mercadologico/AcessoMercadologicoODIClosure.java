/*
 * Orders Mercadologico objects by compact description, ignoring case, but only when built with
 * type 120; any other type makes compare return 0 for every pair. Arguments of any other class
 * throw ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure implements Comparator {

    /**
     * Fixed at construction; only the value 120 selects a comparison.
     */
    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure(int s) {
        tipoOrdenacao = s;
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Mercadologico) && (o2 instanceof Mercadologico)) {
            Mercadologico m1 = (Mercadologico) o1;
            Mercadologico m2 = (Mercadologico) o2;

            int retorno = 0;
            // Uppercasing both sides makes "abc" against "ABD" compare "ABC" to "ABD", a negative
            // result.
            if (tipoOrdenacao == 120) {
                retorno = m1.getDescricaoCompacta().toUpperCase().compareTo(
                        m2.getDescricaoCompacta().toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
