/*
 * Describes EventoPlanoPagamentoAVista to the com.odi persistence layer: create builds an instance
 * through its ClassInfo constructor, and the zero-length field list means the class declares no
 * persisted fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoPlanoPagamentoAVistaClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoPlanoPagamentoAVista(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoAVista");
    }

    public Field[] getFields() {
        return fields;
    }
}
