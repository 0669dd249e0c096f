/*
 * Tells the com.odi object store how to build and describe ClienteTransacao: create returns an
 * empty instance, and the fields array lists the eight persistent fields with their types.
 */
package com.fensaro.info.clientes;

/**
 * Descrição dos campos persistentes de <code>ClienteTransacao</code>.
 */

public final class ClienteTransacaoClassInfo extends com.odi.ClassInfo {

    public com.odi.IPersistent create() {
        return new ClienteTransacao(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.clientes.ClienteTransacao");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
      /**
       * Position in this array matches the indices 1 to 8 used by initializeContents and
       * flushContents.
       */
      private static com.odi.Field[] fields = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createClass("pessoa", "com.fensaro.info.identificacoes.Pessoa"),
        com.odi.Field.createClass("valorLimiteCompra", "com.fensaro.util.CSIBigDecimal"),
        com.odi.Field.createClass("enderecoComercial", "com.fensaro.info.tiposGerais.Endereco"),
        com.odi.Field.createClass("numeroFax", "com.fensaro.info.tiposGerais.Telefone"),
        com.odi.Field.createClass("dataUltimaMovimentacao", "com.fensaro.info.datas.Data"),
        com.odi.Field.createClass("referencia", "com.fensaro.info.identificacoes.CodigoPessoa"),
        com.odi.Field.createString("codigoExterno")};

}
