/*
 * Declares the ten persistent fields of ItemPedido for the com.odi store. It also builds empty
 * instances through the ClassInfo-taking constructor, and the store then fills them.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemPedidoClassInfo extends ClassInfo {
 static private Field[] fields = new Field[10];

 public ItemPedidoClassInfo() {
  // This constructor intentionally left blank.
 }
 public IPersistent create() {
  return new ItemPedido(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException {
  return Class.forName("com.fensaro.info.pedido.ItemPedido");
 }
 public Field[] getFields() {
  return fields;
 }

 // Static Initializer
 static {
  // The order here must match ItemPedido's initializeContents and flushContents, which use field
  // number k+1 for entry k. For example, ODITheHashCode is number 1 and descontoRateado is number
  // 10.
  fields[0] = Field.createInt("ODITheHashCode");
  fields[1] = Field.createString("numeroItem");
  fields[2] = Field.createClass("item", "com.fensaro.info.transacoes.venda.ItemTransacao");
  fields[3] = Field.createClass("formaEntrega", "com.fensaro.info.pedido.FormaEntrega");
  fields[4] = Field.createClass("vendedor", "com.fensaro.info.tiposGerais.ChaveString");
  fields[5] = Field.createString("nomeVendedor");
  fields[6] = Field.createClass("montadora", "com.fensaro.info.tiposGerais.Chave");
  fields[7] = Field.createString("situacao");
  fields[8] = Field.createClass("descontoItem","com.fensaro.util.CSIBigDecimal");
  fields[9] = Field.createClass("descontoRateado","com.fensaro.util.CSIBigDecimal");
 }
}
