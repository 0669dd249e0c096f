/*
 * Describes the three persistent fields of InformacoesEntrega and creates instances for the
 * ObjectStore layer. The array order sets positions 1 to 3.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesEntregaClassInfo extends ClassInfo {
  /**
   * enderecoEntrega is position 1 and referencia is position 3. Reordering these entries breaks
   * loading of stored objects.
   */
  private static Field[] fields = {
      Field.createClass("enderecoEntrega", "com.fensaro.info.tiposGerais.Endereco"),
      Field.createString("nomeRecebedor"),
      Field.createString("referencia")
  };
  public IPersistent create() {
    return new InformacoesEntrega(this);
  }
  public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
    return
      Class.forName("com.fensaro.info.transacoes.venda.InformacoesEntrega");
  }
  public Field[] getFields() {
    return fields;
  }
}
