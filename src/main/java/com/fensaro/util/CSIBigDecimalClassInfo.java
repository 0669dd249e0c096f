/*
 * Describes CSIBigDecimal to the ODI ObjectStore layer: one persistent string field,
 * representacaoInterna, and a factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.util;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CSIBigDecimalClassInfo extends ClassInfo
{

	private static Field[] fields = 
	    {
			Field.createString("representacaoInterna")
		};

	public IPersistent create() 
	{
		return new CSIBigDecimal(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.util.CSIBigDecimal");
	}

	public Field[] getFields() 
	{
		return fields;
	}
}
