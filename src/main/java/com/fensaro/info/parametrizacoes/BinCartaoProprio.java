package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Persistent parameter with four int fields for a card BIN. Getters fetch the object when the
 * state is negative; setters mark it dirty when bit 0x02 is set.
 */
public class BinCartaoProprio implements Serializable, IPersistent
{

	/**
	 * A new hash code is drawn per instance and replaced by the stored one on load, so hashCode
	 * stays fixed across loads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private int codigoBin;
	private int descricaoCartao;
	private int deslEsqDirBin;
	private int tamanhoBin;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.BinCartaoProprio");

	/**
	 * Initialise class
	 */
	public BinCartaoProprio()
	{

	}
	public int getCodigoBin()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return codigoBin;
	}
	public int getDescricaoCartao()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return descricaoCartao;
	}
	public int getDeslEsqDirBin()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return deslEsqDirBin;
	}
	public int getTamanhoBin()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return tamanhoBin;
	}
	public void setCodigoBin(int novoValor)
	{
		// The dirty call must come before the assignment, or the change may not be written to the
		// store.
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		codigoBin = novoValor;
	}
	public void setDescricaoCartao(int novoValor)
	{
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		descricaoCartao = novoValor;
	}
	public void setDeslEsqDirBin(int novoValor)
	{
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		deslEsqDirBin = novoValor;
	}
	public void setTamanhoBin(int novoValor)
	{
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		tamanhoBin = novoValor;
	}

	/**
	 * This method is used by ODI to access the reference for this object.
	 */
	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}
	/**
	 * This method is used by ODI to set the reference for this object.
	 */
	public void ODIsetRef(ObjectReference reference)
	{
		ODIref = reference;
	}
	/**
	 * This method is used by ODI to access the object state of this object.
	 */
	public byte ODIgetState()
	{
		return ODIObjectState;
	}
	/*
	 * This method is used by ODI to initialise the object state of this object.
	 */
	public void ODIsetState(byte b)
	{
		this.ODIObjectState = b;
	}
	/**
	 * Clone this object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		//  Objects must be fetched before they can be used.
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		// After the shallow copy, the clone's identity and store link are reset so it is not
		// treated as the stored original.
		BinCartaoProprio ref = (BinCartaoProprio) super.clone();
		//  Update the object unique identification.
		ref.ODITheHashCode = ref.ODIComputeHashCode();
		//  Set internal persistent strucure to default values.
		ref.ODIref = null;
		// State 0 means the clone needs no fetch and no dirty marking.
		ref.ODIObjectState = 0;

		return ref;
	}
	public int hashCode()
	{
		//  Objects must be fetched before they can be used.
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return ODITheHashCode;
	}
	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Copy the values from the object passed in into this object.
	 */
	public void initializeContents(GenericObject odi)
	{
		// Indexes 1 to 5 follow the array in BinCartaoProprioClassInfo: hash code, codigoBin,
		// descricaoCartao, deslEsqDirBin, tamanhoBin.
		ODITheHashCode = odi.getIntField(1, myOdiClassInfoInstance);

		codigoBin = odi.getIntField(2, myOdiClassInfoInstance);
		descricaoCartao = odi.getIntField(3, myOdiClassInfoInstance);
		deslEsqDirBin = odi.getIntField(4, myOdiClassInfoInstance);
		tamanhoBin = odi.getIntField(5, myOdiClassInfoInstance);

	}

	/*
	 * Flush this objects contents to the object passed in.
	 */
	public void flushContents(GenericObject odi)
	{
		// Must use the same indexes as initializeContents, or stored values would load into the
		// wrong fields.
		odi.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);

		odi.setIntField(2, codigoBin, myOdiClassInfoInstance);
		odi.setIntField(3, descricaoCartao, myOdiClassInfoInstance);
		odi.setIntField(4, deslEsqDirBin, myOdiClassInfoInstance);
		odi.setIntField(5, tamanhoBin, myOdiClassInfoInstance);

	}

	/*
	 * Set all fields in this object to default values.
	 */
	public void clearContents()
	{
		ODITheHashCode = 0;
		codigoBin = 0;
		descricaoCartao = 0;
		deslEsqDirBin = 0;
		tamanhoBin = 0;
	}

	/*
	 * Constructor used by ODI to create an empty instance.
	 */
	public BinCartaoProprio(ClassInfo info)
	{
	}
}
