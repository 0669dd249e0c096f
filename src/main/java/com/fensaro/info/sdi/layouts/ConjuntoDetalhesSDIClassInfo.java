/*
 * Describes ConjuntoDetalhesSDI's stored form to ObjectStore: create yields an empty shell for
 * loading, and getFields returns descriptors built once at class load.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoDetalhesSDIClassInfo
	extends ClassInfo {

	private static Field[] fields;
	
	public IPersistent create() {
		return new ConjuntoDetalhesSDI(this);
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI");
	}
	public Field[] getFields() {
		return fields;	
	}
	
	
	static {
		// Array order matches field numbers 1 to 3, which initializeContents and flushContents
		// read and write.
		Field campos[] = new Field[3];
		campos[0] = Field.createInt("ODITheHashCode");
		campos[1] = Field.createClass("detalhes", "com.fensaro.util.CSIVector");
		campos[2] = Field.createClass("identificadorMCB", "java.lang.Integer");
		fields = campos;
	}
}
