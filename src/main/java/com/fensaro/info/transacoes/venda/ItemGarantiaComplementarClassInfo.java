/*
 * Describes ItemGarantiaComplementar to the com.odi store. It lists eleven persisted fields, whose
 * order fixes their indices 1 to 11 in initializeContents and flushContents. It also holds a
 * factory that builds an empty instance through the ClassInfo constructor, and the Class resolved
 * by name.
 */
package com.fensaro.info.transacoes.venda;

public final class ItemGarantiaComplementarClassInfo extends com.odi.ClassInfo {
  /**
   * Reordering, adding or removing an entry shifts the indices the item class reads and writes, so
   * both must change together.
   */
  private static com.odi.Field[] fields = new com.odi.Field[] {
    com.odi.Field.createString("nsuProdutoGarantia"),
    com.odi.Field.createClass("codGeral", "com.fensaro.info.identificacoes.CodGeral"),
    com.odi.Field.createClass("valorGarantia", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createInt("sequencialGarantia"),
    com.odi.Field.createString("descricao"),
    com.odi.Field.createInt("tempoGarantia"),
    com.odi.Field.createInt("quantidade"),
    com.odi.Field.createString("nomeCliente"),
    com.odi.Field.createClass("cpfcgc", "com.fensaro.info.identificacoes.CodigoPessoa"),
    com.odi.Field.createClass("endereco", "com.fensaro.info.tiposGerais.Endereco"),
    com.odi.Field.createClass("telefone", "com.fensaro.info.tiposGerais.Telefone")
  };
  public com.odi.IPersistent create() {return new ItemGarantiaComplementar(this);}
  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {return java.lang.Class.forName("com.fensaro.info.transacoes.venda.ItemGarantiaComplementar");}
  public com.odi.Field[] getFields() {return fields;}
}
