/*
 * Supplies the com.odi store with Van's persistent field list and a factory that creates empty Van
 * instances to be filled from storage.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class VanClassInfo extends ClassInfo {

  private static Field[] fields;
  static { 
    // The order matches the indexes 1, 2 and 3 used by Van's initializeContents and flushContents.
    fields = new Field[3];
    fields[0] = Field.createInt("ODITheHashCode");
    fields[1] = Field.createString("codigo");
    fields[2] = Field.createString("nome");
  }

  public IPersistent create() { return  new Van(this); }

  public java.lang.Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.administradoras.Van"); }

  public Field[] getFields() { return fields; }

}
