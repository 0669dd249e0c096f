/*
 * Persistence descriptor for CodigoInterno. The array order fixes field indexes 1 codigo, 2
 * digitoVerificador and 3 tipo, which CodigoInterno's initializeContents and flushContents use,
 * and create builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CodigoInternoClassInfo extends ClassInfo {
    static private Field fields[] = {
        Field.createInt("codigo"),
        Field.createInt("digitoVerificador"),
        Field.createString("tipo")
    };
    public IPersistent create() {
        return new CodigoInterno(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.identificacoes.CodigoInterno");
    }
    public Field[] getFields() {
        return fields;
    }
}
