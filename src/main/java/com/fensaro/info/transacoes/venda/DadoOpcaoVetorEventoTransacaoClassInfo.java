/*
 * Describes DadoOpcaoVetorEventoTransacao to com.odi: one DadoEventoTransacao field, a factory
 * that builds instances through the ClassInfo constructor, and the lookup of the class by name.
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

public final class DadoOpcaoVetorEventoTransacaoClassInfo extends com.odi.ClassInfo {

  /**
   * The field's declared type is DadoEventoTransacao, so the slot can hold any of its subclasses,
   * such as DadoObservacoesTransacao.
   */
  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("eventoTransacao", "com.fensaro.info.transacoes.venda.DadoEventoTransacao")
  };


	public com.odi.IPersistent create() {
		return new DadoOpcaoVetorEventoTransacao(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
