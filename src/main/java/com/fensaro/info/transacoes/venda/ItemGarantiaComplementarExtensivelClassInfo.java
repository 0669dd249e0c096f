/*
 * Describes ItemGarantiaComplementarExtensivel to the com.odi store as having one persisted field,
 * atributosObject, an array of Object, together with a factory that builds the instance from this
 * info and the Class found by name.
 */
package com.fensaro.info.transacoes.venda;

public final class ItemGarantiaComplementarExtensivelClassInfo extends com.odi.ClassInfo {
  private static com.odi.Field[] fields = new com.odi.Field[] {
    com.odi.Field.createClassArray("atributosObject", "java.lang.Object", 1)
  };
  public com.odi.IPersistent create() {return new ItemGarantiaComplementarExtensivel(this);}
  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {return java.lang.Class.forName("com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel");}
  public com.odi.Field[] getFields() {return fields;}
}
