/*
 * Describes to the com.odi persistence library the stored layout of Codigo as two string fields,
 * codigo and digitoVerificador; create returns null, so this descriptor never builds instances.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CodigoClassInfo extends ClassInfo {
    static private Field fields[] = {
        Field.createString("codigo"),
        Field.createString("digitoVerificador")
    };
    public IPersistent create() {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.identificacoes.Codigo");
    }
    public Field[] getFields() {
        return fields;
    }
}
