/*
 * Value object holding a commission percentage that the com.odi ObjectStore can persist, with the
 * IPersistent contract implemented by hand. Reads call ObjectStore.fetch while the state byte is
 * negative, and setPercentual calls ObjectStore.dirty when bit 2 is set. initializeContents and
 * flushContents move the hash code and the percentage between the object and the store's
 * GenericObject. Equality depends only on the percentage.
 */
package com.fensaro.info.usuarios;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

/**
 * <p>
 * Esta classe representa a comissão de um funcionário.
 * Ela nao tem servicos associados alem dos simples get's e set's
 * </p>
 */
public class Comissao implements Serializable, IPersistent
{
	private CSIBigDecimal percentualComissao;
		
	public Comissao(CSIBigDecimal novoPercentual)
	{
		// Starts at zero before setPercentual runs. A new object's state is 0, so no dirty mark is
		// made, and a null argument throws at setScale.
		percentualComissao = CSIBigDecimal.getZero();
		this.setPercentual(novoPercentual);
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof Comissao)
		{
			Comissao com1 = (Comissao)obj;
		
			// Two commissions are equal when Procedimentos.compara accepts their percentages.
			return Procedimentos.compara(com1.getPercentual(), this.getPercentual());
		}
		else
		{
			return false;
		}
	}
	
	public CSIBigDecimal getPercentual()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
			
		return percentualComissao;
	}
	
	public static void main(String[] args)
	{
		try
		{
			// Worked check: c1 is built with 2 and then reset to 1, so c1 equals c3 (1) but not c2
			// (4).
			Testador test = new Testador("Comissao");
			
			Comissao c1, c2, c3;
			c1 = new Comissao(new CSIBigDecimal("2"));
			c2 = new Comissao(new CSIBigDecimal("4"));
			c3 = new Comissao(new CSIBigDecimal("1"));
			c1.setPercentual(new CSIBigDecimal("1"));
			
			test.imprime("c1=c2->", false, c1.equals(c2));
			test.imprime("c1=c3->", true, c1.equals(c3));
			test.imprime("c2=c3->", false, c2.equals(c3));
			test.finaliza();
		}
		catch(IOException e)
		{
			System.out.println("Excecao:"+e.getClass()+",msg="+e.getMessage()+",e="+e);
			e.printStackTrace();
		}
	}
	
	public void setPercentual(CSIBigDecimal percentual)
	{
		// marca o objeto persistente como alterado
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
			
		// setScale is called with scale 2 on the argument before it is stored.
		percentual.setScale(2, 4);
		this.percentualComissao = percentual;
	}

	
	/**
	 * Taken from a global counter at construction and persisted, so hashCode stays the same after
	 * reloads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	
	private transient ObjectReference ODIref;
	public ObjectReference ODIgetRef()
	{
	   return ODIref;
	}
	public void ODIsetRef(ObjectReference objectReference)
	{
	   ODIref = objectReference;
	}
	
	public transient byte ODIObjectState;
	public byte ODIgetState()
	{
	   return ODIObjectState;
	}
	public void ODIsetState(byte newState)
	{
	   ODIObjectState = newState;
	}
	
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	
		// The copy gets a new hash code, no store reference and state 0, so it is not bound to the
		// stored original.
		Comissao objth = (Comissao)super.clone();
		objth.ODITheHashCode = objth.ODIComputeHashCode();
		objth.ODIref = null;
		objth.ODIObjectState = 0;
		return objth;
	}
	public int hashCode()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	
		return ODITheHashCode;
	}
	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}
	
	// ODI Constructors:
		
	public Comissao(ClassInfo ODIClsInfo)
	{
	}
	// ODI Methods for the IPersistent Interface:
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.Comissao");
	
	/**
	 * Field numbers 1 and 2 follow the order of the two fields declared in ComissaoClassInfo and
	 * must stay in step with flushContents.
	 */
	public void initializeContents(GenericObject ODIGenObj)
	{
		ClassInfo ODICls = myOdiClassInfoInstance;
	
		ODITheHashCode = ODIGenObj.getIntField(1, ODICls);
		percentualComissao = (CSIBigDecimal) ODIGenObj.getClassField(2, ODICls);
	}
	
	public void flushContents(GenericObject ODIGenObj)
	{
		ClassInfo ODICls = myOdiClassInfoInstance;
	
		ODIGenObj.setIntField(1, ODITheHashCode, ODICls);
		ODIGenObj.setClassField(2, percentualComissao, ODICls);
	}
	
	public void clearContents()
	{
		// Drops the loaded values; a later getPercentual fetches them again if the state byte is
		// negative.
		ODITheHashCode = 0;
		percentualComissao = null;
	}
}
