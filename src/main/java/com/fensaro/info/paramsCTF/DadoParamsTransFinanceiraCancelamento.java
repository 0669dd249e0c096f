/*
 * Adds seven cancellation parameters (six DadoString values and one DadoByte) on top of
 * DadoParamsTransCancelamentoGenerico, stored as a persistent object through the ObjectStore API.
 * Getters call ObjectStore.fetch when ODIObjectState is negative. Setters call ObjectStore.dirty
 * when its bit with value 2 is set, each before touching the field. initializeContents and
 * flushContents map the fields to GenericObject slots 1 to 7 in declaration order, matching
 * DadoParamsTransFinanceiraCancelamentoClassInfo, and then call the superclass so the inherited
 * fields are handled too.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCancelamento extends DadoParamsTransCancelamentoGenerico 
{
	
	/**
	 * Fields start null and no getter substitutes a default, so a value never set comes back as
	 * null.
	 */
	private DadoString numeroCheque;

	private DadoString banco;

	private DadoString agencia;

	private DadoString contaCorrente;

	/**
	 * tipoCpfCgc is a DadoByte and cpfCgc a DadoString in separate slots, 5 and 6; nothing here
	 * checks one against the other.
	 */
	private DadoByte tipoCpfCgc;

	private DadoString cpfCgc;

	private DadoString idFiscal;

	public DadoParamsTransFinanceiraCancelamento() 
	{
		super();
	}

	/**
	 * The fetch comes before the read, so agencia is returned only after the store has had the
	 * chance to fill it.
	 */
	public DadoString getAgencia() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return agencia;
	}

	public DadoString getBanco() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return banco;
	}

	public DadoString getContaCorrente() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return contaCorrente;
	}

	public DadoString getCpfCgc() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cpfCgc;
	}

	public DadoString getIdFiscal() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return idFiscal;
	}

	public DadoString getNumeroCheque() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroCheque;
	}

	public DadoByte getTipoCpfCgc() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoCpfCgc;
	}

	public void setAgencia(DadoString newAgencia) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		agencia = newAgencia;
	}

	public void setBanco(DadoString newBanco) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		banco = newBanco;
	}

	public void setContaCorrente(DadoString newContaCorrente) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		contaCorrente = newContaCorrente;
	}

	public void setCpfCgc(DadoString newCpfCgc) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		cpfCgc = newCpfCgc;
	}

	public void setIdFiscal(DadoString newIdFiscal) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		idFiscal = newIdFiscal;
	}

	public void setNumeroCheque(DadoString newNumeroCheque) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		numeroCheque = newNumeroCheque;
	}

	public void setTipoCpfCgc(DadoByte newTipoCpfCgc) 
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipoCpfCgc = newTipoCpfCgc;
	}

	/**
	 * Resolved by name when the class loads, so the string must spell this class's full name.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCancelamento");

	/**
	 * Slot 1 is numeroCheque and slot 7 is idFiscal; the alphabetical order of the getters and
	 * setters says nothing about storage order.
	 */
	public void initializeContents(GenericObject obj)	
	{
		numeroCheque = (DadoString)obj.getClassField(1, myOdiClassInfoInstance);
		banco = (DadoString)obj.getClassField(2, myOdiClassInfoInstance);
		agencia = (DadoString)obj.getClassField(3, myOdiClassInfoInstance);
		contaCorrente = (DadoString)obj.getClassField(4, myOdiClassInfoInstance);
		tipoCpfCgc = (DadoByte)obj.getClassField(5, myOdiClassInfoInstance);
		cpfCgc = (DadoString)obj.getClassField(6, myOdiClassInfoInstance);
		idFiscal = (DadoString)obj.getClassField(7, myOdiClassInfoInstance);
		super.initializeContents(obj);
	}

	/**
	 * Writes slots 1 to 7 with the current values, nulls included, before the superclass writes
	 * its own.
	 */
	public void flushContents(GenericObject obj) 
	{
		obj.setClassField(1, numeroCheque, myOdiClassInfoInstance);
		obj.setClassField(2, banco, myOdiClassInfoInstance);
		obj.setClassField(3, agencia, myOdiClassInfoInstance);
		obj.setClassField(4, contaCorrente, myOdiClassInfoInstance);
		obj.setClassField(5, tipoCpfCgc, myOdiClassInfoInstance);
		obj.setClassField(6, cpfCgc, myOdiClassInfoInstance);
		obj.setClassField(7, idFiscal, myOdiClassInfoInstance);
		super.flushContents(obj);
	}

	public void clearContents() 
	{
		numeroCheque = null;
		banco = null;
		agencia = null;
		contaCorrente = null;
		tipoCpfCgc = null;
		cpfCgc = null;
		idFiscal = null;
		super.clearContents();
	}

	public DadoParamsTransFinanceiraCancelamento(ClassInfo classInfo)  
	{
		super(classInfo);
	}


}
