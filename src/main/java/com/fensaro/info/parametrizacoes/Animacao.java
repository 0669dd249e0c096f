package com.fensaro.info.parametrizacoes;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Persistent parameter holding an animation type and speed. Every getter fetches the object when
 * the state is negative, and every setter marks it dirty when bit 0x02 is set.
 */
public class Animacao implements Serializable, IPersistent
{

	/**
	 * Each instance draws a fresh hash code; the stored value replaces it when the object is
	 * loaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private CSIBigDecimal velocAnim;
	private String tipoAnim;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.Animacao");

	/**
	 * Initialise class
	 */
	public Animacao()
	{
		// Speed starts at zero for new instances; the ClassInfo constructor leaves it null.
		velocAnim = CSIBigDecimal.getZero();

	}
	public String getTipoAnim()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return tipoAnim;
	}
	
	public CSIBigDecimal getVelocAnim()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return velocAnim;
	}

	public void setTipoAnim(String novoValor)
	{
		// Mark the object dirty before the change so the store records the update.
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		tipoAnim = novoValor;
	}

	public void setVelocAnim(CSIBigDecimal novoValor)
	{
		if ((ODIObjectState & 0x02) != 0)
			ObjectStore.dirty(this);
		velocAnim = novoValor;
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

		Animacao ref = (Animacao) super.clone();
		//  Update the object unique identification.
		ref.ODITheHashCode = ref.ODIComputeHashCode();
		//  Set internal persistent strucure to default values.
		ref.ODIref = null;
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
		// Field indexes 1 to 3 must follow the order of the fields array in AnimacaoClassInfo.
		ODITheHashCode = odi.getIntField(1, myOdiClassInfoInstance);

		velocAnim = (CSIBigDecimal) odi.getClassField(2, myOdiClassInfoInstance);
		tipoAnim = odi.getStringField(3, myOdiClassInfoInstance);

	}

	/*
	 * Flush this objects contents to the object passed in.
	 */
	public void flushContents(GenericObject odi)
	{
		odi.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);

		odi.setClassField(2, velocAnim, myOdiClassInfoInstance);
		odi.setStringField(3, tipoAnim, myOdiClassInfoInstance);

	}

	/*
	 * Set all fields in this object to default values.
	 */
	public void clearContents()
	{
		ODITheHashCode = 0;
		velocAnim = null;
		tipoAnim = null;
	}

	/*
	 * Constructor used by ODI to create an empty instance.
	 */
	public Animacao(ClassInfo info)
	{
	}
}
