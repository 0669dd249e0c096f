/*
 * Describes DadoObservacoesTransacao to com.odi: the observacoes field in slot 1, a factory that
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

public final class DadoObservacoesTransacaoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("observacoes", "com.fensaro.info.tiposGerais.DadoString")
  };


	public com.odi.IPersistent create() {
		return new DadoObservacoesTransacao(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoObservacoesTransacao");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
