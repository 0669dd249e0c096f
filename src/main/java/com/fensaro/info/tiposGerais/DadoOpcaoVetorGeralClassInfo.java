/*
 * Describes DadoOpcaoVetorGeral to the ODI store: an int hash code field at position 1 and the
 * operation type string at position 2. create yields null, since the class is abstract.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorGeralClassInfo extends ClassInfo {
    private static Field fields[] = {
        Field.createInt("ODITheHashCode"),
        Field.createString("tipoOperacao")
    };
    public IPersistent create() {      return null;    }
    public Field [] getFields() {
       return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral");
    }
}
