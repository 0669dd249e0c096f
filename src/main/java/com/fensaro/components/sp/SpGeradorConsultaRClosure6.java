/*
 * Sorts DetalheResumoRecebimento entries by a text key built from getDetForma, getPlano and
 * getDetPlano, compared without regard to case. Any other argument type is rejected.
 */
package com.fensaro.components.sp;

import com.fensaro.info.consultas.DetalheResumoRecebimento;

import java.util.Comparator;

class SpGeradorConsultaRClosure6 implements Comparator {

    private final SpGeradorConsultaR owner;

    SpGeradorConsultaRClosure6(SpGeradorConsultaR pOwner) {

        owner = pOwner;
    }

    public int compare(Object o1, Object o2) {

        // Both arguments must be DetalheResumoRecebimento; a mixed pair or another type reaches
        // the ClassCastException below.
        if ((o1 instanceof DetalheResumoRecebimento) && (o2 instanceof DetalheResumoRecebimento)) {

            DetalheResumoRecebimento det1 = (DetalheResumoRecebimento) o1;
            DetalheResumoRecebimento det2 = (DetalheResumoRecebimento) o2;

            StringBuffer sb1 = new StringBuffer();
            // The three values are joined with underscores, for example "A_1_X". A null value is
            // appended as the text "null", which is how StringBuffer treats null.
            sb1.append(det1.getDetForma()).append("_").append(det1.getPlano()).append("_").append(det1.getDetPlano());
            
            StringBuffer sb2 = new StringBuffer();
            sb2.append(det2.getDetForma()).append("_").append(det2.getPlano()).append("_").append(det2.getDetPlano());
            
            // Case is ignored, so "a_1_x" and "A_1_X" compare as equal.
            return String.CASE_INSENSITIVE_ORDER.compare(sb1.toString(), sb2.toString());
        }
        else
            throw new ClassCastException();
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
