/*
 * Descriptor for TransacaoSPSincrona, whose field table holds one string entry, codUsuario, the
 * user code that class stores and restores; create returns null and the class is loaded by name.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSPSincronaClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createString("codUsuario"),
    };

    public IPersistent create() {
        return null;
    }

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.sp.TransacaoSPSincrona");
    }
}
