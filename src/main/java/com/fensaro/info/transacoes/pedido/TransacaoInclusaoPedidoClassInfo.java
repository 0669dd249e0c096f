/*
 * Describes TransacaoInclusaoPedido to the com.odi runtime. Its create builds instances through
 * the ClassInfo constructor, and it declares no fields.
 */
package com.fensaro.info.transacoes.pedido;

public final class TransacaoInclusaoPedidoClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = {
	};	
	public com.odi.IPersistent create() {
		return new com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
}
