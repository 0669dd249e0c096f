/*
 * Describes ItemGenerico's six stored fields to the persistence layer and creates blank instances
 * for it to fill through initializeContents.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemGenericoClassInfo extends ClassInfo {

  /**
   * This order fixes positions 1 to 6 used by ItemGenerico's initializeContents and flushContents.
   */
  private static Field[] fields = {
      Field.createInt("ODITheHashCode"),
      Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("desconto", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("precoPraticado", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("valorTotal", "com.fensaro.util.CSIBigDecimal"),
      Field.createString("indicadorDesconto") };

  public IPersistent create() {
    // Uses the ClassInfo constructor, which sets none of the item's values.
    ItemGenerico newItemGenerico = new ItemGenerico(this);
    return newItemGenerico;
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.ItemGenerico");
  }

  public Field[] getFields() {
    return fields;
  }

}
