/*
 * Describes DadoOpcaoVetorStringDuplo to ObjectStore. create() builds an instance through the
 * ClassInfo constructor, and getClassDescriptor loads the class by name. getFields returns four
 * string fields whose order matches the field numbers the class reads and writes.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorStringDuploClassInfo extends ClassInfo
{
  public IPersistent create()
  {
    return new DadoOpcaoVetorStringDuplo(this);
  }
  public java.lang.Class getClassDescriptor()
      throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo");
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
        Field.createString("valor2"),
        Field.createString("descricaoValor"),
        Field.createString("descricaoValor2")
        };
  }
}
