/*
 * Supplies the persistence runtime with the schema of DadosPlanosAPrazoEncargosExternos, namely
 * one DadoInt field that the class reads and writes as index 1, and a factory that builds
 * instances through its ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosPlanosAPrazoEncargosExternosClassInfo extends ClassInfo {
  static private Field fields[] = {Field.createClass("numeroMaximoParcelas", "com.fensaro.info.tiposGerais.DadoInt"),};

  @Override
  public Field[] getFields() {
    return fields;
  }

  @Override
  public IPersistent create() {
    return new DadosPlanosAPrazoEncargosExternos(this);
  }

  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanosAPrazoEncargosExternos");
  }
}
