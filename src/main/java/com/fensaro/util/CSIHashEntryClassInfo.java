/*
 * Describes CSIHashEntry's stored layout to the com.odi class registry: create returns a blank
 * entry through its ClassInfo constructor, and getFields lists its five persistent fields.
 */
package com.fensaro.util;

import com.odi.Field;

public final class CSIHashEntryClassInfo extends com.odi.ClassInfo {

	/**
	 * This order matches field numbers 1 to 5 in CSIHashEntry's initializeContents and
	 * flushContents, so the two must change together.
	 */
	private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createClass("chave", "java.lang.Object"), Field.createClass("elemento", "java.lang.Object"), Field.createClass("proximo", "com.fensaro.util.CSIHashEntry"), Field.createInt("hash") };

	public com.odi.IPersistent create() { return new CSIHashEntry(this); }

	public Class getClassDescriptor() throws ClassNotFoundException{ return Class.forName("com.fensaro.util.CSIHashEntry"); }

	public Field[] getFields() { return fields; }

}
