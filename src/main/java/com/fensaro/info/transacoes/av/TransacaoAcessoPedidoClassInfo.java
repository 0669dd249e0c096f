/*
 * Describes the stored layout of TransacaoAcessoPedido: one class field holding the order key, a
 * factory for empty instances, and the class lookup by name.
 */
package com.fensaro.info.transacoes.av;

import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoAcessoPedidoClassInfo extends com.odi.ClassInfo{

	private static com.odi.Field[] fields = {
		Field.createClass( "chavePedido", "com.fensaro.info.tiposGerais.Chave")
	};	

	public IPersistent create() {
		return new TransacaoAcessoPedido( this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.transacoes.av.TransacaoAcessoPedido");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
