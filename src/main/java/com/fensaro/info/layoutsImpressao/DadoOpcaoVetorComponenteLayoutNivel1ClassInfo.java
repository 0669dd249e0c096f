/*
 * Describes DadoOpcaoVetorComponenteLayoutNivel1 to the com.odi library: its persistent fields in
 * index order, how to build a blank instance, and how to find its Class by name.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorComponenteLayoutNivel1ClassInfo
    extends ClassInfo {
  /**
   * Array order sets the field indexes used by initializeContents and flushContents: the first
   * entry is index 1. getFields returns this shared static array itself.
   */
  private static Field[] fields = {
    Field.createDouble("linhaInicial"),
    Field.createDouble("colunaInicial"),
    Field.createString("codigo"),
    Field.createDouble("linhaFinal"),
    Field.createDouble("colunaFinal"),
    Field.createClass("font", "com.fensaro.info.layoutsImpressao.Fonte"),
    Field.createClass("corFundo", "com.fensaro.info.layoutsImpressao.Cor"),
    Field.createClass("corEscrita", "com.fensaro.info.layoutsImpressao.Cor"),
    Field.createInt("tipoComponenteLayout"),
    Field.createString("info")
  };

  /**
   * Uses the ClassInfo constructor, which skips the font and colour defaults.
   */
  public IPersistent create() {
    return new DadoOpcaoVetorComponenteLayoutNivel1(this);
  }

  public Class getClassDescriptor()
      throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel1");
  }

  public Field[] getFields() {
    return fields;
  }
}
