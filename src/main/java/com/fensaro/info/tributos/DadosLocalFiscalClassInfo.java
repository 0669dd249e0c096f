/*
 * Registers DadosLocalFiscal with ObjectStore: create makes a blank instance for the store to
 * fill. The order of the fields array, local then descricao, fixes the indices 1 and 2 that the
 * persistent class uses.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosLocalFiscalClassInfo extends ClassInfo
{

	private static Field[] fields = {
		Field.createClass(  "local", "com.fensaro.info.tiposGerais.DadoString" ),
		Field.createClass( "descricao", "com.fensaro.info.tiposGerais.DadoString" )
	};

	public IPersistent create()
	{
		return new DadosLocalFiscal(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.tributos.DadosLocalFiscal" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
