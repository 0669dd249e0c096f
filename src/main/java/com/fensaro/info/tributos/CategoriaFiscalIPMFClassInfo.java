/*
 * Describes CategoriaFiscalIPMF to the com.odi persistence layer: create builds it through its
 * ClassInfo constructor, and getFields reports no persistent fields.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalIPMFClassInfo extends ClassInfo
	{
    public IPersistent create()
    	{
    	return new CategoriaFiscalIPMF(this);
    	}
    public Class getClassDescriptor() throws ClassNotFoundException
        {
	return Class.forName("com.fensaro.info.tributos.CategoriaFiscalIPMF");
        }
    public Field[] getFields()
        {
	return fields;
        }
    private static Field[] fields=
	{
	};
	}
