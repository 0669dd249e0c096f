/*
 * Store descriptor for the IntObjetoTransmissivel interface: it lists no persistent fields, and
 * create returns null because an interface cannot be instantiated.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class IntObjetoTransmissivelClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return null;
	}

	public java.lang.Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tiposGerais.IntObjetoTransmissivel");
	}

	private static Field[] fields = {

	};

	public Field[] getFields()
	{
		return fields;
	}

}
