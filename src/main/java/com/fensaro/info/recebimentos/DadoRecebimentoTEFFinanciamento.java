package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Adds no persistent fields; it only gives the store a distinct type to build.
 */
public class DadoRecebimentoTEFFinanciamento extends DadoRecebimentoTEF
{
	private static final long serialVersionUID = 5340739308744643747L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoTEFFinanciamento");
	
	public DadoRecebimentoTEFFinanciamento() 
	{
		super();
	}

	// Constructor used by the ClassInfo create() method.
	public DadoRecebimentoTEFFinanciamento(ClassInfo info) 
	{
		super(info);
	}
	
	/*
	 * All fetch as well as the fetch methods for container type
	 * relationship field should be placed here.
	 */
	
	public void initializeContents(GenericObject newContents) 
	{
		// The locals are unused; all field loading is delegated to DadoRecebimentoTEF.
		ClassInfo myClassInfo = myOdiClassInfoInstance;

		DadoRecebimentoTEFFinanciamento odiObject = (DadoRecebimentoTEFFinanciamento)this;

		super.initializeContents(newContents);
	}


	/*
	 * All flush as well as the flush methods for container type
	 * relationship field should be placed here.
	 */

	public void flushContents(GenericObject newContents) 
	{
		ClassInfo myClassInfo = this.myOdiClassInfoInstance;

		DadoRecebimentoTEFFinanciamento odiObject =
			(DadoRecebimentoTEFFinanciamento)this;

		super.flushContents(newContents);
	}


	/*
	 * Clears the persistent fields.
	 */
	public void clearContents() 
	{
		super.clearContents();
	}
}
