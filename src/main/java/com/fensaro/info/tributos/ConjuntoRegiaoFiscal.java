/*
 * Holds RegiaoFiscal entries in a Conjunto that is searched by Chave, and stores itself through
 * the com.odi library. Each public method calls ObjectStore.fetch when the object state is
 * negative and then hands the work to colecao. When colecao is null, each method returns a
 * fallback result or does nothing, rather than failing. The hash code and colecao move through a
 * GenericObject at positions 1 and 2, the order declared in ConjuntoRegiaoFiscalClassInfo.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoRegiaoFiscal
	implements Serializable, IPersistent {
	
	/**
	 * Drawn once when the object is built, not from the contents, so the hash code stays the same
	 * through adds and deletes.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	
	public ConjuntoRegiaoFiscal() {
		colecao = new Colecao();
	}
	/**
	 * Null is refused; otherwise the given set becomes colecao itself, without being copied.
	 */
	public ConjuntoRegiaoFiscal(Conjunto conjunto)
		throws ExcecaoConjuntoInvalido {
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}
	/**
	 * Passes each element of conj to inclui in enumeration order; a duplicate key turns the
	 * checked ExcecaoObjetoJaExistente into the unchecked ErroP2k. A null conj is allowed and
	 * leaves colecao null.
	 */
	public ConjuntoRegiaoFiscal(ConjuntoRegiaoFiscal conj) {
		if (conj != null) {
			for (Enumeration e = conj.elementos(); e.hasMoreElements();) {
				try {
					this.inclui((RegiaoFiscal) e.nextElement());
				}
				catch (ExcecaoObjetoJaExistente ex) {
					throw new ErroP2k("Elemento já existente!");
				}
			}
		}
	}
	public RegiaoFiscal busca(Chave chave)
		throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		RegiaoFiscal regiao = null;
		// colecao is null after clearContents or the ClassInfo constructor; busca then returns
		// null instead of throwing ExcecaoObjetoInexistente, so callers must handle a null result
		// as well as the exception.
		if (this.colecao != null) {
			regiao = (RegiaoFiscal) colecao.busca(chave);
		}
		return regiao;
	}
	public boolean consulta(Chave chave) {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		boolean achou = false;
		if (this.colecao != null) {
			achou = this.colecao.consulta(chave);
		}
		return achou;
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		if (this.colecao != null) {
			this.colecao.deleta(chave);
		}
	}
	public Enumeration elementos() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// When colecao is null this returns null, not an empty Enumeration, so callers must check
		// it before calling hasMoreElements.
		Enumeration elemento = null;
		if (this.colecao != null) {
			elemento = this.colecao.elementos();
		}
		return elemento;
	}
	public void inclui(RegiaoFiscal elemento)
		throws ExcecaoObjetoJaExistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// With no colecao, the element is dropped and no exception is raised.
		if (this.colecao != null) {
			this.colecao.inclui(elemento);
		}
	}
	public int tamanho() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		int tamanho = 0;
		if (this.colecao != null) {
			tamanho = this.colecao.tamanho();
		}
		return tamanho;
	}
	public void touch() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		if (this.colecao != null) {
			this.colecao.touch();
		}
	}
	public boolean vazio() {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// A missing colecao counts as empty, which agrees with tamanho returning 0.
		if (this.colecao != null) {
			return this.colecao.vazio();
		}
		else {
			return true;
		}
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
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// Shallow copy: colecao is shared with the original, while the hash code, store reference
		// and state are reset so the copy is not linked to the original's stored object.
		ConjuntoRegiaoFiscal cln = (ConjuntoRegiaoFiscal) super.clone();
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
	public void initializeContents(GenericObject store) {
		ODITheHashCode =
			store.getIntField(
				1,
				ConjuntoRegiaoFiscal.myOdiClassInfoInstance);
		// Index 2 must stay colecao, to match the second entry in ConjuntoRegiaoFiscalClassInfo's
		// fields.
		colecao = (Conjunto)store.getInterfaceField(2, 
				ConjuntoRegiaoFiscal.myOdiClassInfoInstance);
	}
	public void flushContents(GenericObject store) {
		store.setIntField(
			1,
			ODITheHashCode,
			ConjuntoRegiaoFiscal.myOdiClassInfoInstance);
		store.setInterfaceField(
			2,
			colecao,
			ConjuntoRegiaoFiscal.myOdiClassInfoInstance);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
	static ClassInfo myOdiClassInfoInstance =
		(ClassInfo) ClassInfo.get(
			"com.fensaro.info.tributos.ConjuntoRegiaoFiscal");
	/**
	 * Factory constructor for the ClassInfo; apart from the initialized hash code, the fields stay
	 * at their defaults until initializeContents runs.
	 */
	public ConjuntoRegiaoFiscal(ClassInfo ODIc) {
	}
	transient private com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
};
