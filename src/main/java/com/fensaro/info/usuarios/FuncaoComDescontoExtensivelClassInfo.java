/*
 * Describes FuncaoComDescontoExtensivel to the ObjectStore: create builds an instance through its
 * ClassInfo constructor, and getFields lists the three persistent arrays.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FuncaoComDescontoExtensivelClassInfo extends ClassInfo
{
    
    public FuncaoComDescontoExtensivelClassInfo()
    {
    }
    
    public IPersistent create()
    {
        return new FuncaoComDescontoExtensivel(this);
    }
    
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.usuarios.FuncaoComDescontoExtensivel");
    }
    
    public Field[] getFields()
    {
        return fields;
    }
    
    /**
     * Position in this array matches the field numbers 0x1, 0x2 and 0x3 used by initializeContents
     * and flushContents, so the order must not change.
     */
    private static Field fields[] = {Field.createBooleanArray("atributosBoolean", 1),
            Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1)};
}
