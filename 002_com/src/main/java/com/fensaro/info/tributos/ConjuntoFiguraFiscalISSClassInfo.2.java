/*
 * Describes to the com.odi persistence layer how ConjuntoFiguraFiscalISS is stored: an int hash
 * code followed by a Conjunto interface field named colecao, plus a class lookup by name and a
 * factory for blank instances.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalISSClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto"),
    };

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalISS");
    }
    
    public IPersistent create() { return new ConjuntoFiguraFiscalISS(this); }

}
