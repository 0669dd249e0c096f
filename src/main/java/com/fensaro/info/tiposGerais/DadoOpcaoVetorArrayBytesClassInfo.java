/*
 * Describes DadoOpcaoVetorArrayBytes to the ODI store: one byte-array field, a create factory that
 * builds an instance through the ClassInfo constructor, and the Class that is mapped.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorArrayBytesClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createByteArray("valorBytes", 1)
    };
    public IPersistent create() {
      return new DadoOpcaoVetorArrayBytes(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorArrayBytes");
    }
}
