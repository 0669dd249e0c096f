/*
 * Describes DadosProdutoSerialNumber to the store: the names and type names of its six persistent
 * fields, how to build an instance, and which Java class it maps to.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosProdutoSerialNumberClassInfo extends ClassInfo {
    /**
     * Entry order matches slots 1 to 6 in DadosProdutoSerialNumber's initializeContents and
     * flushContents, so both must change together.
     */
    private static Field[] fields = {
        Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("serialNumber", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codigoProduto", "com.fensaro.info.identificacoes.DadoCodGeral"),
        Field.createClass("transUtilizadora", "com.fensaro.info.transacoes.DadoChaveTransacao"),
        Field.createClass("statusSerialNumber", "com.fensaro.info.tiposGerais.DadoByte"),
        Field.createClass("codigoExternoProduto", "com.fensaro.info.tiposGerais.DadoString")
    };

    public IPersistent create() {
        return new DadosProdutoSerialNumber(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosProdutoSerialNumber");
    }

    /**
     * Returns the same static array on every call.
     */
    public Field[] getFields() {
        return fields;
    }
}
