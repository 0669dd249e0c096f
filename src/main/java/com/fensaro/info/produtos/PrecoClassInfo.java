/*
 * Declares Preco's persistent fields for the com.odi store in the order Preco numbers them: hash,
 * value, start date. It also builds empty Preco instances through the ClassInfo-taking constructor
 * for initializeContents to fill.
 */
package com.fensaro.info.produtos;

import com.odi.Field;

public final class PrecoClassInfo extends com.odi.ClassInfo
{
    private static Field fields[];
    static 
    {
        Field afield[] = new Field[3];
        afield[0] = Field.createInt("ODITheHashCode");
        afield[1] = Field.createClass("valor", "com.fensaro.util.CSIBigDecimal");
        afield[2] = Field.createClass("dataInicio", "com.fensaro.info.datas.Data");
        fields = afield;
    }

    public com.odi.IPersistent create()
    {
        return new Preco(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.Preco");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
