/*
 * Tells the com.odi library how to handle ConjuntoItemCancelado. It gives the two persistent
 * fields in storage order, the described class, and a factory that returns an empty instance for
 * loading.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;

public final class ConjuntoItemCanceladoClassInfo extends ClassInfo
{

	private static com.odi.Field[] fields;

	static {

		fields = new com.odi.Field[2];
		fields[0] = com.odi.Field.createInt("ODITheHashCode");
		fields[1] =
			com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto");

	}

	public com.odi.IPersistent create()
	{
		return new ConjuntoItemCancelado(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.ConjuntoItemCancelado");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
