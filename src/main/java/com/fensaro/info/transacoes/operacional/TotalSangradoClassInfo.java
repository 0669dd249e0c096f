/*
 * Declares the three persistent fields of TotalSangrado in the index order 1 to 3 that its
 * initializeContents and flushContents use, and builds empty instances for the store via create().
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.Field;

public final class TotalSangradoClassInfo extends com.odi.ClassInfo
{
  private static Field[] fields = {
    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
    com.odi.Field.createInt("quantidade")
  };

  public com.odi.IPersistent create() { 
    return new TotalSangrado(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.operacional.TotalSangrado");
  }

  public Field[] getFields() { 
    return fields;
  }
}
