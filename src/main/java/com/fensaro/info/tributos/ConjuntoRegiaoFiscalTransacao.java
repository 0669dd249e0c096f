/*
 * Holds RegiaoFiscalTransacao entries in a Conjunto that is searched by Chave, and stores itself
 * through the com.odi library. Each public method calls ObjectStore.fetch when the object state is
 * negative and then hands the work to colecao. A null colecao produces a fallback answer: null
 * from busca and elementos, false from consulta, 0 from tamanho, true from vazio, and no action
 * from inclui, deleta and touch. The hash code and colecao move through a GenericObject at
 * positions 1 and 2, the order declared in ConjuntoRegiaoFiscalTransacaoClassInfo.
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

public class ConjuntoRegiaoFiscalTransacao
	implements Serializable, IPersistent {
		
	public ConjuntoRegiaoFiscalTransacao() {
		colecao = new Colecao();
	}
	/**
	 * Null raises ExcecaoConjuntoInvalido; otherwise the caller's set becomes colecao, so both
	 * sides share it.
	 */
	public ConjuntoRegiaoFiscalTransacao(Conjunto conjunto)
		throws ExcecaoConjuntoInvalido {
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}

	/**
	 * Declared after the constructors, but initializers run before any constructor body, so the
	 * hash code is set before colecao is assigned.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;

	/**
	 * Hands each element of conj to inclui in enumeration order; an element that is already
	 * present raises ErroP2k, which is unchecked. A null conj leaves colecao null.
	 */
	public ConjuntoRegiaoFiscalTransacao(ConjuntoRegiaoFiscalTransacao conj) {
		if (conj != null) {
			for (Enumeration e = conj.elementos();
				e.hasMoreElements();
	) {
					try {
					this.inclui(
								(
									RegiaoFiscalTransacao) e.nextElement());
				}
				catch (ExcecaoObjetoJaExistente ex) {
					throw new ErroP2k("Elemento já existente!");
				}
			}
		}
	}
	public RegiaoFiscalTransacao busca(Chave chave)
		throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		RegiaoFiscalTransacao regiao = null;
		if (this.colecao != null) {
			// The cast expects a RegiaoFiscalTransacao; if colecao is null, the result is null
			// instead of an ExcecaoObjetoInexistente.
			regiao = (RegiaoFiscalTransacao) colecao.busca(chave);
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
		// Returns null, not an empty Enumeration, when colecao is missing, so callers must test
		// for null before iterating.
		Enumeration elemento = null;
		if (this.colecao != null) {
			elemento = this.colecao.elementos();
		}
		return elemento;
	}
	public void inclui(RegiaoFiscalTransacao elemento)
		throws ExcecaoObjetoJaExistente {
		if (this.ODIgetState() < 0)
			ObjectStore.fetch(this);
		// The element is ignored without any error when colecao is null.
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
		// A null colecao is reported as empty, which agrees with tamanho returning 0.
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
		// Fetches before copying; the copy gets a new hash code, a null reference and state 0, but
		// still points to the same colecao as the original.
		ConjuntoRegiaoFiscalTransacao cln =
			(ConjuntoRegiaoFiscalTransacao) super.clone();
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
	 * Indexes 1 and 2 match the field order in the ClassInfo; flushContents must write to the same
	 * positions.
	 */
	public void initializeContents(GenericObject store) {
		ODITheHashCode =
			store.getIntField(
				1,
				ConjuntoRegiaoFiscalTransacao.myOdiClassInfoInstance);
		colecao = (Conjunto)store.getInterfaceField(2, 
				ConjuntoRegiaoFiscalTransacao.myOdiClassInfoInstance);
	}
	public void flushContents(GenericObject store) {
		store.setIntField(
			1,
			ODITheHashCode,
			ConjuntoRegiaoFiscalTransacao.myOdiClassInfoInstance);
		store.setInterfaceField(
			2,
			colecao,
			ConjuntoRegiaoFiscalTransacao.myOdiClassInfoInstance);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
	static ClassInfo myOdiClassInfoInstance =
		(ClassInfo) ClassInfo.get(
			"com.fensaro.info.tributos.ConjuntoRegiaoFiscalTransacao");
	/**
	 * Called by the ClassInfo's create; colecao stays null and the drawn hash code stands until
	 * initializeContents overwrites it.
	 */
	public ConjuntoRegiaoFiscalTransacao(ClassInfo ODIc) {
	}
	transient private com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
};
