/*
 * Describes EventoAprovaCreditoAV to the object store. It has no persistent fields, and the class
 * is resolved by name. Every create call produces a fresh instance bound to this descriptor.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoAprovaCreditoAVClassInfo extends ClassInfo
{
    private static Field fields[] = {

    };

    public IPersistent create()
    {
        return new EventoAprovaCreditoAV(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.eventosTelasGraficasAV.EventoAprovaCreditoAV");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
