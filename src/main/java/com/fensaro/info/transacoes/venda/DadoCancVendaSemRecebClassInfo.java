/*
 * Registers DadoCancVendaSemReceb with the object store; the empty fields array matches a class
 * that persists no fields of its own, and create binds each new instance to this descriptor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCancVendaSemRecebClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];
  public IPersistent create() {
    return new DadoCancVendaSemReceb(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.DadoCancVendaSemReceb");
  }
  public Field[] getFields() {
    return fields;
  }
}
