/*
 * Describes DadoItemTransacao to com.odi: its four persistent fields and their types, a factory
 * that builds instances through the ClassInfo constructor, and the lookup of the described class
 * by name.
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

public final class DadoItemTransacaoClassInfo extends com.odi.ClassInfo {

  /**
   * Slot order is 1 produto, 2 numeroSerial, 3 numeroPedido, 4 numeroSequencial. Reordering this
   * array without changing DadoItemTransacao's slot methods would put values in the wrong fields.
   */
  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("produto", "com.fensaro.info.produtos.DadoProdutoTransacao")
,   com.odi.Field.createClass("numeroSerial", "com.fensaro.info.transacoes.venda.DadoNumeroSerial")
,   com.odi.Field.createClass("numeroPedido","com.fensaro.info.tiposGerais.DadoString")
,   com.odi.Field.createClass("numeroSequencial","com.fensaro.info.tiposGerais.DadoInt")
  };


	public com.odi.IPersistent create() {
		return new DadoItemTransacao(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoItemTransacao");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
