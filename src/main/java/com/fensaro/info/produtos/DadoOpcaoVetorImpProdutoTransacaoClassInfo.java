package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorImpProdutoTransacaoClassInfo extends ClassInfo {
     	/**
     	 * Empty because the abstract class declares no persistent fields.
     	 */
     	private static Field [] fields = {
 	};
 	
/**
 * DadoOpcaoVetorImpProdutoTransacao is abstract, so no instance is created.
 */
public IPersistent create(){
	// Returns null because an abstract class cannot be instantiated.
	return null;
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorImpProdutoTransacao");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
