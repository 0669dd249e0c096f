/*
 * Describes MensagemCargaBase to the persistence layer: one stored object field, and create()
 * builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemCargaBaseClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[1];
      // Position 0 here is index 1 in the initializeContents and flushContents of
      // MensagemCargaBase, so the two must stay in step.
      fields[0] = Field.createClass("arquivo", "com.fensaro.services.files.Arquivo");
  }


  public IPersistent create()
  {
      return new MensagemCargaBase(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemCargaBase");
  }

  public Field[] getFields()
  {
      return fields;
  }

}
