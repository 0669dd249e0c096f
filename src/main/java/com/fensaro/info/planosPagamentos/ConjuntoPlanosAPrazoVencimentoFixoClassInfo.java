/*
 * Describes to ObjectStore the persistent layout of ConjuntoPlanosAPrazoVencimentoFixo: an int
 * hash code and a Conjunto interface field named colecao, plus the class to load by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoPlanosAPrazoVencimentoFixoClassInfo extends ClassInfo {
	private static Field[] fields = { Field.createInt("ODITheHashCode"),
			Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };

	public IPersistent create() {
		// Returns an empty instance through the ClassInfo constructor, for the store to fill.
		return new ConjuntoPlanosAPrazoVencimentoFixo(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoFixo");
	}

	public Field[] getFields() {
		return fields;
	}
}
