/*
 * Describes TransLogErrosGeracaoSaida to ObjectStore: one String field, arquivoLayout, plus a
 * factory and the class it maps to.
 */
package com.fensaro.info.transacoes.sdi;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransLogErrosGeracaoSaidaClassInfo extends ClassInfo {
    private final static Field[] fields = { Field.createString("arquivoLayout"), };

    /**
     * Builds through the ClassInfo constructor, so none of the other constructors' defaults run.
     */
    public IPersistent create() {
        return new TransLogErrosGeracaoSaida(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida");
    }
    
    public Field[] getFields()  {
        return fields;
    }
}
