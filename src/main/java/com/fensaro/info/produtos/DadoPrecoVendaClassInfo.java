/*
 * Describes DadoPrecoVenda to the ODI layer as having one class-typed field, valor, of type
 * PrecoVenda. create returns a DadoPrecoVenda bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPrecoVendaClassInfo extends ClassInfo {
    private static Field[] fields =
    {
        Field.createClass("valor", "com.fensaro.info.produtos.PrecoVenda"),
    };

    public
    DadoPrecoVendaClassInfo() {}

    public IPersistent
    create() {
        return new DadoPrecoVenda(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException {
        // Resolved by name, so this throws ClassNotFoundException if DadoPrecoVenda cannot be
        // loaded.
        return Class.forName("com.fensaro.info.produtos.DadoPrecoVenda");
    }

    public Field[]
    getFields() {
        return fields;
    }
}
