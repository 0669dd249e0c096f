/*
 * Describes MicroProcesso's two stored fields to the com.odi layer; MicroProcesso is abstract, so
 * create returns null instead of an instance.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MicroProcessoClassInfo extends ClassInfo

{

	
	private static Field[] fields = {	Field.createInt("ODITheHashCode"),
										Field.createString("codigo")
									};


	
	public IPersistent create()
	{
		return null;
	}

	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.MicroProcesso");
	}

	

	public Field[] getFields()
	{
		return fields;
	}

}
