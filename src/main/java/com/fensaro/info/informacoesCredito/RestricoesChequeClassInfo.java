/*
 * Describes RestricoesCheque to the object store: create builds an empty instance, and the fields
 * array fixes the slot order, cpfCgc first and status second, which the slot numbers in
 * RestricoesCheque must match.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RestricoesChequeClassInfo extends ClassInfo {

  private static Field[] fields = {
    Field.createClass("cpfCgc", "com.fensaro.info.identificacoes.CodigoPessoa"),
    Field.createString("status")
  };

  public IPersistent create() {
      return new RestricoesCheque(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.informacoesCredito.RestricoesCheque");
  }

  public Field[] getFields() {
    return fields;
  }

}
