/*
 * Describes CampanhaAleatoria to the com.odi persistence layer: create builds it through its
 * ClassInfo constructor, the class is loaded by name, and no fields of its own are listed.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaAleatoriaClassInfo extends ClassInfo {

    private static Field[] fields = {
    };

    public IPersistent create() {
        return new CampanhaAleatoria(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.CampanhaAleatoria"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
