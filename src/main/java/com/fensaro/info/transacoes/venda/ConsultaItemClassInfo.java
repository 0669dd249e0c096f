/*
 * Describes ConsultaItem to the object store. create rebuilds an instance through its ClassInfo
 * constructor, getClassDescriptor resolves the class by name, and the fields array lists
 * produtoConsultado as persisted field 1.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConsultaItemClassInfo extends ClassInfo {
  private static Field[] fields = {
		Field.createClass("produtoConsultado", "com.fensaro.info.identificacoes.CodGeral"),
	};
   public IPersistent create() {
      return new ConsultaItem(this);
   }
   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.transacoes.venda.ConsultaItem");
   }
   public Field[] getFields() {
      return fields;
   }
}
