/*
 * Describes TotalOperacao to the com.odi persistence layer: getFields lists its persistent fields
 * by name and type, create builds an empty instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by its name string.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class TotalOperacaoClassInfo extends ClassInfo
{
	/**
	 * The names and class strings here are plain text, so renaming a field or moving a class means
	 * editing this table by hand.
	 */
	private static Field[] fields =
	{
		Field.createInt("ODITheHashCode"),
		Field.createString("tipoDeOperacao"),
		Field.createClass("totaisRecebimentos",
		"com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento"),
		Field.createInt("numeroCupons"),
		Field.createInt("numeroCuponsCancelados"),
		Field.createInt("numeroItens"),
		Field.createInt("numeroItensCancelados"),
		Field.createClass("valorItensCancelados","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorDescontos","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorEncargos","com.fensaro.util.CSIBigDecimal"),
	};

	public IPersistent create()
	{
		return new TotalOperacao( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.transacoes.operacional.TotalOperacao" );
	}

	public Field[] getFields()
	{
		return fields;
	}
}
