/*
 * Tells the com.odi store how to handle DadosRestricoesCheques. It lists the two persistent fields
 * in slot order (status, then cpfCgc), builds instances through the ClassInfo constructor and
 * loads the class by name.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRestricoesChequesClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("status", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("cpfCgc", "com.fensaro.info.identificacoes.DadoCodigoPessoa")
    };
    
    
    public IPersistent create() {
        return new DadosRestricoesCheques(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.informacoesCredito.DadosRestricoesCheques");
    }

    public Field[] getFields() {
        return fields;
    }
}
