/*
 * Describes CategoriaPlanosPagamentos to the com.odi layer. The fields array lists nome, multiUso,
 * codigo and planos in the order that gives them numbers 1 to 4 in initializeContents and
 * flushContents, and create returns an empty instance for initializeContents to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaPlanosPagamentosClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createString("nome"),
            Field.createBoolean("multiUso"), Field.createString("codigo"),
            Field.createClass("planos", "com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento")};

    public IPersistent create() {
        return new CategoriaPlanosPagamentos(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos");
    }

    public Field[] getFields() {
        return fields;
    }
}
