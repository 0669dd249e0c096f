/*
 * Registers DadoRecebimentoTEFValePresente with the com.odi layer. It has no fields of its own,
 * since its initializeContents and flushContents only delegate to DadoRecebimentoTEF.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoTEFValePresenteClassInfo extends ClassInfo 
{
	static private final String myClassName = 
		"com.fensaro.info.recebimentos.DadoRecebimentoTEFValePresente";
	
	private static Field[] fields = { };
	
	public IPersistent create() 
	{
		return new DadoRecebimentoTEFValePresente(this);
	}
	
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException 
	{
		// myClassName must stay equal to the class's full name, or forName throws
		// ClassNotFoundException.
		return java.lang.Class.forName(this.myClassName);
	}
		
	public Field[] getFields() 
	{
		return fields;
	}
}
