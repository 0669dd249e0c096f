/*
 * A persistent object for the ObjectStore library whose only stored field is a hash code, drawn
 * from HashPersistent when the object is built. The store keeps the object's reference and state
 * byte through the ODI accessors. When that byte is negative, clone and hashCode fetch the object
 * before reading the hash. flushContents writes the hash to field 1 and initializeContents reads
 * it back.
 */
package com.fensaro.info.bancos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public
class LayoutCheques implements IPersistent
{

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	transient private ObjectReference ODIref;

	transient public byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.bancos.LayoutCheques");

	public LayoutCheques()
	{
	}


	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref)
	{
		ODIref = ref;
	}

	public byte ODIgetState()
	{
		return (ODIObjectState);
	}

	public void ODIsetState(byte state)
	{
		ODIObjectState = state;
	}

	protected synchronized Object clone()
			throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		LayoutCheques cloneObj = (LayoutCheques)super.clone();
		// The copy gets a new hash and a cleared reference and state, so it is not tied to the
		// stored original.
		cloneObj.ODITheHashCode = cloneObj.ODIComputeHashCode();

		cloneObj.ODIref = null;
		cloneObj.ODIObjectState = 0;

		return (cloneObj);
	}

	public int hashCode()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return (HashPersistent.getNextHashCode());
	}


	public void initializeContents(GenericObject o)
	{
		ODITheHashCode = o.getIntField(1, myOdiClassInfoInstance);
	}
	public void flushContents(GenericObject o)
	{
		ClassInfo dbClassInfo = myOdiClassInfoInstance;
		o.setIntField(1, ODITheHashCode, dbClassInfo);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
	}

	public LayoutCheques(ClassInfo info)
	{
	}
}
