package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.produtos.Produto;

import java.util.Comparator;

/**
 * Orders Produto objects ignoring case. Type 2 compares compact descriptions, type 1 compares the
 * keys from getChaveString, and other types return 0 for every pair. Arguments that are not both
 * Produto throw ClassCastException.
 */
final class AcessoMercadologicoODIClosure5 implements Comparator {

    private final int tipoOrdenacao;

    AcessoMercadologicoODIClosure5(int s) {
        tipoOrdenacao = s;
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Produto) && (o2 instanceof Produto)) {
            Produto m1 = (Produto) o1;
            Produto m2 = (Produto) o2;

            int retorno = 0;
            // Uppercasing makes "pao" and "Pao" equal (0) and puts "arroz" before "Banana", since
            // "ARROZ" is less than "BANANA".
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
