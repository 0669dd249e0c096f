/*
 * Orders pairs of Mercadologico objects ignoring case. tipoOrdenacao 2 uses compact descriptions,
 * 1 uses the keys from getChaveString, and every other value yields 0, treating all pairs as
 * equal. Arguments of any other class throw ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure7 implements Comparator {

    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure7(int s) {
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
            // Both sides are uppercased, so "doces" and "Doces" tie at 0 while "Agua" precedes
            // "bolo".
            if (tipoOrdenacao == 2) {
                retorno = m1.getDescricaoCompacta().toUpperCase().compareTo(
                        m2.getDescricaoCompacta().toUpperCase());
            } else if (tipoOrdenacao == 1) {
                retorno = m1.getChaveString().toUpperCase().compareTo(
                        m2.getChaveString().toUpperCase());
            }
            return retorno;
        }
        throw new ClassCastException();
    }
}
