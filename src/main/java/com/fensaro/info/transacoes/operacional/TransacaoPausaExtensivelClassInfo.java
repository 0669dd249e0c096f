/*
 * Declares the three array fields ObjectStore keeps for TransacaoPausaExtensivel, in the order its
 * initializeContents and flushContents address them as fields 1 to 3: booleans, longs, then
 * objects. create returns empty instances through the ClassInfo constructor, ready for loading.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoPausaExtensivelClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createBooleanArray("atributosBoolean", 1),
        Field.createLongArray("atributosLong", 1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1),
    };

    public TransacaoPausaExtensivelClassInfo() {}

    public IPersistent create() {
        return new TransacaoPausaExtensivel(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
