/*
 * Registers DadoInformacoesPagamentoCrediario with the persistence layer: only valorParcela is
 * listed at index 1, since the parent's fields are described by its own ClassInfo.
 */
package com.fensaro.info.transacoes.pagamento;

public final class DadoInformacoesPagamentoCrediarioClassInfo extends com.odi.ClassInfo {

    private static com.odi.Field[] fields = {
        com.odi.Field.createClass("valorParcela", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),};

    public com.odi.IPersistent create() {
        return new com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoCrediario(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoCrediario");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
