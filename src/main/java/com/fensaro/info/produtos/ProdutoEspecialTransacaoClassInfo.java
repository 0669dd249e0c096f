package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The classInfo object for persistent ProdutoEspecialTransacao objects.
 */
public final class ProdutoEspecialTransacaoClassInfo extends ClassInfo {

    /**
     * The order of these entries fixes the field indices 1 to 3 used in initializeContents and
     * flushContents.
     */
    private static Field fields[] = {
      Field.createClass("descontoAcrescimo", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("descontoAcrescimoPercentual", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("produto", "com.fensaro.info.produtos.ProdutoTransacao")
    };

    /**
     * Builds instances through the ClassInfo constructor, which skips the validation in the public
     * constructor.
     */
    public IPersistent create() {
        return new ProdutoEspecialTransacao(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        // NOTE: This requires the class filename to match the persistent
        // class name.
        return java.lang.Class.forName("com.fensaro.info.produtos.ProdutoEspecialTransacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
