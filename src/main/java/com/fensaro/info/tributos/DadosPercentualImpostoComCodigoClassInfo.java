/*
 * Tells ObjectStore how to build and describe DadosPercentualImpostoComCodigo: create returns a
 * blank instance for the store to fill, and getClassDescriptor resolves the class by name. The
 * order of the fields array, tipo, codigo then percentual, fixes the indices 1 to 3 used in
 * initializeContents and flushContents.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosPercentualImpostoComCodigoClassInfo extends ClassInfo
{
	private static Field[] fields =
	{
		Field.createClass( "tipo", "com.fensaro.info.tiposGerais.DadoString" ),
		Field.createClass( "codigo", "com.fensaro.info.tiposGerais.DadoString" ),
		Field.createClass( "percentual", "com.fensaro.info.tributos.DadoPercentualImposto" )
	};
	public IPersistent create()
	{
		return new DadosPercentualImpostoComCodigo( this ) ;
	}
	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.tributos.DadosPercentualImpostoComCodigo" ) ;
	}
	public Field[] getFields()
	{
		return fields ;
	}
}
