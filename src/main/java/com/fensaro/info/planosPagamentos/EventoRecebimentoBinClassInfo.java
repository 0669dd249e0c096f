/*
 * Describes EventoRecebimentoBin's stored layout to ObjectStore and builds empty instances for it
 * to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoRecebimentoBinClassInfo extends ClassInfo
{

  /**
   * ODITheHashCode comes first and nomeBin last, matching indices 1 to 6 used in
   * initializeContents and flushContents.
   */
  private static Field[] fields = {
      Field.createInt("ODITheHashCode"),
      Field.createClass("bin", "com.fensaro.info.tiposGerais.ChaveString"),
      Field.createClass("codigoAutorizadora", "com.fensaro.info.tiposGerais.ChaveString"),
      Field.createClass("indAcesso", "java.lang.Boolean"),
      Field.createClass("nomeAutorizadora", "com.fensaro.info.tiposGerais.ChaveString"),
      Field.createString("nomeBin")
      };

  public IPersistent create()
  {
    // The ClassInfo constructor sets no field besides the fresh hash from the field initializer.
    return new EventoRecebimentoBin(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.planosPagamentos.EventoRecebimentoBin");
  }

  public Field[] getFields()
  {
    return fields;
  }
}
