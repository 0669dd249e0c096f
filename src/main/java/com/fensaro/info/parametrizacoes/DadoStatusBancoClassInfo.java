/*
 * Tells ObjectStore how DadoStatusBanco is laid out: one class field holding a StatusBanco, with
 * blank instances created through the ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoStatusBancoClassInfo
extends ClassInfo
{
    private static Field[] fields = {
        Field.createClass("statusBanco","com.fensaro.info.parametrizacoes.StatusBanco")
    };

    public IPersistent create()
    {
        return new DadoStatusBanco(this);
    }


    /**
     * Throws ClassNotFoundException if DadoStatusBanco cannot be loaded by name.
     */
    public Class getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.parametrizacoes.DadoStatusBanco");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
