/*
 * Describes CampanhaExtensivel to the com.odi persistence layer: create builds it through its
 * ClassInfo constructor and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaExtensivelClassInfo extends ClassInfo {

    /**
     * Only the three attribute arrays, holding boolean, long and Object values, are listed at this
     * level.
     */
    private static Field[] fields = {
        Field.createBooleanArray("atributosBoolean", 1),
        Field.createLongArray("atributosLong", 1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1)
    };

    public IPersistent create() {
        return new CampanhaExtensivel(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.CampanhaExtensivel"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
