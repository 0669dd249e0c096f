/*
 * Describes MensagemEnviaTela to the persistence layer: one stored TelaArquivo field, and a
 * factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemEnviaTelaClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[1];
      // Index 1 in the initializeContents and flushContents of MensagemEnviaTela refers to this
      // entry.
      fields[0] = Field.createClass("arquivo", "com.fensaro.services.comm.TelaArquivo");
  }


  public IPersistent create()
  {
      return new MensagemEnviaTela(this);
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemEnviaTela");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
