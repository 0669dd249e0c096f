/*
 * Describes DadosMotivoCancelamento to the com.odi persistence layer with two DadoString fields,
 * codigo then motivo, built once in the static initializer. create builds instances through the
 * ClassInfo constructor, and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosMotivoCancelamentoClassInfo extends ClassInfo {
    private static Field[] fields = null;
    static {
        Field fld[] =
            { Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
                Field.createClass("motivo", "com.fensaro.info.tiposGerais.DadoString")};

        fields = fld;
    }

    public IPersistent create() {
        return new DadosMotivoCancelamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.pedido.motivoCancelamento.DadosMotivoCancelamento");
    }

    public Field[] getFields() {
        return this.fields;
    }
}
