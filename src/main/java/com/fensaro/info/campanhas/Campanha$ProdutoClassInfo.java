/*
 * Describes Campanha.Produto to the com.odi persistence layer: create builds it through its
 * ClassInfo constructor, the class is loaded by its binary name, and no fields are listed.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class Campanha$ProdutoClassInfo extends ClassInfo {

    private static Field[] fields = {
    };

    public IPersistent create() {
        return new Campanha.Produto(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.Campanha$Produto"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
