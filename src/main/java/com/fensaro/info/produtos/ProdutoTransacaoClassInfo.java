package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes ProdutoTransacao to the ODI store. It lists the persistent fields by name and type,
 * creates empty instances through the ClassInfo constructor, and loads the class by name.
 */
public final class ProdutoTransacaoClassInfo extends ClassInfo {
    /**
     * Each entry pairs a field name with its storage kind: int, String, or a class type given by
     * its fully qualified name. The order is the one in which fields are indexed.
     */
    private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createClass("nscu", "com.fensaro.info.identificacoes.CodGeral"), Field.createString("descricaoCompleta"), Field.createString("codigoAutomacao"), Field.createClass("qtdeUnitariaLiquida", "com.fensaro.util.CSIBigDecimal"), Field.createClass("custoUnitario", "com.fensaro.util.CSIBigDecimal"), Field.createClass("mercadologico", "com.fensaro.info.tiposGerais.Chave"), Field.createClass("precoVenda", "com.fensaro.util.CSIBigDecimal"), Field.createClass("precoCusto", "com.fensaro.util.CSIBigDecimal"), Field.createClass("margemTeorica", "com.fensaro.util.CSIBigDecimal"), Field.createClass("percentualTributacao", "com.fensaro.util.CSIBigDecimal"), Field.createString("entrada"), Field.createClass("embalagemCompra", "com.fensaro.info.produtos.EmbalagemQuantidadeTransacao"), Field.createClass("embalagemVenda", "com.fensaro.info.produtos.EmbalagemQuantidadeTransacao"), Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.ColecaoConstante"), Field.createString("codigoExterno")};

    /**
     * Returns an instance whose fields are not yet set, for the store to fill in.
     */
    public IPersistent create() {
        return (IPersistent) (new ProdutoTransacao(this));
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.ProdutoTransacao");
    }

    public Field[] getFields() {
        return (fields);
    }
}
