/*
 * Registers ConjuntoPlanosAPrazoVencimentoVariavelIOF with ObjectStore by giving the class to load
 * by name, its two persistent fields and a factory for empty instances.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoPlanosAPrazoVencimentoVariavelIOFClassInfo extends ClassInfo {
	/**
	 * Array order matches the 1-based positions used by initializeContents and flushContents of
	 * the persistent class: ODITheHashCode at 1, colecao at 2.
	 */
	private static Field[] fields = { Field.createInt("ODITheHashCode"),
			Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };

	public IPersistent create() {
		return new ConjuntoPlanosAPrazoVencimentoVariavelIOF(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF");
	}

	public Field[] getFields() {
		return fields;
	}
}
