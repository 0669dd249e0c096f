/*
 * Pairs a HistoricoGenerico with a RestricoesGenerico as a persistent object, and implements the
 * persistence hooks itself. Getters fetch state when the state byte is negative, and setters mark
 * the object dirty when bit 2 is set. The hash code is taken once from HashPersistent and stored
 * as a persistent field, so it stays the same after the object is loaded again. initializeContents
 * and flushContents number the fields in the order given by
 * InformacoesAcatamentoGenericoClassInfo, not in declaration order.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;


public class InformacoesAcatamentoGenerico implements IPersistent {
	private HistoricoGenerico historicoGenerico;
	private RestricoesGenerico restricoesGenerico;

	public InformacoesAcatamentoGenerico(HistoricoGenerico h, RestricoesGenerico r) {
		this.historicoGenerico = h;
		this.restricoesGenerico = r;
	}
	public HistoricoGenerico getHistoricoGenerico() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return historicoGenerico;
	}
	public RestricoesGenerico getRestricoesGenerico() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return restricoesGenerico;
	}
	public void setHistoricoGenerico(HistoricoGenerico newHistoricoGenerico) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		historicoGenerico = newHistoricoGenerico;
	}
	public void setRestricoesGenerico(RestricoesGenerico newRestricoesGenerico) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		restricoesGenerico = newRestricoesGenerico;
	}

	private transient ObjectReference ODIref;
	/**
	 * A negative value means the state must be fetched before a read. Bit 2 means the object must
	 * be marked dirty before a write.
	 */
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.InformacoesAcatamentoGenerico");

	public ObjectReference ODIgetRef() {
	    return ODIref;
	}

	public void ODIsetRef(ObjectReference r) {
	    this.ODIref = r;
	}

	public byte ODIgetState() {
	    return this.ODIObjectState;
	}

	public void ODIsetState(byte s) {
	    this.ODIObjectState = s;
	}

	/**
	 * Fetches first so that the copy gets loaded fields. The copy then gets a new hash code and a
	 * cleared reference and state, so it starts as a separate non-persistent object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
	    if (this.ODIObjectState < 0) {
	        ObjectStore.fetch(this);
	    }
	    InformacoesAcatamentoGenerico that = (InformacoesAcatamentoGenerico)super.clone();
	    that.ODITheHashCode = that.ODIComputeHashCode();
	    that.ODIref = null;
	    that.ODIObjectState = 0;
	    return that;
	}

	/**
	 * Returns the stored hash code rather than computing one, and fetches first so that a loaded
	 * value is returned.
	 */
	public int hashCode() {
	    if (this.ODIObjectState < 0) {
	        ObjectStore.fetch(this);
	    }
	    return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
	    return HashPersistent.getNextHashCode();
	}

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Field 1 is the hash code, 2 the restrictions and 3 the history, matching the array in
	 * InformacoesAcatamentoGenericoClassInfo.
	 */
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		this.ODITheHashCode = go.getIntField(1, ci);
		this.restricoesGenerico = (RestricoesGenerico)go.getClassField(2, ci);
		this.historicoGenerico = (HistoricoGenerico)go.getClassField(3, ci);
	}

	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		go.setIntField(1, this.ODITheHashCode, ci);
		go.setClassField(2, this.restricoesGenerico, ci);
		go.setClassField(3, this.historicoGenerico, ci);
	}

	public void clearContents() {
		this.ODITheHashCode = 0;
		this.restricoesGenerico = null;
		this.historicoGenerico = null;
	}

	/**
	 * Leaves the fields empty for initializeContents to fill. The hash code taken by the field
	 * initializer is overwritten when the object loads.
	 */
	public InformacoesAcatamentoGenerico(ClassInfo info) {
	}

}
