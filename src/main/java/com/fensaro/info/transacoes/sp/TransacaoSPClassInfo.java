/*
 * Same descriptor shape for TransacaoSP: no declared fields, create returns null, and the
 * described class is loaded by name through Class.forName.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSPClassInfo extends ClassInfo {
    private static Field fields[] = {
    };

    public IPersistent create() {
        return null;
    }

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.sp.TransacaoSP");
    }
}
