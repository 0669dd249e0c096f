/*
 * Describes RelProdutoAgrupamento's persistent layout to the ODI store: a static list of three
 * fields, create() building an empty instance through the ClassInfo constructor, and the class
 * resolved by name.
 */
package com.fensaro.info.agrupamentoProdutos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Implementa a classe de ClassInfo e seus metadados
 */

public final class RelProdutoAgrupamentoClassInfo extends ClassInfo {

    private static Field[] fields;

    static {
        // The order here must match slots 1 to 3 in RelProdutoAgrupamento's initializeContents and
        // flushContents.
        fields = new Field[3];

        fields[0] =
            Field.createClass(
                "codigoInternoProduto",
                "com.fensaro.info.identificacoes.CodGeral");
        fields[1] =
            Field.createString("codAgrupamento");
        fields[2] =
            Field.createString("nomeAgrupamento");
    }

    public IPersistent create() {
        return new RelProdutoAgrupamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName(
            "com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
    }

    public Field[] getFields() {
        return fields;
    }
} // RelProdutoAgrupamentoClassInfo
