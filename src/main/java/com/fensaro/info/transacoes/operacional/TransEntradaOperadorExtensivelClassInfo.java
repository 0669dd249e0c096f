/*
 * Describes TransEntradaOperadorExtensivel to the com.odi store. It declares three array fields
 * (boolean, long and Object), numbered 1 to 3 in the order its initializeContents and
 * flushContents use. create builds empty instances.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransEntradaOperadorExtensivelClassInfo extends ClassInfo {


	private static Field[] fields;
	
	static{
		fields = new Field[] {
			Field.createBooleanArray("atributosBoolean", 1),
			Field.createLongArray("atributosLong", 1),
			Field.createClassArray("atributosObject", "java.lang.Object", 1)
		};
	}
	
	public IPersistent create()
	{
		return new TransEntradaOperadorExtensivel(this);
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel");
	}

	public Field[] getFields()
	{
		return fields;
	}
	
}
