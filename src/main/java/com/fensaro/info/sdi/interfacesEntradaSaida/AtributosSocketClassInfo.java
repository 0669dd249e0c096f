/*
 * Describes to the ObjectStore layer the eight persistent fields of AtributosSocket, three strings
 * and five ints. It creates empty instances through the AtributosSocket(ClassInfo) constructor.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class AtributosSocketClassInfo extends ClassInfo {
  /**
   * The order here defines the positions used by AtributosSocket.initializeContents and
   * flushContents.
   */
  private static Field[] fields = {
    Field.createString("IPClient"),
    Field.createInt("portaClient"),
    Field.createString("IPServer"),
    Field.createInt("portaServer"),
    Field.createInt("timeout"),
    Field.createInt("tipo"),
    Field.createInt("sentido"),
    Field.createString("headerMsg"),
  };

  public IPersistent create() { return new AtributosSocket(this); }

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException { 
    return Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket"); 
  }

  public com.odi.Field[] getFields() { return fields; }
    

}
