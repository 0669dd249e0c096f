/*
 * Describes the abstract MensagemFechamento to the persistence layer; it stores nothing beyond
 * what its superclasses declare, and create() yields no instance.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemFechamentoClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      // The array is empty because MensagemFechamento adds no fields.
      fields = new Field[0];
  }


  public IPersistent create()
  {
      // Persistence does not manage instances of abstract. We need return null.
      return null;
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemFechamento");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
