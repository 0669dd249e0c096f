package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorCodAutomacaoClassInfo extends ClassInfo {
     	/**
     	 * Both fields are strings; their order fixes codigo as 1 and tipo as 2.
     	 */
     	private static Field [] fields = {
	 	Field.createString(
	 		"codigo" 		//common name
			),
	 	Field.createString(
	 		"tipo" 		//common name
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoOpcaoVetorCodAutomacao.
 */
public IPersistent create(){
	// Creates the instance for ObjectStore through the ClassInfo constructor.
	return new DadoOpcaoVetorCodAutomacao(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorCodAutomacao");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
