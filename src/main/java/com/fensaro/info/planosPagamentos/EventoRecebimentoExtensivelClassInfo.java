/*
 * Describes EventoRecebimentoExtensivel's persistent fields to the com.odi runtime: three arrays
 * whose list order gives field numbers 1 to 3. create builds an empty instance through the
 * ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for EventoRecebimentoExtensivel
 */

final public class EventoRecebimentoExtensivelClassInfo extends ClassInfo
{
	/**
	 * Order here defines the numbers passed to setArrayField and getArrayField.
	 */
	private static Field[] fields = {Field.createBooleanArray("atributosBoolean", 1), Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1)};

	public IPersistent create()
	{
		return new EventoRecebimentoExtensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return java.lang.Class.forName("com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
