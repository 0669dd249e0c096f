/*
 * Persistent data value holding a ChaveString key on top of DadoImpChave. getValor fetches from
 * the store first when needed, and setValor marks the object dirty, stores the key and raises the
 * altera flag.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoChaveString extends DadoImpChave
{

	// ------------------------------------------
	// Atributos persistentes
	private ChaveString chaveString;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoChaveString");

	public DadoChaveString()
	{

	}


	/**
	 * Returns the key typed as Chave, so a caller that needs a ChaveString must cast it.
	 */
	public Chave getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return chaveString;
	}


	public void setValor(ChaveString novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.chaveString = novoValor;
		super.setAltera(true);
	}

	/**
	 * Slot 1 holds the key, read before the superclass call restores the inherited fields;
	 * flushContents writes in the same order.
	 */
	public void initializeContents(GenericObject object)
	{
		chaveString = (ChaveString) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoChaveString.myOdiClassInfoInstance;
		object.setClassField(1, chaveString, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		chaveString = null;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoChaveString(ClassInfo info)
	{
		super(info);
	}
}
