/*
 * Describes Item to the com.odi store: six persisted fields (an int hash code, three CSIBigDecimal
 * values, a String and a Produto), a factory that builds an Item from this info, and the Class
 * looked up by name.
 */
package com.fensaro.info.transacoes.venda;

public final class ItemClassInfo extends com.odi.ClassInfo {
  private static com.odi.Field[] fields = new com.odi.Field[] {
    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createClass("desconto", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createString("indicadorDesconto"),
    com.odi.Field.createClass("precoPraticado", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createClass("produto", "com.fensaro.info.produtos.Produto")
  };
  public com.odi.IPersistent create() {return new Item(this);}
  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {return java.lang.Class.forName("com.fensaro.info.transacoes.venda.Item");}
  public com.odi.Field[] getFields() {return fields;}
}
