/*
 * Tells the ObjectStore runtime how to build an empty LayoutCheques through its ClassInfo
 * constructor, and lists its single int field, the hash.
 */
package com.fensaro.info.bancos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class LayoutChequesClassInfo extends ClassInfo
{

	public LayoutChequesClassInfo()
	{
	}

	public IPersistent create()
	{
		return (new LayoutCheques(this));
	}

	public Class getClassDescriptor()
			throws ClassNotFoundException
	{
		return (Class.forName("com.fensaro.info.bancos.LayoutCheques"));
	}

	public Field[] getFields()
	{
		return (fields);
	}

	private static Field fields[] =
	{
		Field.createInt("ODITheHashCode")
	};
}
