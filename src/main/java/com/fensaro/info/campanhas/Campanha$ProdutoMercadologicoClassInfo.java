/*
 * Describes Campanha.ProdutoMercadologico to the com.odi persistence layer: create builds it
 * through its ClassInfo constructor, and the nested class is loaded by its binary name.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class Campanha$ProdutoMercadologicoClassInfo extends ClassInfo {

    /**
     * Two string fields, codigo and descricao, listed in this order.
     */
    private static Field[] fields = {
        Field.createString("codigo"),
        Field.createString("descricao")
    };

    public IPersistent create() {
        return new Campanha.ProdutoMercadologico(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.Campanha$ProdutoMercadologico"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
