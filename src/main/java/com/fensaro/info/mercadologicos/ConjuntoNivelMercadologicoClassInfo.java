/*
 * Tells the persistence library how to build ConjuntoNivelMercadologico instances, through the
 * ClassInfo constructor, and which fields it stores.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoNivelMercadologicoClassInfo extends ClassInfo {

	public IPersistent create() {
		return new ConjuntoNivelMercadologico(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.mercadologicos.ConjuntoNivelMercadologico");
	}

	public Field[] getFields() {
		return fields;
	}

	/**
	 * Order matters: ConjuntoNivelMercadologico reads and writes these as fields 1 and 2.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
	};

}
