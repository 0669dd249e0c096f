/*
 * Persistent set of ElementoFluxo entries that hands lookup, insertion, removal and listing to a
 * wrapped Conjunto, fetching its own contents before each call. It implements IPersistent
 * directly, with a transient store reference and state byte. A hash code drawn from HashPersistent
 * is saved with the Conjunto, so hashCode keeps its value after a reload.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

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
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoElementoFluxo implements Serializable, IPersistent {
	private Conjunto colecao;

	public ConjuntoElementoFluxo() {
		super();
		colecao = (Conjunto) new Colecao();
	}
	public ConjuntoElementoFluxo(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		super();
		// A null Conjunto is refused, so the delegating methods always have a target on a newly
		// built set.
		if (conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}

	public ElementoFluxo busca(Chave chave) throws ExcecaoObjetoInexistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		Object result = this.colecao.busca(chave);
		// The cast assumes the entry is an ElementoFluxo. inclui's parameter type ensures this for
		// entries added through this class.
		return (ElementoFluxo) result;
	}
	/**
	 * @return java.util.Enumeration
	 */
	public Enumeration chaves() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		// This works only when the wrapped Conjunto is a Colecao, as the no-argument constructor
		// creates. Any other implementation makes the cast throw ClassCastException.
		return ((Colecao) this.colecao).chaves();
	}
	public Collection collection() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.collection();
	}
	public boolean consulta(Chave chave) {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.consulta(chave);
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		this.colecao.deleta(chave);
	}
	public Enumeration elementos() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.elementos();
	}
	public void inclui(ElementoFluxo elemento) throws ExcecaoObjetoJaExistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		this.colecao.inclui(elemento);
	}
	public int tamanho() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.tamanho();
	}
	public boolean vazio() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.vazio();
	}
private transient ObjectReference  ODIref;
public transient byte             ODIObjectState;

public ObjectReference ODIgetRef() {
	return this.ODIref;
}

public void ODIsetRef(ObjectReference ref) {
	this.ODIref = ref;
}

public byte ODIgetState() {
	return this.ODIObjectState;
}

public void ODIsetState(byte state) {
	this.ODIObjectState = state;
}

protected synchronized Object clone() throws CloneNotSupportedException {
	if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
	// super.clone makes a shallow copy that shares the same Conjunto. The copy then gets a new
	// hash code, no store reference and state 0, so it is not tied to the original's place in the
	// store.
	ConjuntoElementoFluxo theClone = (ConjuntoElementoFluxo) super.clone();
	theClone.ODITheHashCode = theClone.ODIComputeHashCode();
	theClone.ODIref = null;
	theClone.ODIObjectState = 0;
	return theClone;
}

/**
 * This is set once for each new instance and persisted as field 1, so hashCode is unchanged after
 * the object is written out and read back.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode();

public int hashCode() {
	if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
	return ODITheHashCode;
}

private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}

		static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoElementoFluxo");

		public void initializeContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			// Index 1 holds the hash code and index 2 holds the Conjunto, as in
			// ConjuntoElementoFluxoClassInfo. This replaces the value the field initializer gave
			// during construction.
			this.ODITheHashCode = (int) genObj.getIntField(1, odiClassInfo);
			this.colecao = (Conjunto) genObj.getInterfaceField(2, odiClassInfo);
		}

		public void flushContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			genObj.setIntField(1, this.ODITheHashCode, odiClassInfo);
			genObj.setInterfaceField(2, this.colecao, odiClassInfo);
		}

		public void clearContents() {
			this.ODITheHashCode = (int) 0;
			this.colecao = null;
		}
		/**
		 * The ClassInfo's create method calls this. colecao stays null until initializeContents
		 * fills it, although the hash-code initializer still runs.
		 */
		public ConjuntoElementoFluxo(ClassInfo info) { }
	}
