/*
 * Declares the boolean field and the two text fields that CampoBoolean stores at indexes 1 to 3,
 * in the order its initializeContents and flushContents use, and builds empty instances.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoBooleanClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createBoolean("valor"), Field.createString("trueValue"), Field.createString("falseValue")
    };
    public IPersistent create() {
        return new CampoBoolean(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoBoolean");
    }
    public Field[] getFields() {
        return fields;
    }
}
