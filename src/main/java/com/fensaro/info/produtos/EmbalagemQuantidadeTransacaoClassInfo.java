/*
 * Tells com.odi how EmbalagemQuantidadeTransacao is stored: an int hash, a CSIBigDecimal quantity
 * and a transaction unit constant, matching indexes 1, 2 and 3 in its initializeContents and
 * flushContents; create returns an empty instance for the store to fill.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EmbalagemQuantidadeTransacaoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[] {com.odi.Field.createInt("ODITheHashCode"),
                                   com.odi.Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal"),
                                   com.odi.Field.createClass("unidade", "com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao")};

    public IPersistent create() {
        return new EmbalagemQuantidadeTransacao(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.produtos.EmbalagemQuantidadeTransacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
