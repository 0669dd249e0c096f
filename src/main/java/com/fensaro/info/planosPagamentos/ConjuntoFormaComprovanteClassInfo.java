/*
 * Tells the com.odi persistence layer how to create blank ConjuntoFormaComprovante instances,
 * which class it describes, and which fields it stores, in slot order.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFormaComprovanteClassInfo extends ClassInfo
{

    public ConjuntoFormaComprovanteClassInfo()
    {
    }

    public IPersistent create()
    {
        return new ConjuntoFormaComprovante(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante");
    }

    public Field[] getFields()
    {
        return fields;
    }

    /**
     * Order fixes ODITheHashCode as slot 1 and colecao as slot 2, matching initializeContents and
     * flushContents.
     */
    private static Field fields[] = {
        Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

}
