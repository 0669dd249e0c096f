/*
 * Describes TransConsultaProdutoExtensivel to the ObjectStore runtime. It declares its three
 * arrays in the order that initializeContents and flushContents address as fields 1 to 3, and
 * creates empty instances for the store to fill.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransConsultaProdutoExtensivelClassInfo extends ClassInfo
{
	private static Field[] fields={
					Field.createBooleanArray("atributosBooleanos", 1),
					Field.createLongArray("atributosLong", 1),
					Field.createClassArray("atributosObject", "java.lang.Object", 1)
	};
	
	public IPersistent create() { return new TransConsultaProdutoExtensivel(this); }
	public Class getClassDescriptor() throws ClassNotFoundException 
	{ 
		return Class.forName("com.fensaro.info.transacoes.operacional.TransConsultaProdutoExtensivel");
	}
	public Field[] getFields() { return fields; } 
	 
}
