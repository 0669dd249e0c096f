/*
 * Lists ArquivoSistema's four stored fields for the persistence library, in the order that
 * initializeContents and flushContents index them, and creates empty instances through the
 * ClassInfo constructor.
 */
package com.fensaro.services.files;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ArquivoSistemaClassInfo extends ClassInfo {
	private static Field[] fields = {

		Field.createInt("ODITheHashCode"),
		Field.createString("nomeArquivo"),
		Field.createString("nomeArquivoTmp"),
		Field.createInt("versao")
	};
	public IPersistent create() {
		return new ArquivoSistema(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.services.files.ArquivoSistema");
	}
	public Field[] getFields() {
		return fields;
	}
}
