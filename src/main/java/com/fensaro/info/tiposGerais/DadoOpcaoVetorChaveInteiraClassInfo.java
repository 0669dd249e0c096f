/*
 * Describes DadoOpcaoVetorChaveInteira to the ODI store as one class-typed field named valor that
 * holds a DadoChaveInteira. create returns an instance built through the ClassInfo constructor,
 * and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorChaveInteiraClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoChaveInteira")
    };
    public IPersistent create() {
      return new DadoOpcaoVetorChaveInteira(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira");
    }
}
