/*
 * Describes the stored fields of the abstract CampoNumerico to the com.odi store.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoNumericoClassInfo extends ClassInfo
{

	/**
	 * The order matches field numbers 1 to 5 in initializeContents and flushContents; the
	 * transient valor is not stored.
	 */
	private static Field[] fields = {
		Field.createInt("qtdDecimais"), Field.createInt("qtdInteiros"), Field.createBoolean("suprimeSinal"), Field.createString("separadorDecimal"), Field.createBoolean("temSeparador")
	};
	/**
	 * Returns null because CampoNumerico is abstract and cannot be instantiated.
	 */
	public IPersistent create()
	{
		return null;
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.sdi.layouts.CampoNumerico");
	}
	public Field[] getFields()
	{
		return fields;
	}

}
