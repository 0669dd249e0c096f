/*
 * Persistence metadata for FormaCancTEF: create() makes instances through the ClassInfo
 * constructor, and the empty field array declares no persistent fields for this class itself.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormaCancTEFClassInfo extends ClassInfo {
    static private Field fields[] = new Field[0];
    public FormaCancTEFClassInfo() {
    }
    public IPersistent create() {
        return new FormaCancTEF(this);
    }

    /**
     * Resolves FormaCancTEF by name, so renaming or moving that class requires updating this
     * string.
     */
    public Class getClassDescriptor()
      throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.recebimentos.FormaCancTEF");
    }

    public Field[] getFields() {
        return fields;
    }
}
