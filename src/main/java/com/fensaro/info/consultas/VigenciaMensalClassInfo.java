/*
 * Describes VigenciaMensal to the object store: two stored ints, mes then ano, whose order fixes
 * the indices 1 and 2 that the class uses. It also gives the Class and a factory that builds an
 * empty instance for loading.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class VigenciaMensalClassInfo extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
        return new VigenciaMensal(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.consultas.VigenciaMensal");
    }

    public Field []getFields()
    {
        return fields;
    }

    static
    {
        fields = new Field[] {
            Field.createInt("mes"),
            Field.createInt("ano")
        };
    }
}
