/*
 * Describes Data's stored layout to ObjectStore as two primitive fields, the int hash code and
 * then the long millisecond value. Data.initializeContents reads them as field 1 and field 2, so
 * the order of this array must stay in step with those reads.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DataClassInfo extends ClassInfo {


  private static Field[] fields;
  static {

    fields = new Field[2];
    Field tmpField;

    // ODITheHashCode
    tmpField = Field.createInt("ODITheHashCode");
    fields[0] = tmpField;

    // representacaoInterna
    tmpField = Field.createLong("representacaoInterna");
    fields[1] = tmpField;

  }



  public IPersistent create() {
    return new Data(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.datas.Data");
  }

  public Field[] getFields() {
    return fields;
  }
}


// End of DataClassInfo.java
