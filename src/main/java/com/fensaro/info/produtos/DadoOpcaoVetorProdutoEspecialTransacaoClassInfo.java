/*
 * Describes the persistent class DadoOpcaoVetorProdutoEspecialTransacao to the ODI layer as having
 * one class-typed field, produtoEspecialTransacao, of type DadoProdutoEspecialTransacao. create
 * builds an instance bound to this descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class 
DadoOpcaoVetorProdutoEspecialTransacaoClassInfo extends ClassInfo 
{
  
	private static Field[] fields =
	    {
	      Field.createClass( "produtoEspecialTransacao", "com.fensaro.info.produtos.DadoProdutoEspecialTransacao" ),
	    };

	        
	public IPersistent 
	create() 
	{
	    return new DadoOpcaoVetorProdutoEspecialTransacao(this);
	}

	        
	public Class 
	getClassDescriptor() throws ClassNotFoundException 
	{
	    // Resolved by name at runtime, so this throws ClassNotFoundException if that class cannot
	    // be loaded.
	    return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorProdutoEspecialTransacao");
	}

	
	public Field[] 
	getFields() 
	{
	    return fields;
	}
	
}
