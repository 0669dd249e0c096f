/*
 * Describes DadosTransacao to the com.odi store: it lists the ten persisted fields with their Dado
 * type names, creates instances through the ClassInfo constructor of DadosTransacao, and resolves
 * the described class by name.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoClassInfo extends ClassInfo {
  /**
   * Array index plus one is the slot number DadosTransacao passes to getClassField and
   * setClassField, so reordering entries here shifts every slot.
   */
  private static Field[] fields =
  {
    Field.createClass("tipoTransacao","com.fensaro.info.tiposGerais.DadoInt"),
    Field.createClass("numeroTransacao","com.fensaro.info.tiposGerais.DadoInt"),
    Field.createClass("status","com.fensaro.info.tiposGerais.DadoString"),
    Field.createClass("numeroPDV","com.fensaro.info.tiposGerais.DadoString"),
    Field.createClass("codigoLoja","com.fensaro.info.tiposGerais.DadoString"),
    Field.createClass("data","com.fensaro.info.tiposGerais.DadoData"),
    Field.createClass("dataAbertura","com.fensaro.info.tiposGerais.DadoData"),
    Field.createClass("informeExcecao","com.fensaro.info.tiposGerais.DadoVetor"),
    Field.createClass("processadoSP","com.fensaro.info.tiposGerais.DadoBoolean"),
    Field.createClass("origemTransacao","com.fensaro.info.tiposGerais.DadoBoolean")
  };

  public IPersistent create() {
    return new DadosTransacao(this);
  }

  /**
   * @see com.odi.ClassInfo#getClassDescriptor()
   */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // The class is named by a string, so renaming or moving DadosTransacao makes this throw
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.transacoes.DadosTransacao");
  }

  /**
   * @see com.odi.ClassInfo#getFields()
   */
  @Override
  public Field[] getFields() {
    return fields;
  }

}
