/*
 * Describes CampoContingenciaErroConsistencia to com.odi with an empty fields array, because the
 * subclass stores nothing beyond its parent, and builds blank instances through its ClassInfo
 * constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoContingenciaErroConsistenciaClassInfo
  extends ClassInfo
{
  private static Field[] fields = new Field[0];

  
  public IPersistent create() {
    return new CampoContingenciaErroConsistencia(this);
  }


  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoContingenciaErroConsistencia");
  }

  
  public Field[] getFields() {
    return fields;
  }
}
