/*
 * Describes the abstract TributacaoTransacao to the persistence layer, so create returns null.
 */
package com.fensaro.info.tributos;

public final class TributacaoTransacaoClassInfo extends com.odi.ClassInfo {

  public com.odi.IPersistent create() {
    return null;
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.TributacaoTransacao");
  }

  /**
   * This order must match indexes 1, 2 and 3 used in initializeContents and flushContents;
   * reordering would swap the stored values.
   */
  private static com.odi.Field fields[] = { 
    com.odi.Field.createInt("ODITheHashCode"), 
    com.odi.Field.createString("localFiscal"), 
    com.odi.Field.createClass("percentual", "com.fensaro.util.CSIBigDecimal"), 
  };
  public com.odi.Field[] getFields() {
    return fields;
  }

}
