/*
 * Registers the single int field valorInicial of CampoContadorCarga with the com.odi library and
 * creates blank instances through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoContadorCargaClassInfo extends ClassInfo
{
  private static Field[] fields = { Field.createInt("valorInicial") };

  public IPersistent create()
  {
    return new CampoContadorCarga(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoContadorCarga");
  }

  public Field[] getFields() {
    return fields;
  } 
}
