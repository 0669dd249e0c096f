package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descricao:	ODI Metadata for ComponenteLayoutTexto.
 * a type to hold the meta data needed to store
 * and fetch instances.
 * */
public final class ComponenteLayoutTextoClassInfo extends ClassInfo {

  /** Field Definitions
  */

  private static Field fields[] = {
    Field.createString("texto")
  };

  /** Create an return an instance of ComponenteLayoutTexto
  */

  public IPersistent create() {
   // Builds an empty shell through the ClassInfo constructor; the store fills its fields later
   // through initializeContents, so no validation runs here.
   return new ComponenteLayoutTexto(this);
  }

  /** Class descriptor method for ComponenteLayoutTexto
  */

  public Class getClassDescriptor() throws ClassNotFoundException {
    // The class name string must match the persistent class exactly, or lookup fails with
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto");
  }

  /** Get Array Field Descriptors for ComponenteLayoutTexto
  */

  public Field [] getFields() {
    // Returns the shared static array itself, so a caller that edits it changes the metadata for
    // every instance.
    return fields;
  }

}
