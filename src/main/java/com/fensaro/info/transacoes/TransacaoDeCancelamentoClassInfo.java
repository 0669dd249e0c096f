/*
 * Tells the com.odi store how to rebuild a TransacaoDeCancelamento: create() returns an empty
 * instance via its ClassInfo constructor, and getFields() returns descriptors built once in the
 * static block.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoDeCancelamentoClassInfo extends ClassInfo {

	private static Field[] fields;

	public IPersistent create() {
		return new TransacaoDeCancelamento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.TransacaoDeCancelamento");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[1];
		// Matches field 1 read and written by initializeContents and flushContents.
		fields[0] = Field.createClass("chaveTransacaoCancelada", "com.fensaro.info.tiposGerais.Chave");
	}
}
