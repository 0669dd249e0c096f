/*
 * Describes DadoVan to the com.odi store: one stored field holding a Van, and a factory that
 * creates an unfilled DadoVan for the store to populate.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoVanClassInfo extends ClassInfo
{
	/**
	 * The entry is named van, like DadoVan's Java field, and is index 1.
	 */
	private static Field fields[] =
	{ 
			Field.createClass( "van", "com.fensaro.info.administradoras.Van" )
	};

/**
 * create.
 * @return com.odi.IPersistent
 */
public IPersistent create()
{
	return new DadoVan( this );
}
/**
 * getClassDescriptor.
 * @return java.lang.Class
 * @exception java.lang.ClassNotFoundException
 */
public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName( "com.fensaro.info.administradoras.DadoVan" );
}
/**
 * getFields.
 * @return com.odi.Field[]
 */
public Field[] getFields()
{
	return fields;
}
}
