/*
 * Describes DadosTransacaoInversaoPagamentos to the ObjectStore library. Its field array is empty,
 * matching that class, which reads and writes no fields of its own in its store hooks.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoInversaoPagamentosClassInfo extends ClassInfo {

  public IPersistent create() {
    return new DadosTransacaoInversaoPagamentos(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
  	return Class.forName("com.fensaro.info.transacoes.venda.DadosTransacaoInversaoPagamentos");
  }

  public Field[] getFields() { return fields; }

  private static Field[] fields =
    (Field[]) new Field[] {

    };
}
