/*
 * Node of a chain that holds a payload in data and the following node in next, and that the
 * com.odi store can persist. hashCode and clone call ObjectStore.fetch first when ODIObjectState
 * is negative; reading the package-visible data and next fields triggers no fetch.
 * initializeContents, flushContents and clearContents move the hash code, payload and successor in
 * and out of the store as fields 1 to 3, in LinkClassInfo's order.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class Link implements Serializable, IPersistent
{
	/**
	 * Drawn from a global counter at creation and persisted as field 1, so it never depends on
	 * data or next.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	Object data;

	Link next;

	private transient ObjectReference ODIref;

	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.Link");

	public Link(Object d, Link n)
	{
		this.data	=	d;
		this.next	=	n;
	}

	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference)
	{
		ODIref = reference;
	}

	public byte ODIgetState()
	{
		return ODIObjectState;
	}

	public void ODIsetState(byte b)
	{
		ODIObjectState = b;
	}

	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		Link link = (Link) super.clone();
		// The copy shares data and next with this node; only its hash code, reference and state
		// differ.
		link.ODITheHashCode = link.ODIComputeHashCode();
		link.ODIref = null;
		link.ODIObjectState = 0;
		return link;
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
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = Link.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		data = object.getClassField(2, myOdiClassInfoInstance);
		next = (Link) object.getClassField(3, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = Link.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, data, myOdiClassInfoInstance);
		object.setClassField(3, next, myOdiClassInfoInstance);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		data = null;
		next = null;
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar a instância persistida.
	 */
	public Link(ClassInfo info)
	{
	}
}
