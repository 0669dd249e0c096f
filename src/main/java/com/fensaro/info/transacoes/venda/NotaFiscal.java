/*
 * Persistent invoice record that holds only the customer of the transaction, stored through the
 * com.odi object store. Every accessor first calls ObjectStore.fetch when the state byte is
 * negative. The setter calls ObjectStore.dirty before assigning when bit 2 of that byte is set.
 * initializeContents and flushContents move the hash code and customer through slots 1 and 2,
 * matching the field order declared in NotaFiscalClassInfo. The public constructor rejects a null
 * customer.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class NotaFiscal implements Serializable, IPersistent
{

	
	/**
	 * The hash code is taken from HashPersistent's counter when the object is created and is
	 * stored with it, so it stays the same across reloads instead of being derived from the
	 * customer.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();


	private ClienteTransacao clienteNotaFiscal;
		
	private static final String CLIENTE_INVALIDO = "CL09";
	
	
	
	private NotaFiscal()
	{
	}

	public NotaFiscal(ClienteTransacao cliente) throws ExcecaoClienteInvalido
	{
		setCliente(cliente);
	}

	public ClienteTransacao getCliente()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.clienteNotaFiscal;
	}

	/**
	 * The null check comes before the dirty call, so a rejected customer neither marks the object
	 * modified nor replaces the current one.
	 */
	public void setCliente(ClienteTransacao cliente) throws ExcecaoClienteInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (cliente == null)
		{
			throw new ExcecaoClienteInvalido();
		}
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.clienteNotaFiscal = cliente;
	}

	
	private transient ObjectReference ODIref;
	/**
	 * The accessors treat a negative value as needing ObjectStore.fetch, and a set bit 2 as
	 * needing ObjectStore.dirty before a write.
	 */
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo
   			.get("com.fensaro.info.transacoes.venda.NotaFiscal");

	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(ObjectReference aref)
	{
		ODIref = aref;
	}

	public byte ODIgetState()
	{
		return ODIObjectState;
	}



	public void ODIsetState(byte astate)
	{
		ODIObjectState = astate;
	}

	/**
	 * The object is fetched first so the copy carries loaded fields. The copy then gets a fresh
	 * hash code, a null store reference and state 0, which detaches it from the original's stored
	 * identity.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		NotaFiscal cloned = (NotaFiscal) super.clone();
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null; 
		cloned.ODIObjectState = 0; 
		return cloned;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		int myhashCode = HashPersistent.getNextHashCode();
		return myhashCode;
	}

	/**
	 * Slot 1 is the hash code and slot 2 the customer, matching the order of
	 * NotaFiscalClassInfo.fields. Changing one requires changing the other.
	 */
	public void initializeContents(GenericObject adata)
	{
		ClassInfo cinfo = NotaFiscal.myOdiClassInfoInstance ;
		ODITheHashCode = adata.getIntField(1, cinfo);
		clienteNotaFiscal = (ClienteTransacao) adata.getClassField(2, cinfo);

	}

	public void flushContents(GenericObject adata)
	{
		ClassInfo cinfo = NotaFiscal.myOdiClassInfoInstance ;
		adata.setIntField(1, ODITheHashCode, cinfo);
		adata.setClassField(2, clienteNotaFiscal, cinfo);

	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		clienteNotaFiscal = null;
	}

	

	/**
	 * Used by NotaFiscalClassInfo.create. It leaves the fields at their defaults until
	 * initializeContents fills them.
	 */
	public NotaFiscal(ClassInfo info) {}
	
}
