/*
 * Describes EnumeracaoDaLista to the com.odi runtime: its persisted field list, the class to load,
 * and a factory for empty instances.
 */
package com.fensaro.info.tiposGerais;

import com.odi.Field;
import com.odi.IPersistent;

public final class EnumeracaoDaListaClassInfo extends com.odi.ClassInfo
{
  /**
   * Order must match the indices 1 and 2 used by initializeContents and flushContents in
   * EnumeracaoDaLista.
   */
  private static Field [] fields = {
    Field.createInt("ODITheHashCode"),
    Field.createClass("cursor","com.fensaro.info.tiposGerais.Link")
  };

  // ODI methods:
  public IPersistent create() {
    return new EnumeracaoDaLista(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName ("com.fensaro.info.tiposGerais.EnumeracaoDaLista");
  }

  public Field [] getFields() {
    return fields;
  }
}
