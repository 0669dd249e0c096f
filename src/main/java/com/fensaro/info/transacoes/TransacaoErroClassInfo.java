/*
 * Tells the com.odi store how to rebuild a TransacaoErro: create() returns an empty instance, and
 * getFields() lists its one persistent string.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoErroClassInfo extends ClassInfo {

	private static Field[] fields;

	public IPersistent create() {
		return new TransacaoErro(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.TransacaoErro");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[1];
		// Holds the stack-trace text that initializeContents and flushContents handle as field 1.
		fields[0] = Field.createString("excecao");
	}
}
