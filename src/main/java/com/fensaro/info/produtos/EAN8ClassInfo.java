/*
 * Tells the persistence layer that EAN8 adds no stored fields to EAN, and supplies blank EAN8
 * instances built through the ClassInfo constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EAN8ClassInfo extends ClassInfo
{
	private static Field[] fields = new Field[0];

	public IPersistent create()
	{
		return new EAN8(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.EAN8");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
