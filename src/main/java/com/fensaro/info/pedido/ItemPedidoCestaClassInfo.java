/*
 * Registers ItemPedidoCesta with the com.odi store and declares only its one own persistent field,
 * itensProduto. ItemPedidoCesta reads and writes this field as number 1 and then hands the
 * inherited fields to ItemPedido.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemPedidoCestaClassInfo extends ClassInfo {
 static private Field[] fields = new Field[1];

 public ItemPedidoCestaClassInfo() {
  // This constructor intentionally left blank.
 }
 public IPersistent create() {
  return new ItemPedidoCesta(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException {
  return Class.forName("com.fensaro.info.pedido.ItemPedidoCesta");
 }
 public Field[] getFields() {
  return fields;
 }

 // Static Initializer
 static {
  fields[0] = Field.createClass ("itensProduto", "com.fensaro.info.pedido.InfoItemProdutos");
 }
}
