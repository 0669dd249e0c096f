/*
 * Describes DadosTransacaoComOperador to the com.odi store: a single DadoChaveString field, with
 * instances built through its ClassInfo constructor.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoComOperadorClassInfo extends ClassInfo {
  /**
   * The single entry is slot 1, chaveOperador.
   */
  private static Field[] fields =
  {
    Field.createClass("chaveOperador","com.fensaro.info.tiposGerais.DadoChaveString")
  };

  public IPersistent create() {
    return new DadosTransacaoComOperador(this);
  }

  /**
   * @see com.odi.ClassInfo#getClassDescriptor()
   */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.DadosTransacaoComOperador");
  }

  /**
   * @see com.odi.ClassInfo#getFields()
   */
  @Override
  public Field[] getFields() {
    return fields;
  }

}
