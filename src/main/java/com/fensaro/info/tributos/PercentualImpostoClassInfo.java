/*
 * Tells the ObjectStore runtime which two fields PercentualImposto persists, hash code then rate,
 * and creates empty instances for the store to fill.
 */
package com.fensaro.info.tributos;

import com.odi.Field;
import com.odi.IPersistent;

public final class PercentualImpostoClassInfo extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields;

	static
	{
		com.odi.Field[] temp;
		// Entry order gives indices 1 and 2 as read and written by
		// PercentualImposto.initializeContents and flushContents.
		temp = new com.odi.Field[ 2 ];
		temp[ 0 ] = com.odi.Field.createInt("ODITheHashCode");
		temp[ 1 ] = com.odi.Field.createClass("percentual", "com.fensaro.util.CSIBigDecimal");
		fields = temp;
	}

public IPersistent create()
{
	return new com.fensaro.info.tributos.PercentualImposto(this);
}

public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName("com.fensaro.info.tributos.PercentualImposto");
}

public Field[] getFields()
{
	return fields;
}
}
