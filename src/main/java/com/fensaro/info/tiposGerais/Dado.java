/*
 * Abstract base for persistent data values that keeps a persisted hash code and a change flag,
 * altera, which subclass setters raise through setAltera. Reads call ObjectStore.fetch when the
 * state byte is negative, and writes call ObjectStore.dirty when its bit 2 is set, so the store
 * loads fields before use and records changes. initializeContents and flushContents copy the two
 * fields to and from a GenericObject in slots 1 and 2. Subclasses handle their own slots first and
 * then call these.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class Dado implements Serializable, IPersistent {
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private boolean altera;
	public static final String TIPO_STRING = "S";
	public static final String TIPO_INT = "I";
	public static final String TIPO_BOOLEAN = "B";
	public static final String TIPO_CHAR = "C";
	public static final String TIPO_DATA = "D";
	public static final String TIPO_CSIBIGDECIMAL = "F";
	public static final String TIPO_HORA = "H";
	// Referência e estado mantidos pelo ObjectStore
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.Dado");

	public Dado() {
		altera = false;
	}

	/**
	 * Two Dado objects are equal when their altera flags match, whatever their values; subclasses
	 * add their own value comparison on top of this check.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Dado)) {
			return false;
		}
		else {
			Dado d = (Dado) obj;
			return (Procedimentos.compara(this.getAltera(), d.getAltera()));
		}
	}

	public boolean getAltera() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return altera;
	}

	/**
	 * Tests subclasses in a fixed order and returns the matching one-letter code; a null argument
	 * or any other subclass, such as DadoByte, yields null.
	 */
	public static String identificaTipoDado(Dado d) {
		String tipoDado = null;
		if (d == null) {
			tipoDado = null;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoCSIBigDecimal) {
			tipoDado = TIPO_CSIBIGDECIMAL;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoString) {
			tipoDado = TIPO_STRING;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoChar) {
			tipoDado = TIPO_CHAR;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoInt) {
			tipoDado = TIPO_INT;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoData) {
			tipoDado = TIPO_DATA;
		}
		else if (d instanceof com.fensaro.info.tiposGerais.DadoBoolean) {
			tipoDado = TIPO_BOOLEAN;
		}
		return tipoDado;
	}

	public void resetAltera() {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		altera = false;
	}

	public void setAltera(boolean novoAltera) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		altera = novoAltera;
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * The copy gets a fresh hash code and a cleared reference and state; with state 0 it neither
	 * fetches on read nor marks itself dirty on write.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Dado dado = (Dado) super.clone();
		dado.ODITheHashCode = dado.ODIComputeHashCode();
		dado.ODIref = null;
		dado.ODIObjectState = 0;
		return dado;
	}

	/**
	 * Returns the value drawn from HashPersistent at construction or restored by
	 * initializeContents, not one computed from altera.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = Dado.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		altera = object.getBooleanField(2, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = Dado.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setBooleanField(2, altera, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		altera = false;
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public Dado(ClassInfo info) {
	}
}
