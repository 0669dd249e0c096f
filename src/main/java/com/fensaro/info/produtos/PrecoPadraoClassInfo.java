/*
 * Declares an empty persistent Field list for PrecoPadrao, whose stored data all belong to its
 * parent classes, and creates empty PrecoPadrao instances for the com.odi store to fill.
 */
package com.fensaro.info.produtos;

import com.odi.Field;

public final class PrecoPadraoClassInfo extends com.odi.ClassInfo
{
    private static Field fields[];
    static 
    {
        fields = new Field[0];
    }

    public com.odi.IPersistent create()
    {
        return new PrecoPadrao(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.PrecoPadrao");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
