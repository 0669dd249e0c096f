/*
 * Describes TransExtrCartaoProprio to the com.odi store: a single String field, numeroCartao, read
 * and written as field 1, plus a create method that builds empty instances.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransExtrCartaoProprioClassInfo extends ClassInfo {


	private static Field[] fields;
	
	static{
		fields = new Field[] {
			Field.createString("numeroCartao")
		};
	}
	
	public IPersistent create()
	{
		return new TransExtrCartaoProprio(this);
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio");
	}

	public Field[] getFields()
	{
		return fields;
	}
	
}
