/*
 * Describes MultiplaEmbalagem's persistent layout to the com.odi store. The Field array lists
 * hash, automation code and packaging in the order MultiplaEmbalagem's initializeContents and
 * flushContents number as 1 to 3, and create returns an empty instance for the store to fill.
 */
package com.fensaro.info.produtos;

import com.odi.Field;

//possui todos os campos compatíveis
public final class MultiplaEmbalagemClassInfo extends com.odi.ClassInfo
{
    private static Field fields[];
    static 
    {
        Field afield[] = new Field[3];
        afield[0] = Field.createInt("ODITheHashCode");
        afield[1] = Field.createClass("codigoAutomacao", "com.fensaro.info.produtos.CodAutomacao");
        afield[2] = Field.createClass("embalagemVenda", "com.fensaro.info.produtos.EmbalagemQuantidade");
        fields = afield;
    }

    public com.odi.IPersistent create()
    {
        return new MultiplaEmbalagem(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.MultiplaEmbalagem");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
