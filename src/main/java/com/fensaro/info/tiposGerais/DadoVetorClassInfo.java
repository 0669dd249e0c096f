/*
 * Describes DadoVetor to ObjectStore. create builds instances through the ClassInfo constructor,
 * and fields lists valor as the single persisted field.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;

public final class DadoVetorClassInfo extends ClassInfo {
    public DadoVetorClassInfo() {
    }

    public com.odi.IPersistent create() {
        return new DadoVetor( this );
    }

    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "valor",
            "com.fensaro.util.CSIVector" )  };
    public com.odi.Field[] getFields() {
        return fields;
    }

    public java.lang.Class getClassDescriptor()
                throws java.lang.ClassNotFoundException {
        // The class is resolved by its name as a string, so a rename of DadoVetor must be mirrored
        // here.
        return java.lang.Class.forName("com.fensaro.info.tiposGerais.DadoVetor");
    }

}
