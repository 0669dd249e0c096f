/*
 * ObjectStore class descriptor for Campo that names the class and lists its four persistent
 * fields.
 */
package com.fensaro.services.dictionaries;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoClassInfo extends ClassInfo
{
  /**
   * Same order as indexes 1 to 4 in Campo's initializeContents and flushContents.
   */
  private static Field[] fields = {Field.createString("nome"), Field.createBoolean("visivel"), Field.createString("descricao"), Field.createString("categoria")};

  public IPersistent create()
  {
    return null;
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.services.dictionaries.Campo");
  }
  
  public Field[] getFields()
  {
    return fields;
  }

}
