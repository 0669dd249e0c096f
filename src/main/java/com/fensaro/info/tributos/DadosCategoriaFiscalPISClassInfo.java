/*
 * Describes DadosCategoriaFiscalPIS to the com.odi store and builds its instances; it lists no
 * fields, since the class adds none to what DadosCategoriaFiscalFundoLoja stores.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalPISClassInfo extends ClassInfo
{
	private static Field[]fields = 
	{
	};
	public IPersistent create( ) 
	{
		return new DadosCategoriaFiscalPIS( (ClassInfo)this );
	}
	public Class getClassDescriptor( ) 
		throws ClassNotFoundException 
		{
			return Class.forName( "com.fensaro.info.tributos.DadosCategoriaFiscalPIS" );
		}
	public Field[] getFields( )
	{
		return fields;
	}

}
