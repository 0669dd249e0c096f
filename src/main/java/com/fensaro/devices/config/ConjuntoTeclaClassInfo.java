/*
 * Tells ObjectStore how to build and describe ConjuntoTecla: create uses the ClassInfo
 * constructor, and the field list names the saved members.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTeclaClassInfo extends com.odi.ClassInfo {
	/**
	 * Position in this array sets the index: the hash code is 1 and the inner Conjunto is 2,
	 * matching ConjuntoTecla's reads and writes.
	 */
	private static Field[] fields = { Field.createInt("ODITheHashCode"),
			Field.createInterface("elementos", "com.fensaro.info.tiposGerais.Conjunto"), };

	public IPersistent create()
	{
		return new ConjuntoTecla((ClassInfo) this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.devices.config.ConjuntoTecla");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
