/*
 * Declares to ObjectStore the two fields PedidoRDM adds, in the order its load and flush methods
 * index them (1, then 2). It creates empty instances through the PedidoRDM(ClassInfo) constructor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoRDMClassInfo extends ClassInfo {
	private static Field[] fields = {
			Field.createInt("numeroCupom"),
			Field.createClass("chaveTransacaoVenda",
					"com.fensaro.info.transacoes.ChaveTransacao"), };

	public IPersistent create() {
		return new PedidoRDM(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.pedido.PedidoRDM");
	}

	public Field[] getFields() {
		return fields;
	}
}
