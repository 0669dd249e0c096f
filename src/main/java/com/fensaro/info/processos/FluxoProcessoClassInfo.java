/*
 * Tells the com.odi layer that FluxoProcesso stores one string field, idProcesso, on top of
 * Fluxo's, and creates instances through the constructor that takes this ClassInfo.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FluxoProcessoClassInfo extends ClassInfo

{

	
	private static Field[] fields = {	Field.createString("idProcesso")
									};


	
	public IPersistent create()
	{
		return new FluxoProcesso(this);
	}

	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.FluxoProcesso");
	}

	

	public Field[] getFields()
	{
		return fields;
	}

}
