/*
 * Describes the stored layout of ProdutoTransDescAcrescimo for the ODI object store: create
 * returns an empty instance, and getFields returns the five field descriptors built once in the
 * static block.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoTransDescAcrescimoClassInfo extends ClassInfo
{
	private static Field fields[];

	public IPersistent create()
	{
		return new ProdutoTransDescAcrescimo(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.ProdutoTransDescAcrescimo");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static 
	{
		// The hash code is stored as a field so it survives reloads, and this order sets the slots
		// used by initializeContents and flushContents.
		fields = (new Field[] {
		Field.createInt("ODITheHashCode"),
		Field.createClass("desconto", "com.fensaro.info.produtos.DescontoAcrescimo"),
		Field.createClass("produto", "com.fensaro.info.produtos.ProdutoTransacao"),
		Field.createClass("qtde", "com.fensaro.util.CSIBigDecimal"),
		Field.createString("descricaoCesta")
		});
	}
}
