/*
 * Tells the com.odi store how to build and lay out a DadosBanco: create() calls its ClassInfo
 * constructor and getFields returns the array built once in the static block.
 */
package com.fensaro.info.bancos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosBancoClassInfo extends ClassInfo
{
	private static Field fields[];

	public DadosBancoClassInfo()
	{
	}

	public IPersistent create()
	{
		return new DadosBanco(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.bancos.DadosBanco");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static
	{
		// Order sets positions 1 to 4 used by DadosBanco's initializeContents and flushContents.
		fields = (new Field[] {
			com.odi.Field.createClass("codBanco", "com.fensaro.info.tiposGerais.DadoString"), com.odi.Field.createClass("nomeBanco", "com.fensaro.info.tiposGerais.DadoString"), com.odi.Field.createClass("codLayoutCheque", "com.fensaro.info.tiposGerais.DadoString"), com.odi.Field.createClass("codLayoutAutenCheque", "com.fensaro.info.tiposGerais.DadoString")
		});
	}
}
