/*
 * Describes TransacaoErroPerifericos to the ObjectStore persistence layer: create calls the
 * ClassInfo constructor, getClassDescriptor resolves the class by name, and an empty fields array
 * declares no own fields.
 */
package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoErroPerifericosClassInfo extends ClassInfo {
	private static Field[] fields = new Field[0];

	public IPersistent create() {
		return new TransacaoErroPerifericos(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos");
	}

	public Field[] getFields() {
		return fields;
	}
}
