/*
 * Describes a persisted class, loaded by name, to the com.odi layer, declaring one int field,
 * numDigitos; getFields returns the same static array on every call.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EANClassInfo extends ClassInfo {
    private static Field[] fields = new Field[] {com.odi.Field.createInt("numDigitos")};

    public IPersistent create() {
        return null;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.produtos.EAN");
    }

    public Field[] getFields() {
        return fields;
    }
}
