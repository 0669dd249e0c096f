/*
 * Lists the two persistent fields that DadoOpcaoVetorComponenteLayoutNivel2 declares and builds
 * blank instances of it for the com.odi library.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorComponenteLayoutNivel2ClassInfo
    extends ClassInfo {
  /**
   * Index 1 is the int type and index 2 is the String code. Inherited fields are not listed here.
   */
  private static Field[] fields = {
    Field.createInt("tipoComponenteNivel1"),
    Field.createString("codigoComponenteNivel1")
  };

  public IPersistent create() {
    return new DadoOpcaoVetorComponenteLayoutNivel2(this);
  }

  public Class getClassDescriptor()
      throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel2");
  }

  public Field[] getFields() {
    return fields;
  }
}
