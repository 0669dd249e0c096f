package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ODI metadata for CategoriaFiscalFrenteLoja; the empty field list matches that class declaring no
 * persistent fields.
 */
public final class CategoriaFiscalFrenteLojaClassInfo extends ClassInfo {
  private static Field[] fields = {};

  // Return a new instance of IPersistent if the given class is instantiable, else return null.
  public IPersistent create() {
     // The class is abstract, so the runtime gets null instead of an instance.
     return null;
  }

  // Return the class descriptor associated with this ClassInfo
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.CategoriaFiscalFrenteLoja");
  }

  public Field[] getFields() {
    return fields;
  }
}
