/*
 * Describes DadosPrecos to ObjectStore: its four holder fields and a factory for empty instances.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosPrecosClassInfo extends ClassInfo {

    /**
     * Order must match DadosPrecos field numbers 1 to 4, because entry 0, precoPraticado, is read
     * as field 1.
     */
    private static Field[]          fields = {
        Field.createClass("precoPraticado", "com.fensaro.info.produtos.DadoPrecoVenda"),
        Field.createClass("precoCusto", "com.fensaro.info.produtos.DadoPreco"),
        Field.createClass("precoTransferencia", "com.fensaro.info.produtos.DadoPreco"),
        Field.createClass("precoPadrao", "com.fensaro.info.produtos.DadoPrecoPadrao"),
    };

    /**
     * Builds an instance without inicializa, leaving every holder null for initializeContents to
     * fill.
     */
    public IPersistent create() {
        return new DadosPrecos(this);
    }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosPrecos");
    }
    public Field[] getFields() {
        return fields;
    }
}
