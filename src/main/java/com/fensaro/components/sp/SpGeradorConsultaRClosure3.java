/*
 * Orders rows stored as Object arrays by the CSIBigDecimal in slot 6, in ascending order, for use
 * as a Comparator; the owner passed in is only stored.
 */
package com.fensaro.components.sp;

import com.fensaro.util.CSIBigDecimal;

import java.util.Comparator;

class SpGeradorConsultaRClosure3 implements Comparator {

    private final SpGeradorConsultaR owner;

    SpGeradorConsultaRClosure3(SpGeradorConsultaR pOwner) {
        owner = pOwner;
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int compare(Object obj1, Object obj2) {
        Object vetor[] = (Object[]) obj1;
        Object vetor2[] = (Object[]) obj2;

        // A value that is neither lesser than nor equal to the other counts as greater, so 1 is
        // returned.
        if (((CSIBigDecimal) vetor[6]).lesser((CSIBigDecimal) vetor2[6])) {
            return -1;
        } else {
            if (((CSIBigDecimal) vetor[6]).equals((CSIBigDecimal) vetor2[6])) {
                return 0;
            }
            return 1;
        }
    }
}
