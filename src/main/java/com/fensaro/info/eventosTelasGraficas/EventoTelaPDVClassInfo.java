/*
 * Tells com.odi how to create EventoTelaPDV, load its Class by name and see that it has no
 * persisted fields of its own.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTelaPDVClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoTelaPDV(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTelaPDV");
    }

    public Field[] getFields() {
        return fields;
    }
}
