/*
 * Tells the com.odi store how to rebuild a TransacaoDeCancelamentoExtensivel: create() returns an
 * empty instance, and getFields() returns three array descriptors built once in the static block.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoDeCancelamentoExtensivelClassInfo extends ClassInfo {

	private static Field[] fields;

	public IPersistent create() {
		return new TransacaoDeCancelamentoExtensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		// The order of these entries must follow field numbers 1, 2 and 3 used by
		// initializeContents and flushContents.
		fields = new Field[3];
		fields[0] = Field.createBooleanArray("atributosBooleanos", 1);
		fields[1] = Field.createLongArray("atributosLong", 1);
		fields[2] = Field.createClassArray("atributosObject", "java.lang.Object", 1);
	}
}
