/*
 * Tells the ObjectStore layer which ConjuntoGrupoComponente fields are persisted and how to create
 * an instance for loading.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoGrupoComponenteClassInfo extends ClassInfo {

	private static Field[] fields = {
			Field.createInt("ODITheHashCode"), 
			Field.createInterface("elementos", "com.fensaro.info.tiposGerais.Conjunto") 
	};

	public IPersistent create() {
		// The ClassInfo constructor leaves elementos null until initializeContents fills it.
		return new ConjuntoGrupoComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.ConjuntoGrupoComponente");
	}

	public Field[] getFields() {
		return fields;
	}
}
