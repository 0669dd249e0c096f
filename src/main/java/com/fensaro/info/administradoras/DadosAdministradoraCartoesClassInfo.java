/*
 * Describes DadosAdministradoraCartoes to the com.odi store: six stored fields and a factory that
 * creates an instance through the ClassInfo constructor, which leaves the fields unset until
 * initializeContents fills them from the store.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosAdministradoraCartoesClassInfo extends ClassInfo
{

	/**
	 * Position in this array is the class field index: codigoAdministradora is 1 and autorizadora
	 * is 6, matching initializeContents and flushContents, so entries can't be reordered without
	 * changing both.
	 */
	private static Field fields[] =
	{ 
			Field.createClass( "codigoAdministradora", "com.fensaro.info.tiposGerais.DadoString" ),
			Field.createClass( "nome", "com.fensaro.info.tiposGerais.DadoString" ),
			Field.createClass( "mascara", "com.fensaro.info.tiposGerais.DadoString" ),
			Field.createClass( "bins",  "com.fensaro.info.tiposGerais.DadoVetor"  ),
			Field.createClass( "intervalosBins", "com.fensaro.info.tiposGerais.DadoVetor" ),  
			Field.createClass( "autorizadora", "com.fensaro.info.administradoras.DadoAutorizadora" )
	};

/**
 * create.
 * @return com.odi.IPersistent
 */
public IPersistent create()
{
	return new DadosAdministradoraCartoes( this );
}
/**
 * getClassDescriptor.
 * @return java.lang.Class
 * @exception java.lang.ClassNotFoundException
 */
public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName( "com.fensaro.info.administradoras.DadosAdministradoraCartoes" );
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
