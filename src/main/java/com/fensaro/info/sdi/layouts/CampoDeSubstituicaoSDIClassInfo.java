/*
 * Tells the com.odi store how CampoDeSubstituicaoSDI is persisted: which field it stores, and how
 * to build an instance through the constructor that takes this ClassInfo.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoDeSubstituicaoSDIClassInfo extends ClassInfo
{

	/**
	 * The order matches field number 1, which initializeContents and flushContents use for
	 * valores.
	 */
	private static Field[] fields = {
		Field.createClass("valores", "com.fensaro.util.CSIVector")
	};
	public IPersistent create()
	{
		return new CampoDeSubstituicaoSDI(this);
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI");
	}
	public Field[] getFields()
	{
		return fields;
	}

}
