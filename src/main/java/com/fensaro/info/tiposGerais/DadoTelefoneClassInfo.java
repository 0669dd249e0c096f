/*
 * Describes DadoTelefone to ObjectStore as one class field, valor, typed as Telefone to match the
 * cast in DadoTelefone's initializeContents. create() builds through the ClassInfo constructor,
 * and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoTelefoneClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoTelefone(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoTelefone");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] { Field.createClass("valor", "com.fensaro.info.tiposGerais.Telefone") };
  }
}
