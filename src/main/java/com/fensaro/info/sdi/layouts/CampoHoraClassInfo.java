/*
 * Tells the com.odi store how CampoHora is persisted and builds instances through its ClassInfo
 * constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoHoraClassInfo extends ClassInfo
{

	/**
	 * The order matches field numbers 1 to 3, which initializeContents and flushContents use for
	 * valor, formato and separador.
	 */
	private static Field[] fields = {
		Field.createClass("valor", "com.fensaro.info.datas.Hora"), Field.createString("formato"), Field.createString("separador")
	};
	public IPersistent create()
	{
		return new CampoHora(this);
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.sdi.layouts.CampoHora");
	}
	public Field[] getFields()
	{
		return fields;
	}

}
