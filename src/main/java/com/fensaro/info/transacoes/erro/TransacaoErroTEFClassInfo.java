/*
 * Persistence descriptor for TransacaoErroTEF: create builds an instance through its ClassInfo
 * constructor, the class is loaded by name, and it declares no fields of its own.
 */
package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoErroTEFClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new TransacaoErroTEF(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		String s = "com.fensaro.info.transacoes.erro.TransacaoErroTEF";
		return Class.forName(s);
	}
	public Field[] getFields()
	{
		return fields;
	}

	private static Field fields[] = {};
}
