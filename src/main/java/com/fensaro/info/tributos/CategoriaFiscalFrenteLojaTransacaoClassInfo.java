package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ODI metadata for CategoriaFiscalFrenteLojaTransacao, with an empty field list because that class
 * has no persistent fields.
 */
public final class CategoriaFiscalFrenteLojaTransacaoClassInfo extends ClassInfo {
  private static Field[] fields = {};

  // Return a new instance of IPersistent if the given class is instantiable, else return null.
  public IPersistent create() {
     // Abstract class, so null is returned instead of an instance.
     return null;
  }

  // Return the class descriptor associated with this ClassInfo
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.CategoriaFiscalFrenteLojaTransacao");
  }

  public Field[] getFields() {
    return fields;
  }
}
