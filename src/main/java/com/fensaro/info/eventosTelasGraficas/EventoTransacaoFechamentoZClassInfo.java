/*
 * Describes EventoTransacaoFechamentoZ to the object store. getFields returns a shared empty
 * array, so the class declares no persistent fields of its own. getClassDescriptor loads the class
 * by name, and create returns a new instance bound to this descriptor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTransacaoFechamentoZClassInfo extends ClassInfo
{
    private static Field fields[] = {

    };

    public IPersistent create()
    {
        return new EventoTransacaoFechamentoZ(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTransacaoFechamentoZ");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
