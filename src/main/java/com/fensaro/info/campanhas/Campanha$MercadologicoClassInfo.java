/*
 * Describes Campanha.Mercadologico to the com.odi persistence layer: create builds an instance
 * through its ClassInfo constructor, getClassDescriptor loads the nested class by its binary name,
 * and no fields are listed.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class Campanha$MercadologicoClassInfo extends ClassInfo {

    private static Field[] fields = {
    };

    public IPersistent create() {
        return new Campanha.Mercadologico(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.Campanha$Mercadologico"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
