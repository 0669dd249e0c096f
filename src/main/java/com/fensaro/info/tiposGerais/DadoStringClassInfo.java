/*
 * Describes DadoString to ObjectStore with two string fields, valor then descricao, which
 * DadoString reads and writes as field numbers 1 and 2. create() uses the DadoString ClassInfo
 * constructor.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoStringClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoString(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoString");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] {
        Field.createString("valor"),
        Field.createString("descricao")
        };
  }
}
