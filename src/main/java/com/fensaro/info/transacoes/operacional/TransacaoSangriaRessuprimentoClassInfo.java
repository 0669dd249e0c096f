/*
 * Describes to the object store the two persistent fields TransacaoSangriaRessuprimento adds, tipo
 * as a string and totaisSangrados as a ConjuntoTotalRecebimento, and creates instances through
 * that class's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSangriaRessuprimentoClassInfo
	extends com.odi.ClassInfo {
	private static Field[] fields;

	static {
		// Array order, tipo then totaisSangrados, is what the field numbers 1 and 2 in
		// initializeContents and flushContents rely on.
		Field[] tempFields = new Field[2];
		tempFields[0] = Field.createString("tipo");
		tempFields[1] = Field.createClass(
				"totaisSangrados",
				"com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento");
		fields = tempFields;
		tempFields = null;
	}

	public IPersistent create() {
		return new TransacaoSangriaRessuprimento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName(
			"com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento");
	}
	public Field[] getFields() {
		return fields;
	}
}
