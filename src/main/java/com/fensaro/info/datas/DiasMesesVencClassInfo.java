/*
 * Describes DiasMesesVenc to the com.odi persistence layer: create builds an unfilled object, and
 * getFields names its two stored int fields.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DiasMesesVencClassInfo extends ClassInfo {

  public
  DiasMesesVencClassInfo() {
    super();
  }

  public
  IPersistent
  create() {
    return new DiasMesesVenc( this);
  }

  public
  Class
  getClassDescriptor() 
  throws ClassNotFoundException {
    return Class.forName( "com.fensaro.info.datas.DiasMesesVenc"); 
  } 

  /**
   * Listed in the same order as the field numbers 1 and 2 that DiasMesesVenc reads and writes in
   * initializeContents and flushContents.
   */
  private static Field[] fields = {
    Field.createInt( "numeroDiasMeses"),
    Field.createInt( "indicadorDiasMeses")
  };

  public
  Field[]
  getFields() {
    return fields;
  }
}
