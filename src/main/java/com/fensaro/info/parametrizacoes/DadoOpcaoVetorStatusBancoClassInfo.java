package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the class "com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco".
 *
 * <p>This class provides the mechanism by which particular objects
 * communicate their field lists to the interface library.
 *
 */
public final class DadoOpcaoVetorStatusBancoClassInfo extends ClassInfo {
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createClass("statusBanco", "com.fensaro.info.parametrizacoes.StatusBanco")
	};

	/**
	 * This method is used to create an instance of this object
	 */
	public IPersistent create() {
		// Creates the empty instance filled by initializeContents.
		return new DadoOpcaoVetorStatusBanco(this);
	}

	/**
	 * @return the Java Class
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// The class name is checked only at run time, so a rename must update this string.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco");
	}

	/**
	 * This method returns a list of all the fields
	 */
	public Field[] getFields() {
		// The single entry makes statusBanco field number 1.
		return fields;
	}
}
