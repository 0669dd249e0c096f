/*
 * Describes TributacaoISSTransacao to the persistence layer: create uses its ClassInfo
 * constructor, and fields is empty because that class only delegates to TributacaoTransacao.
 */
package com.fensaro.info.tributos;

public final class TributacaoISSTransacaoClassInfo extends com.odi.ClassInfo {

  public com.odi.IPersistent create() {
    return new TributacaoISSTransacao(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.TributacaoISSTransacao");
  }

  private static com.odi.Field fields[] = { 
  };
  public com.odi.Field[] getFields() {
    return fields;
  }

}
