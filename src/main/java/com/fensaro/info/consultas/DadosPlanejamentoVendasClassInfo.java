/*
 * Describes the persistent layout of DadosPlanejamentoVendas to the com.odi library: the field
 * names with their class types, the class to load by name, and a factory that builds instances
 * through the constructor that takes the ClassInfo.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosPlanejamentoVendasClassInfo extends ClassInfo {

	/**
	 * The order here fixes slots 1 to 5 used by initializeContents and flushContents, so loja is
	 * slot 1 and ano is slot 5.
	 */
	private static Field []fields = 
	{
		Field.createClass( "loja" , "com.fensaro.info.tiposGerais.DadoString" ) ,
		Field.createClass( "mercadologico" , "com.fensaro.info.tiposGerais.DadoString" ) ,
		Field.createClass( "valorPlanejado" , "com.fensaro.info.tiposGerais.DadoCSIBigDecimal" ) ,
		Field.createClass( "mes" , "com.fensaro.info.tiposGerais.DadoInt" ) ,
		Field.createClass( "ano" , "com.fensaro.info.tiposGerais.DadoInt" )
	};

	public DadosPlanejamentoVendasClassInfo(){ }

	/**
	 * Uses the ClassInfo constructor rather than the no-argument one, leaving the fields for
	 * initializeContents to fill.
	 */
	public IPersistent create()
	{ return new DadosPlanejamentoVendas( this ); }

	public Class getClassDescriptor()
	throws ClassNotFoundException 
	{ return Class.forName( "com.fensaro.info.consultas.DadosPlanejamentoVendas"); }

	public Field[] getFields()
	{ return fields; }
}
