/*
 * Describes MacroAssociadaAComponente to the com.odi store: its four persistent fields, how to
 * create an empty instance and how to load the class.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MacroAssociadaAComponenteClassInfo extends ClassInfo
{

	/**
	 * The entry order sets positions 1 to 4 used by initializeContents and flushContents, so the
	 * two must change together.
	 */
	private static Field[] fields =
		{
			Field.createInt( "ODITheHashCode" ),
	Field.createClass("macroOp","com.fensaro.info.tiposGerais.Chave"),
	Field.createString("idfComponente"),
	Field.createClass("chave","com.fensaro.info.tiposGerais.ChaveString")
		};

	public IPersistent create()
	{
		return new MacroAssociadaAComponente( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
