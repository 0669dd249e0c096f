/*
 * Describes Comissao to the ObjectStore runtime: its class, its two persisted fields in the order
 * Comissao reads and writes them, and how to create an empty instance.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ComissaoClassInfo extends ClassInfo
{
	private static Field[] fields =
			{
				Field.createInt("ODITheHashCode"),
				Field.createClass("percentualComissao", "com.fensaro.util.CSIBigDecimal")
			};
		
	public IPersistent create()
	{
		return new Comissao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.usuarios.Comissao");
	}
	public Field[] getFields()
	{
		return fields;
	}
}
