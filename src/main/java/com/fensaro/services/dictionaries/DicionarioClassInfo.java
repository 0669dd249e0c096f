/*
 * Persistence descriptor for Dicionario: it names the five stored fields with their types and
 * creates instances for the store to fill.
 */
package com.fensaro.services.dictionaries;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DicionarioClassInfo extends ClassInfo {

    /**
     * Dicionario reads and writes these at indexes 1 to 5 in this order: hash code,
     * conjuntoCampos, codigo, descricao and nome.
     */
    private static Field[] fields = {Field.createInt("ODITheHashCode"),
                                    Field.createClass("conjuntoCampos", "com.fensaro.services.dictionaries.ConjuntoCampo"),
                                    Field.createInt("codigo"),
                                    Field.createString("descricao"),
                                    Field.createString("nome")};

    /**
     * The ClassInfo constructor sets no fields, so initializeContents supplies them.
     */
    public IPersistent create() {
        return new Dicionario(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.dictionaries.Dicionario");
    }

    public Field[] getFields() {
        return DicionarioClassInfo.fields;
    }

}
