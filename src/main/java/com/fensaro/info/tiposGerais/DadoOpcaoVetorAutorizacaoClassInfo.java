/*
 * Registers DadoOpcaoVetorAutorizacao with the ODI store as one class-typed field, autorizacao, of
 * type Autorizacao at position 1. create builds an instance through the ClassInfo constructor, and
 * the store then fills it through initializeContents.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorAutorizacaoClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createClass("autorizacao", "com.fensaro.info.tiposGerais.Autorizacao")
    };
    public IPersistent create() {
      return new DadoOpcaoVetorAutorizacao(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao");
    }
}
