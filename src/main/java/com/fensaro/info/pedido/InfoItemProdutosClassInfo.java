/*
 * Describes InfoItemProdutos's two stored fields to the database and builds blank instances for it
 * to fill on load.
 */
package com.fensaro.info.pedido;

public final class InfoItemProdutosClassInfo extends com.odi.ClassInfo {

    public com.odi.IPersistent create() {
        return new com.fensaro.info.pedido.InfoItemProdutos(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.pedido.InfoItemProdutos");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }

    /**
     * The hash number comes first and the set second, matching indexes 1 and 2 in
     * initializeContents and flushContents.
     */
    private static com.odi.Field[] fields = new com.odi.Field[2];

    static {
        fields[0] = com.odi.Field.createInt("ODITheHashCode");
        fields[1] = com.odi.Field.createClass("tabelaItens", 
            "com.fensaro.info.pedido.ConjuntoItemPedido");

    }

}
