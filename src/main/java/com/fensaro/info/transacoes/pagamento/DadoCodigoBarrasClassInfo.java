/*
 * Registers DadoCodigoBarras with the persistence layer: a single stored field, valor of type
 * CodigoBarras, at index 1, and create builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.pagamento;

public final class DadoCodigoBarrasClassInfo extends com.odi.ClassInfo {

    private static com.odi.Field[] fields = {
        com.odi.Field.createClass("valor", "com.fensaro.info.transacoes.pagamento.CodigoBarras"),};

    public com.odi.IPersistent create() {
        return new com.fensaro.info.transacoes.pagamento.DadoCodigoBarras(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.DadoCodigoBarras");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
