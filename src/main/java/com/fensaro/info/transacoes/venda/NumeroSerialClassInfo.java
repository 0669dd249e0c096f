/*
 * Tells the com.odi store how NumeroSerial is laid out: the hash code in slot 1 and the combined
 * serial string in slot 2. It also creates empty instances for loading.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NumeroSerialClassInfo extends ClassInfo
{
	private static Field[] fields = { Field.createInt("ODITheHashCode"),
			Field.createString("numeroSerial") };

	public IPersistent create()
	{
		return (IPersistent) new NumeroSerial(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.NumeroSerial");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
