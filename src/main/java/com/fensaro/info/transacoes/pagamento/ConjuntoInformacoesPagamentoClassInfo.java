/*
 * Describes ConjuntoInformacoesPagamento to the persistence layer: create builds an empty instance
 * through the ClassInfo constructor, and fields lists the stored members in index order.
 */
package com.fensaro.info.transacoes.pagamento;

public final class ConjuntoInformacoesPagamentoClassInfo extends com.odi.ClassInfo {

    /**
     * Positions 1 and 2 here are the indices the instance uses for the hash code and colecao.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createInt("ODITheHashCode"), com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
    };

    public com.odi.IPersistent create() {
        return new com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
