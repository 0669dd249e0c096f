/*
 * Describes ParamsTransConvenioExtensivel to the ObjectStore runtime. create() builds an empty
 * instance through its ClassInfo constructor, getClassDescriptor() loads the class by name, and
 * getFields() returns the three persisted array fields.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransConvenioExtensivelClassInfo extends ClassInfo
{
    private static Field[] fields;

    public ParamsTransConvenioExtensivelClassInfo()
    {
    }

    public IPersistent create()
    {
        return new ParamsTransConvenioExtensivel(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel");
    }

    public Field[] getFields()
    {
        return fields;
    }

    static
    {
        // The order of this array sets the field numbers 1 to 3 that the persistent class uses in
        // initializeContents and flushContents.
        fields = new Field[3];

        fields[0] = Field.createBooleanArray("atributosBoolean", 1);
        fields[1] = Field.createLongArray("atributosLong", 1);
        fields[2] = Field.createClassArray("atributosObject", "java.lang.Object", 1);
    }
}
