/*
 * Orders Mercadologico objects first by the key of their nivel and then by their own key, both
 * ignoring case. Other argument classes throw ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure12 implements Comparator {

    AcessoMercadologicoODIClosure12() {
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Mercadologico) && (o2 instanceof Mercadologico)) {
            Mercadologico m1 = (Mercadologico) o1;
            Mercadologico m2 = (Mercadologico) o2;
            int retorno = 0;
            retorno = m1.getNivel().getChaveString()
                    .toUpperCase().compareTo(
                            m2.getNivel().getChaveString().toUpperCase());
            // Own keys decide only on a nivel tie. For example, nivel keys "A1" and "a1" tie, so
            // keys "10" and "9" decide. "10" comes first because '1' precedes '9', since the
            // comparison is by characters, not by number.
            if (retorno == 0) {
                retorno = m1.getChaveString().toUpperCase().compareTo(
                        m2.getChaveString().toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
