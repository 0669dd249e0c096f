/*
 * Registers DadoOpcaoVetorInformacoesPagamento with the persistence layer: its one stored field is
 * valor at index 1, and create builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.pagamento;

public final class DadoOpcaoVetorInformacoesPagamentoClassInfo extends com.odi.ClassInfo {

    private static com.odi.Field[] fields = {
        com.odi.Field.createClass("valor", "com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento"),};

    public com.odi.IPersistent create() {
        return new com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
