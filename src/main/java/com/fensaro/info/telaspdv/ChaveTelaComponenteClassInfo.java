/*
 * Describes ChaveTelaComponente to the com.odi persistence runtime: its one stored string, the
 * class loaded by name, and a factory for empty instances.
 */
package com.fensaro.info.telaspdv;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveTelaComponenteClassInfo extends ClassInfo {

    /**
     * ChaveTelaComponente's initializeContents and flushContents read and write this string as
     * field index 1.
     */
    private static Field [] fields = new Field [] {
        Field.createString("codigoComponente")
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.telaspdv.ChaveTelaComponente");
    }

    public Field[] getFields() {
        return fields;
    }

    public IPersistent create() {
        return new ChaveTelaComponente(this);
    }

}
