/*
 * Declares ConjuntoArquivo's two stored fields, the hash code and the colecao reference typed as
 * Conjunto, and creates empty ConjuntoArquivo instances for the persistence library to fill.
 */
package com.fensaro.services.files;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoArquivoClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
	};
	public IPersistent create() {
		return new ConjuntoArquivo(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.services.files.ConjuntoArquivo");
	}
	public Field[] getFields() {
		return fields;
	}
}
