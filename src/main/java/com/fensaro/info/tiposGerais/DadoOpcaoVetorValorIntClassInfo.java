/*
 * Supplies ObjectStore with the factory, class and field list for DadoOpcaoVetorValorInt: one int
 * field named valor, which the class reads and writes as field 1.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorValorIntClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoOpcaoVetorValorInt(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorValorInt");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] { Field.createInt("valor") };
  }
}
