/*
 * Describes the abstract Vigencia to the object store. Its only stored field is the int hash code.
 * create returns null because an abstract class cannot be instantiated.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class VigenciaClassInfo extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
        return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.consultas.Vigencia");
    }

    public Field []getFields()
    {
        return fields;
    }

    static
    {
        fields = new Field[] {
            Field.createInt("ODITheHashCode")
        };
    }
}
