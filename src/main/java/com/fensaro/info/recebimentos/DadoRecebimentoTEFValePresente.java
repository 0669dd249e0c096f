package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * A TEF receipt type with no extra persistent state beyond DadoRecebimentoTEF.
 */
public class DadoRecebimentoTEFValePresente extends DadoRecebimentoTEF 
{
    private static final long serialVersionUID = 4198732425692074685L;

    // Initialize ClassInfo object for this class. 
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.recebimentos.DadoRecebimentoTEFValePresente");

    // Constructors
    public DadoRecebimentoTEFValePresente() 
    {
        super();
    }

    // Constructor used by the ClassInfo create() method.
    public DadoRecebimentoTEFValePresente(ClassInfo info) 
    {
        super(info);
    }

    
	/*
	 * All fetch as well as the fetch methods for container type
	 * relationship field should be placed here.
	 */
	
	public void initializeContents(GenericObject newContents) 
	{
		// The locals are unused; only the superclass fields are loaded.
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		
		DadoRecebimentoTEFValePresente odiObject =
			this;
		
		super.initializeContents(newContents);
	}
	
	
	/*
	 * All flush as well as the flush methods for container type
	 * relationship field should be placed here.
	 */
	
	public void flushContents(GenericObject newContents) 
	{
		
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		
		DadoRecebimentoTEFValePresente odiObject =
			this;
		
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
