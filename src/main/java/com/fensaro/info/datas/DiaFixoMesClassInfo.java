/*
 * Tells the com.odi persistence layer how to handle DiaFixoMes: create returns an unfilled object
 * through its ClassInfo constructor, and getFields lists the one stored int field.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DiaFixoMesClassInfo extends ClassInfo {

  public
  DiaFixoMesClassInfo() {
    super();
  }

  public
  IPersistent
  create() {
    return new DiaFixoMes( this);
  }

  public
  Class
  getClassDescriptor() 
  throws ClassNotFoundException {
    return Class.forName( "com.fensaro.info.datas.DiaFixoMes"); 
  } 

  private static Field[] fields = {
    Field.createInt( "dia")
  };

  public
  Field[]
  getFields() {
    return fields;
  }
}
