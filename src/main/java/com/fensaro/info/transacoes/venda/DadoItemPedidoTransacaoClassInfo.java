/*
 * Describes DadoItemPedidoTransacao to the persistence layer: its single formaEntrega field, which
 * getClassField position 1 refers to, how to build an instance through its ClassInfo constructor
 * and how to load the class by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemPedidoTransacaoClassInfo extends ClassInfo {
	private static Field[] fields = {
			Field.createClass("formaEntrega", "com.fensaro.info.pedido.DadoFormaEntrega"),
	};	
	
	public IPersistent create() { return new DadoItemPedidoTransacao(this); }
	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
	 return java.lang.Class.forName("com.fensaro.info.transacoes.venda.DadoItemPedidoTransacao");}

	public Field[] getFields() {
		return DadoItemPedidoTransacaoClassInfo.fields;
	}	

}
