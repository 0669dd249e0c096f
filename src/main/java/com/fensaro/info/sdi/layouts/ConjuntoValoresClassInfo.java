/*
 * Describes ConjuntoValores's stored form to ObjectStore: create yields an empty shell for
 * loading, and getFields returns descriptors built once at class load.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoValoresClassInfo
	extends ClassInfo {

	private static Field[] fields;
	
	public IPersistent create() {
		return new ConjuntoValores(this);
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.sdi.layouts.ConjuntoValores");
	}
	public Field[] getFields() {
		return fields;	
	}
	
	
	static {
		Field campos[] = new Field[2];
		campos[0] = Field.createInt("ODITheHashCode");
		// One-dimensional Object array, stored as field 2 by flushContents.
		campos[1] = Field.createClassArray("valores", "java.lang.Object", 1);
		fields = campos;
	}
}
