/*
 * Describes CategoriaFiscalTransacao to the ODI store; create returns null because the class is
 * abstract, and the three fields are listed in the order that indices 1, 2 and 3 follow in
 * initializeContents and flushContents.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalTransacaoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createString("codigo"),
        Field.createString("tipo")
    };


    public IPersistent create() { 
        return null; 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.CategoriaFiscalTransacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
