/*
 * Gives the store its description of DadosProdutoTransacao: the names and type names of its
 * fourteen persistent fields, a factory for new instances, and the Java class it stands for.
 * create goes through the ClassInfo constructor of DadosProdutoTransacao, and getClassDescriptor
 * loads that class by its full name. Renaming the class or moving its package therefore means
 * editing both the name string here and the one passed to ClassInfo.get in DadosProdutoTransacao.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosProdutoTransacaoClassInfo extends ClassInfo {
    /**
     * Entry order lines up with slots 1 to 14 in DadosProdutoTransacao's initializeContents and
     * flushContents. The name codigosAutomacao here is the field's real name, not the singular
     * form used by its getter and setter.
     */
    private static Field[] fields = {
        Field.createClass("qtdeUnitariaLiquida", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("custoUnitario", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("embalagemCompra", "com.fensaro.info.produtos.DadosEmbalagemQuantidade"),
        Field.createClass("embalagemVenda", "com.fensaro.info.produtos.DadosEmbalagemQuantidade"),
        Field.createClass("mercadologico", "com.fensaro.info.tiposGerais.DadosChave"),
        Field.createClass("codigosAutomacao", "com.fensaro.info.produtos.DadosCodAutomacao"),
        Field.createClass("nscu", "com.fensaro.info.identificacoes.DadoCodGeral"),
        Field.createClass("precoCusto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("precoVenda", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("percentualTributacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("margemTeorica", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("codigoExterno", "com.fensaro.info.tiposGerais.DadoString")
    };

    /**
     * Builds an instance through the ClassInfo constructor, which sets none of the fields itself.
     */
    public IPersistent create() {
        return new DadosProdutoTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosProdutoTransacao");
    }

    /**
     * Returns the same static array on every call.
     */
    public Field[] getFields() {
        return fields;
    }
}
