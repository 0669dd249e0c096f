/*
 * Describes RelProdutoReferencia to the com.odi store: its two persistent fields, its class, and a
 * factory that creates empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.referenciasProduto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RelProdutoReferenciaClassInfo extends ClassInfo {

    private static Field[] fields;
    static {
        // Declares the internal code as a CodGeral class field and the reference id as a string
        // field.
        fields = new Field[] {
            Field.createClass("codigoInternoProduto", "com.fensaro.info.identificacoes.CodGeral"),
            Field.createString("idfReferencia")
        };        
    }
    
    
    public IPersistent create() {
        return new RelProdutoReferencia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.referenciasProduto.RelProdutoReferencia");
    }

    public Field[] getFields() {
        return fields;
    }
}
