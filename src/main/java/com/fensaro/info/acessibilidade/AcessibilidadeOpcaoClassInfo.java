/*
 * Describes AcessibilidadeOpcao to the com.odi store: create builds an empty instance through its
 * ClassInfo constructor, and the field list gives ODITheHashCode index 1 and funcao index 2.
 */
package com.fensaro.info.acessibilidade;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessibilidadeOpcaoClassInfo extends ClassInfo {
	private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createString("funcao")};

	public IPersistent create() {
		return new AcessibilidadeOpcao(this);
	}
	/** @exclude */
    public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.acessibilidade.AcessibilidadeOpcao");
	}
	/** @exclude */
    public Field[] getFields() {
		return fields;
	}

}
