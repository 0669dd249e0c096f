/*
 * ODI descriptor for EventoLiberacaoLote: create builds instances through its ClassInfo
 * constructor, getClassDescriptor loads the class by fully qualified name, and getFields returns
 * an empty array.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoLiberacaoLoteClassInfo extends ClassInfo {
    public IPersistent create() {
        return new EventoLiberacaoLote(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoLiberacaoLote");
    }
    public Field[] getFields() {
        return fields;
    }
    private static Field[] fields = {
    };
}
