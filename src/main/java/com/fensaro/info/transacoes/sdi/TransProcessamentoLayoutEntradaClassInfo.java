/*
 * Describes TransProcessamentoLayoutEntrada to ObjectStore: two String fields, plus a factory and
 * the class it maps to.
 */
package com.fensaro.info.transacoes.sdi;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransProcessamentoLayoutEntradaClassInfo extends ClassInfo {
    /**
     * Lists arquivoLayout before arquivoDados, the same order as indices 1 and 2 in
     * initializeContents and flushContents.
     */
    private final static Field[] fields = { Field.createString("arquivoLayout"), 
                                            Field.createString("arquivoDados"), 
    }; 

    public IPersistent create() {
        return new TransProcessamentoLayoutEntrada(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada");
    }
    
    public Field[] getFields()  {
        return fields;
    }
}
