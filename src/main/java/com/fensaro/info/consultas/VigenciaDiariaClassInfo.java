/*
 * Describes VigenciaDiaria to the object store: one class-typed field named data of type Data, the
 * Class looked up by name, and a factory that returns an empty instance built with the ClassInfo
 * constructor.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class VigenciaDiariaClassInfo extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
        return new VigenciaDiaria(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.consultas.VigenciaDiaria");
    }

    public Field []getFields()
    {
        return fields;
    }

    static
    {
        fields = new Field[] {
            Field.createClass("data", "com.fensaro.info.datas.Data")
        };
    }
}
