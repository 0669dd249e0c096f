/*
 * Describes CSIHashMap's stored layout to the com.odi class registry: create returns a blank map,
 * and getFields lists its four persistent fields.
 */
package com.fensaro.util;

import com.odi.Field;

public final class CSIHashMapClassInfo extends com.odi.ClassInfo {

	/**
	 * The bucket table is stored as a one-dimensional CSIHashEntry array; each bucket heads a
	 * chain linked through proximo.
	 */
	private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createClassArray("tabelaEntradas", "com.fensaro.util.CSIHashEntry", 1), Field.createInt("numeroEntradasTabela"), Field.createInt("reorgThreshold") };

	public com.odi.IPersistent create() { return new CSIHashMap(this); }

	public Class getClassDescriptor() throws ClassNotFoundException{ return Class.forName("com.fensaro.util.CSIHashMap"); }

	public Field[] getFields() { return fields; }

}
