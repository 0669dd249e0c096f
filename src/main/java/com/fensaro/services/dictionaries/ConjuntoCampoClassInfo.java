/*
 * Describes ConjuntoCampo to the com.odi persistence layer by listing its stored fields and
 * building instances through the ClassInfo constructor.
 */
package com.fensaro.services.dictionaries;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoCampoClassInfo extends ClassInfo {

    /**
     * The order matches the indexes ConjuntoCampo uses: 1 for the hash code and 2 for elementos.
     */
    private static Field[] fields = {Field.createInt("ODITheHashCode"),
                                    Field.createClass("elementos", "com.fensaro.info.tiposGerais.VetorObject")};

    public IPersistent create() {
        // That constructor leaves elementos null until the store calls initializeContents.
        return new ConjuntoCampo(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.dictionaries.ConjuntoCampo");
    }

    public Field[] getFields() {
        return ConjuntoCampoClassInfo.fields;
    }

}
