/*
 * Describes DadoPrecoPadrao to the ODI layer as having one class-typed field, valor, of type
 * PrecoPadrao. create returns a DadoPrecoPadrao bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPrecoPadraoClassInfo extends ClassInfo {
    private static Field[] fields =
    {
        Field.createClass("valor", "com.fensaro.info.produtos.PrecoPadrao"),
    };

    public
    DadoPrecoPadraoClassInfo() {}

    public IPersistent
    create() {
        return new DadoPrecoPadrao(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException {
        // Resolved by name at runtime, so this throws ClassNotFoundException if DadoPrecoPadrao is
        // not loadable.
        return Class.forName("com.fensaro.info.produtos.DadoPrecoPadrao");
    }

    public Field[]
    getFields() {
        return fields;
    }
}
