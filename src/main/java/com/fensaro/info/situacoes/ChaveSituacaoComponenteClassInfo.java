/*
 * Gives the ObjectStore runtime the stored layout of ChaveSituacaoComponente and a way to build an
 * empty key before loading it.
 */
package com.fensaro.info.situacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveSituacaoComponenteClassInfo extends ClassInfo
{
	/**
	 * Order matters: these positions match field indices 1 to 3 in the key's load and flush code.
	 */
	private static Field[] fields = {
		Field.createString("codigoComponente"),
		Field.createString("codigoLoja"),
		Field.createClass("data","com.fensaro.info.datas.Data"),
	};

	public IPersistent create() {
		return new ChaveSituacaoComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.situacoes.ChaveSituacaoComponente");
	}

	public Field[] getFields() {
		return fields;
	}
}
