/*
 * Describes MotivoCancelamentoTransacao's stored layout: create returns an empty instance, and the
 * fields array starts with the int hash code, then codigo, chave and motivo, giving positions 1 to
 * 4 for that class's buffer methods.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MotivoCancelamentoTransacaoClassInfo extends ClassInfo {
	  public IPersistent create     () { return new  MotivoCancelamentoTransacao(this); }

	  public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao");
	  }

	  public Field[] getFields() { return fields; }
	  private static Field[] fields = {
	      Field.createInt("ODITheHashCode"),
	      Field.createString("codigo"),   
	      Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),   
	      Field.createString("motivo"),   
	  };
}
