/*
 * Tells the com.odi store how to build and lay out a Banco: create() calls Banco's ClassInfo
 * constructor, and getFields returns the array filled once by the static block.
 */
package com.fensaro.info.bancos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class BancoClassInfo extends ClassInfo
{
	private static Field fields[];

	public BancoClassInfo()
	{
	}

	public IPersistent create()
	{
		return new Banco(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.bancos.Banco");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static
	{
		// Array order fixes field positions: Banco reads and writes numeroBanco at 1 through
		// numeroVersao at 6.
		fields = (new Field[] {
			com.odi.Field.createInt("numeroBanco"), com.odi.Field.createClass("layout", "com.fensaro.info.layoutsImpressao.Layout"), com.odi.Field.createClass("layoutAutenticacao", "com.fensaro.info.layoutsImpressao.Layout"), com.odi.Field.createString("nomeBanco"), com.odi.Field.createClass("dataInicioValidade", "com.fensaro.info.datas.Data"), com.odi.Field.createInt("numeroVersao")
		});
	}
}
