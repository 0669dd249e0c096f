/*
 * ODI persistence metadata for CategoriaFiscalCofins.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalCofinsClassInfo extends ClassInfo {

  /**
   * Empty because CategoriaFiscalCofins declares no stored fields of its own.
   */
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    // Builds an unfilled instance through the ClassInfo constructor, for ODI to populate later.
    return new CategoriaFiscalCofins(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.CategoriaFiscalCofins");
  }

  public Field[] getFields() {
    return fields;
  }
}
