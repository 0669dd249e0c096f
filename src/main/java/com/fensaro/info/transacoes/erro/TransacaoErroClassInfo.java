package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Declares the single persistent string field "excecao"; its name must match the field in
 * TransacaoErro.
 */
public final class TransacaoErroClassInfo extends ClassInfo {
  private static Field[] fields =  {
    Field.createString("excecao"),
  };
public IPersistent create() {
    // This is a persistent capable class that does not use meta object factories for create
    return new TransacaoErro(this);
  }

public Class getClassDescriptor() throws ClassNotFoundException {
    // Class name must agree with the class built in create, otherwise loading fails.
    return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErro");
  }

  public Field[] getFields() {
    return fields;
  }

}
