/*
 * Describes DadoOpcaoVetorProdutoTransacao to the ODI layer as having one class-typed field,
 * produtoTransacao, of type DadoProdutoTransacao. create builds an instance bound to this
 * descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorProdutoTransacaoClassInfo extends ClassInfo {
    /**
     * Its only entry corresponds to index 1 in the persistent class's initializeContents and
     * flushContents.
     */
    private static Field[] fields =
    {
        Field.createClass("produtoTransacao", "com.fensaro.info.produtos.DadoProdutoTransacao"),
    };

    public
    DadoOpcaoVetorProdutoTransacaoClassInfo() {}

    public IPersistent
    create() {
        return new DadoOpcaoVetorProdutoTransacao(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao");
    }

    public Field[]
    getFields() {
        return fields;
    }
}
