/*
 * Describes DadosTransacaoDeCancelamento to the com.odi store: one DadoChaveTransacao field, with
 * instances built through its ClassInfo constructor.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoDeCancelamentoClassInfo extends ClassInfo {
  /**
   * Unlike the other descriptors, this field type is named in com.fensaro.info.transacoes rather
   * than tiposGerais.
   */
  private static Field[] fields =
  {
    Field.createClass("chaveTransacaoCancelada","com.fensaro.info.transacoes.DadoChaveTransacao")
  };

  public IPersistent create() {
    return new DadosTransacaoDeCancelamento(this);
  }

  /**
   * @see com.odi.ClassInfo#getClassDescriptor()
   */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.DadosTransacaoDeCancelamento");
  }

  /**
   * @see com.odi.ClassInfo#getFields()
   */
  @Override
  public Field[] getFields() {
    return fields;
  }

}
