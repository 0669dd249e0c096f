/*
 * Describes DadosNaturezaOperacao to ObjectStore: create returns an empty instance built through
 * the ClassInfo constructor, and getClassDescriptor loads the class by name. The two fields, CFO
 * then descricao, set indices 1 and 2.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosNaturezaOperacaoClassInfo extends ClassInfo
{

	private static Field[] fields = {
		Field.createClass(  "CFO", "com.fensaro.info.tiposGerais.DadoString" ),
		Field.createClass(  "descricao", "com.fensaro.info.tiposGerais.DadoString" )
	};

	public IPersistent create()
	{
		return new DadosNaturezaOperacao(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.tributos.DadosNaturezaOperacao" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
