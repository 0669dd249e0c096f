/*
 * Describes DadoPreco to the ODI layer as having one class-typed field, valor, of type Preco.
 * create returns a DadoPreco bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPrecoClassInfo extends ClassInfo {
    private static Field[] fields =
    {
        Field.createClass("valor", "com.fensaro.info.produtos.Preco"),
    };

    public
    DadoPrecoClassInfo() {}

    public IPersistent
    create() {
        return new DadoPreco(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException {
        // Resolved by name, so this throws ClassNotFoundException if DadoPreco cannot be loaded.
        return Class.forName("com.fensaro.info.produtos.DadoPreco");
    }

    public Field[]
    getFields() {
        return fields;
    }
}
