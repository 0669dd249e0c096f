package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Empty field list because the class stores nothing beyond TransacaoErro.
 */
public final class TransacaoErroCargaDeBaseClassInfo extends ClassInfo {
  private static Field[] fields =  {
  };
public IPersistent create() {
    // This is a persistent capable class that does not use meta object factories for create
    return new TransacaoErroCargaDeBase(this);
  }

public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name exactly the class created in create, or descriptor lookups fail.
    return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroCargaDeBase");
  }

  public Field[] getFields() {
    return fields;
  }

}
