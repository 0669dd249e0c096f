/*
 * Describes to the com.odi store how ConjuntoItemGarantia is persisted: an int hash code followed
 * by the colecao interface field, and it builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoItemGarantiaClassInfo extends ClassInfo{
  /**
   * The order of this list is the layout that ConjuntoItemGarantia reads and writes by position.
   */
  private static Field fields[] = {
                       Field.createInt("ODITheHashCode"),
                       Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
                    };


  public IPersistent create() {
      return new ConjuntoItemGarantia(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
      return java.lang.Class.forName("com.fensaro.info.pedido.ConjuntoItemGarantia");
  }
  
  public Field[] getFields() {
		return fields;
	  }

}
