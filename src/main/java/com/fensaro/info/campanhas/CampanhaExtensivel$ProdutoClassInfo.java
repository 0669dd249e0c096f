/*
 * Describes CampanhaExtensivel.Produto to the com.odi persistence layer, with a single string
 * field, produtoAcionador; create uses the ClassInfo constructor and the nested class is loaded by
 * its binary name.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaExtensivel$ProdutoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createString("produtoAcionador")
    };

    public IPersistent create() {
        return new CampanhaExtensivel.Produto(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.CampanhaExtensivel$Produto"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
