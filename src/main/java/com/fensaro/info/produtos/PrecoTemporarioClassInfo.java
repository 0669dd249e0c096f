/*
 * Declares the period as PrecoTemporario's single own persistent field, which PrecoTemporario
 * numbers as 1, and builds empty PrecoTemporario instances for the com.odi store to fill.
 */
package com.fensaro.info.produtos;

import com.odi.Field;

public final class PrecoTemporarioClassInfo extends com.odi.ClassInfo
{
    private static Field fields[];
    static 
    {
        Field afield[] = new Field[1];
        afield[0] = Field.createClass("periodo", "com.fensaro.info.datas.Periodo");
        fields = afield;
    }

    public com.odi.IPersistent create()
    {
        return new PrecoTemporario(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.PrecoTemporario");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
