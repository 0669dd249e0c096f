/*
 * Describes ConjuntoEntrada to the com.odi store as an int hash code followed by the VetorObject
 * of elements; this order gives the indexes 1 and 2 used when loading and saving.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoEntradaClassInfo extends ClassInfo {
    private static Field[] fields = new Field[]{Field.createInt("ODITheHashCode"), Field.createClass("elementos", "com.fensaro.info.tiposGerais.VetorObject")};

    @Override
    public IPersistent create() {
        return new ConjuntoEntrada(this);
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoEntrada");
    }

    @Override
    public Field[] getFields() {
        return fields;
    }
}
