/*
 * Persistence descriptor for EventoPlanoPagamentoParcelasFixasPorFaixa; the name in
 * getClassDescriptor must stay in step with the real class, or Class.forName throws
 * ClassNotFoundException.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoPlanoPagamentoParcelasFixasPorFaixaClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoPlanoPagamentoParcelasFixasPorFaixa(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasFixasPorFaixa");
    }

    public Field[] getFields() {
        return fields;
    }
}
