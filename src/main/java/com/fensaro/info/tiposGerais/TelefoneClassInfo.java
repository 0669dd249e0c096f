/*
 * Describes Telefone's stored layout to the ODI store: four fields, the class they belong to, and
 * a create method that builds an empty Telefone through its ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo para tipo telefone
 */
public final class TelefoneClassInfo extends ClassInfo {

    /**
     * Keep these names and this order in step with the field indexes in Telefone's
     * initializeContents and flushContents.
     */
    private static Field[] fields = {
          Field.createInt("ODITheHashCode"),
          Field.createString("DDD"),
          Field.createString("numero"),
          Field.createString("ramal")
          };

    public IPersistent create() {
        return new Telefone(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.Telefone");
    }

    public Field[] getFields() {
        return fields;
    }
}
