/*
 * Describes PagamentoPedido to the ObjectStore library. create builds an empty instance through
 * the ClassInfo constructor, and the fields array lists the hash code and then recebimento, the
 * positions that initializeContents and flushContents use.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PagamentoPedidoClassInfo extends ClassInfo {

    public final IPersistent create()
    {
        return new PagamentoPedido(this);
    }

    public final Class getClassDescriptor()
                        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.pedido.PagamentoPedido");
    }

    public final Field[] getFields()
    {
        return fields;
    }

    private static Field fields[] = {
        Field.createInt("ODITheHashCode"),
        Field.createClass("recebimento", "com.fensaro.info.recebimentos.Recebimento")
    };
}
