/*
 * Describes the abstract MensagemPrioritaria to the persistence layer by declaring its boolean
 * remove flag; create() yields no instance.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemPrioritariaClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[1];
      // Index 1 for getBooleanField and setBooleanField in MensagemPrioritaria refers to this
      // entry.
      fields[0] = Field.createBoolean("remove");
  }


  public IPersistent create()
  {
      // Persistence does not manage instances of abstract. We need return null.
      return null;
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemPrioritaria");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
