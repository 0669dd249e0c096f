/*
 * Tells the ObjectStore layer which ConjuntoConfComponente fields are persisted and how to create
 * an instance for loading.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoConfComponenteClassInfo extends ClassInfo {

	private static Field[] fields = {
			Field.createInt("ODITheHashCode"), 
			Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") 
	};

	public IPersistent create() {
		// The ClassInfo constructor leaves colecao null until initializeContents fills it.
		return new ConjuntoConfComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.ConjuntoConfComponente");
	}

	public Field[] getFields() {
		return fields;
	}
}
