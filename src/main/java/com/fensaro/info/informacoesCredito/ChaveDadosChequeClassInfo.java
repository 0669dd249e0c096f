package com.fensaro.info.informacoesCredito;

import com.odi.IPersistent;

/**
 * Internal class that contains meta-information for the class
 * com.fensaro.info.informacoesCredito.ChaveDadosCheque.
 */
public final class ChaveDadosChequeClassInfo extends com.odi.ClassInfo
{
	// Odi internal
	public IPersistent create() 
	{
		// Builds an empty instance through the ClassInfo constructor; its fields are filled later
		// by initializeContents.
		return new com.fensaro.info.informacoesCredito.ChaveDadosCheque(this);
	}

	// Odi internal
private static com.odi.Field[] fields = { 
		com.odi.Field.createString("banco") , 
		com.odi.Field.createString("agencia") , 
		com.odi.Field.createString("conta") , 
		com.odi.Field.createString("numeroCheque") 
	};
	// Odi internal
	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.informacoesCredito.ChaveDadosCheque");
	}

	// Odi internal
	public com.odi.Field[] getFields() 
	{
		// The order of this array sets the field indexes used in initializeContents and
		// flushContents.
		return fields;
	}
} // public final class ChaveDadosChequeClassInfo
