/*
 * Describes MensagemEnviaConfiguracao to the persistence layer, with one stored object field and a
 * factory for empty instances.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemEnviaConfiguracaoClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[1];
      // Matches index 1, which is read and written for conf in MensagemEnviaConfiguracao.
      fields[0] = Field.createClass("conf", "com.fensaro.info.parametrizacoes.ConfComponente");
  }


  public IPersistent create()
  {
      return new MensagemEnviaConfiguracao(this);
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemEnviaConfiguracao");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
