/*
 * Describes DadoOpcaoVetorTroco to ObjectStore with a CSIBigDecimal class field followed by an int
 * field, the order its contents methods use as field numbers 1 and 2. create() builds through the
 * ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorTrocoClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoOpcaoVetorTroco(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorTroco");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] {
        Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
        Field.createInt("valor2")
        };
  }
}
