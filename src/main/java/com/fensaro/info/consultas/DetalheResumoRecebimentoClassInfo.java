/*
 * Registers the persistent layout of DetalheResumoRecebimento with the com.odi library: three
 * string fields, one int field and one CSIBigDecimal field, plus the class name to load and a
 * factory using the ClassInfo constructor.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DetalheResumoRecebimentoClassInfo extends ClassInfo {

	/**
	 * Field kinds must match the typed accessors in initializeContents and flushContents, for
	 * example createInt for the getIntField and setIntField calls on slot 4.
	 */
	private static Field []fields = 
	{
		Field.createString( "detForma" ) ,
		Field.createString( "detPlano" ) ,
		Field.createString( "plano" ) ,
		Field.createInt( "qtdeClientes" ) ,
		Field.createClass( "valorRecebimentos" , "com.fensaro.util.CSIBigDecimal" )
	};

	public DetalheResumoRecebimentoClassInfo(){ }

	public IPersistent create()
	{ return new DetalheResumoRecebimento( this ); }

	public Class getClassDescriptor()
	throws ClassNotFoundException 
	{ return Class.forName( "com.fensaro.info.consultas.DetalheResumoRecebimento"); }

	public Field[] getFields()
	{ return fields; }
}
