/*
 * ODI persistence metadata for CategoriaFiscal, listing its three stored fields and naming the
 * class they belong to.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalClassInfo extends ClassInfo {

  /**
   * The order codigo, tipo, chave matches the field indices 1, 2 and 3 that CategoriaFiscal uses
   * in initializeContents and flushContents.
   */
  private static Field[] fields = { Field.createString("codigo"), Field.createString("tipo"), Field.createClass("chave",
      "com.fensaro.info.tiposGerais.ChaveString") };

  public IPersistent create() {
    // CategoriaFiscal is abstract, so no instance can be built here.
    return null;
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.CategoriaFiscal");
  }

  public Field[] getFields() {
    return fields;
  }
}
