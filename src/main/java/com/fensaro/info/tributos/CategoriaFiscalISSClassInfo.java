/*
 * Describes CategoriaFiscalISS to the com.odi persistence layer: create builds it through its
 * ClassInfo constructor, and getFields reports a single persistent field, figurasFiscais, of type
 * ConjuntoFiguraFiscalISS.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalISSClassInfo extends ClassInfo
	{
    public IPersistent create()
    	{
    	return new CategoriaFiscalISS(this);
    	}
    public Class getClassDescriptor() throws ClassNotFoundException
        {
	return Class.forName("com.fensaro.info.tributos.CategoriaFiscalISS");
        }
    public Field[] getFields()
        {
	return fields;
        }
    private static Field[] fields=
	{
	Field.createClass("figurasFiscais","com.fensaro.info.tributos.ConjuntoFiguraFiscalISS"),
	};
	}
