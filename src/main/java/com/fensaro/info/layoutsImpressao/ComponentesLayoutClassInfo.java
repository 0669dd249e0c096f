package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descricao:	ODI Metadata for ComponentesLayout.
 * a type to hold the meta data needed to store
 * and fetch instances.
 * */
public final class ComponentesLayoutClassInfo extends ClassInfo {

  /** Field Definitions
  */

  private static Field fields[] = {
    Field.createInt("ODITheHashCode"),
    Field.createDouble("linhaInicil"),
    Field.createDouble("colunaInicial"),
    Field.createString("codigo"),
    Field.createDouble("linhaFinal"),
    Field.createDouble("colunaFinal")
  };

  /** Create an return an instance of ComponentesLayout
  */

  public IPersistent create() {
   // Unable to instantiate abstract class
   return (IPersistent) null;
  }

  /** Class descriptor method for ComponentesLayout
  */

  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the abstract class exactly; create returns null because it cannot be instantiated.
    return Class.forName("com.fensaro.info.layoutsImpressao.ComponentesLayout");
  }

  /** Get Array Field Descriptors for ComponentesLayout
  */

  public Field [] getFields() {
    // Array order gives the field indexes 1 to 6 read and written in ComponentesLayout; adding or
    // moving entries shifts them.
    return fields;
  }

}
