/*
 * Orders ConfComponente objects by component name, passing both names upper-cased to
 * paramsInter.comparaString and returning its result unchanged.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Comparator;

final class ComparadorNomeComponente implements Comparator {
    private final ParametrosInternacionalizacao paramsInter;
    ComparadorNomeComponente(ParametrosInternacionalizacao paramsInter) {
        this.paramsInter = paramsInter;
    }

    /**
     * Delegates to Object.equals, so two comparators are equal only when they are the same
     * instance.
     */
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public int compare(Object o1, Object o2) {
        // isInstance is false for null, so a null element also throws ClassCastException, as does
        // any object of another type.
        if(!ConfComponente.class.isInstance(o1) || !ConfComponente.class.isInstance(o2)) 
            throw new ClassCastException();

        ConfComponente confCompo1 = (ConfComponente)o1;
        ConfComponente confCompo2 = (ConfComponente)o2;
        int retornoInt = 0;

        // A null component name throws NullPointerException from toUpperCase.
        retornoInt = paramsInter.comparaString(confCompo1.getNomeComponente().toUpperCase(), confCompo2.getNomeComponente().toUpperCase());

        return retornoInt;
    }
}
