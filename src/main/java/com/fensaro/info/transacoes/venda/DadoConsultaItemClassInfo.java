/*
 * Descriptor for DadoConsultaItem: its only fields entry, produtoConsultado of type DadoCodGeral,
 * is the slot read and written as index 1, and create rebuilds an instance through the ClassInfo
 * constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoConsultaItemClassInfo extends ClassInfo {
  private static Field[] fields = {
		Field.createClass("produtoConsultado", "com.fensaro.info.identificacoes.DadoCodGeral"),
	};

  public IPersistent create() {
    return new DadoConsultaItem(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.DadoConsultaItem");
  }
  public Field[] getFields() {
    return fields;
  }
}
