/*
 * Describes NotaFiscal to the com.odi store. It declares the persisted fields in slot order (hash
 * code, then customer) and creates empty instances through NotaFiscal's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NotaFiscalClassInfo extends ClassInfo
{
	private static Field[] fields = { Field.createInt("ODITheHashCode"), Field
			.createClass("clienteNotaFiscal", "com.fensaro.info.clientes.ClienteTransacao")};

	public IPersistent create()
	{
		return (IPersistent) new NotaFiscal(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.NotaFiscal");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
