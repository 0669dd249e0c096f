/*
 * Describes to the ObjectStore layer the five string fields of AtributosXML and creates empty
 * instances through the AtributosXML(ClassInfo) constructor.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class AtributosXMLClassInfo extends ClassInfo {
  /**
   * The order fixes positions 1 to 5 as used in AtributosXML.initializeContents and flushContents.
   */
  private static Field[] fields = {
    Field.createString("encoding"),
    Field.createString("fileName"),
    Field.createString("path"),
    Field.createString("root"),
    Field.createString("version"),
  };

  public IPersistent create() { return new AtributosXML(this); }

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException { 
    return Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXML"); 
  }

  public com.odi.Field[] getFields() { return fields; }
    

}
