/*
 * Queue that keeps its elements in a ListaLigada and that the com.odi object store can persist.
 * Each queue method, and also hashCode and clone, first calls ObjectStore.fetch when
 * ODIObjectState is negative, then delegates to data. The store uses the other hooks:
 * initializeContents loads the hash code and the list, flushContents writes them back, and
 * clearContents empties them. These hooks use field numbers in the order FilaClassInfo lists the
 * fields. A Fila built by the ClassInfo constructor has data null until initializeContents runs.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Classe que define uma fila, tendo a ordem de inserção
 * na fila idêntica a ordem de retorno do elemento.
 */
public class Fila implements IntFila, Serializable, IPersistent
{
	/**
	 * Taken from a global counter at construction and stored as field 1, so the hash code stays
	 * the same across store round trips and never depends on what the queue holds.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private ListaLigada data;

	private transient ObjectReference ODIref;

	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.Fila");

	public Fila ()
	{
		super();
		// Only this constructor creates the list; the ClassInfo constructor leaves data null.
		data	=	new ListaLigada();
	}

	public Object elementoAtual()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return data.elementoAtual();
	}

	public Enumeration elementos()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return data.elementos();
	}

	public void inclui(Object o)
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		data.inclui(o);
	}

	public Object remove()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return data.remove();
	}

	public int tamanho()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return data.tamanho();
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
		Fila fila = (Fila) super.clone();
		// super.clone copies fields, so the copy shares data with this queue; it gets a new hash
		// code and has no store reference or state.
		fila.ODITheHashCode = fila.ODIComputeHashCode();
		fila.ODIref = null;
		fila.ODIObjectState = 0;
		return fila;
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
		ClassInfo myOdiClassInfoInstance = Fila.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		data = (ListaLigada) object.getClassField(2, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = Fila.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, data, myOdiClassInfoInstance);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		data = null;
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar a instância persistida.
	 */
	public Fila(ClassInfo info)
	{
	}

}
