/*
 * Describes InformacoesPisCofins to the com.odi store: its nine persistent fields, how to create
 * an empty instance and how to load its class.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPisCofinsClassInfo extends ClassInfo
{
	/**
	 * The order here is a positional contract: ODITheHashCode is position 1 and valorProduto
	 * position 9 in initializeContents and flushContents, so entries must stay in this order and
	 * match those methods.
	 */
	private static Field[] fields =
		{
			Field.createInt( "ODITheHashCode" ),
	Field.createClass("aliquotaCofins","com.fensaro.util.CSIBigDecimal"),
	Field.createClass("aliquotaPis","com.fensaro.util.CSIBigDecimal"),
	Field.createString("codigoMsgCofins"),
	Field.createString("codigoMsgPis"),
	        Field.createString("marcaItem"),
	        Field.createClass("valorCofins","com.fensaro.util.CSIBigDecimal"),
	        Field.createClass("valorPis","com.fensaro.util.CSIBigDecimal"),
	        Field.createClass("valorProduto","com.fensaro.util.CSIBigDecimal")
	
		};

	/**
	 * Returns an empty instance through the ClassInfo constructor for the store to fill.
	 */
	public IPersistent create()
	{
		return new InformacoesPisCofins( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
