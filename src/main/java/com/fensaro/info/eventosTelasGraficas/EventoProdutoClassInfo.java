/*
 * Descriptor that com.odi uses to instantiate EventoProduto, resolve its Class by name and learn
 * that it adds no persisted fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoProdutoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoProduto(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoProduto");
    }

    public Field[] getFields() {
        return fields;
    }
}
