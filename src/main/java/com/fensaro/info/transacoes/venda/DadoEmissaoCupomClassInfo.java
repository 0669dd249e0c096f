/*
 * Describes DadoEmissaoCupom to the object store: numeroCupom, a DadoInt, is persisted field 1,
 * and create rebuilds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoEmissaoCupomClassInfo extends ClassInfo {
  private static Field[] fields = {
		Field.createClass("numeroCupom", "com.fensaro.info.tiposGerais.DadoInt"),
	};
   public IPersistent create() {
      return new DadoEmissaoCupom(this);
   }
   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.transacoes.venda.DadoEmissaoCupom");
   }
   public Field[] getFields() {
      return fields;
   }
}
