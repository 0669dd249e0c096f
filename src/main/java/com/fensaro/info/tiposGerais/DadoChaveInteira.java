/*
 * Persistent data value holding a ChaveInteira key on top of DadoImpChave. getValor fetches from
 * the store first when needed, and setValor marks the object dirty, stores the key and raises the
 * altera flag.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoChaveInteira extends DadoImpChave
{

	// ------------------------------------------
	// Atributos persistentes
	private ChaveInteira chaveInteira;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoChaveInteira");

	public DadoChaveInteira()
	{
	}

	/**
	 * Returns the key typed as Chave, so a caller that needs a ChaveInteira must cast it.
	 */
	public Chave getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return chaveInteira;
	}

	public void setValor(ChaveInteira novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.chaveInteira = novoValor;
		super.setAltera(true);
	}

	/**
	 * Slot 1 holds the key, matching the single field listed in DadoChaveInteiraClassInfo; the
	 * superclass call then restores the inherited fields.
	 */
	public void initializeContents(GenericObject object)
	{
		chaveInteira = (ChaveInteira) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoChaveInteira.myOdiClassInfoInstance;
		object.setClassField(1, chaveInteira, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		chaveInteira = null;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoChaveInteira(ClassInfo info)
	{
		super(info);
	}

}
