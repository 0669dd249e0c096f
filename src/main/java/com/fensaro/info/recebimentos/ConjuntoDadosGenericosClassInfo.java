/*
 * Tells the com.odi object store which class this describes, which fields it persists, and how to
 * create instances.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoDadosGenericosClassInfo extends ClassInfo {
	
	/**
	 * Order sets the indices: the hash is field 1 and colecao field 2, as initializeContents reads
	 * them.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"), 
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"), 
	};
	
	public IPersistent create() {
		return new ConjuntoDadosGenericos(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.ConjuntoDadosGenericos");
	}
	
	public Field[] getFields() {
		return fields;
	}
	
}
