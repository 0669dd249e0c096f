/*
 * Declares the origin Constante as PrecoVenda's one own persistent field, numbered 1 by
 * PrecoVenda, and builds empty PrecoVenda instances for the com.odi store; Preco's fields come
 * from PrecoClassInfo.
 */
package com.fensaro.info.produtos;

import com.odi.Field;

public final class PrecoVendaClassInfo extends com.odi.ClassInfo
{
    private static Field fields[];
    static 
    {
        Field afield[] = new Field[1];
        afield[0] = Field.createClass("origemPreco", "com.fensaro.info.constantes.Constante");
        fields = afield;
    }

    public com.odi.IPersistent create()
    {
        return new PrecoVenda(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.PrecoVenda");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
