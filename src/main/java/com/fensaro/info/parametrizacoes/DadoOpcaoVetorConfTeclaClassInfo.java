package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** 
 * ClassInfo for the class "com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTecla".
 * 
 * <p>This class provides the mechanism by which particular objects
 * communicate their field lists to the interface library.
 */

public final class DadoOpcaoVetorConfTeclaClassInfo extends ClassInfo
{
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createClass("valor", "com.fensaro.info.parametrizacoes.DadoConfTecla") };

	/** This method is used to create an instance of this object */
	public IPersistent create()
	{
		// Creates the unloaded instance the library fills later.
		return new DadoOpcaoVetorConfTecla(this);
	}

	/** returns the Java Class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// Class name kept as a string; it must track any rename of DadoOpcaoVetorConfTecla.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTecla");
	}

	/** This method returns a list of all the fields */
	public Field[] getFields()
	{
		// Single entry, so valor is field number 1.
		return fields; 
	}
}
