/*
 * Describes TransacaoPausa's stored layout to ObjectStore: a single string field, tipo, which
 * TransacaoPausa reads and writes as field 1. create builds empty instances through the ClassInfo
 * constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoPausaClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createString("tipo"),
    };

    public TransacaoPausaClassInfo() {}

    public IPersistent create() {
        return new TransacaoPausa(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoPausa");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
