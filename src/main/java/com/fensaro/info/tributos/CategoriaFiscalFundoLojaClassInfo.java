package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ODI metadata for CategoriaFiscalFundoLoja; the order of its fields sets the slot numbers used in
 * initializeContents and flushContents.
 */
public final class CategoriaFiscalFundoLojaClassInfo extends ClassInfo {
  private static Field[] fields = {
    Field.createClass("percentual", "com.fensaro.info.tributos.PercentualImposto")};

  // Return a new instance of IPersistent if the given class is instantiable, else return null.
  public IPersistent create() {
     // Abstract class, so null is returned and no instance is created.
     return null;
  }

  // Return the class descriptor associated with this ClassInfo
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.CategoriaFiscalFundoLoja");
  }

  public Field[] getFields() {
    return fields;
  }
}
