/*
 * Holds one flag, a code string and two more flags as a persistent object of the com.odi library.
 * Getters, clone and hashCode call ObjectStore.fetch when the state byte is negative, and setters
 * call ObjectStore.dirty when (state & 2) is nonzero, before the field is touched.
 * initializeContents and flushContents copy the fields to and from a GenericObject by index, and
 * the hash code is drawn once from HashPersistent.
 */
package com.fensaro.info.parametrizacoes;

import java.io.Serializable;

/**
 * Also Serializable; the store reference and the state byte are transient, so Java serialization
 * leaves them out.
 */
public class FitaDetalhe implements Serializable, com.odi.IPersistent {

	/**
	 * Identity hash, assigned at construction or on clone and persisted as field 1, so hashCode
	 * returns the same value after initializeContents reloads the object.
	 */
	private int ODITheHashCode;
	private boolean usaFitaDetalhe;
	private String codigoImpresso;
	private boolean impDescCompletaFitaDetalhe;
	private boolean impEmbalagemVenda;

	public String getCodigoImpresso() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigoImpresso;
	}

	public boolean getImpDescCompletaFitaDetalhe() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return impDescCompletaFitaDetalhe;
	}

	public boolean getImpEmbalagemVenda() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return impEmbalagemVenda;
	}

	public boolean getUsaFitaDetalhe() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return usaFitaDetalhe;
	}

	/**
	 * A state of 0, as set by clone, skips the dirty call.
	 */
	public void setCodigoImpresso(String newValue) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		codigoImpresso = newValue;
	}

	public void setImpDescCompletaFitaDetalhe(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		impDescCompletaFitaDetalhe = newValue;
	}

	public void setImpEmbalagemVenda(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		impEmbalagemVenda = newValue;
	}

	public void setUsaFitaDetalhe(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		usaFitaDetalhe = newValue;
	}

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.FitaDetalhe");
	}

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		FitaDetalhe dest = (FitaDetalhe) super.clone();
		// super.clone copied the original's hash, store reference and state; these lines give the
		// copy a fresh hash and detach it with a null reference and state 0.
		dest.ODITheHashCode = dest.ODIComputeHashCode();
		dest.ODIref = null;
		dest.ODIObjectState = 0;
		return dest;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Indexes 1 to 5 line up with entries 0 to 4 of FitaDetalheClassInfo's field table; changing
	 * one order without the other mixes up the fields.
	 */
	public void initializeContents(com.odi.GenericObject ODIinGeno) {
		com.odi.ClassInfo myOdiClassInfoInstance = FitaDetalhe.myOdiClassInfoInstance;
		this.ODITheHashCode = ODIinGeno.getIntField(1, myOdiClassInfoInstance);
		this.usaFitaDetalhe = ODIinGeno.getBooleanField(2, myOdiClassInfoInstance);
		this.codigoImpresso = ODIinGeno.getStringField(3, myOdiClassInfoInstance);
		this.impDescCompletaFitaDetalhe = ODIinGeno.getBooleanField(4, myOdiClassInfoInstance);
		this.impEmbalagemVenda = ODIinGeno.getBooleanField(5, myOdiClassInfoInstance);
	}

	public void flushContents(com.odi.GenericObject ODIoutGeno) {
		com.odi.ClassInfo myOdiClassInfoInstance = FitaDetalhe.myOdiClassInfoInstance;
		ODIoutGeno.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);
		ODIoutGeno.setBooleanField(2, this.usaFitaDetalhe, myOdiClassInfoInstance);
		ODIoutGeno.setStringField(3, this.codigoImpresso, myOdiClassInfoInstance);
		ODIoutGeno.setBooleanField(4, this.impDescCompletaFitaDetalhe, myOdiClassInfoInstance);
		ODIoutGeno.setBooleanField(5, this.impEmbalagemVenda, myOdiClassInfoInstance);
	}

	public void clearContents() {
		this.ODITheHashCode = 0;
		this.usaFitaDetalhe = false;
		this.codigoImpresso = null;
		this.impDescCompletaFitaDetalhe = false;
		this.impEmbalagemVenda = false;
	}

	/**
	 * Only draws a new hash code from HashPersistent; FitaDetalheClassInfo.create calls this
	 * constructor with itself.
	 */
	public FitaDetalhe(com.odi.ClassInfo classInfo) {
		this.ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	}

	public FitaDetalhe() {
		this(myOdiClassInfoInstance);
	}
}
