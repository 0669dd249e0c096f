package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descriptor for EventoTransacaoFechamentoX: create builds through the ClassInfo constructor, and
 * the shared zero-length array has no slots a caller could alter.
 */
public final class EventoTransacaoFechamentoXClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoTransacaoFechamentoX(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTransacaoFechamentoX");
    }

    public Field[] getFields() {
        return fields;
    }
}
