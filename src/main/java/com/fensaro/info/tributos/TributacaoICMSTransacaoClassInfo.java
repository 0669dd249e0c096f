/*
 * Describes TributacaoICMSTransacao to the persistence layer: create uses its ClassInfo
 * constructor, and fields lists only naturezaOperacao, which that class reads and writes as field
 * 1.
 */
package com.fensaro.info.tributos;

public final class TributacaoICMSTransacaoClassInfo extends com.odi.ClassInfo {

  public com.odi.IPersistent create() {
    return new TributacaoICMSTransacao(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.TributacaoICMSTransacao");
  }

  private static com.odi.Field fields[] = { 
    com.odi.Field.createString("naturezaOperacao"), 
  };
  public com.odi.Field[] getFields() {
    return fields;
  }

}
