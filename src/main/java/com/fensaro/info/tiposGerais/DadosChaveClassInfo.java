/*
 * Describes DadosChave to ObjectStore. create builds instances through the ClassInfo constructor,
 * and fields lists chave as the single persisted field.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;

public final class DadosChaveClassInfo extends ClassInfo {
    public DadosChaveClassInfo() {
    }

    public com.odi.IPersistent create() {
        return new DadosChave( this );
    }

    /**
     * This one entry is the field that DadosChave reads and writes as index 1.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "chave",
            "com.fensaro.info.tiposGerais.Chave" )  };
    public com.odi.Field[] getFields() {
        return fields;
    }

    public java.lang.Class getClassDescriptor()
                throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.tiposGerais.DadosChave");
    }

}
