/*
 * Extends DadoProdutoTransacao with a wrapped DadoProdutoTransacao and two DadoCSIBigDecimal
 * values. Every getter fetches the object when ODIObjectState is negative. Every setter calls
 * ObjectStore.dirty first when state bit 2 is set, but none of them calls setAltera.
 * initializeContents and flushContents use indices 1 to 3 in the order of
 * DadoProdutoEspecialTransacaoClassInfo's fields array, and clearContents nulls all three fields.
 * Each of these methods handles this class's fields first and then calls the superclass.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoProdutoEspecialTransacao extends DadoProdutoTransacao
{
	/**
	 * Typed as DadoProdutoTransacao, so it can hold another DadoProdutoEspecialTransacao or a
	 * DadoProdutoAgregadoTransacao and form a nested structure.
	 */
	private DadoProdutoTransacao produto;
	private DadoCSIBigDecimal descontoAcrescimo;
	private DadoCSIBigDecimal descontoAcrescimoPercentual;

	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.produtos.DadoProdutoEspecialTransacao");
    
	public 
	DadoProdutoEspecialTransacao() 
	{
	}
    
	public DadoCSIBigDecimal
	getDescontoAcrescimo() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		
		return descontoAcrescimo;
	}
    
	public DadoCSIBigDecimal
	getDescontoAcrescimoPercentual() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		
		return descontoAcrescimoPercentual;
	}
    
	public DadoProdutoTransacao 
	getProduto() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		
		return produto;
	}

	public void
	setDescontoAcrescimo(DadoCSIBigDecimal novoValor) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}

		descontoAcrescimo = novoValor;
	}
    
	public void
	setDescontoAcrescimoPercentual(DadoCSIBigDecimal novoValor) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		
		descontoAcrescimoPercentual = novoValor;
	}

	public void 
	setProduto(DadoProdutoTransacao novoValor) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		
		produto = novoValor;
	}

	public void 
	initializeContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;
		
		// Index 1 is descontoAcrescimo, 2 is descontoAcrescimoPercentual and 3 is produto, as in
		// the ClassInfo array. Reordering either side without the other swaps stored values
		// between fields.
		descontoAcrescimo = (DadoCSIBigDecimal)g.getClassField(1, ci);
		descontoAcrescimoPercentual = (DadoCSIBigDecimal)g.getClassField(2, ci);
		produto = (DadoProdutoTransacao)g.getClassField(3, ci);
		
		super.initializeContents(g);
	}

	public void 
	flushContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;
		
		// Uses the same index order as initializeContents, so that a flush followed by an
		// initialize returns each value to its own field.
		g.setClassField(1, descontoAcrescimo, ci);
		g.setClassField(2, descontoAcrescimoPercentual, ci);
		g.setClassField(3, produto, ci);
		
		super.flushContents(g);
	}

	public void 
	clearContents()
	{
		descontoAcrescimo = null;
		descontoAcrescimoPercentual = null;
		produto = null;
		super.clearContents();
	}

	/**
	 * Called by DadoProdutoEspecialTransacaoClassInfo.create, which passes itself as the
	 * descriptor.
	 */
	public 
	DadoProdutoEspecialTransacao(ClassInfo classinfo) 
	{
		super(classinfo);
	}
    
}
