/*
 * Registers DescontoAcrescimo's stored layout: the hash code first, then valor and
 * valorPercentual, in the slot order its initializeContents and flushContents use.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DescontoAcrescimoClassInfo extends ClassInfo
{
	private static Field[] fields = new Field[3];

	static {
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createClass("valor", "com.fensaro.util.CSIBigDecimal");
		fields[2] = Field.createClass("valorPercentual", "com.fensaro.util.CSIBigDecimal");
	}

	public IPersistent create()
	{
		// Unlike the no-argument constructor, this leaves valor and valorPercentual null until
		// initializeContents runs.
		return new DescontoAcrescimo(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.DescontoAcrescimo");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
