package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descricao:	ODI Metadata for ConjuntoComponenteLayoutUnitario.
 * a type to hold the meta data needed to store
 * and fetch instances.
 * */
public final class ConjuntoComponenteLayoutUnitarioClassInfo extends ClassInfo {

  /** Field Definitions
  */

  private static Field fields[] = {
    Field.createInt("ODITheHashCode"),
    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
  };

  /** Create an return an instance of ConjuntoComponenteLayoutUnitario
  */

  public IPersistent create() {
   // Builds an empty shell through the ClassInfo constructor; colecao stays null until the store
   // loads it.
   return new ConjuntoComponenteLayoutUnitario(this);
  }

  /** Class descriptor method for ConjuntoComponenteLayoutUnitario
  */

  public Class getClassDescriptor() throws ClassNotFoundException {
    // The class name string must match the persistent class exactly, or lookup fails.
    return Class.forName("com.fensaro.info.layoutsImpressao.ConjuntoComponenteLayoutUnitario");
  }

  /** Get Array Field Descriptors for ConjuntoComponenteLayoutUnitario
  */

  public Field [] getFields() {
    // Array order gives indexes 1 for the hash code and 2 for colecao, used in initializeContents
    // and flushContents.
    return fields;
  }

}
