/*
 * Gives the com.odi store the persisted fields and class of ConjuntoFormasRecebimento, plus a
 * factory for unloaded instances.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFormasRecebimentoClassInfo extends ClassInfo {
	
	/**
	 * The hash comes first and colecao second, matching indices 1 and 2 in flushContents and
	 * initializeContents.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"), 
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"), 
	};
	
	public IPersistent create() {
		return new ConjuntoFormasRecebimento(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.ConjuntoFormasRecebimento");
	}
	
	public Field[] getFields() {
		return fields;
	}
	
}
