/*
 * Describes ConfComplementares to the com.odi store: create builds an empty instance through its
 * ClassInfo constructor, and the two int fields are listed in the order ConfComplementares reads
 * and writes them.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfComplementaresClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ConfComplementares(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.ConfComplementares");
	}

	public Field[] getFields()
	{
		return fields;
	}

	private static Field fields[] = {
										Field.createInt("tamanhoBlocoProcessamento"),
										Field.createInt("tamanhoBlocoEntrada")
									};
}
