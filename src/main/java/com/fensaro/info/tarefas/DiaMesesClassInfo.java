/*
 * Describes DiaMeses to the ODI persistence layer; create builds it with the ClassInfo
 * constructor, which sets no fields.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DiaMesesClassInfo extends ClassInfo  {

  public Field[] getFields() {
	return fields;
  }

  public IPersistent create() {
	return new DiaMeses(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.tarefas.DiaMeses");
  }

  /**
   * The order gives the indices 1 to 3 that initializeContents and flushContents use: hash code,
   * valorDia, significado.
   */
  private static Field[] fields = {
  	   	 Field.createInt("ODITheHashCode"),
  	   	 Field.createInt("valorDia"),
  	   	 Field.createString("significado")
     	};
}
