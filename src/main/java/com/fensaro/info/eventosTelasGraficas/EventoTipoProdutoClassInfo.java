/*
 * Lets com.odi instantiate EventoTipoProduto, resolve its Class by name and read an empty list of
 * its own fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTipoProdutoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoTipoProduto(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTipoProduto");
    }

    public Field[] getFields() {
        return fields;
    }
}
