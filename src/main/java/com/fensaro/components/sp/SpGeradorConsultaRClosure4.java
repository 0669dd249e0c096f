/*
 * Orders ArrayList rows by the toString text of their first element, using case-sensitive String
 * order; an empty list or a null first element throws.
 */
package com.fensaro.components.sp;

import java.util.Comparator;

class SpGeradorConsultaRClosure4 implements Comparator {

    private final SpGeradorConsultaR owner;

    SpGeradorConsultaRClosure4(SpGeradorConsultaR pOwner) {
        owner = pOwner;
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int compare(Object obj1, Object obj2) {
        return ((java.util.ArrayList) obj1).get(0).toString().compareTo(((java.util.ArrayList) obj2).get(0).toString());
    }
}
