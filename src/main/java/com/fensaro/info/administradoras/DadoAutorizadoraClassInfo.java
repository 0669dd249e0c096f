/*
 * Describes the stored layout of DadoAutorizadora to the com.odi object store: it lists the four
 * persistent fields and builds unfilled instances that the store then loads through
 * initializeContents.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoAutorizadoraClassInfo extends ClassInfo
{

	/**
	 * Position sets the class field index: codigo is 1 and parametrosAutorizadora is 4, as
	 * DadoAutorizadora reads and writes them, so the order must stay fixed.
	 */
	private static Field fields[] =
	{ 
			Field.createClass( "codigo", "com.fensaro.info.tiposGerais.DadoString" ),
			Field.createClass( "nome", "com.fensaro.info.tiposGerais.DadoString" ),
			Field.createClass( "van", "com.fensaro.info.administradoras.DadoVan" ),
			Field.createClass( "parametrosAutorizadora", "com.fensaro.info.paramsCTF.DadoParametrosAutorizadora" )
	};

/**
 * create.
 * @return com.odi.IPersistent
 */
public IPersistent create()
{
	return new DadoAutorizadora( this );
}
/**
 * getClassDescriptor.
 * @return java.lang.Class
 * @exception java.lang.ClassNotFoundException
 */
public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName( "com.fensaro.info.administradoras.DadoAutorizadora" );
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
