/*
 * Describes EmissaoCupom to the ObjectStore library: create builds instances through its ClassInfo
 * constructor, and the field array declares one primitive int field, numeroCupom, which
 * EmissaoCupom reads and writes as field number 1.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EmissaoCupomClassInfo extends ClassInfo {

  public IPersistent create() {
    return new EmissaoCupom(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
  	return Class.forName("com.fensaro.info.transacoes.venda.EmissaoCupom");
  }

  public Field[] getFields() { return fields; }

  private static Field[] fields =
    (Field[]) new Field[] {
			Field.createInt("numeroCupom")
    };
}
