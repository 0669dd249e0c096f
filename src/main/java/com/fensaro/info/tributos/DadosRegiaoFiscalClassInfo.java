/*
 * Registers DadosRegiaoFiscal with ObjectStore: create returns a blank instance built through the
 * ClassInfo constructor, and its one field, locais, is index 1 in the persistent class's
 * accessors.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRegiaoFiscalClassInfo extends ClassInfo
{

	private static Field[] fields = {
		Field.createClass( "locais", "com.fensaro.info.tiposGerais.DadoVetor" )
	};

	public IPersistent create()
	{
		return new DadosRegiaoFiscal(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.tributos.DadosRegiaoFiscal" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
