package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.NoSuchElementException;

/**
 * Representa um objeto de enumera??o que pode ser utilizado para executar
 * opera??es de outro objeto, mas de forma que n?o seja necess?rio conhecer a
 * representa??o interna do objeto no qual opera??es devam ser executadas.
 */
public class EnumeracaoDaLista implements java.util.Enumeration,
		java.io.Serializable, IPersistent {
	/**
	 * Each instance draws its hash code once at construction; it is persisted and restored so the
	 * hash stays stable across fetches.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Link cursor;
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.tiposGerais.EnumeracaoDaLista");
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	/**
	 * A null starting link gives an enumeration that is empty from the start.
	 */
	public EnumeracaoDaLista(Link linkInicial) {
		cursor = linkInicial;
	}

	/**
	 * Returns the link the next call to nextElement would read, or null once the list is
	 * exhausted.
	 */
	public Link getLink() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cursor;
	}

	/*
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements() {
		// A negative state means the fields are not yet loaded from the store, so fetch before
		// reading the cursor.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (cursor != null) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Past the end, the Enumeration contract requires NoSuchElementException rather than
		// returning null.
		if (this.cursor == null) {
			throw new NoSuchElementException();
		}
		Link atual = this.cursor;
		Object dado;

		// The link is persistent too, so it must be fetched before its data field is read.
		if (atual.ODIObjectState < 0)
			ObjectStore.fetch(atual);
		dado = atual.data;

		Link next;

		if (cursor.ODIObjectState < 0)
			ObjectStore.fetch(cursor);
		next = cursor.next;

		// State bit 2 marks a persistent instance; it must be marked dirty before the cursor
		// changes or the advance is not saved.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		cursor = next;

		return dado;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.odi.IPersistent#ODIgetRef()
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.odi.IPersistent#ODIsetRef(com.odi.imp.ObjectReference)
	 */
	public void ODIsetRef(ObjectReference r) {
		ODIref = r;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.odi.IPersistent#ODIgetState()
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.odi.IPersistent#ODIsetState(byte)
	 */
	public void ODIsetState(byte s) {
		ODIObjectState = s;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetch first so the clone copies loaded fields rather than empty ones.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		EnumeracaoDaLista clone = null;
		clone = (EnumeracaoDaLista) super.clone();
		// The clone gets its own new hash code and no store reference, so it starts as a new
		// transient object.
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Constructor for use by genjava clients only.
	 * 
	 * @param info
	 *            a <code>ClassInfo</code> value
	 */
	public EnumeracaoDaLista(ClassInfo info) {
	}

	/**
	 * Field initialization method called by genjava clients only.
	 * 
	 * @param obj
	 *            a <code>GenericObject</code> value
	 */
	public void initializeContents(GenericObject obj) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Field indexes 1 and 2 follow the order of the fields array in
		// EnumeracaoDaListaClassInfo; the two must stay in step.
		ODITheHashCode = obj.getIntField(1, ci);
		cursor = (Link) obj.getClassField(2, ci);
	}

	/**
	 * Field flushing method called by genjava clients only.
	 * 
	 * @param obj
	 *            a <code>GenericObject</code> value
	 */
	public void flushContents(GenericObject obj) {
		ClassInfo ci = myOdiClassInfoInstance;
		obj.setIntField(1, ODITheHashCode, ci);
		obj.setClassField(2, cursor, ci);
	}

	/**
	 * Resets the fields to their defaults; hash becomes 0 and the cursor null.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		cursor = null;
	}
}
