package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** 
 * ClassInfo for the class "com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado".
 * 
 * <p>This class provides the mechanism by which particular objects
 * communicate their field lists to the interface library.
 */

public final class DadoOpcaoVetorConfTecladoClassInfo extends ClassInfo
{
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createString("teclado"),
		Field.createString("layout")
	};

	/** This method is used to create an instance of this object */
	public IPersistent create()
	{
		// Returns an empty instance for the library to fill.
		return new DadoOpcaoVetorConfTeclado(this);
	}

	/** returns the Java Class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// A renamed target class fails here only at run time.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado");
	}

	/** This method returns a list of all the fields */
	public Field[] getFields()
	{
		// Order here defines field numbers 1 for teclado and 2 for layout.
		return fields; 
	}
}
