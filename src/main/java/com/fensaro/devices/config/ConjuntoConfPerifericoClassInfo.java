/*
 * Describes ConjuntoConfPeriferico to ObjectStore: create builds an empty instance through the
 * ClassInfo constructor, and the field list names what is saved.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoConfPerifericoClassInfo extends com.odi.ClassInfo {
	/**
	 * The array order sets the indices the class uses: the int hash code is 1 and the Conjunto is
	 * 2.
	 */
	private static Field[] fields = { Field.createInt("ODITheHashCode"),
			Field.createInterface("elementos", "com.fensaro.info.tiposGerais.Conjunto"), };

	public IPersistent create()
	{
		return new ConjuntoConfPeriferico((ClassInfo) this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.devices.config.ConjuntoConfPeriferico");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
