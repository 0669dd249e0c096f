/*
 * Describes DadosFiguraFiscalISS to ObjectStore: create builds a blank instance through the
 * ClassInfo constructor, and the single declared field is the one the persistent class reads and
 * writes at index 1.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFiguraFiscalISSClassInfo extends ClassInfo
{

	private static Field[] fields = {
		Field.createClass( "percentualImposto", "com.fensaro.info.tiposGerais.DadoString" )
	};

	public IPersistent create()
	{
		return new DadosFiguraFiscalISS(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.tributos.DadosFiguraFiscalISS" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
