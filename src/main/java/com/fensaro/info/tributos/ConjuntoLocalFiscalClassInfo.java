/*
 * Tells com.odi that ConjuntoLocalFiscal stores an int hash code in slot 1 and a Conjunto colecao
 * in slot 2, and provides name-based class lookup and a blank-instance factory.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoLocalFiscalClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto"),
    };

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.ConjuntoLocalFiscal");
    }
    
    public IPersistent create() { return new ConjuntoLocalFiscal(this); }

}
