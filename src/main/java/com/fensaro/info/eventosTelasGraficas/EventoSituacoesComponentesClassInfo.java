/*
 * com.odi descriptor for EventoSituacoesComponentes: create goes through the ClassInfo
 * constructor, and the empty field array reports no fields of its own.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoSituacoesComponentesClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoSituacoesComponentes(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoSituacoesComponentes");
    }

    public Field[] getFields() {
        return fields;
    }
}
