/*
 * Describes the stored layout of DadosRelProdutoFornecedor to the com.odi persistence library. It
 * lists five typed fields, builds new instances through the constructor that takes this
 * descriptor, and resolves the described class by name.
 */
package com.fensaro.info.fornecedores;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRelProdutoFornecedorClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createClass("codigoInternoProduto","com.fensaro.info.identificacoes.DadoCodGeral"),
        Field.createClass("codFornecedor","com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("nomeFornecedor","com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codigoExternoProduto", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor")
    };

    public IPersistent create() {
        return new DadosRelProdutoFornecedor(this);
    }

    /**
     * The class is loaded by name at call time, so a renamed or moved class shows up here as
     * ClassNotFoundException.
     */
    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.fornecedores.DadosRelProdutoFornecedor");
    }

    public Field[] getFields() {
        return fields;
    }
}
