/*
 * Describes DadosCategoriaFiscalISS to the com.odi store: one persistent DadoVetor field,
 * figurasFiscais, and the class found by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalISSClassInfo extends ClassInfo
{
	private static Field[]fields = 
	{
		Field.createClass( "figurasFiscais", "com.fensaro.info.tiposGerais.DadoVetor" ),
	};
	public IPersistent create( ) 
	{
		// New instances get this descriptor through the ClassInfo constructor.
		return new DadosCategoriaFiscalISS( (ClassInfo)this );
	}
	public Class getClassDescriptor( ) 
		throws ClassNotFoundException 
		{
			return Class.forName( "com.fensaro.info.tributos.DadosCategoriaFiscalISS" );
		}
	public Field[] getFields( )
	{
		return fields;
	}

}
