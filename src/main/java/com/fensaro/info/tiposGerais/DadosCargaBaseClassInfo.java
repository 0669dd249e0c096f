/*
 * Describes DadosCargaBase to ObjectStore. create builds instances through its ClassInfo
 * constructor, and getFields returns the three persisted fields with their declared types.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;

public final class DadosCargaBaseClassInfo extends ClassInfo {
    public DadosCargaBaseClassInfo() {
    }

    public com.odi.IPersistent create() {
        return new DadosCargaBase( this );
    }

    /**
     * The order of this list fixes the field indices: arquivo, banco and codigosComponentes are
     * read and written as 1, 2 and 3 in DadosCargaBase.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "arquivo",
            "com.fensaro.services.files.Arquivo" ),
        com.odi.Field.createClass( "banco",
            "java.lang.Integer" ),
        com.odi.Field.createClass( "codigosComponentes",
            "com.fensaro.util.CSIVector" )
    };

    public com.odi.Field[] getFields() {
        return fields;
    }

    public java.lang.Class getClassDescriptor()
                throws java.lang.ClassNotFoundException {
     return java.lang.Class.forName("com.fensaro.info.tiposGerais.DadosCargaBase");
    }

}
