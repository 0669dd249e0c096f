/*
 * Persistence metadata for Moda: create builds an instance through its ClassInfo constructor,
 * getClassDescriptor resolves the class by name, and getFields lists tamanho then cor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ModaClassInfo extends ClassInfo {

    public IPersistent create() {
        return new com.fensaro.info.produtos.Moda(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.Moda");
    }

    public Field[] getFields() {
        return ModaClassInfo.fields;
    }

    private static Field fields[] =
    { Field.createString("tamanho"),
            Field.createString("cor")
    };

}
