/*
 * Describes RelProdutoFornecedor to ObjectStore: its three persistent fields, the class to load,
 * and a factory that makes empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.fornecedores;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RelProdutoFornecedorClassInfo extends ClassInfo 
{

	/**
	 * This order gives the field numbers 1 to 3 used in initializeContents and flushContents.
	 */
	private static Field fields[] = new Field[] 
	{
    	Field.createClass("codigoInternoProduto", "com.fensaro.info.identificacoes.CodGeral"), 
    	Field.createString("codFornecedor"),
    	Field.createString("nomeFornecedor")
    };
    
	public final IPersistent create() 
	{
    	return new RelProdutoFornecedor(this);
    }
  
    public final Class getClassDescriptor() 
    	throws ClassNotFoundException
    {
    	return Class.forName("com.fensaro.info.fornecedores.RelProdutoFornecedor");
    }
    
    public final Field[] getFields() 
    {
    	return fields;
    }
}
