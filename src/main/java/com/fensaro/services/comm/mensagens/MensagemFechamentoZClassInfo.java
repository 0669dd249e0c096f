/*
 * Describes MensagemFechamentoZ to the persistence layer; it has no fields of its own, and
 * create() returns a concrete instance, unlike MensagemFechamentoClassInfo, which returns null.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemFechamentoZClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[0];
  }


  public IPersistent create()
  {
      return new MensagemFechamentoZ(this);
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemFechamentoZ");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
