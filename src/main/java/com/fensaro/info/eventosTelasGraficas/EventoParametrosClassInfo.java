package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ODI descriptor for EventoParametros: create builds instances through its ClassInfo constructor,
 * getClassDescriptor loads the class by fully qualified name, and getFields returns an empty
 * array.
 */
public final class EventoParametrosClassInfo extends ClassInfo {
    public IPersistent create() {
        return new EventoParametros(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoParametros");
    }
    public Field[] getFields() {
        return fields;
    }
    private static Field[] fields = {
    };
}
