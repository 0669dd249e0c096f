/*
 * Describes VigenciaAnual to the object store: its single stored int field ano, its Class looked
 * up by name, and a factory that builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class VigenciaAnualClassInfo extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
        return new VigenciaAnual(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.consultas.VigenciaAnual");
    }

    public Field []getFields()
    {
        return fields;
    }

    static
    {
        fields = new Field[] {
            Field.createInt("ano")
        };
    }
}
