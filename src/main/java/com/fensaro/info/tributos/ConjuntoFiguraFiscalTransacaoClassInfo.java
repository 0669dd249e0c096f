/*
 * Declares for com.odi that ConjuntoFiguraFiscalTransacao persists an int hash code in slot 1 and
 * a Conjunto named colecao in slot 2, and resolves and instantiates that class.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalTransacaoClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto"),
    };

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalTransacao");
    }
    
    public IPersistent create() { return new ConjuntoFiguraFiscalTransacao(this); }

}
