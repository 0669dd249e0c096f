/*
 * Persistent layout of Link for the com.odi store: create returns an empty Link for
 * initializeContents to fill, and fields lists hash code, payload and successor as fields 1 to 3.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class LinkClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new Link(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tiposGerais.Link");
	}

	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("data", "java.lang.Object"),
		Field.createClass("next", "com.fensaro.info.tiposGerais.Link")
	};

	public Field[] getFields()
	{
		return fields;
	}

}
