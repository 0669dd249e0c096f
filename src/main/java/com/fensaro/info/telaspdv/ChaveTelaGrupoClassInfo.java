/*
 * Describes ChaveTelaGrupo to the com.odi persistence runtime: its one stored string, the class
 * loaded by name, and a factory for empty instances.
 */
package com.fensaro.info.telaspdv;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveTelaGrupoClassInfo extends ClassInfo {

    /**
     * ChaveTelaGrupo's initializeContents and flushContents read and write this string as field
     * index 1.
     */
    private static Field [] fields = new Field [] {
        Field.createString("chaveGrupo")
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.telaspdv.ChaveTelaGrupo");
    }

    public Field[] getFields() {
        return fields;
    }

    public IPersistent create() {
        return new ChaveTelaGrupo(this);
    }

}
