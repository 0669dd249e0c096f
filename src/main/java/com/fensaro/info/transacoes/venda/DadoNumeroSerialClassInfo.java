/*
 * Describes DadoNumeroSerial to com.odi: the numeroSerial field in slot 1, a factory that builds
 * instances through the ClassInfo constructor, and the lookup of the class by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @see     ClassInfo
 * @see     IPersistent
 * @see     Field
 */

public final class DadoNumeroSerialClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("numeroSerial", "com.fensaro.info.transacoes.venda.NumeroSerial")
  };


	public com.odi.IPersistent create() {
		return new DadoNumeroSerial(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoNumeroSerial");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
