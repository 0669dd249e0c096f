/*
 * Declares the three one-dimensional extension arrays that ParamsTransFinanceiraChequeExtensivel
 * persists. It builds empty instances through that class's ClassInfo constructor and resolves the
 * class by its fully qualified name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraChequeExtensivelClassInfo extends ClassInfo {
	   
    /**
     * This order must match the positions used in flushContents and initializeContents.
     */
    private static Field[] fields = {
        Field.createBooleanArray("atributosBoolean", 1),
        Field.createLongArray("atributosLong",1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1)
    };

    public IPersistent create() {
        return new ParamsTransFinanceiraChequeExtensivel(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel");
    }

    public Field[] getFields() {
        return fields;
    }
}
