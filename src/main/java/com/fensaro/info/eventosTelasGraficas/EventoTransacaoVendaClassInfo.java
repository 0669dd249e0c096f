/*
 * Object-store descriptor for EventoTransacaoVenda. It lists no fields through a shared empty
 * array, resolves the class with Class.forName, and makes each create call build a fresh instance
 * tied to this descriptor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTransacaoVendaClassInfo extends ClassInfo
{
    private static Field fields[] = {

    };

    public IPersistent create()
    {
        return new EventoTransacaoVenda(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoTransacaoVenda");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
