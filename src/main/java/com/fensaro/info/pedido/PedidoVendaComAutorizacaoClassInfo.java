/*
 * Declares the one persistent field of PedidoVendaComAutorizacao, which its load and flush methods
 * address at index 1. It creates instances through the PedidoVendaComAutorizacao(ClassInfo)
 * constructor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoVendaComAutorizacaoClassInfo extends ClassInfo {
	private static Field[] fields = {
			Field.createClass("vetorParametrosAutorizacao",
			"com.fensaro.util.CSIVector"),
			};
				
	public IPersistent create() {
		return new PedidoVendaComAutorizacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.pedido.PedidoVendaComAutorizacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
