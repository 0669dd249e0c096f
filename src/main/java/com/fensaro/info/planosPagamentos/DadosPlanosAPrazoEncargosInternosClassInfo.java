/*
 * Describes the eight persistent fields of DadosPlanosAPrazoEncargosInternos, in the index order
 * its initializeContents and flushContents use, and names that class as the descriptor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosPlanosAPrazoEncargosInternosClassInfo extends ClassInfo {
  /**
   * Array position n-1 matches index n in the data class's getClassField and setClassField calls.
   */
  static private Field fields[] = {Field.createClass("baseCalculoAcrescimo", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("tipoJuros", "com.fensaro.info.constantes.DadosConstante"),
      Field.createClass("carenciaJuros", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("tac", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("encargosDentroFora", "com.fensaro.info.tiposGerais.DadoBoolean"),
      Field.createClass("dataVencimentoFixo", "com.fensaro.info.tiposGerais.DadoBoolean"),
      Field.createClass("totalParcelas", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("adiaData", "com.fensaro.info.tiposGerais.DadoBoolean"),};

  @Override
  public Field[] getFields() {
    return fields;
  }

  @Override
  public IPersistent create() {
    // Returns null because the described class is abstract and cannot be instantiated directly.
    return null;
  }

  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanosAPrazoEncargosInternos");
  }
}
