/*
 * Describes ItemKitNCM's persistent layout to ObjectStore as three array fields (boolean, long and
 * Object) and builds empty instances on request.
 */
package com.fensaro.info.produtos.kit;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemKitNCMClassInfo extends ClassInfo {
    private static Field[] fields;
    
    public ItemKitNCMClassInfo() {}

    static {
        fields = (new Field[] {
            Field.createBooleanArray("atributosBoolean", 1), 
            Field.createLongArray("atributosLong", 1), 
            Field.createClassArray("atributosObject", "java.lang.Object", 1)
        });
    }

    /**
     * Uses the ClassInfo constructor, so no default values are set.
     */
    public IPersistent create()
    {
        return new ItemKitNCM(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.kit.ItemKitNCM");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
