/*
 * Stores five DadoString values of a transaction on top of the fields of DadoParamsTransCTF, as a
 * persistent object of the ObjectStore API. Getters fetch the object from the store when its state
 * is negative, and setters mark it dirty before they assign. initializeContents and flushContents
 * copy the fields to and from a GenericObject in slots 1 to 5, in the order of the array in
 * DadoParamsTransCreditoDigitalClassInfo, then hand over to the superclass.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransCreditoDigital extends DadoParamsTransCTF 
{
	
	/**
	 * Pinned serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6439449409801332880L;
	
	private DadoString codigoEmpresa;
	
	private DadoString numeroTelefone;
	
	private DadoString dddTelefone;
	
	private DadoString digitoVerificador;
	
	private DadoString operador;
	
	public DadoParamsTransCreditoDigital() 
	{
		super();
	}
	
	/**
	 * Each getter checks ODIObjectState first; a negative value sends ObjectStore.fetch ahead of
	 * the read, so the returned field reflects the stored object.
	 */
	public DadoString getCodigoEmpresa() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoEmpresa;
	}
	
	public DadoString getDddTelefone() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dddTelefone;
	}
	
	public DadoString getDigitoVerificador() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return digitoVerificador;
	}
	
	public DadoString getNumeroTelefone() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroTelefone;
	}
	
	public DadoString getOperador() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return operador;
	}
	
	public void setCodigoEmpresa(DadoString newCodigoEmpresa) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		codigoEmpresa = newCodigoEmpresa;
	}
	
	public void setDddTelefone(DadoString newDddTelefone) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		dddTelefone = newDddTelefone;
	}
	
	public void setDigitoVerificador(DadoString newDigitoVerificador) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		digitoVerificador = newDigitoVerificador;
	}
	
	public void setNumeroTelefone(DadoString newNumeroTelefone) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		numeroTelefone = newNumeroTelefone;
	}
	
	public void setOperador(DadoString newOperador) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		operador = newOperador;
	}
	
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital");
	
	/**
	 * Slot numbers follow declaration order, not the alphabetical order of the getters:
	 * numeroTelefone is slot 2 and dddTelefone slot 3. The superclass call comes last, after this
	 * class's own slots are read.
	 */
	public void initializeContents(GenericObject obj) 
	{
		codigoEmpresa = (DadoString)obj.getClassField(1, myOdiClassInfoInstance);
		numeroTelefone = (DadoString)obj.getClassField(2, myOdiClassInfoInstance);
		dddTelefone = (DadoString)obj.getClassField(3, myOdiClassInfoInstance);
		digitoVerificador = (DadoString)obj.getClassField(4, myOdiClassInfoInstance);
		operador = (DadoString)obj.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(obj);
	}
	
	public void flushContents(GenericObject obj) 
	{
		obj.setClassField(1, codigoEmpresa, myOdiClassInfoInstance);
		obj.setClassField(2, numeroTelefone, myOdiClassInfoInstance);
		obj.setClassField(3, dddTelefone, myOdiClassInfoInstance);
		obj.setClassField(4, digitoVerificador, myOdiClassInfoInstance);
		obj.setClassField(5, operador, myOdiClassInfoInstance);
		super.flushContents(obj);
	}
	
	/**
	 * Nulls the five fields, then the superclass clears its own.
	 */
	public void clearContents() 
	{
		codigoEmpresa = null;
		numeroTelefone = null;
		dddTelefone = null;
		digitoVerificador = null;
		operador = null;
		super.clearContents();
	}
	
	/**
	 * Called from DadoParamsTransCreditoDigitalClassInfo.create(); it sets no field itself.
	 */
	public DadoParamsTransCreditoDigital(ClassInfo classInfo)  
	{
		super(classInfo);
	}
	
}
