package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field layout for ConjuntoInfoExecucao; array order matches the 1-based field numbers used in its
 * initializeContents and flushContents.
 */
public final class ConjuntoInfoExecucaoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	private static com.odi.Field fields[] = new com.odi.Field[2];


	static {
		// Index 0 here corresponds to field number 1.
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createInterface("colecao",
				"com.fensaro.info.tiposGerais.Conjunto");
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.ConjuntoInfoExecucao
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Builds the instance through the ClassInfo constructor, with no Colecao created.
		return new ConjuntoInfoExecucao(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.ConjuntoInfoExecucao
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.ConjuntoInfoExecucao");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.ConjuntoInfoExecucao
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
