/*
 * Describes InfoIdTipoProduto to ObjectStore through three things: four int fields, the class
 * object, and a factory that builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.services.dal.tipos;

public final class InfoIdTipoProdutoClassInfo extends com.odi.ClassInfo {
    /**
     * The order hash code, minimum, maximum, current gives the indices 1 to 4 used in
     * InfoIdTipoProduto.
     */
    private static com.odi.Field[] fields =
        {
                com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createInt("valorMinimo"),
            com.odi.Field.createInt("valorMaximo"),
            com.odi.Field.createInt("valorCorrente"),
    };

    public com.odi.IPersistent create() {
        return new InfoIdTipoProduto(this);
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.dal.tipos.InfoIdTipoProduto");
    };

    public com.odi.Field[] getFields() {
        return fields;
    };
};
