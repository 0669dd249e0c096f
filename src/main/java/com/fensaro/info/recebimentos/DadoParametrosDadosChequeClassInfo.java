/*
 * Meta-object ODI uses for DadoParametrosDadosCheque, declaring its single stored field and
 * creating instances bound to this ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Sets up the meta-object for DadoParametrosDadosCheque
 * 
 */

public final class DadoParametrosDadosChequeClassInfo extends ClassInfo
{

	/**
	 * Lines up with index 1, the index DadoParametrosDadosCheque uses to read and write valor.
	 */
	private static Field[] fields = new Field[] { Field.createClass("valor",
			"com.fensaro.info.recebimentos.ParametrosDadosCheque") };

	public IPersistent create()
	{
		return new DadoParametrosDadosCheque(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class
				.forName("com.fensaro.info.recebimentos.DadoParametrosDadosCheque");
	}

	public Field[] getFields()
	{
		// Returns the shared static array itself rather than a copy.
		return fields;
	}
}
