/*
 * Describes the stored layout of ItemPagamento, whose single recebimento field is index 1 in its
 * initializeContents and flushContents. create builds an instance through the ClassInfo
 * constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemPagamentoClassInfo extends ClassInfo
{
    private static Field[] fields;

    public IPersistent create()
    {
      return new ItemPagamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
      return Class.forName("com.fensaro.info.transacoes.venda.ItemPagamento");
    }

    public Field[] getFields()
    {
      return fields;
    }

    static
    {
        fields = new Field[] {
            Field.createClass("recebimento", "com.fensaro.info.recebimentos.Recebimento")
        };
    }
}
