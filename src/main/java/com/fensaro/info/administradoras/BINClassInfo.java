/*
 * Describes BIN's two stored fields to the com.odi store, creates empty BIN instances and returns
 * the BIN class. The field order sets BIN's slot numbers.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class BINClassInfo extends ClassInfo
	{
	private static Field[] fields =
		{
		Field.createInt("ODITheHashCode"),

		Field.createString("codigoBIN")
		};

	public IPersistent create()
		{
		return new BIN(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException
		{
		return Class.forName("com.fensaro.info.administradoras.BIN");
		}

	public Field[] getFields()
		{
		return fields;
		}
	}
