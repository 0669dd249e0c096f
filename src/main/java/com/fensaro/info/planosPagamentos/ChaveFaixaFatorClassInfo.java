/*
 * Describes the stored layout of ChaveFaixaFator to the com.odi object store: two int fields,
 * inicio then fin, and create() returns an empty instance bound to this descriptor for the store
 * to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveFaixaFatorClassInfo extends ClassInfo {
    private static Field[] fields = new Field[]{Field.createInt("inicio"), Field.createInt("fin")};

    @Override
    public IPersistent create() {
        return new ChaveFaixaFator(this);
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ChaveFaixaFator");
    }

    @Override
    public Field[] getFields() {
        return fields;
    }
}
