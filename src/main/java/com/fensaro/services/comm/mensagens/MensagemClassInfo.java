/*
 * Describes the stored fields of the abstract Mensagem base, which are the hash code and the
 * codigo string.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[2];
      // Order matters here: fields[0] is index 1 (hash code) and fields[1] is index 2 (codigo) in
      // the initializeContents and flushContents of Mensagem.
      fields[0] = Field.createInt("ODITheHashCode");
      fields[1] = Field.createString("codigo");
  }


  public IPersistent create()
  {
      // Persistence does not manage instances of abstract. We need return null.
      return null;
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.Mensagem");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
