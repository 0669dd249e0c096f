/*
 * Registers DadoInformacoesPagamento with the persistence layer. The fields array gives the stored
 * members in index order, create builds instances through the ClassInfo constructor, and
 * getClassDescriptor loads the class by name.
 */
package com.fensaro.info.transacoes.pagamento;

public final class DadoInformacoesPagamentoClassInfo extends com.odi.ClassInfo {

    /**
     * Lists seventeen fields, so empresaCreditada is index 1 and tipoDespesa index 17.
     * centrosCusto is listed, but DadoInformacoesPagamento keeps no field by that name.
     * qtdParcelas, numParcelas, valorParcelas, codigoSeguro, valorSeguro and plataforma do not
     * appear. Inserting an entry shifts the index of every entry after it.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass("empresaCreditada", "com.fensaro.info.tiposGerais.DadoString"),
        com.odi.Field.createClass("valorPagamento", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        com.odi.Field.createClass("valorTarifa", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        com.odi.Field.createClass("numeroCliente", "com.fensaro.info.tiposGerais.DadoString"),
        com.odi.Field.createClass("numeroDoc", "com.fensaro.info.tiposGerais.DadoString"),
        com.odi.Field.createClass("dataCredito", "com.fensaro.info.tiposGerais.DadoData"),
        com.odi.Field.createClass("dataVencimento", "com.fensaro.info.tiposGerais.DadoData"),
        com.odi.Field.createClass("agArrecadadora", "com.fensaro.info.tiposGerais.DadoString"),
        com.odi.Field.createClass("codigoBarras", "com.fensaro.info.transacoes.pagamento.DadoCodigoBarras"),
        com.odi.Field.createClass("dataPagamento", "com.fensaro.info.tiposGerais.DadoData"),
        com.odi.Field.createClass("formaArrecadacao", "com.fensaro.info.tiposGerais.DadoString"),
        com.odi.Field.createClass("mac", "com.fensaro.info.tiposGerais.DadoInt"),
        com.odi.Field.createClass("tipoPagamento", "com.fensaro.info.tiposGerais.DadoInt"),
        com.odi.Field.createClass("cliente", "com.fensaro.info.clientes.DadoClienteTransacao"),
        com.odi.Field.createClass("centrosCusto", "com.fensaro.info.tiposGerais.DadoVetor"),
        com.odi.Field.createClass("codigoPessoa", "com.fensaro.info.identificacoes.DadoCodigoPessoa"),
        com.odi.Field.createClass("tipoDespesa", "com.fensaro.info.tiposGerais.DadoString"),
    };

    public com.odi.IPersistent create() {
        return new com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
