/*
 * Describes TotalImpostoExtensivel to ObjectStore: create returns an empty instance through the
 * ClassInfo constructor, and getFields lists only the four fields this subclass adds.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalImpostoExtensivelClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new TotalImpostoExtensivel(this);
	}

	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName("com.fensaro.info.transacoes.operacional.TotalImpostoExtensivel");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * Entry order sets positions 1 to 4 in TotalImpostoExtensivel's hooks; the inherited fields
	 * are covered by TotalImposto's ClassInfo, not listed here.
	 */
	private static Field[] fields = {Field.createClass("valImpCalculado", "com.fensaro.util.CSIBigDecimal"), Field.createBooleanArray("atributosBoolean", 1), Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1)};
}
