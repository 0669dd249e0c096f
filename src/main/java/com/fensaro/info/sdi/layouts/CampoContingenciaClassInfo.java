/*
 * Declares CampoContingencia's persisted fields, acao then valor, whose positions give the slot
 * numbers 1 and 2 used in its initializeContents and flushContents, and creates blank instances
 * through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoContingenciaClassInfo
  extends ClassInfo
{
  private static Field[] fields = new Field[] {
      Field.createInt("acao"), 
      Field.createString("valor") }
    ;
  
  public IPersistent create() {
    return new CampoContingencia(this);
  }
  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoContingencia");
  }
  
  public Field[] getFields() {
    return fields;
  }
}
