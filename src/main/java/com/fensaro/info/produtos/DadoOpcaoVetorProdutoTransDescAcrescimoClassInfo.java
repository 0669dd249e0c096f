/*
 * Describes DadoOpcaoVetorProdutoTransDescAcrescimo to the ODI layer as having one class-typed
 * field of type DadoProdutoTransDescAcrescimo. create builds a new instance tied to this
 * descriptor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class 
DadoOpcaoVetorProdutoTransDescAcrescimoClassInfo extends ClassInfo 
{
  
	/**
	 * This single entry is what the persistent class reads and writes as field index 1.
	 */
	private static Field[] fields =
	{
    	Field.createClass( "produtoTransDescAcrescimo", "com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo" ),
	};

    public IPersistent 
    create() 
    {
        return new DadoOpcaoVetorProdutoTransDescAcrescimo(this);
    }

    public Class 
    getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo");
    }

    public Field[] 
    getFields() 
    {
        return fields;
    }
    
}
