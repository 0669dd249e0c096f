/*
 * Supplies ObjectStore persistence metadata for TransacaoOperacaoVenda: create builds instances
 * through its ClassInfo constructor, and tipoVenda is declared as the only persistent int field,
 * which that class's storage hooks read and write.
 */
package com.fensaro.info.transacoes.av;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoOperacaoVendaClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createInt("tipoVenda")
	};

  public IPersistent create() {
    return new TransacaoOperacaoVenda(this);
  }

  public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.av.TransacaoOperacaoVenda"); }

    public Field[] getFields() { return fields; }

}
