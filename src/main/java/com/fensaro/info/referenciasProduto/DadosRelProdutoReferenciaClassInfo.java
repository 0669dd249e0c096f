/*
 * Describes DadosRelProdutoReferencia to the com.odi store: create builds an empty instance
 * through its ClassInfo constructor, getClassDescriptor loads the class by name, and getFields
 * returns the four field descriptors filled once in the static block.
 */
package com.fensaro.info.referenciasProduto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public  final class DadosRelProdutoReferenciaClassInfo extends com.odi.ClassInfo {
	private static Field[] fields = new Field[4]; 

	public IPersistent create() {
		DadosRelProdutoReferencia obj = new DadosRelProdutoReferencia(this);
		return obj;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		Class c =Class.forName("com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia") ;
		return c;
	}
	public Field[] getFields() {return fields;}
	
	static { 
		int i = 0; 

		// The order of this array defines slots 1 to 4 as used by initializeContents and
		// flushContents.
		fields[i++] = Field.createClass("codigoInternoProduto", "com.fensaro.info.identificacoes.DadoCodGeral");
		fields[i++] = Field.createClass("idfReferencia", "com.fensaro.info.tiposGerais.DadoString");
		fields[i++] = Field.createClass("codigoExternoProduto", "com.fensaro.info.tiposGerais.DadoString");
		fields[i++] = Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor");
	
	}

}
