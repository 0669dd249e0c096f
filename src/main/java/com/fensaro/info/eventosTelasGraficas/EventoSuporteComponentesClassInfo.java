/*
 * Supplies com.odi with a factory, the Class by name and an empty field list for
 * EventoSuporteComponentes; the forName string must track the class name.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoSuporteComponentesClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoSuporteComponentes(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoSuporteComponentes");
    }

    public Field[] getFields() {
        return fields;
    }
}
