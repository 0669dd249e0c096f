/*
 * Descriptor for EventoTelaImportacaoMovHost: create uses the ClassInfo constructor, and getFields
 * hands out one shared zero-length array.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTelaImportacaoMovHostClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoTelaImportacaoMovHost(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTelaImportacaoMovHost");
    }

    public Field[] getFields() {
        return fields;
    }
}
