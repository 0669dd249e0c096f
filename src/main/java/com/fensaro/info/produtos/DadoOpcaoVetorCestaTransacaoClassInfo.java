package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorCestaTransacaoClassInfo extends ClassInfo {
     	/**
     	 * Single field, so cestaTransacao is index 1; adding fields changes the indexes the
     	 * persistent class reads.
     	 */
     	private static Field [] fields = {
	 	Field.createClass(
	 		"cestaTransacao", 		//common name
	 		"com.fensaro.info.produtos.DadoCestaTransacao"//string form of signature
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoOpcaoVetorCestaTransacao.
 */
public IPersistent create(){
	// Builds the instance through the ClassInfo constructor for ObjectStore.
	return new DadoOpcaoVetorCestaTransacao(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorCestaTransacao");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
