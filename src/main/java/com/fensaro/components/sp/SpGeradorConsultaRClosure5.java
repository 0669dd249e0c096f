/*
 * Orders ArrayList rows by the CSIBigDecimal at index 18, in ascending order, for use as a
 * Comparator; the owner passed in is only stored.
 */
package com.fensaro.components.sp;

import com.fensaro.util.CSIBigDecimal;

import java.util.Comparator;

class SpGeradorConsultaRClosure5 implements Comparator {

    private final SpGeradorConsultaR owner;

    SpGeradorConsultaRClosure5(SpGeradorConsultaR pOwner) {
        owner = pOwner;
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int compare(Object obj1, Object obj2) {

        // Slot 18 of each list is tested with lesser and then with greater. When neither holds,
        // the rows tie and 0 is returned.
        if (((CSIBigDecimal) ((java.util.ArrayList) obj1).get(18)).lesser((CSIBigDecimal) ((java.util.ArrayList) obj2).get(18))) {
            return -1;
        }
        else if (((CSIBigDecimal) ((java.util.ArrayList) obj1).get(18)).greater((CSIBigDecimal) ((java.util.ArrayList) obj2).get(18))){
            return 1;
        }
         return 0;
    }
}
