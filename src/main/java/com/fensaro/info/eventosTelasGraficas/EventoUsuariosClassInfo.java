/*
 * Tells the object store how to handle EventoUsuarios. It exposes no persistent fields, finds the
 * class by its full name, and builds a new instance bound to this descriptor on every create call.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoUsuariosClassInfo extends ClassInfo
{
    private static Field fields[] = {

    };

    public IPersistent create()
    {
        return new EventoUsuarios(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoUsuarios");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
