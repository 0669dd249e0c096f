/*
 * Describes TransacaoSPAssincrona to com.odi: the field table is empty, create returns null, and
 * getClassDescriptor loads the class by its fully qualified name.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSPAssincronaClassInfo extends ClassInfo {
    private static Field fields[] = {
    };

    public IPersistent create() {
        return null;
    }

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.sp.TransacaoSPAssincrona");
    }
}
