package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field layout for ConjuntoErroExecucao; array order must match the 1-based indexes used in
 * initializeContents and flushContents.
 */
public final class ConjuntoErroExecucaoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	private static com.odi.Field fields[] = new com.odi.Field[2];


	static {
		// Index 0 here is field number 1 in the get/set calls of the persistent class.
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createInterface("colecao",
				"com.fensaro.info.tiposGerais.Conjunto");
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.ConjuntoErroExecucao
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Uses the ClassInfo constructor so that no Colecao is built before the stored contents
		// are read.
		return new ConjuntoErroExecucao(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.ConjuntoErroExecucao
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.ConjuntoErroExecucao");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.ConjuntoErroExecucao
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
