/*
 * Registers ChaveTela with the com.odi persistence runtime, loading the class by name and creating
 * instances through its ClassInfo constructor.
 */
package com.fensaro.info.telaspdv;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveTelaClassInfo extends ClassInfo {

    /**
     * Left empty because ChaveTela's own content methods only delegate to ChaveString.
     */
    private static Field [] fields = new Field [] {
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.telaspdv.ChaveTela");
    }

    public Field[] getFields() {
        return fields;
    }

    public IPersistent create() {
        return new ChaveTela(this);
    }

}
