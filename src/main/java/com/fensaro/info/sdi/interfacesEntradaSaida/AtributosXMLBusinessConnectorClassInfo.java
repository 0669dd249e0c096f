/*
 * Describes to the ObjectStore layer the six persistent fields of AtributosXMLBusinessConnector,
 * five strings and one int. It creates empty instances through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class AtributosXMLBusinessConnectorClassInfo extends ClassInfo {
  /**
   * The order sets the positions read and written by initializeContents and flushContents.
   */
  private static Field[] fields = {
    Field.createString("ip"),
    Field.createInt("porta"),
    Field.createString("interfaceBC"),
    Field.createString("servico"),
    Field.createString("userName"),
    Field.createString("password"),
  };

  public IPersistent create() { return new AtributosXMLBusinessConnector(this); }

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException { 
    return Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector"); 
  }

  public com.odi.Field[] getFields() { return fields; }
    

}
