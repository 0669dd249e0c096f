/*
 * Describes the own persistent layout of PessoaFisicaValida: one interface field, dinamicValida at
 * position 1, typed IntValidaPessoaFisica. It also supplies a factory for empty instances and the
 * class looked up by name.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PessoaFisicaValidaClassInfo extends ClassInfo {
  private static Field[] fields = new Field[] { 
    Field.createInterface("dinamicValida", "com.fensaro.info.identificacoes.IntValidaPessoaFisica")
  };
  public IPersistent create() {
    return new PessoaFisicaValida(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.identificacoes.PessoaFisicaValida");
  }
  public Field[] getFields() {
    return fields;
  }
}
