package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoMultiplaEmbalagemClassInfo extends ClassInfo {
     	/**
     	 * The order of this array fixes the field indexes used by getClassField and setClassField,
     	 * so codigoAutomacao is 1 and embalagemVenda is 2.
     	 */
     	private static Field [] fields = {
	 	Field.createClass(
	 		"codigoAutomacao", 		//common name
	 		"com.fensaro.info.produtos.DadoCodAutomacao"//string form of signature
			),
	 	Field.createClass(
	 		"embalagemVenda", 		//common name
	 		"com.fensaro.info.produtos.DadosEmbalagemQuantidade"//string form of signature
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoMultiplaEmbalagem.
 */
public IPersistent create(){
	// Uses the ClassInfo constructor, which leaves field loading to initializeContents.
	return new DadoMultiplaEmbalagem(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoMultiplaEmbalagem");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
