package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição da Classe: Metadados persistentes de DadoLinkFluxoMicroProcesso, um Link
 * referenciando uma linha de execução de um Micro Processo
 */

public final class DadoLinkFluxoMicroProcessoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	/**
	 * One field: microProcesso, field number 1 at this class level.
	 */
	private static com.odi.Field fields[] = new com.odi.Field[1];


	static {
		// The type name must match the DadoMicroProcesso class cast in initializeContents.
		fields[0] = Field.createClass("microProcesso",
				"com.fensaro.info.processos.DadoMicroProcesso");
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.DadoLinkFluxoMicroProcesso
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Creates an empty instance for the store to populate.
		return new DadoLinkFluxoMicroProcesso(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.DadoLinkFluxoMicroProcesso
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.DadoLinkFluxoMicroProcesso");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.DadoLinkFluxoMicroProcesso
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
