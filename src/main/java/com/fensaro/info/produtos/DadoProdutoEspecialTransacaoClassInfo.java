/*
 * Describes DadoProdutoEspecialTransacao to the ODI layer as having three class-typed fields: two
 * DadoCSIBigDecimal values and a DadoProdutoTransacao. create returns an instance bound to this
 * descriptor, and getClassDescriptor resolves that class by name.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoProdutoEspecialTransacaoClassInfo extends ClassInfo 
{
  
	/**
	 * Array order sets the field indices 1, 2 and 3 that DadoProdutoEspecialTransacao uses in
	 * initializeContents and flushContents. Inserting or moving an entry requires the same change
	 * to those indices.
	 */
	private static Field[] fields =
    {
    	Field.createClass("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("produto", "com.fensaro.info.produtos.DadoProdutoTransacao")
	};

	public
	DadoProdutoEspecialTransacaoClassInfo() {}

	public IPersistent 
	create() 
	{
		return new DadoProdutoEspecialTransacao(this);
	}

	public Class 
	getClassDescriptor() throws ClassNotFoundException 
	{
		// Throws ClassNotFoundException if DadoProdutoEspecialTransacao cannot be loaded by name.
		return Class.forName("com.fensaro.info.produtos.DadoProdutoEspecialTransacao");
	}
	
	public Field[] 
	getFields() 
	{
	  return fields;
	}
	
}
