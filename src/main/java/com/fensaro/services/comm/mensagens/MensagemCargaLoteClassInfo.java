/*
 * Describes MensagemCargaLote to the persistence layer by declaring its single stored field and
 * creating instances for loading.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemCargaLoteClassInfo extends ClassInfo
{
  private static Field[] fields;

  static
  {
      fields = new Field[1];
      // The sole entry matches index 1 used by getClassField and setClassField in
      // MensagemCargaLote.
      fields[0] = Field.createClass("infoLote", "com.fensaro.info.lotes.InfoLote");
  }


  public IPersistent create()
  {
      return new MensagemCargaLote(this);
  }


  public Class getClassDescriptor() throws ClassNotFoundException
  {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemCargaLote");
  }


  public Field[] getFields()
  {
      return fields;
  }

}
