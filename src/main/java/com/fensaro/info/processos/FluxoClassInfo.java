/*
 * Describes Fluxo's stored layout to the com.odi layer: the stored hash code, codigo and the link
 * to the next Fluxo, in that order. It also names the class to load, and its create makes no
 * instance.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FluxoClassInfo extends ClassInfo

{
	
	private static Field[] fields = {	Field.createInt("ODITheHashCode"),
										Field.createString("codigo"),
										Field.createClass("proxFluxo", "com.fensaro.info.processos.Fluxo")
									};


	
	public IPersistent create()
	{
		return null;
	}

	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.Fluxo");
	}

	

	public Field[] getFields()
	{
		return fields;
	}

}
