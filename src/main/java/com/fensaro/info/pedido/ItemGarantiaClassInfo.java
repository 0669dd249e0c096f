/*
 * Tells the com.odi store how ItemGarantia is laid out. create() builds an instance through its
 * ClassInfo-taking constructor, and getFields() returns the six descriptors that the static block
 * fills in order.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemGarantiaClassInfo extends ClassInfo {
 /**
  * The array holds exactly six entries, so adding a persistent field means making it larger and
  * adding a descriptor below.
  */
 static private Field[] fields = new Field[6];

 public ItemGarantiaClassInfo() {
  // This constructor intentionally left blank.
 }
 public IPersistent create() {
  return new ItemGarantia(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException {
  return Class.forName("com.fensaro.info.pedido.ItemGarantia");
 }
 public Field[] getFields() {
  return fields;
 }

 // Static Initializer
 static {
  fields[0] = Field.createInt("ODITheHashCode");
  fields[1] = Field.createString("numeroItem");
  fields[2] = Field.createClass("garantia","com.fensaro.info.garantia.Garantia");
  fields[3] = Field.createClass("vendedor","com.fensaro.info.usuarios.Usuario");
  fields[4] = Field.createByte("tipoDesconto");
  fields[5] = Field.createClass("desconto","com.fensaro.util.CSIBigDecimal");
 }
}
