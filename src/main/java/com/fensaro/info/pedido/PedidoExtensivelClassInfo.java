/*
 * Describes PedidoExtensivel's persistent layout to the ObjectStore runtime: its three array
 * fields, its class and how to build an empty instance for loading.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoExtensivelClassInfo extends ClassInfo {

    private static Field[] fields = {
            Field.createBooleanArray("atributosBoolean", 1),
            Field.createLongArray("atributosLong", 1),
            Field.createClassArray("atributosObject", "java.lang.Object", 1),
            };

    /**
     * Uses the ClassInfo constructor, leaving the arrays to initializeContents.
     */
    public IPersistent create()
    {
        return new PedidoExtensivel(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.pedido.PedidoExtensivel");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
