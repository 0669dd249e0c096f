/*
 * Lets com.odi build and describe EventoPlanoPagamentoParcelasVariaveis. The fields array is
 * zero-length, so one static instance can be shared by every caller with nothing in it to change.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoPlanoPagamentoParcelasVariaveisClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoPlanoPagamentoParcelasVariaveis(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasVariaveis");
    }

    public Field[] getFields() {
        return fields;
    }
}
