/*
 * Registers ConfGP with the com.odi store; its field list is empty because ConfGP stores nothing
 * beyond what ConfComponente already declares.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfGPClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ConfGP(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.ConfGP");
	}

	public Field[] getFields()
	{
		return fields;
	}

	private static Field fields[] = {
										
									};
}
