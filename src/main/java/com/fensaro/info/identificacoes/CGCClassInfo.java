/*
 * Describes CGC to the com.odi runtime with an empty field list, creates blank instances through
 * CGC's ClassInfo constructor and loads the class by name.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CGCClassInfo extends ClassInfo {
	private static Field fields[] = {
	};

	public IPersistent create() {
		return new CGC(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.identificacoes.CGC");
	}

	public Field[] getFields() {
		return fields;
	}
}
