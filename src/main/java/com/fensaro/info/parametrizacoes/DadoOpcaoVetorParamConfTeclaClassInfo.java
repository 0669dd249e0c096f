package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** 
 * ClassInfo for the class "com.fensaro.info.parametrizacoes.DadoOpcaoVetorParamConfTecla".
 * 
 * <p>This class provides the mechanism by which particular objects
 * communicate their field lists to the interface library.
 */

public final class DadoOpcaoVetorParamConfTeclaClassInfo extends ClassInfo
{
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createClass("valor", "com.fensaro.info.parametrizacoes.DadoParamConfTecla") };

	/** This method is used to create an instance of this object */
	public IPersistent create()
	{
		// Creates the unloaded instance the library fills later.
		return new DadoOpcaoVetorParamConfTecla(this);
	}

	/** returns the Java Class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// String class name; must follow any rename of DadoOpcaoVetorParamConfTecla.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoOpcaoVetorParamConfTecla");
	}

	/** This method returns a list of all the fields */
	public Field[] getFields()
	{
		// The single entry makes valor field number 1.
		return fields; 
	}
}
