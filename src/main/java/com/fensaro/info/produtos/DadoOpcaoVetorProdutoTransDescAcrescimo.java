/*
 * Holds one DadoProdutoTransDescAcrescimo as a persistent DadoOpcaoVetorGeral in the ODI store.
 * Reads and writes go through getValor and setValor, which check ODIObjectState before touching
 * the field. initializeContents and flushContents move the value to and from a GenericObject at
 * field index 1, the single entry of its ClassInfo's fields array, and then hand over to the
 * superclass.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class 
DadoOpcaoVetorProdutoTransDescAcrescimo extends DadoOpcaoVetorGeral
{

	private DadoProdutoTransDescAcrescimo produtoTransDescAcrescimo;

	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo");
    
	public 
	DadoOpcaoVetorProdutoTransDescAcrescimo() 
	{
	}
    
	public DadoProdutoTransDescAcrescimo 
	getValor() 
	{
		// A negative state makes ObjectStore.fetch load the stored contents before the field is
		// returned.
		if (ODIObjectState < 0) 
		{
	    	ObjectStore.fetch(this);
		}
		
		return produtoTransDescAcrescimo;
	}

	public void 
	setValor(DadoProdutoTransDescAcrescimo novoValor) 
	{
		// When bit 2 of the state is set, ObjectStore.dirty is called before the field changes so
		// the store records the write.
		if ((ODIObjectState & 2) != 0) 
		{
	    	ObjectStore.dirty(this);
		}
		
		produtoTransDescAcrescimo = novoValor;
	}

	public void 
	initializeContents(GenericObject g) 
	{
		produtoTransDescAcrescimo = (DadoProdutoTransDescAcrescimo)g.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(g);
	}

	public void 
	flushContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;
		
		g.setClassField(1, produtoTransDescAcrescimo, ci);
		super.flushContents(g);
	}

	public void 
	clearContents()
	{
		produtoTransDescAcrescimo = null;
		super.clearContents();
	}

	/**
	 * Called by DadoOpcaoVetorProdutoTransDescAcrescimoClassInfo.create, which passes itself as
	 * the descriptor.
	 */
	public 
	DadoOpcaoVetorProdutoTransDescAcrescimo(ClassInfo classinfo) 
	{
		super(classinfo);
	}
    
}
