/*
 * Describes CampoContingenciaErroIndeterminado to com.odi with an empty fields array, matching a
 * subclass that persists nothing of its own, and creates blank instances through its ClassInfo
 * constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoContingenciaErroIndeterminadoClassInfo
  extends ClassInfo
{
  private static Field[] fields = new Field[0];

  
  public IPersistent create() {
    return new CampoContingenciaErroIndeterminado(this);
  }


  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoContingenciaErroIndeterminado");
  }

  
  public Field[] getFields() {
    return fields;
  }
}
