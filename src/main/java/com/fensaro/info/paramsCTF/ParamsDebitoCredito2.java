/*
 * Adds seven more settings to the persistent debit/credit parameters, all kept in an ODI object
 * store. Every getter first fetches the object's contents when ODIObjectState is negative, and
 * every setter marks the object dirty when the bit with value 2 of that state is set, so reads and
 * writes stay in step with the store. initializeContents and flushContents move the seven fields
 * by number through this class's ClassInfo and then hand over to ParamsDebitoCredito for its own
 * three. equals joins the CVV2 flag check with the parent's password and four-digit comparison.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.Procedimentos;

/**
 *         <P>
 *         Descricao: Parametros de debito/credito estendidos (CVV2, taxas, saque, CDC e chaves), persistidos via ODI.
 *         </P>
 */

public class ParamsDebitoCredito2 extends ParamsDebitoCredito {

	/**
	 * True only when obj is a ParamsDebitoCredito2 with the same CVV2 flag and super.equals also
	 * finds the password and four-digit flags equal; fee, withdrawal, CDC and key fields are not
	 * compared. super.equals is evaluated first in the final test, so its debug lines are printed
	 * on every call.
	 */
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		
		if(!(obj instanceof ParamsDebitoCredito2))
		{
			retorno = false;
		}
		else
		{
			ParamsDebitoCredito2 paramsDebCred2 = (ParamsDebitoCredito2) obj;
			boolean equalsSolicitaCVV2 = Procedimentos.compara(getSolicitaCVV2(), paramsDebCred2.getSolicitaCVV2()); 
			retorno = equalsSolicitaCVV2; 
		}
		
		
		
		
		if(super.equals(obj) && retorno)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private static final long serialVersionUID = -985923559370103854L;
	
	private boolean solicitaCVV2;

	private String taxaServico;

	private String taxaEmbarque;

	private boolean solicitaSaque;

	private boolean cdcPreHabilitado;

	private String indiceMasterKey;

	private String workingKey;
	
	
	/**
	 * Each getter loads the persisted contents first when ODIObjectState is negative, so a field
	 * is not read before the store has filled it.
	 */
	public String getIndiceMasterKey() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return indiceMasterKey;
	}
	
	public boolean getSolicitaCVV2() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return solicitaCVV2;
	}
	
	public String getTaxaEmbarque() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return taxaEmbarque;
	}
	
	public String getTaxaServico() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return taxaServico;
	}
	
	public String getWorkingKey() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return workingKey;
	}
	
	public boolean isCdcPreHabilitado() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return cdcPreHabilitado;
	}
	
	/**
	 * Same value as getSolicitaCVV2; both names read solicitaCVV2.
	 */
	public boolean isSolicitaCVV2() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return solicitaCVV2;
	}
	
	public boolean isSolicitaSaque() {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return solicitaSaque;
	}
	
	/**
	 * Each setter tells the store the object changed when the bit with value 2 of ODIObjectState
	 * is set, before writing the field; on a new object the state is 0, and 0 & 2 is 0, so no
	 * store call happens.
	 */
	public void setCdcPreHabilitado(boolean newCdcPreHabilitado) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		cdcPreHabilitado = newCdcPreHabilitado;
	}
	
	public void setIndiceMasterKey(String newIndiceMasterKey) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		indiceMasterKey = newIndiceMasterKey;
	}
	
	public void setSolicitaCVV2(boolean newSolicitaCVV2) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		solicitaCVV2 = newSolicitaCVV2;
	}
	
	public void setSolicitaSaque(boolean newSolicitaSaque) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		solicitaSaque = newSolicitaSaque;
	}
	
	public void setTaxaEmbarque(String newTaxaEmbarque) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		taxaEmbarque = newTaxaEmbarque;
	}
	
	public void setTaxaServico(String newTaxaServico) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		taxaServico = newTaxaServico;
	}
	
	public void setWorkingKey(String newWorkingKey) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		workingKey = newWorkingKey;
	}
	/**
	 * Sets the parent's two flags, then the seven fields through the setters; because
	 * ODIObjectState is still 0 in a new object, the setters only assign.
	 */
	public ParamsDebitoCredito2(boolean senha,
								boolean solic4Dig,
								boolean solicCVV2,
								String taxaServico,
								String taxaEmbarque,
								boolean solicitaSaque,
								boolean cdcPreHabilitado,
								String indMKey,
								String wKey)
	{
		super(senha, solic4Dig);
		
		setSolicitaCVV2(solicCVV2);
		setSolicitaSaque(solicitaSaque);
		setTaxaServico(taxaServico);
		setTaxaEmbarque(taxaEmbarque);
		setCdcPreHabilitado(cdcPreHabilitado);
		this.setIndiceMasterKey(indMKey);
		this.setWorkingKey(wKey);
	}
	/**
	 * The initializeContents method is used to get the data from the database
	 * and put it in the right classfield in the persistent instance.
	 **/
	public void initializeContents(com.odi.GenericObject odiGenObj) 
	{

		com.odi.ClassInfo ci = myOdiClassInfoInstance;

		// Field numbers 1 to 7 follow the order of the fields array in
		// ParamsDebitoCredito2ClassInfo; reordering either side maps database values to the wrong
		// fields.
		solicitaCVV2 = odiGenObj.getBooleanField(1, ci);
		taxaServico = odiGenObj.getStringField(2, ci);
		taxaEmbarque = odiGenObj.getStringField(3, ci);
		solicitaSaque = odiGenObj.getBooleanField(4, ci);
		cdcPreHabilitado = odiGenObj.getBooleanField(5, ci);
		indiceMasterKey = odiGenObj.getStringField(6, ci);
		workingKey = odiGenObj.getStringField(7, ci);
		// Parent fields are read last through the parent's own ClassInfo, whose numbering starts
		// again at 1.
		super.initializeContents(odiGenObj);
	}

	/**
	 * The flushContents method writes the field values to the persistent object.
	 **/
	public void flushContents(com.odi.GenericObject odiGenObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;

		// Writes in the same numbering as initializeContents, then lets the parent write its hash
		// code and two flags.
		odiGenObj.setBooleanField(1, solicitaCVV2, ci);
		odiGenObj.setStringField(2, taxaServico, ci);
		odiGenObj.setStringField(3, taxaEmbarque, ci);
		odiGenObj.setBooleanField(4, solicitaSaque, ci);
		odiGenObj.setBooleanField(5, cdcPreHabilitado, ci);
		odiGenObj.setStringField(6, indiceMasterKey, ci);
		odiGenObj.setStringField(7, workingKey, ci);
		super.flushContents(odiGenObj);
	}

	/**
	 * Resets the seven fields to false or null, then the parent clears its hash code and flags.
	 */
	public void clearContents() {
		solicitaCVV2 = false;
		taxaServico = null;
		taxaEmbarque = null;
		solicitaSaque = false;
		cdcPreHabilitado = false;
		indiceMasterKey = null;
		workingKey = null;
		super.clearContents();
	}

	/**
	 * Looked up by class name; this static field hides the parent's, so the methods here use the
	 * subclass's field layout while the parent's methods keep using their own.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParamsDebitoCredito2");

	/**
	 * Used by ParamsDebitoCredito2ClassInfo.create to build an empty instance that
	 * initializeContents fills later.
	 */
	public ParamsDebitoCredito2(com.odi.ClassInfo classInfo) 
	{
		super(classInfo);
	}
}
