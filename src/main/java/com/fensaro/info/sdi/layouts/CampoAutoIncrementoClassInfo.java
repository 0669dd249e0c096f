/*
 * Declares the two int fields that CampoAutoIncremento stores at its own level, at indexes 1 and 2
 * in this order, and builds empty instances for the library to fill.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoAutoIncrementoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createInt("valorInicial"), Field.createInt("incremento")
    };
    public IPersistent create() {
        return new CampoAutoIncremento(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoAutoIncremento");
    }
    public Field[] getFields() {
        return fields;
    }
}
