/*
 * Describes PagamentoPedidoExtensivel to the ObjectStore library. create builds an instance
 * through the ClassInfo constructor without allocating arrays, and the fields array declares the
 * boolean, long and Object arrays at positions 1, 2 and 3, which initializeContents and
 * flushContents use.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PagamentoPedidoExtensivelClassInfo extends ClassInfo {

    public final IPersistent create()
    {
        return new PagamentoPedidoExtensivel(this);
    }

    public final Class getClassDescriptor()
                        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.pedido.PagamentoPedidoExtensivel");
    }

    public final Field[] getFields()
    {
        return fields;
    }

    private static Field fields[] = {
        Field.createBooleanArray("atributosBoolean", 1),
        Field.createLongArray("atributosLong", 1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1)
    };
}
