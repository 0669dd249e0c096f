/*
 * Tells ObjectStore that DadosProdutoAgregado adds one persistent field, produtos, stored as field
 * 1, and builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosProdutoAgregadoClassInfo extends ClassInfo {

    private static Field[]          fields = {
        Field.createClass("produtos", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

    public IPersistent create() {
        return new DadosProdutoAgregado(this);
    }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosProdutoAgregado");
    }
    public Field[] getFields() {
        return fields;
    }
}
