/*
 * Describes RespostaCTFExtensivel to the object store: its three array fields, which
 * initializeContents and flushContents number 1 to 3 in this order, and create, which builds an
 * instance through the store-only constructor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RespostaCTFExtensivelClassInfo extends ClassInfo {
    private static Field[] fields = {
                                            Field.createBooleanArray("atributosBooleanos", 1),
                                            Field.createLongArray("atributosLong", 1),
                                            Field.createClassArray("atributosObject", "java.lang.Object", 1),
    };

public IPersistent create() {
return new RespostaCTFExtensivel(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
return Class.forName("com.fensaro.info.paramsCTF.RespostaCTFExtensivel");
}

public Field[] getFields() {
return fields;
}
}
