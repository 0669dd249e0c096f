/*
 * Describes Mensagens to the com.odi store: one int field, ODITheHashCode, and a factory that
 * builds instances through the Mensagens(ClassInfo) constructor.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagensClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createInt("ODITheHashCode")
    };
 

    public IPersistent create() {
        return new Mensagens(this);
    }

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.constantes.Mensagens");
    }
}
