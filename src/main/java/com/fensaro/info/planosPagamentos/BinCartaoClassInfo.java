/*
 * Describes BinCartao to the ObjectStore library. create builds an empty instance through the
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists the six
 * persistent fields in the order whose positions initializeContents and flushContents use.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo de BinCartao.
 */
public final class BinCartaoClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createString("nomeBandeirado"), Field.createLong("inicioRange"), Field.createLong("fimRange"),
            Field.createBooleanArray("atributosBoolean", 1), Field.createLongArray("atributosLong", 1),
            Field.createClassArray("atributosObject", "java.lang.Object", 1)};

    public IPersistent create() {
        return new BinCartao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.BinCartao");
    }

    public Field[] getFields() {
        return fields;
    }
}
