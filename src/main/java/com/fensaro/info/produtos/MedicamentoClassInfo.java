/*
 * Persistence metadata for Medicamento: create returns a Medicamento built through its ClassInfo
 * constructor, getClassDescriptor resolves the class by name, and getFields declares the single
 * string field lote.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MedicamentoClassInfo extends ClassInfo {

    public IPersistent create() {
        return new Medicamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.Medicamento");
    }

    public Field[] getFields() {
        return MedicamentoClassInfo.fields;
    }

    private static Field fields[] = { Field.createString("lote")
    };

}
