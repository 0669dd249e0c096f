/*
 * Describes ItemCancelado to the com.odi store: its single persisted String field, a factory that
 * builds an empty instance through the ClassInfo constructor, and the Class found by name.
 */
package com.fensaro.info.transacoes.venda;

public final class ItemCanceladoClassInfo extends com.odi.ClassInfo {
  private static com.odi.Field[] fields = new com.odi.Field[] {
    com.odi.Field.createString("itemCancelado")
  };
  public com.odi.IPersistent create() {return new ItemCancelado(this);}
  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {return java.lang.Class.forName("com.fensaro.info.transacoes.venda.ItemCancelado");}
  public com.odi.Field[] getFields() {return fields;}
}
