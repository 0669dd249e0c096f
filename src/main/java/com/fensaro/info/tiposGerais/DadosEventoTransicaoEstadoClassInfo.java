/*
 * Describes DadosEventoTransicaoEstado to ObjectStore. create builds instances through the
 * ClassInfo constructor, and getFields returns the two persisted fields.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;

public final class DadosEventoTransicaoEstadoClassInfo extends ClassInfo {
    public DadosEventoTransicaoEstadoClassInfo() {
    }

    public com.odi.IPersistent create() {
        return new DadosEventoTransicaoEstado( this );
    }

    /**
     * idEvento is registered as a class-typed field and param as an interface-typed field. The
     * list order gives indices 1 and 2, and the kinds decide whether the class or the interface
     * field accessors are used for each.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "idEvento",
            "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createInterface( "param",
            "java.io.Serializable" )  };
    public com.odi.Field[] getFields() {
        return fields;
    }

    public java.lang.Class getClassDescriptor()
                throws java.lang.ClassNotFoundException {
        // The class is found by its name, so a rename of DadosEventoTransicaoEstado must change
        // this string too.
        return java.lang.Class.forName(
            "com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado");
    }

}
