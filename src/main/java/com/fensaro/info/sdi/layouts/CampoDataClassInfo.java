/*
 * Describes CampoData's stored layout to the com.odi store. The eleven fields are listed in the
 * order whose 1-based positions CampoData uses as indexes. create builds an empty instance through
 * the ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * class com.fensaro.info.sdi.layouts.CampoData
 */
public final class CampoDataClassInfo extends ClassInfo
{
	private static Field[] fields =
	{
		Field.createClass ("valor", "com.fensaro.info.datas.Data"),
		Field.createString ("separador"),
		Field.createInt ("posicaoDia"),
		Field.createInt ("posicaoMes"),
		Field.createInt ("posicaoAno"),
		Field.createInt ("qtdDigitosAno"),
		
		Field.createBoolean ("consideraHora"),
		Field.createInt ("posicaoHora"),
		Field.createInt ("posicaoMinuto"),
		Field.createInt ("posicaoSegundo"),
		Field.createString ("separadorHora")
		
	};
	public IPersistent create ()
	{
		return new CampoData (this);
	}
	public Class getClassDescriptor ()
		throws ClassNotFoundException
	{
		return Class.forName ("com.fensaro.info.sdi.layouts.CampoData");
	}
	public Field[] getFields ()
	{
		return fields;
	}
}
