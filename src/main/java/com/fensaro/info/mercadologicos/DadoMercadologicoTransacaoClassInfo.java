/*
 * Tells the persistence library how to create DadoMercadologicoTransacao instances and which field
 * of its own it stores.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoMercadologicoTransacaoClassInfo extends ClassInfo {

	public IPersistent create() {
		return new DadoMercadologicoTransacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.mercadologicos.DadoMercadologicoTransacao");
	}

	public Field[] getFields() {
		return fields;
	}

	/**
	 * This single entry is field 1 in DadoMercadologicoTransacao's initializeContents and
	 * flushContents.
	 */
	private static Field[] fields = {
		Field.createClass("mercadologico", "com.fensaro.info.mercadologicos.MercadologicoTransacao"),
	};

}
