/*
 * Describes to the com.odi layer the three array fields that TotalOperacaoExtensivel adds:
 * boolean, long and Object arrays. It creates instances through the ClassInfo constructor and
 * loads the class by its name for getClassDescriptor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class TotalOperacaoExtensivelClassInfo extends ClassInfo
{
	private static Field[] fields =
	{
		Field.createBooleanArray("atributosBooleanos",1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object", 1),
	};

	public IPersistent create()
	{
		return new TotalOperacaoExtensivel( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
