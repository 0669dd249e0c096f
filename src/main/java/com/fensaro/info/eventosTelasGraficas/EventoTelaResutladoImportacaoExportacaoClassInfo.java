/*
 * com.odi descriptor for EventoTelaResutladoImportacaoExportacao; getClassDescriptor throws
 * ClassNotFoundException if this name no longer matches a class on the classpath.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTelaResutladoImportacaoExportacaoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[0];

    public IPersistent create() {
        return new EventoTelaResutladoImportacaoExportacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTelaResutladoImportacaoExportacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
