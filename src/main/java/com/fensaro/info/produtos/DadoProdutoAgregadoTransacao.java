/*
 * Extends DadoProdutoTransacao with a persistent DadoVetor of products. getProdutos fetches the
 * object when ODIObjectState is negative. setProdutos calls ObjectStore.dirty when state bit 2 is
 * set. The vector is copied to and from a GenericObject at field index 1, matching
 * DadoProdutoAgregadoTransacaoClassInfo, before DadoProdutoTransacao handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoProdutoAgregadoTransacao extends DadoProdutoTransacao
{
	private DadoVetor produtos;

	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.produtos.DadoProdutoAgregadoTransacao");
    
	public
	DadoProdutoAgregadoTransacao() 
	{
	}
    
	public DadoVetor 
	getProdutos() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		
		return produtos;
	}

	public void 
	setProdutos(DadoVetor novoValor) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		
		// Assigned first because the next step reads the vector back through getProdutos and flags
		// it as altered through a cast to Dado. That step marks the vector, not this object, so a
		// null novoValor fails there.
		produtos = novoValor;
		((Dado)getProdutos()).setAltera(true);
	}

	public void 
	initializeContents(GenericObject g) 
	{
		produtos = (DadoVetor)g.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(g);
	}
	
	public void
	flushContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;

		g.setClassField(1, produtos, ci);
		super.flushContents(g);
	}

	public void 
	clearContents()
	{
		produtos = null;
		super.clearContents();
	}

	/**
	 * Used by DadoProdutoAgregadoTransacaoClassInfo.create with that descriptor.
	 */
	public 
	DadoProdutoAgregadoTransacao(ClassInfo classinfo) 
	{
		super(classinfo);
	}
    
}
