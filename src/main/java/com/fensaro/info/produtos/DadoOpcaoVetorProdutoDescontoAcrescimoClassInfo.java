package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo instances are objects created by ODI that represent classes for a
 * schema that is used with ODI methods, like ObjectStore.
 */


public final class DadoOpcaoVetorProdutoDescontoAcrescimoClassInfo extends ClassInfo {
     	/**
     	 * Order sets the indexes: qtd 1, produto 2, desconto 3, descricaoCesta 4; class fields
     	 * carry the type signature, string fields do not.
     	 */
     	private static Field [] fields = {
	 	Field.createClass(
	 		"qtd", 		//common name
	 		"com.fensaro.util.CSIBigDecimal"//string form of signature
			),
	 	Field.createString(
	 		"produto" 		//common name
			),
	 	Field.createClass(
	 		"desconto", 		//common name
	 		"com.fensaro.info.produtos.DescontoAcrescimo"//string form of signature
			),
	 	Field.createString(
	 		"descricaoCesta"		//common name
			)
 	};
 	
/**
 * Create a new instance of the persistent class DadoOpcaoVetorProdutoDescontoAcrescimo.
 */
public IPersistent create(){
	// ObjectStore creates instances through this constructor.
	return new DadoOpcaoVetorProdutoDescontoAcrescimo(this);
}
public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException{
	return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorProdutoDescontoAcrescimo");
}
public com.odi.Field[] getFields(){
	return fields;
}
}
