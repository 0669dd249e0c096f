/*
 * Tells ObjectStore how to build and describe TransacaoLeitura: create calls its ClassInfo
 * constructor, and the empty Field list matches the class having no persistent fields of its own.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoLeituraClassInfo extends ClassInfo {

	private static Field fields[];

	public IPersistent create() {
		return new TransacaoLeitura(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName(
			"com.fensaro.info.transacoes.operacional.TransacaoLeitura");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[]{
		};
	}
}
