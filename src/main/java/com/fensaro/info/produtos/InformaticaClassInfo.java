/*
 * Declares Informatica's four persistent fields in the slot order 1 to 4 that its
 * initializeContents and flushContents read and write, and builds new instances through the
 * Informatica(ClassInfo) constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformaticaClassInfo extends ClassInfo {

	private static Field[] fields;

	static {
		fields = new Field[] { Field.createBooleanArray("atributosBoolean", 1),
				Field.createLongArray("atributosLong", 1),
				Field.createClassArray("atributosObject", "java.lang.Object", 1),
				Field.createString("infoEspecifica") };
	}

	public IPersistent create() {
		return new Informatica(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.Informatica");
	}

	public Field[] getFields() {
		return fields;
	}
}
