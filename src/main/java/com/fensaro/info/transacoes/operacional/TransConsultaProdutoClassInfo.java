/*
 * Describes TransConsultaProduto to the ObjectStore runtime: it lists the single persistent field
 * produtoConsultado, names the class, and creates empty instances through the ClassInfo
 * constructor for the store to fill.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransConsultaProdutoClassInfo extends ClassInfo
{
	private static Field[] fields={
			Field.createClass("produtoConsultado", "com.fensaro.info.identificacoes.CodGeral"),  
};
	
	public IPersistent create() 
	{ 
		return new TransConsultaProduto(this); 
	}
	public Class getClassDescriptor() throws ClassNotFoundException 
	{ 
		return Class.forName("com.fensaro.info.transacoes.operacional.TransConsultaProduto"); 
	}
	
	public Field[] getFields() 
	{ 
		return fields; 
	}
}
