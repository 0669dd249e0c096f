/*
 * Describes ItemLido's five own stored fields and creates blank ItemLido instances for the
 * persistence layer to fill.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemLidoClassInfo extends ClassInfo {

  /**
   * This order matches positions 1 to 5 in ItemLido's initializeContents and flushContents.
   */
  private static Field[] fields = {
      Field.createString("formaEntrega"),
      Field.createString("formaLeitura"),
      Field.createClass("valorComissao", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vendedor", "com.fensaro.info.tiposGerais.Chave"),
      Field.createString("status") };

  public IPersistent create() {
    ItemLido newItemLido = new ItemLido(this);
    return newItemLido;
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.ItemLido");
  }

  public Field[] getFields() {
    return fields;
  }

}
