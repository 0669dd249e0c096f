/*
 * Orders Mercadologico objects by compact description with case-sensitive String.compareTo. With
 * no uppercasing, "b" sorts after "A" because 'b' (98) exceeds 'A' (65). Other argument classes
 * throw ClassCastException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;

import java.util.Comparator;

final class AcessoMercadologicoODIClosure11 implements Comparator {

    AcessoMercadologicoODIClosure11() {
    }

    public boolean equals(Object obj) {
        return (super.equals(obj));
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Mercadologico) && (o2 instanceof Mercadologico)) {
            String nome1 = ((Mercadologico) o1).getDescricaoCompacta();
            String nome2 = ((Mercadologico) o2).getDescricaoCompacta();
            return nome1.compareTo(nome2);
        }
        throw new ClassCastException();
    }
}
