package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorProdutoAgregadoTransacaoClassInfo extends ClassInfo {
     	/**
     	 * Single field, so produtoAgregadoTransacao is index 1 in the persistent class.
     	 */
     	private static Field [] fields = {
	 	Field.createClass(
	 		"produtoAgregadoTransacao", 		//common name
	 		"com.fensaro.info.produtos.DadoProdutoAgregadoTransacao"//string form of signature
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoOpcaoVetorProdutoAgregadoTransacao.
 */
public IPersistent create(){
	// Created through the ClassInfo constructor for ObjectStore.
	return new DadoOpcaoVetorProdutoAgregadoTransacao(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorProdutoAgregadoTransacao");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
