/*
 * Describes CampanhaExtensivel.Mercadologico to the com.odi persistence layer, with a single
 * string field, mercadAcionador; create uses the ClassInfo constructor and the nested class is
 * loaded by its binary name.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaExtensivel$MercadologicoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createString("mercadAcionador")
    };

    public IPersistent create() {
        return new CampanhaExtensivel.Mercadologico(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.CampanhaExtensivel$Mercadologico"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
