/*
 * Describes to the object store the persistent fields of TransacaoSangriaRessuprimentoExtensivel,
 * three array fields of booleans, longs and Objects, and creates instances through that class's
 * ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSangriaRessuprimentoExtensivelClassInfo
	extends com.odi.ClassInfo {
	private static Field[] fields;

	static {
		fields = new Field[] {
				Field.createBooleanArray("atributosBooleanos", 1),
						Field.createLongArray("atributosLong", 1),
						Field.createClassArray("atributosObject",
				"java.lang.Object", 1) };
	}

	public IPersistent create() {
		return new TransacaoSangriaRessuprimentoExtensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName(
				"com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel");
	}

	public Field[] getFields() {
		return fields;
	}
}
