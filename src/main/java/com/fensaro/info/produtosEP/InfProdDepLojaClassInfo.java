/*
 * Describes InfProdDepLoja's persistent layout to the ObjectStore runtime: create builds an empty
 * instance through the ClassInfo constructor, getClassDescriptor loads the class by name, and
 * getFields exposes the stored fields.
 */
package com.fensaro.info.produtosEP;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InfProdDepLojaClassInfo extends ClassInfo {
    public IPersistent create() {
        return new InfProdDepLoja(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtosEP.InfProdDepLoja");
    }

    public Field[] getFields() {
        return fields;
    }

    /**
     * Order defines the indexes 1 to 7 used by initializeContents and flushContents, starting with
     * the hash code.
     */
    private static Field[] fields = {
            Field.createInt("ODITheHashCode"),
            Field.createString("codigoLoja"),
            Field.createClass("precos", "com.fensaro.info.produtos.Precos"),
            Field.createClass("margemTeorica", "com.fensaro.util.CSIBigDecimal"),
            Field.createString("tipoEtiquetaGondola"),
            Field.createString("tipoEtiquetaProduto"),
            Field.createClass("situacaoProduto", "com.fensaro.info.produtos.SituacaoProduto")};
}
