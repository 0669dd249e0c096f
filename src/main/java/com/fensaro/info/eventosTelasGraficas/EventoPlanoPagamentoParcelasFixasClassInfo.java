/*
 * Tells com.odi how to make EventoPlanoPagamentoParcelasFixas: create passes this descriptor to
 * the ClassInfo constructor, getClassDescriptor loads the class by name, and getFields returns an
 * empty list.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoPlanoPagamentoParcelasFixasClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoPlanoPagamentoParcelasFixas(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasFixas");
    }

    public Field[] getFields() {
        return fields;
    }
}
