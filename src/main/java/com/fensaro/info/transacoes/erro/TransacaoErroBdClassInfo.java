package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Store type descriptor; the empty field list matches the absence of persistent fields in
 * TransacaoErroBd.
 */
public final class TransacaoErroBdClassInfo extends ClassInfo {
  private static Field[] fields =  {
  };
public IPersistent create() {
    // This is a persistent capable class that does not use meta object factories for create
    return new TransacaoErroBd(this);
  }

public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the same class as the ClassInfo.get lookup in TransacaoErroBd.
    return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroBd");
  }

  public Field[] getFields() {
    return fields;
  }

}
