/*
 * Describes ObjetoCadastro's persisted layout to the com.odi ClassInfo mechanism. getFields lists
 * the hash code, the version number and the last-change date, in the order ObjetoCadastro reads
 * and writes them.
 */
package com.fensaro.info.tiposGerais;

public final class ObjetoCadastroClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = { 
		com.odi.Field.createInt("ODITheHashCode"), 
		com.odi.Field.createInt("numeroVersao"), 
		com.odi.Field.createClass("dataUltimaAlteracao", "com.fensaro.info.datas.Data")
	};

	public com.odi.IPersistent create() { return null; }

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
	
}
