package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição da Classe: Metadados persistentes de DadoErroExecucao, que representa
 * o Erro ocorrido na execução de um processo
 */

public final class DadoErroExecucaoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	/**
	 * One field: idExecucao, stored as field number 1 of DadoErroExecucao, separate from the
	 * superclass metadata.
	 */
	private static com.odi.Field fields[] = new com.odi.Field[1];


	static {
		// The type name must match the DadoString class cast in initializeContents.
		fields[0] = Field.createClass("idExecucao",
				"com.fensaro.info.tiposGerais.DadoString");
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.DadoErroExecucao
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Creates an empty instance through the ClassInfo constructor for the store to fill.
		return new DadoErroExecucao(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.DadoErroExecucao
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		// The class name string must match the package and class name, or ClassNotFoundException
		// is thrown.
		return Class.forName("com.fensaro.info.processos.DadoErroExecucao");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.DadoErroExecucao
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
