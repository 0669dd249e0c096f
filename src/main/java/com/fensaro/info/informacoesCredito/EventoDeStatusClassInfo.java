/*
 * Describes EventoDeStatus to the com.odi store. It declares one string field, status, which
 * EventoDeStatus reads and writes as slot 1, builds new instances and loads the class by name.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoDeStatusClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createString("status")
    };
    
    
    public IPersistent create() {
        return new EventoDeStatus(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.informacoesCredito.EventoDeStatus");
    }

    public Field[] getFields() {
        return fields;
    }
}
