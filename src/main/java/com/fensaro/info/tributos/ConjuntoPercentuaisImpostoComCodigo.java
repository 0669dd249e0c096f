/*
 * Keeps PercentualImpostoComCodigo entries in a Conjunto that is searched by Chave, and stores
 * itself through the com.odi library. Every public query or change first calls ObjectStore.fetch
 * when the object state is negative, and then hands the work to colecao. initializeContents and
 * flushContents move the hash code and colecao through a GenericObject at positions 1 and 2, the
 * order declared in ConjuntoPercentuaisImpostoComCodigoClassInfo.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoPercentuaisImpostoComCodigo
	implements Serializable, IPersistent {
	
	/**
	 * Taken from HashPersistent.getNextHashCode when the object is built, not computed from the
	 * contents, so adding or removing entries never changes hashCode.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	
	public ConjuntoPercentuaisImpostoComCodigo() {
		colecao = new Colecao();
	}
	/**
	 * A null set raises ExcecaoConjuntoInvalido; otherwise the given set itself becomes colecao,
	 * so changes made through either reference are shared.
	 */
	public ConjuntoPercentuaisImpostoComCodigo(Conjunto conjunto)
		throws ExcecaoConjuntoInvalido {
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}
	public Collection busca() {
		// A negative state makes fetch run before colecao is read; every public method below
		// repeats this check.
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		return colecao.collection();
	}
	public PercentualImpostoComCodigo busca(Chave chave)
		throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// The cast assumes the stored element is a PercentualImpostoComCodigo; inclui only adds
		// that type, but a Conjunto passed to the constructor may hold others.
		return (PercentualImpostoComCodigo) colecao.busca(chave);
	}
	public boolean consulta(Chave chave) {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		return (colecao.consulta(chave));
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		colecao.deleta(chave);
	}
	public Enumeration elementos() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		return (colecao.elementos());
	}
	public void inclui(PercentualImpostoComCodigo elemento)
		throws ExcecaoObjetoJaExistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		colecao.inclui(elemento);
	}
	public int tamanho() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		return (colecao.tamanho());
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
	/**
	 * Fetches first, then gives the shallow copy a fresh hash code, no store reference and state
	 * 0, so the copy is not linked to the original's stored object; both share the same colecao.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		ConjuntoPercentuaisImpostoComCodigo cln =
			(ConjuntoPercentuaisImpostoComCodigo) super.clone();
		cln.ODITheHashCode = cln.ODIComputeHashCode();
		cln.ODIsetRef(null);
		cln.ODIsetState((byte) 0);
		return cln;
	}
	public int hashCode() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	/**
	 * Indexes 1 and 2 must follow the field order in the ClassInfo; flushContents writes to the
	 * same indexes.
	 */
	public void initializeContents(GenericObject store) {
		ODITheHashCode =
			store.getIntField(
				1,
				ConjuntoPercentuaisImpostoComCodigo.myOdiClassInfoInstance);
		colecao = (Conjunto)store.getInterfaceField(2, 
				ConjuntoPercentuaisImpostoComCodigo.myOdiClassInfoInstance);
	}
	public void flushContents(GenericObject store) {
		store.setIntField(
			1,
			ODITheHashCode,
			ConjuntoPercentuaisImpostoComCodigo.myOdiClassInfoInstance);
		store.setInterfaceField(
			2,
			colecao,
			ConjuntoPercentuaisImpostoComCodigo.myOdiClassInfoInstance);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
	static ClassInfo myOdiClassInfoInstance =
		(ClassInfo) ClassInfo.get(
			"com.fensaro.info.tributos.ConjuntoPercentuaisImpostoComCodigo");
	/**
	 * Used by the ClassInfo's create; colecao stays null, while the field initializer still draws
	 * a hash code that initializeContents replaces.
	 */
	public ConjuntoPercentuaisImpostoComCodigo(ClassInfo ODIc) {
	}
	transient private com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
};
