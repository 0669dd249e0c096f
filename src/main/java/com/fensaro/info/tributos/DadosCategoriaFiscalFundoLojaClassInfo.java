/*
 * Describes DadosCategoriaFiscalFundoLoja to the com.odi store: one persistent field, percentual,
 * and the class found by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalFundoLojaClassInfo extends ClassInfo
{
	private static Field[]fields = 
	{
		Field.createClass( "percentual", "com.fensaro.info.tributos.DadoPercentualImposto" ),
	};
	public IPersistent create( ) 
	{
		// The described class is abstract, so create builds no instance.
		return null;
	}
	public Class getClassDescriptor( ) 
		throws ClassNotFoundException 
		{
			return Class.forName( "com.fensaro.info.tributos.DadosCategoriaFiscalFundoLoja" );
	}
	public Field[] getFields( )
	{
		return fields;
	}

}
