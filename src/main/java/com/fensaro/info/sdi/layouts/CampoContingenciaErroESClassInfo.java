/*
 * Registers CampoContingenciaErroES with com.odi using an empty fields array, since the subclass
 * adds no persisted data, and creates blank instances through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoContingenciaErroESClassInfo
  extends ClassInfo
{
  private static Field[] fields = new Field[0];

  
  public IPersistent create() {
    return new CampoContingenciaErroES(this);
  }


  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoContingenciaErroES");
  }

  
  public Field[] getFields() {
    return fields;
  }
}
