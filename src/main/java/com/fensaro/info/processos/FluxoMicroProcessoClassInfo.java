/*
 * Tells the com.odi layer the single field FluxoMicroProcesso stores on top of Fluxo's, and builds
 * instances through its constructor that takes this ClassInfo.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FluxoMicroProcessoClassInfo extends ClassInfo

{

	
	private static Field[] fields = {	Field.createClass("microProcesso", "com.fensaro.info.processos.MicroProcesso")
									};


	
	public IPersistent create()
	{
		return new FluxoMicroProcesso(this);
	}

	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.FluxoMicroProcesso");
	}

	

	public Field[] getFields()
	{
		return fields;
	}

}
