/*
 * Holds two boolean flags, fone and numeroIdentidade, as an object persisted through the
 * ObjectStore API. Getters call ObjectStore.fetch while the state byte is negative, and setters
 * call ObjectStore.dirty before writing when bit 2 of it is set. initializeContents and
 * flushContents move the hash code and both flags at indexes 1 to 3, matching the fields array of
 * ParametrosDadosChequeClassInfo, and clearContents resets all three.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class ParametrosDadosCheque implements Serializable, IPersistent
{
	private int ODITheHashCode;

	{
		ODITheHashCode = HashPersistent.getNextHashCode();
	}

	public ParametrosDadosCheque()
	{
	}

	/**
	 * Copies both flags into a new instance through the setters, so the copy has its own hash code
	 * and state 0.
	 */
	public ParametrosDadosCheque backup()
	{
		ParametrosDadosCheque resultado = null;
		
		resultado = new ParametrosDadosCheque();		
		resultado.setFone(this.getFone());
		resultado.setNumeroIdentidade(this.getNumeroIdentidade());
		
		return resultado;
	}

	/**
	 * True only when the other object is a ParametrosDadosCheque and both flags match under
	 * Procedimentos.compara; null fails the instanceof test and gives false.
	 */
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ParametrosDadosCheque))
		{
			retorno = false;
		}
		else
		{
			ParametrosDadosCheque f = (ParametrosDadosCheque) obj;
			retorno = 
				Procedimentos.compara(this.getFone(),f.getFone()) &&
				Procedimentos.compara(this.getNumeroIdentidade(), f.getNumeroIdentidade());
		}
		return retorno;
	}

	private boolean fone;

	public boolean getFone()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.fone;
	}

	public boolean getNumeroIdentidade()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.numeroIdentidade;
	}

	/**
	 * dirty is called before the flag changes, and only when bit 2 of the state byte is set.
	 */
	public void setFone(boolean newFone)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.fone = newFone;
	}

	public void setNumeroIdentidade(boolean newNumeroIdentidade)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.numeroIdentidade = newNumeroIdentidade;
	}

	/**
	 * Reads both flags only so a negative state triggers the fetch; there are no nested objects to
	 * touch.
	 */
	public void touch()
	{
		getFone();
		getNumeroIdentidade();
	}

	/**
	 * Used by ParametrosDadosChequeClassInfo.create; both flags start false here and the instance
	 * initializer assigns a hash code.
	 */
	public ParametrosDadosCheque(ClassInfo ODIClassInfo)
	{
	}

	private boolean numeroIdentidade;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	public ObjectReference ODIgetRef()
	{
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference reference)
	{
		this.ODIref = reference;
	}

	public byte ODIgetState()
	{
		return this.ODIObjectState;
	}

	public void ODIsetState(byte state)
	{
		this.ODIObjectState = state;
	}

	/**
	 * The copy gets a fresh hash code, no reference and state 0, so its setters never call dirty
	 * and its getters never fetch.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		ParametrosDadosCheque ODIcopy = (ParametrosDadosCheque) super.clone();
		ODIcopy.ODITheHashCode = ODIcopy.ODIComputeHashCode();
		ODIcopy.ODIref = null;
		ODIcopy.ODIObjectState = 0;
		return ODIcopy;
	}

	public int hashCode()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.ParametrosDadosCheque");

	public void initializeContents(GenericObject ODIgo)
	{
		ClassInfo realClassInfoInstance = myOdiClassInfoInstance;
		this.ODITheHashCode = ODIgo.getIntField(1, realClassInfoInstance);
		this.fone = ODIgo.getBooleanField(2, realClassInfoInstance);
		this.numeroIdentidade = ODIgo.getBooleanField(3, realClassInfoInstance);
	}

	public void flushContents(GenericObject ODIgo)
	{
		ClassInfo realClassInfoInstance = myOdiClassInfoInstance;
		ODIgo.setIntField(1, this.ODITheHashCode, realClassInfoInstance);
		ODIgo.setBooleanField(2, this.fone, realClassInfoInstance);
		ODIgo.setBooleanField(3, this.numeroIdentidade, realClassInfoInstance);
	}

	public void clearContents()
	{
		this.ODITheHashCode = 0;
		this.fone = false;
		this.numeroIdentidade = false;
	}
}
