/*
 * Describes ParametrosDadosCheque to the ObjectStore runtime; the fields array order of hash code,
 * fone, numeroIdentidade gives indexes 1 to 3 used by initializeContents and flushContents.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParametrosDadosChequeClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ParametrosDadosCheque(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.recebimentos.ParametrosDadosCheque");
	}

	public Field[] getFields()
	{
		return fields;
	}

	private static Field[] fields =
	{ Field.createInt("ODITheHashCode"), Field.createBoolean("fone"),
			Field.createBoolean("numeroIdentidade") };
}
