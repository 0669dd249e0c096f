/*
 * Lists the four string fields of DadoOpcaoVetorComprovante for the ODI store, in the order that
 * initializeContents and flushContents number them: codigo2, descricao2, codigo3, descricao3.
 * create builds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorComprovanteClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createString("codigo2"),
        Field.createString("descricao2"),
        Field.createString("codigo3"),
        Field.createString("descricao3")
    };
    public IPersistent create() {
      return new DadoOpcaoVetorComprovante(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorComprovante");
    }
}
