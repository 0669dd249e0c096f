package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição da Classe: Metadados persistentes de DadoLinkFluxo, um Link
 * referenciando uma linha de execução
 */

public final class DadoLinkFluxoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	/**
	 * Three fields: codigo and proxFluxo are class fields 1 and 2, and iD is int field 3; the
	 * order must match the get and set calls.
	 */
	private static com.odi.Field fields[] = new com.odi.Field[3];


	static {
		fields[0] = Field.createClass("codigo",
				"com.fensaro.info.tiposGerais.DadoString");

        fields[1] = Field.createClass("proxFluxo",
                "com.fensaro.info.tiposGerais.DadoLink");
        
        // createInt matches the getIntField and setIntField calls that DadoLinkFluxo uses for iD.
        fields[2] = Field.createInt("iD");
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.DadoLinkFluxo
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Creates an empty DadoLinkFluxo for the store to fill.
		return new DadoLinkFluxo(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.DadoLinkFluxo
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.DadoLinkFluxo");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.DadoLinkFluxo
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
