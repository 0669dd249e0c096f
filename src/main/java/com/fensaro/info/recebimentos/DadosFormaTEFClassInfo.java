/*
 * ODI descriptor for the abstract DadosFormaTEF. It declares no persistent fields, and create
 * returns null because an abstract class cannot be instantiated.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaTEFClassInfo extends ClassInfo {
	private static Field[] fields = {
	};

	public IPersistent create() {
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadosFormaTEF");
	}

	public Field[] getFields() {
		return fields;
	}
}
