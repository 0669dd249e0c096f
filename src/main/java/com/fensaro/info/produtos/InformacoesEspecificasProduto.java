/*
 * Abstract base that gives product-specific information the com.odi persistence hooks, storing
 * only a sequence-drawn hash. Subclasses that add fields need their own content handling, because
 * initializeContents and flushContents here move just field 1.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class InformacoesEspecificasProduto implements Serializable,IPersistent {
	
	/**
	 * Comes from HashPersistent's sequence, not from the contents, and is saved and restored
	 * through field 1.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.InformacoesEspecificasProduto");
	
	public InformacoesEspecificasProduto() {
	}

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;	
	public ObjectReference ODIgetRef() {
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		this.ODIref = reference;
	}

	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	public void ODIsetState(byte b) {
		this.ODIObjectState = b;
	}

	/**
	 * Fetches before the shallow clone, then detaches the copy with a new hash, no reference and
	 * state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		InformacoesEspecificasProduto e = (InformacoesEspecificasProduto)super.clone();
		e.ODITheHashCode = e.ODIComputeHashCode();
		e.ODIref = null;
		e.ODIObjectState = 0;
		return e;
	}

	public int hashCode() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Reads only index 1, which is the hash slot.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classinfo = InformacoesEspecificasProduto.myOdiClassInfoInstance;
		this.ODITheHashCode = object.getIntField(1, classinfo);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classinfo = InformacoesEspecificasProduto.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classinfo);
	}

	public void clearContents() {
		this.ODITheHashCode = 0;
	}

	/**
	 * Store-side constructor; the hash is replaced when initializeContents runs.
	 */
	public InformacoesEspecificasProduto(ClassInfo info) {
	}

}
