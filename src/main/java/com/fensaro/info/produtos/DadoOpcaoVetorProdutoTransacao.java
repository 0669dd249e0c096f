/*
 * Holds one DadoProdutoTransacao as a persistent DadoOpcaoVetorGeral. getValor fetches the object
 * when its state is negative, and setValor calls ObjectStore.dirty first when state bit 2 is set.
 * The field is copied to and from a GenericObject at index 1, matching
 * DadoOpcaoVetorProdutoTransacaoClassInfo, before the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class 
DadoOpcaoVetorProdutoTransacao extends DadoOpcaoVetorGeral
{

	private DadoProdutoTransacao produtoTransacao;

	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao");
    
	public 
	DadoOpcaoVetorProdutoTransacao() 
	{
	}
    
	public DadoProdutoTransacao 
	getValor() 
	{
		if (ODIObjectState < 0) 
		{
	    	ObjectStore.fetch(this);
		}
		
		return produtoTransacao;
	}

	public void 
	setValor(DadoProdutoTransacao novoValor) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
	    	ObjectStore.dirty(this);
		}
		
		produtoTransacao = novoValor;
	}

	public void
	initializeContents(GenericObject g)
	{
		produtoTransacao = (DadoProdutoTransacao)g.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(g);
	}

	public void 
	flushContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;
		
		g.setClassField(1, produtoTransacao, ci);
		super.flushContents(g);
	}

	public void 
	clearContents()
	{
		produtoTransacao = null;
		super.clearContents();
	}

	/**
	 * Used by DadoOpcaoVetorProdutoTransacaoClassInfo.create with that descriptor.
	 */
	public 
	DadoOpcaoVetorProdutoTransacao(ClassInfo classinfo) 
	{
		super(classinfo);
	}
    
}
