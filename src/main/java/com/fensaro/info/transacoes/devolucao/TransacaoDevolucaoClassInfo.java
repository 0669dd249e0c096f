/*
 * Describes TransacaoDevolucao to the persistence layer: one class-typed field, devolucao of type
 * DevolucaoMercadorias, which TransacaoDevolucao reads and writes in its content hooks.
 */
package com.fensaro.info.transacoes.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for Class TransacaoDevolucao
 */
public final class TransacaoDevolucaoClassInfo extends ClassInfo {
	/**
	 * TransacaoDevolucao is abstract, so no instance can be built here and null is returned.
	 */
	public IPersistent create() {
		return null;
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName ("com.fensaro.info.transacoes.devolucao.TransacaoDevolucao");
	}

	public Field[] getFields () {
		return fields;
	}

	private static Field[] fields = {
		Field.createClass(
			"devolucao",
			"com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias")
	};
}
