/*
 * Describes DadoOpcaoVetorString to the ODI store as one string field named string. create builds
 * an instance through the ClassInfo constructor, and the store then fills it.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorStringClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createString("string")
    };
    public IPersistent create() {
      return new DadoOpcaoVetorString(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorString");
    }
}
