/*
 * Gives the ODI persistence layer ColecaoMAP's stored field layout and a way to build instances
 * that it then fills in.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ColecaoMAPClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("elementos", "com.fensaro.util.CSIHashMap"),
	};
	/**
	 * The ClassInfo constructor leaves elementos null until initializeContents reads it from the
	 * stored object.
	 */
	public IPersistent create() {
		return new ColecaoMAP(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tiposGerais.ColecaoMAP");
	}
	public Field[] getFields() {
		return fields;
	}
}
