/*
 * Gives EAN12 an empty field list, since it stores nothing beyond EAN, and creates blank EAN12
 * instances through the ClassInfo constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EAN12ClassInfo extends ClassInfo
{
	private static Field[] fields = new Field[0];

	public IPersistent create()
	{
		return new EAN12(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.EAN12");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
