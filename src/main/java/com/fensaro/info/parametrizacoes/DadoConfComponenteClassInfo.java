/*
 * Tells the ObjectStore layer which DadoConfComponente fields are persisted and how to create an
 * instance for loading.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoConfComponenteClassInfo extends ClassInfo {

	/**
	 * Only valor and reprocessamento are listed; inherited fields are handled through
	 * DadoConfComponente's super calls.
	 */
	private static Field[] fields = {
			Field.createClass("valor", "com.fensaro.info.parametrizacoes.ConfComponente"),
			Field.createBoolean("reprocessamento") 
	};

	public IPersistent create() {
		return new DadoConfComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.DadoConfComponente");
	}

	public Field[] getFields() {
		return fields;
	}
}
