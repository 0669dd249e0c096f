/*
 * Describes MensagemAbertura to the persistence layer; it adds no stored fields of its own, so its
 * inherited fields are read and written by the superclass methods.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemAberturaClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[0];
  }



  public IPersistent create()
  {
      return new MensagemAbertura(this);
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemAbertura");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
