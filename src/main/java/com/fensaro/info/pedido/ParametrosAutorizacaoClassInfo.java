/*
 * Describes ParametrosAutorizacao's stored layout to the ObjectStore library: seven fields, listed
 * in the order whose numbers initializeContents and flushContents use, plus a factory for empty
 * instances.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParametrosAutorizacaoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createClass("usuario", "com.fensaro.info.identificacoes.CodigoInterno"),
        Field.createClass("acesso", "com.fensaro.info.acessibilidade.AcessibilidadeEventos"),
        Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),
        Field.createString("descricao"),
        Field.createString("numeroItem")
    };

    /**
     * Uses the ClassInfo constructor, which sets no fields; they stay unset until
     * initializeContents fills them.
     */
    public IPersistent create() {
        return new ParametrosAutorizacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.pedido.ParametrosAutorizacao");
    }

    public Field[] getFields() {
        return fields;
    }

}
