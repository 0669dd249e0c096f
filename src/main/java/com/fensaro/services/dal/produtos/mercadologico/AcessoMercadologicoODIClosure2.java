/*
 * Compares a Mercadologico, which must be the first argument, with a String, which must be the
 * second, by compact description ignoring case, when built with type 120. Other types return 0.
 * Swapped or other argument classes throw ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure2 implements Comparator {

    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure2(int s) {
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
            if (tipoOrdenacao == 120) {
                // For description "Cafe" and s "cafe", both become "CAFE", giving 0.
                retorno = m1.getDescricaoCompacta().toUpperCase().compareTo(s.toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
