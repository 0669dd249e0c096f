/*
 * Describes DadoOpcaoVetorValorString to ObjectStore as one string field, valor, read and written
 * as field 1. create() builds through the ClassInfo constructor, and getClassDescriptor loads the
 * class by name.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorValorStringClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoOpcaoVetorValorString(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] { Field.createString("valor") };
  }
}
