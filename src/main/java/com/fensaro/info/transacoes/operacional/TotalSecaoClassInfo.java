/*
 * Declares the persistent fields of TotalSecao as hash code, total and section, in the index order
 * 1 to 3 its initializeContents and flushContents use, and builds empty instances for the store
 * via create().
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.Field;

public final class TotalSecaoClassInfo extends com.odi.ClassInfo
{
  private static Field[] fields = {
    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createClass("total", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createClass("secao", "com.fensaro.info.mercadologicos.MercadologicoTransacao")
  };

  public com.odi.IPersistent create() { 
    return new TotalSecao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.operacional.TotalSecao");
  }

  public Field[] getFields() { 
    return fields;
  }
}
