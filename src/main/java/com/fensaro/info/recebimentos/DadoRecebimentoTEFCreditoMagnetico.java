package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * A TEF receipt that also persists three DadoInt values, in slots 1 to 3 of its own ClassInfo.
 */
public class DadoRecebimentoTEFCreditoMagnetico extends DadoRecebimentoTEF 
{
    private DadoInt numParcelas;
    private DadoInt indicadorJuros; 
	private DadoInt indicadorLeitura;
	
    private static final long serialVersionUID = -4202687923422113222L;

    // Initialize ClassInfo object for this class. 
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico");

    // Constructors
    public DadoRecebimentoTEFCreditoMagnetico() 
    {
        super();
    }

    // Constructor used by the ClassInfo create() method.
    public DadoRecebimentoTEFCreditoMagnetico(ClassInfo info) 
    {
        super(info);
    }

	/**
	* @return DadoInt
	* This Methods refers to the getNumParcelas of DadoRecebimentoTEFCreditoMagnetico.
	*/
	public DadoInt getNumParcelas()
	{
		// A negative state means the fields are not loaded yet, so they are fetched before the
		// read.
		if ((ODIObjectState < 0)) 
		{
			ObjectStore.fetch(this);
		}

		return (this.numParcelas);
	}
	
	/**
	* @param novoValor
	*
	* This Methods refers to the setNumParcelas of DadoRecebimentoTEFCreditoMagnetico.
	*/
	public void setNumParcelas(DadoInt novoValor)
	{
		// When state bit 2 is set, the object is marked dirty before the change so that the new
		// value is written back on flush.
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }

		this.numParcelas = novoValor;
                // Unlike the other setters in this class, this one also flags the object as
                // changed.
                setAltera(true);
	}
	
	/**
	 * This Methods refers to the getIndicadorJuros of DadoRecebimentoTEFCreditoMagnetico.
	 * @return DadoInt
	 */
	public DadoInt getIndicadorJuros() {
		if ((ODIObjectState < 0)) 
		{
			ObjectStore.fetch(this);
		} 
		return (indicadorJuros);
	}
	
	/**
	 * This Methods refers to the getIndicadorLeitura of DadoRecebimentoTEFCreditoMagnetico.
	 * @return DadoInt
	 */
	public DadoInt getIndicadorLeitura() {
		if ((ODIObjectState < 0)) 
		{
			ObjectStore.fetch(this);
		} 
		return (indicadorLeitura);
	}
	
	/**
	 * This Methods refers to the setIndicadorJuros of DadoRecebimentoTEFCreditoMagnetico.
	 * @param newIndicadorJuros DadoInt
	 */
	public void setIndicadorJuros(DadoInt newIndicadorJuros) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		} 
		// This setter does not call setAltera, so a change here does not set that flag.
		indicadorJuros = newIndicadorJuros;
	}
	
	/**
	 * This Methods refers to the setIndicadorLeitura of DadoRecebimentoTEFCreditoMagnetico.
	 * @param newIndicadorLeitura DadoInt
	 */
	public void setIndicadorLeitura(DadoInt newIndicadorLeitura) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		} 
		indicadorLeitura = newIndicadorLeitura;
	}
	
	/*
	 * All fetch as well as the fetch methods for container type
	 * relationship field should be placed here.
	 */
	
	public void initializeContents(GenericObject newContents) 
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		
		DadoRecebimentoTEFCreditoMagnetico odiObject =
			this;
		
		// Slots 1 to 3 must match the order of the fields array in
		// DadoRecebimentoTEFCreditoMagneticoClassInfo; reordering either side swaps the values.
		odiObject.numParcelas = (DadoInt) newContents.getClassField(1, myClassInfo);
		odiObject.indicadorJuros = (DadoInt) newContents.getClassField(2, myClassInfo);
		odiObject.indicadorLeitura = (DadoInt) newContents.getClassField(3, myClassInfo);
		super.initializeContents(newContents);
	}
	
	
	/*
	 * All flush as well as the flush methods for container type
	 * relationship field should be placed here.
	 */
	
	public void flushContents(GenericObject newContents) 
	{
		
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		
		DadoRecebimentoTEFCreditoMagnetico odiObject =
			this;
		
		// Writes to the same slot numbers that initializeContents reads, then lets the superclass
		// write its own fields.
		newContents.setClassField(1, odiObject.numParcelas, myClassInfo);
		newContents.setClassField(2, odiObject.indicadorJuros, myClassInfo);
		newContents.setClassField(3, odiObject.indicadorLeitura, myClassInfo);
		super.flushContents(newContents);
	}
	
	
	/*
	 * Clears the persistent fields.
	 */
	public void clearContents() 
	{
		// Only the fields of this class are cleared; the superclass clears its own in
		// super.clearContents.
		numParcelas = null;
		indicadorJuros = null;
		indicadorLeitura = null;
		
		super.clearContents();
	}
}
