/*
 * Tells ObjectStore how to build DadoOpcaoVetorTituloCredito and that its single persistent field,
 * valorBorderado, is a CSIBigDecimal object. create() uses the ClassInfo constructor, and
 * getFields returns the same static array on every call.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorTituloCreditoClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoOpcaoVetorTituloCredito(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito");
  }
  public Field[] getFields()
  {
    return fields;
  }
  private static Field[]  fields;
  static
  {
    fields = new Field[] { Field.createClass("valorBorderado", "com.fensaro.util.CSIBigDecimal") };
  }
}
