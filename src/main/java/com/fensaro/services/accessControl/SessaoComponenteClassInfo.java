/*
 * Describes SessaoComponente's stored layout to the ODI store: it lists the seven persisted fields
 * with their types, names the class, and creates blank instances for the store to fill.
 */
package com.fensaro.services.accessControl;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class SessaoComponenteClassInfo extends com.odi.ClassInfo {
  /**
   * This order fixes the indices 1 to 7 used by initializeContents and flushContents; transient
   * fields are not listed.
   */
  private static Field[] fields = {
      Field.createInt("ODITheHashCode"),
      Field.createString("idSessao"),
      Field.createClass("dataLogin", "com.fensaro.info.datas.Data"),
      Field.createClass("usuario","com.fensaro.info.usuarios.Usuario"),
      Field.createString("tipoComponente"),
      Field.createClass("parametrosDefault", "com.fensaro.services.internationalization.ParametrosInternacionalizacao"),
      Field.createString("codLoja"),
  };

  public IPersistent create() {
    return new SessaoComponente(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.services.accessControl.SessaoComponente");
  }

  public Field[] getFields() {
    return fields;
  }
}
