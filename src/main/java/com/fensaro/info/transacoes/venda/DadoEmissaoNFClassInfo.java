/*
 * Descriptor for DadoEmissaoNF: notaEmitida of type DadoNotaFiscal is persisted field 1, and
 * create rebuilds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoEmissaoNFClassInfo extends ClassInfo {
  private static Field[] fields = {
		Field.createClass("notaEmitida", "com.fensaro.info.transacoes.venda.DadoNotaFiscal"),
	};
  public IPersistent create() {
    return new DadoEmissaoNF(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.DadoEmissaoNF");
  }
  public Field[] getFields() {
    return fields;
  }
}
