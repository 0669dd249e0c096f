/*
 * Describes DadoPrecos to the ODI layer as having one class-typed field, valor, of type Precos.
 * create returns a DadoPrecos bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPrecosClassInfo extends ClassInfo 
{
  
	private static Field[] fields = 
	{
		Field.createClass("valor", "com.fensaro.info.produtos.Precos"),
	};

	
	public 
	DadoPrecosClassInfo() {}

	public IPersistent 
	create() 
	{
		return new com.fensaro.info.produtos.DadoPrecos(this);
	}

	public Class 
	getClassDescriptor() throws ClassNotFoundException 
	{
		// Resolved by name at runtime, so this throws ClassNotFoundException if DadoPrecos cannot
		// be loaded.
		return Class.forName("com.fensaro.info.produtos.DadoPrecos");
	}

	public Field[] 
	getFields() 
	{
		return fields;
	}
	
}
