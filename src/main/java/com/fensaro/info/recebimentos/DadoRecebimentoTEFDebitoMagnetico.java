package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Adds no persistent fields; every stored value comes from DadoRecebimentoTEF.
 */
public class DadoRecebimentoTEFDebitoMagnetico extends DadoRecebimentoTEF
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico");
	
	public DadoRecebimentoTEFDebitoMagnetico() 
	{
		super();
	}

	// Constructor used by the ClassInfo create() method.
	public DadoRecebimentoTEFDebitoMagnetico(ClassInfo info) 
	{
		super(info);
	}
	
	/*
	 * All fetch as well as the fetch methods for container type
	 * relationship field should be placed here.
	 */
	
	public void initializeContents(GenericObject newContents) 
	{
		// These locals are not used; loading and storing are left entirely to the superclass.
		ClassInfo myClassInfo = myOdiClassInfoInstance;

		DadoRecebimentoTEFDebitoMagnetico odiObject = (DadoRecebimentoTEFDebitoMagnetico)this;

		super.initializeContents(newContents);
	}


	/*
	 * All flush as well as the flush methods for container type
	 * relationship field should be placed here.
	 */

	public void flushContents(GenericObject newContents) 
	{
		ClassInfo myClassInfo = this.myOdiClassInfoInstance;

		DadoRecebimentoTEFDebitoMagnetico odiObject =
			(DadoRecebimentoTEFDebitoMagnetico)this;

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
