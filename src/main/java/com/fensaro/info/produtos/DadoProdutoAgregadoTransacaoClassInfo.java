/*
 * Describes DadoProdutoAgregadoTransacao to the ODI layer as having one class-typed field,
 * produtos, of type DadoVetor. create returns an instance bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoProdutoAgregadoTransacaoClassInfo extends ClassInfo 
{
  	/**
  	 * This entry is index 1 in the persistent class's initializeContents and flushContents, and it
  	 * covers only the fields this subclass adds.
  	 */
  	private static Field[] fields =
    {
    	Field.createClass("produtos", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

	public
	DadoProdutoAgregadoTransacaoClassInfo() {}

	public IPersistent 
	create() 
	{
		return new com.fensaro.info.produtos.DadoProdutoAgregadoTransacao(this);
	}

	public Class 
	getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.produtos.DadoProdutoAgregadoTransacao");
	}

	public Field[] 
	getFields() 
	{
		return fields;
	}
	
}
