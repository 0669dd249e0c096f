/*
 * Describes MotivoCancelamento's stored layout: create returns an empty instance tied to this
 * descriptor, and the fields array order gives positions 1 to 3 for that class's buffer methods.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MotivoCancelamentoClassInfo extends ClassInfo {
	  public IPersistent create     () { return new  MotivoCancelamento(this); }

	  public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento");
	  }

	  public Field[] getFields() { return fields; }
	  private static Field[] fields = {
	      Field.createString("codigo"),   
	      Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),   
	      Field.createString("motivo"),   
	  };
}
