/*
 * Describes DadosTransacaoComAutorizacao to the com.odi store: two DadoChaveString fields, with
 * instances built through its ClassInfo constructor.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoComAutorizacaoClassInfo extends ClassInfo {
  /**
   * Index 0 becomes slot 1 (usuarioAutorizacao) and index 1 becomes slot 2 (eventoAutorizacao) in
   * the subclass's field calls.
   */
  private static Field[] fields =
  {
    Field.createClass("usuarioAutorizacao","com.fensaro.info.tiposGerais.DadoChaveString"),
    Field.createClass("eventoAutorizacao","com.fensaro.info.tiposGerais.DadoChaveString")
  };

  public IPersistent create() {
    return new DadosTransacaoComAutorizacao(this);
  }

  /**
   * @see com.odi.ClassInfo#getClassDescriptor()
   */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.DadosTransacaoComAutorizacao");
  }

  /**
   * @see com.odi.ClassInfo#getFields()
   */
  @Override
  public Field[] getFields() {
    return fields;
  }

}
