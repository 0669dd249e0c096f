/*
 * Describes the stored layout of ItemNaoCadastrado. create builds an instance through its
 * ClassInfo constructor, and the field list fixes the order behind indices 1 to 8 in its
 * initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemNaoCadastradoClassInfo
    extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
      return new ItemNaoCadastrado(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.venda.ItemNaoCadastrado");
    }

    public Field[] getFields()
    {
        return fields;
    }

    static
    {
        // Reordering or inserting entries shifts those indices, so the item's read and write
        // methods must change with this list.
        fields = (new Field[]{
            Field.createString("fonteQuantidade"), Field.createString("codigoItem"), Field.createClass("totalPontos", "com.fensaro.util.CSIBigDecimal"), Field.createClass("precoPraticado", "com.fensaro.util.CSIBigDecimal"), Field.createClass("valorTributado", "com.fensaro.util.CSIBigDecimal"), 
            Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal"), Field.createString("entrada"), Field.createClass("secao", "com.fensaro.info.mercadologicos.MercadologicoTransacao")
        });
    }
}
