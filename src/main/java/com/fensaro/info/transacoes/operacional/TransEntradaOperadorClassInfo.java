/*
 * Describes TransEntradaOperador to the com.odi store: one persisted CSIBigDecimal field,
 * fundoTroco, a create method that builds empty instances, and a class lookup by name.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransEntradaOperadorClassInfo extends ClassInfo {


	private static Field[] fields;
	
	static{
		fields = new Field[] {
			Field.createClass("fundoTroco", "com.fensaro.util.CSIBigDecimal")
		};
	}
	
	public IPersistent create()
	{
		return new TransEntradaOperador(this);
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.operacional.TransEntradaOperador");
	}

	public Field[] getFields()
	{
		return fields;
	}
	
}
