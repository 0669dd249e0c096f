/*
 * Supplies the com.odi persistence layer with a factory for blank ConjuntoParcela objects, the
 * class descriptor, and the list of persisted fields in slot order.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoParcelaClassInfo extends ClassInfo
{

    public ConjuntoParcelaClassInfo()
    {
    }

    public IPersistent create()
    {
        return new ConjuntoParcela(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoParcela");
    }

    public Field[] getFields()
    {
        return fields;
    }

    /**
     * Slot 1 is ODITheHashCode and slot 2 is colecao, as read and written by
     * ConjuntoParcela.initializeContents and flushContents.
     */
    private static Field fields[] = {
        Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

}
