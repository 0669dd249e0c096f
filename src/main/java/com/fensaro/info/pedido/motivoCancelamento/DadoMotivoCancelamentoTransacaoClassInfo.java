/*
 * Describes DadoMotivoCancelamentoTransacao to the com.odi persistence layer: one class-typed
 * field named motivoCancelamentoTransacao, a create factory that goes through the ClassInfo
 * constructor, and the runtime class resolved by name. The field list is built once in the static
 * initializer and then shared.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoMotivoCancelamentoTransacaoClassInfo extends ClassInfo {
    private static Field[] fields = null;
    static {
        Field fld[] =
            {
                Field.createClass("motivoCancelamentoTransacao",
                    "com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao")};

        fields = fld;
    }

    public IPersistent create() {
        return new DadoMotivoCancelamentoTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao");
    }

    public Field[] getFields() {
        return this.fields;
    }
}
