/*
 * Orders ConfComponente objects by component number, passing each number through
 * StringUtil.completeStringZERO with length 7 and then comparing the results as strings, ignoring
 * case.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.util.StringUtil;

import java.util.Comparator;

final class ComparadorNumeroComponente implements Comparator {
    public boolean equals(Object o) {
        return super.equals(o);
    }


    public int compare(Object o1, Object o2) {
        // Null or non-ConfComponente arguments fail here with a ClassCastException.
        if( !ConfComponente.class.isInstance(o1) || !ConfComponente.class.isInstance(o2)) 
            throw new ClassCastException();

        ConfComponente confCompo1 = (ConfComponente)o1;
        ConfComponente confCompo2 = (ConfComponente)o2;

        int retorno;
        retorno = StringUtil.completeStringZERO(confCompo1.getNumeroComponente(), 7).compareToIgnoreCase(StringUtil.completeStringZERO(confCompo2.getNumeroComponente(), 7));

        return retorno;
    }
}
