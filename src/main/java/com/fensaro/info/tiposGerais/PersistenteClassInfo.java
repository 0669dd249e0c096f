/*
 * Registers the Persistente interface with the com.odi ClassInfo mechanism as a type with no
 * persistent fields; create returns null.
 */
package com.fensaro.info.tiposGerais;

public final class PersistenteClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = { 
	};

	public com.odi.IPersistent create() { return null; }

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tiposGerais.Persistente");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
	
}
