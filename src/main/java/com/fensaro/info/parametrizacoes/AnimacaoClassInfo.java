/*
 * Describes Animacao's persistent layout to the odi store: the hash code, velocAnim and tipoAnim,
 * in the order of field positions 1 to 3 that Animacao reads and writes. create builds empty
 * Animacao instances.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AnimacaoClassInfo extends ClassInfo
{

	private static Field[] fields = { Field.createInt("ODITheHashCode"), //
			Field.createClass("velocAnim", "com.fensaro.util.CSIBigDecimal"), //
			Field.createString("tipoAnim")
	};

	public IPersistent create()
	{
		return new Animacao(this);
	}
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.Animacao");
	}
	public Field[] getFields()
	{
		return fields;
	}
}
