package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorMultiplaEmbalagemClassInfo extends ClassInfo {
     	/**
     	 * The only field, so multiplaEmbalagem is index 1.
     	 */
     	private static Field [] fields = {
	 	Field.createClass(
	 		"multiplaEmbalagem", 		//common name
	 		"com.fensaro.info.produtos.DadoMultiplaEmbalagem"//string form of signature
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoOpcaoVetorMultiplaEmbalagem.
 */
public IPersistent create(){
	// ObjectStore builds instances through this ClassInfo constructor.
	return new DadoOpcaoVetorMultiplaEmbalagem(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
