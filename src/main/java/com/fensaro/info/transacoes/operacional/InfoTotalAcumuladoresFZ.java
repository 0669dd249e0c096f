/*
 * Holds one accumulated total (a key, a value, a quantity and a description) as an object that
 * ObjectStore persists. Each getter calls ObjectStore.fetch when the state byte is negative, and
 * each setter calls ObjectStore.dirty when bit 2 of that byte is set, so reads see loaded data and
 * writes are recorded. initializeContents and flushContents copy the fields to and from a
 * GenericObject in the field order declared by InfoTotalAcumuladoresFZClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class InfoTotalAcumuladoresFZ implements Serializable, IPersistent {
	private static final long serialVersionUID = 3257006540475872311L;
	private String chave;
	private CSIBigDecimal valor;
	private int quantidade;
	private String descricao;

	public String getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chave;
	}

	public void setChave(String chave) {
		// The object is marked dirty before the field changes so the store picks up the new key;
		// every setter repeats this check.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.chave = chave;
	}

	public String getDescricao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}

	public void setDescricao(String descricao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricao = descricao;
	}

	public int getQuantidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.quantidade = quantidade;
	}

	public CSIBigDecimal getValor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public void setValor(CSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valor = valor;
	}

	private transient ObjectReference ODIref;

	/**
	 * State byte managed by the store: a negative value makes accessors fetch first, and bit 2
	 * makes setters mark the object dirty.
	 */
	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.InfoTotalAcumuladoresFZ");

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	protected synchronized Object clone() throws CloneNotSupportedException {

		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// The copy then gets a fresh hash code, no store reference and state 0, so it is a new
		// unstored object rather than a second handle to the same record.
		InfoTotalAcumuladoresFZ copy = (InfoTotalAcumuladoresFZ) super.clone();
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref = null;
		copy.ODIObjectState = 0;
		return copy;
	}

	/**
	 * Identity hash drawn from HashPersistent at construction and saved as field 1, so hashCode
	 * stays fixed across reloads and does not depend on the contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject odiObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Field numbers 1 to 5 must match the order of the fields array in
		// InfoTotalAcumuladoresFZClassInfo, with the hash code first.
		ODITheHashCode = odiObject.getIntField(1, classInfo);
		chave = odiObject.getStringField(2, classInfo);
		valor = (com.fensaro.util.CSIBigDecimal) odiObject.getClassField(3, classInfo);
		quantidade = odiObject.getIntField(4, classInfo);
		descricao = odiObject.getStringField(5, classInfo);
	}

	public void flushContents(GenericObject odiObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		odiObject.setIntField(1, ODITheHashCode, classInfo);
		odiObject.setStringField(2, chave, classInfo);
		odiObject.setClassField(3, valor, classInfo);
		odiObject.setIntField(4, quantidade, classInfo);
		odiObject.setStringField(5, descricao, classInfo);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		chave = null;
		valor = null;
		quantidade = 0;
		descricao = null;
	}

	/**
	 * Used by the ClassInfo's create method; fields keep Java defaults until initializeContents
	 * fills them.
	 */
	public InfoTotalAcumuladoresFZ(ClassInfo classInfo) {
	}

	public InfoTotalAcumuladoresFZ() {
	}
}
