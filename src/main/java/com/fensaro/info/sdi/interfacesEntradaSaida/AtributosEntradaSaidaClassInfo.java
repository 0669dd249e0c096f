/*
 * Describes to the ObjectStore persistence layer the stored fields of AtributosEntradaSaida, two
 * ints named ODITheHashCode and tipo, and resolves that class by its full name.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class AtributosEntradaSaidaClassInfo extends ClassInfo {
  private static Field[] fields = {
    Field.createInt("ODITheHashCode"),
    Field.createInt("tipo"),
  };

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException { 
    return Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida"); 
  }

  public com.odi.Field[] getFields() { return fields; }
    
  /**
   * Returns null instead of an instance, so this descriptor creates no objects itself.
   */
  public IPersistent create() { return null; }
  

}
