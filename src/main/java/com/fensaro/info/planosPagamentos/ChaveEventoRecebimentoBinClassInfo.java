/*
 * Registers ChaveEventoRecebimentoBin with the com.odi layer: a single string field, bin, numbered
 * 1, and create returns an empty instance that initializeContents fills.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveEventoRecebimentoBinClassInfo extends ClassInfo {
    private static Field[] fields = { Field.createString("bin") };
    public IPersistent create() {
        return new ChaveEventoRecebimentoBin(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.planosPagamentos.ChaveEventoRecebimentoBin" );
    }
    public Field[] getFields() {
        return fields;
    }
}
