/*
 * Registers ColecaoVetor's stored layout with ODI: the hash code, then the two parallel vectors of
 * keys and elements.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ColecaoVetorClassInfo extends ClassInfo {
	/**
	 * Entry positions match indices 1, 2 and 3 in ColecaoVetor's initializeContents and
	 * flushContents, so reordering them would load fields into the wrong slots.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("chaves", "com.fensaro.util.CSIVector"),
		Field.createClass("elementos", "com.fensaro.util.CSIVector"),
	};
	public IPersistent create() {
		return new ColecaoVetor(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tiposGerais.ColecaoVetor");
	}
	public Field[] getFields() {
		return fields;
	}
}
