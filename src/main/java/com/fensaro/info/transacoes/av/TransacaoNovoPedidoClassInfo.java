/*
 * Supplies ObjectStore persistence metadata for TransacaoNovoPedido: create builds instances
 * through the ClassInfo constructor, and the field list declares no persistent fields of its own.
 */
package com.fensaro.info.transacoes.av;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoNovoPedidoClassInfo extends ClassInfo {
	private static Field[] fields = {
	};

  public IPersistent create() {
    return new TransacaoNovoPedido(this);
  }

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.av.TransacaoNovoPedido"); }

    public Field[] getFields() { return fields; }

}
