/*
 * Describes DadoOpcaoVetor to the ODI store with two string fields: codigo at position 1 and
 * descricao at position 2. create returns a DadoOpcaoVetor built through its ClassInfo
 * constructor.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createString("codigo"),
        Field.createString("descricao")
    };
    public IPersistent create() {
      return new DadoOpcaoVetor(this);
    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetor");
    }
}
