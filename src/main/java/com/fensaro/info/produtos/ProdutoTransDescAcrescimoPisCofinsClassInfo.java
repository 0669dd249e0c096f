/*
 * Describes ProdutoTransDescAcrescimoPisCofins to the ODI store: its one class-typed field, how to
 * make an empty instance, and its Java class found by name.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoTransDescAcrescimoPisCofinsClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createClass("informacoesPisCofins", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins")};

    public IPersistent create() {
        return (IPersistent) (new ProdutoTransDescAcrescimoPisCofins(this));
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.ProdutoTransDescAcrescimoPisCofins");
    }

    public Field[] getFields() {
        return (fields);
    }
}
