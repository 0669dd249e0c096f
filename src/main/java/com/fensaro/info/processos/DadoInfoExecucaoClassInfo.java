package com.fensaro.info.processos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição da Classe: Metadados persistentes de DadoInfoExecucao, o Dado com as
 * Informações necessárias para a execução
 */

public final class DadoInfoExecucaoClassInfo
		extends com.odi.ClassInfo { // ODI-generated code

	/**
	 * Five fields; fields[k] is field number k+1 in DadoInfoExecucao's get and set calls, so
	 * reordering breaks stored data.
	 */
	private static com.odi.Field fields[] = new com.odi.Field[5];


	static {
		// idExecucao, field number 1.
		fields[0] = Field.createClass("idExecucao",
				"com.fensaro.info.tiposGerais.DadoString");

        fields[1] = Field.createClass("idProcAtual",
                "com.fensaro.info.tiposGerais.DadoString");
        
        fields[2] = Field.createClass("idMicroAtual",
                "com.fensaro.info.tiposGerais.DadoString");
        
        fields[3] = Field.createClass("idProxProc",
                "com.fensaro.info.tiposGerais.DadoString");
        
        // idProxMicro, field number 5, the last slot in the array of five.
        fields[4] = Field.createClass("idProxMicro",
                "com.fensaro.info.tiposGerais.DadoString");            
	}

	/**
	 *  Method to create a new persistent object of the class
	 * com.fensaro.info.processos.DadoInfoExecucao
	 *
	 *@return    The  object
	 */
	public IPersistent create() {
		// Creates an empty instance for the store to populate.
		return new DadoInfoExecucao(this);
	}


	/**
	 *  Returns the java Class Descriptor of the class
	 * com.fensaro.info.processos.DadoInfoExecucao
	 *
	 *@return                         The  ClassDescriptor
	 *@exception  ClassNotFoundException  When Class not be found
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.DadoInfoExecucao");
	}


	/**
	 *  Returns the fields structure of the class
	 * com.fensaro.info.processos.DadoInfoExecucao
	 *
	 *@return    The  Fields
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
// end of ODI-generated code
