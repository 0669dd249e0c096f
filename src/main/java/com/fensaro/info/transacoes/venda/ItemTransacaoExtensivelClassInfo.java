/*
 * Describes ItemTransacaoExtensivel to the com.odi library. create builds an instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields returns the
 * three array fields built once in the static block.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemTransacaoExtensivelClassInfo extends ClassInfo {

  private static Field[] fields;

  public IPersistent create() {
    return new ItemTransacaoExtensivel(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel");
  }

  public Field[] getFields() {
    return fields;
  }

  static {
    fields = new Field[] { Field.createBooleanArray("atributosBooleanos", 1), Field.createLongArray("atributosLong", 1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1), };

  }

}
