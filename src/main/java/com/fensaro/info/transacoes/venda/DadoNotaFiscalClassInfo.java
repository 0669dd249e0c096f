/*
 * Describes DadoNotaFiscal to com.odi with its single notaFiscal field in slot 1, a factory that
 * builds instances through the ClassInfo constructor, and the lookup of the class by name.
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

public final class DadoNotaFiscalClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("notaFiscal", "com.fensaro.info.transacoes.venda.NotaFiscal")
  };


	public com.odi.IPersistent create() {
		return new DadoNotaFiscal(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoNotaFiscal");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
