/*
 * Describes ConjuntoFormaAutorizadora to the com.odi persistence layer. It builds blank instances
 * through their ClassInfo constructor, names the class for reflection, and lists its persisted
 * fields in slot order.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFormaAutorizadoraClassInfo extends ClassInfo
{

    public ConjuntoFormaAutorizadoraClassInfo()
    {
    }

    public IPersistent create()
    {
        return new ConjuntoFormaAutorizadora(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora");
    }

    public Field[] getFields()
    {
        return fields;
    }

    /**
     * The array order defines slots 1 and 2 as read and written by
     * ConjuntoFormaAutorizadora.initializeContents and flushContents.
     */
    private static Field fields[] = {
        Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

}
