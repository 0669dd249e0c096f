package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descricao:	ODI Metadata for ComponenteLayoutUnitario.
 * a type to hold the meta data needed to store
 * and fetch instances.
 * */
public final class ComponenteLayoutUnitarioClassInfo extends ClassInfo {

  /** Field Definitions
  */

  private static Field fields[] = {
    Field.createClass("font", "com.fensaro.info.layoutsImpressao.Fonte"),
    Field.createClass("corFundo", "com.fensaro.info.layoutsImpressao.Cor"),
    Field.createClass("corEscrita", "com.fensaro.info.layoutsImpressao.Cor")
  };

  /** Create an return an instance of ComponenteLayoutUnitario
  */

  public IPersistent create() {
   // Unable to instantiate abstract class
   return (IPersistent) null;
  }

  /** Class descriptor method for ComponenteLayoutUnitario
  */

  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name this abstract class exactly; create returns null because it cannot be
    // instantiated.
    return Class.forName("com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario");
  }

  /** Get Array Field Descriptors for ComponenteLayoutUnitario
  */

  public Field [] getFields() {
    // The order font, corFundo, corEscrita gives the field indexes 1 to 3 used in
    // initializeContents and flushContents.
    return fields;
  }

}
