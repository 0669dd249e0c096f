/*
 * Wraps one Precos value as a persistent Dado. getValor fetches the object when its state is
 * negative. setValor calls ObjectStore.dirty when state bit 2 is set and flags the Dado as
 * altered. The value is copied to and from a GenericObject at field index 1, matching
 * DadoPrecosClassInfo, before the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPrecos extends Dado
{
	private Precos valor;

	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.produtos.DadoPrecos");

	public 
	DadoPrecos() 
	{
	}
    
	public Precos 
	getValor() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public void 
	setValor(Precos novoPreco) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		
		valor = novoPreco;
		// Records the change at the Dado level as well.
		this.setAltera(true);
	}

	public void 
	initializeContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;
		valor = (Precos)g.getClassField(1, ci);
		super.initializeContents(g);
	}
	
	public void
	flushContents(GenericObject g) 
	{
		ClassInfo ci = myOdiClassInfoInstance;

		g.setClassField(1, valor, ci);
		super.flushContents(g);
	}

	public void 
	clearContents()
	{
		valor = null;
		super.clearContents();
	}

	/**
	 * Called by DadoPrecosClassInfo.create, which passes itself as the descriptor.
	 */
	public 
	DadoPrecos(ClassInfo classinfo) 
	{
		super(classinfo);
	}
    
}
