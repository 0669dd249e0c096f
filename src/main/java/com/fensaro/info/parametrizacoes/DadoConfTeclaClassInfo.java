package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** 
 * ClassInfo for the non final class "com.fensaro.info.parametrizacoes.DadoConfTecla".
 * 
 * <p>This class provides the mechanism by which particular objects
 * communicate their field lists to the interface library.
 */

public final class DadoConfTeclaClassInfo extends ClassInfo
{
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createString("rotuloNumerico"),
		Field.createString("rotuloAlfaNumerico"),
		Field.createClass("paramsAlfaNumerico", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("paramsNumerico", "com.fensaro.info.tiposGerais.DadoVetor") };

	/** This method is used to create an instance of this object */
	public IPersistent create()
	{
		// Builds the empty shell the library then fills through initializeContents.
		return new DadoConfTecla(this);
	}

	/** returns the Java Class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// Must name the same class this ClassInfo describes; a mismatch fails only when the class
		// is loaded.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoConfTecla");
	}

	/** This method returns a list of all the fields */
	public Field[] getFields()
	{
		// This order fixes the field numbers 1 to 4 used by DadoConfTecla.
		return fields; 
	}
}
