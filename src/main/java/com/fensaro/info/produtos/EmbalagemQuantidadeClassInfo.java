/*
 * Tells com.odi how EmbalagemQuantidade is stored: an int hash, a CSIBigDecimal quantity and a
 * unit constant, in the order that matches indexes 1, 2 and 3 used by its initializeContents and
 * flushContents.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EmbalagemQuantidadeClassInfo extends ClassInfo {
    private static Field[] fields = new Field[] {com.odi.Field.createInt("ODITheHashCode"),
                                   com.odi.Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal"),
                                   com.odi.Field.createClass("unidade", "com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem")};

    /**
     * Returns an empty shell through the ClassInfo constructor, which the store then fills.
     */
    public IPersistent create() {
        return new EmbalagemQuantidade(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.produtos.EmbalagemQuantidade");
    }

    public Field[] getFields() {
        return fields;
    }
}
